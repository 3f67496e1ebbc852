/*
 * Groups two enums: Precautions gives each entry a fixed integer code for lookup, while
 * MaChangeType holds two plain constants.
 */
package variable;

public class ChipKEnum {
    public enum Precautions {
        /**
         * 服務條款
         */
        Service(1),
        /**
         * 隱私權政策
         */
        Privacy(2),
        /**
         * 版權聲明
         */
        Copyright(3),
        /**
         * 常見問題
         */
        NormalQuestion(4);
        private final int value;

        private Precautions(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear scan over the constants; a code outside 1 to 4 yields null, so callers must check
         * before use.
         */
        public static Precautions fromInt(int value) {
            for (Precautions precautions : Precautions.values()) {
                if (precautions.getValue() == value) {
                    return precautions;
                }
            }
            return null;
        }
    }

    public enum MaChangeType {
        Minus, Plus
    }
}
