/*
 * Groups three enums: K-line time ranges with int lookup and Chinese labels, country codes with
 * int values, and bit-flag push filter types.
 */
package com.privovio.mobilebackend.chipk.variable;

public class Enumeration {

    /* K 線時間範圍 */
    public enum TimeRange {
        None(0), Day(1), Week(2) , Month(3);
        private final int value;
        private TimeRange(int value) {
            this.value = value;
        }
        public int getValue(){
            return value;
        }

        /**
         * Scans values in order and returns None for any int without a match, e.g. fromInt(5).
         */
        public static TimeRange fromInt(int i) {
            for (TimeRange tmp : TimeRange.values()) {
                if (tmp.getValue() == i) {
                    return tmp;
                }
            }
            return None;
        }
        /**
         * None falls through the switch without a case, so it returns the empty string.
         */
        public String GetChineseText()
        {
            String tmpRet = "";
            switch (this)
            {
                case Day:
                    tmpRet = "日線";
                    break;
                case Week:
                    tmpRet = "週線";
                    break;
                case Month:
                    tmpRet = "月線";
                    break;
            }
            return tmpRet;
        }
    }

    public enum CountryCode {
        None(0), Australia(36), Canada(124), China(156) , Taiwan(158)
            , France(250), Germany(276), HongKong(344)
            , Japan(392), KoreaSouth(410), Singapore(702), Switzerland(752)
            , UnitedKingdom(826), USA(840) , Europe(1000);
        private final int value;
        private CountryCode(int value) {
            this.value = value;
        }
        public int getValue(){
            return value;
        }
    }

    /** Android App push filter type */
    public enum PushFilterType
    {
        /**
         * Each filter owns one bit and All sets all three, so values combine with bitwise or.
         */
        None(0), DailyNews(0b001), Blog(0b010), Live(0b100), All(0b111);

        private final int value;
        private PushFilterType(int value) {
            this.value = value;
        }
        public int getValue(){
            return value;
        }

        /**
         * True if source shares any bit with target: source 0b101 with Blog (0b010) masks to 0, so
         * false; with All it masks to 0b101, so true; with None the mask is zero, so always false.
         */
        public static boolean hasEnum(int source, PushFilterType target)
        {
            return (source & target.getValue()) != 0;
        }
    }
}
