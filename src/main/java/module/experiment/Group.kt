/*
 * Assigns users to A/B experiment groups, each carrying a bit flag and a string identifier.
 * getGroup maps a guid to a group: empty guids get NO_GROUP, the listed super-user guids get
 * THE_BOSS_BOSS, and any other guid's last hex digit is handed to a caller-supplied
 * GroupConverter. The other helpers look a group up by its exact flag or pick one at random.
 */
package module.experiment

import kotlin.random.Random

/**
 * A/B testing experiment
 */
enum class Group(val flag: Int) {
    /**
     * Flag 0 shares no bit with any other flag, so a bitwise AND with it is always zero.
     */
    NO_GROUP(0) {
        override val identifier: String
            get() = ""
    },

    /**
     * Groups A to D each use one distinct bit (1, 2, 4, 8), so flags can be combined and tested
     * bitwise.
     */
    GROUP_A(1 shl 0) {
        override val identifier: String
            get() = "A"
    },
    GROUP_B(1 shl 1) {
        override val identifier: String
            get() = "B"
    },

    GROUP_C(1 shl 2) {
        override val identifier: String
            get() = "C"
    },
    GROUP_D(1 shl 3) {
        override val identifier: String
            get() = "D"
    },

    /**
     * Flag -1 has every bit set, so a bitwise AND with any non-zero flag is non-zero.
     */
    THE_BOSS_BOSS(-1) {
        override val identifier: String
            get() = "SUPER_USER"
    }
    ;

    abstract val identifier: String

    companion object {
        /**
         * Compared case-insensitively in getGroup; lazy, so the array is built on first use.
         */
        private val SUPER_USER_GUID by lazy {
            arrayOf(
                "9FB4F51B-57F8-4012-899B-82098FB50470",
                "1D64D573-FD01-4D58-AD6B-B9056E786E9A"
            )
        }

        /**
         * 取得使用者的群組
         *
         * @param guid user's guid
         * @param groupConverter 取 [Group] 的 function
         *
         * @return [Group]
         */
        @JvmStatic
        fun getGroup(guid: String?, groupConverter: GroupConverter): Group {
            return when {
                guid.isNullOrEmpty() -> NO_GROUP
                SUPER_USER_GUID.any { it.equals(guid, ignoreCase = true) } -> THE_BOSS_BOSS
                else -> {
                    // Example: a guid ending in 'b' gives 11, so the converter receives a value
                    // from 0 to 15; a last character that is not a hex digit makes toInt(16) throw
                    // NumberFormatException.
                    val lastChar = guid[guid.length - 1].toString()
                    groupConverter.fromDecimal(lastChar.toInt(16))
                }
            }
        }

        /**
         * 從flag取得對應的 [Group].
         *
         * @param flag flag
         *
         * @return [Group]
         */
        @JvmStatic
        fun getGroupFromFlag(flag: Int): Group {
            // Returns the first constant whose flag matches exactly, so 1 gives GROUP_A and -1
            // gives THE_BOSS_BOSS, while a combined flag such as 3 matches no constant.
            values().forEach {
                if (it.flag == flag) {
                    return it
                }
            }

            // Any unmatched flag falls back to NO_GROUP, the same result as flag 0.
            return NO_GROUP
        }

        /**
         * 隨機取得一個[Group]
         *
         * @return [Group]
         */
        @JvmStatic
        fun getRandomGroup(): Group {
            // nextInt(4) yields 0 to 3, giving A to D equal odds; NO_GROUP and THE_BOSS_BOSS are
            // never chosen.
            return when (Random.nextInt(4)) {
                0 -> GROUP_A
                1 -> GROUP_B
                2 -> GROUP_C
                else -> {
                    GROUP_D
                }
            }
        }

        /**
         * 隨機取得一個歡迎頁使用的群組
         *
         * @return [Group.GROUP_A] or [Group.GROUP_B]
         */
        fun getRandomWelcomeGroup(): Group {
            return when (Random.nextInt(2)) {
                0 -> GROUP_A
                else -> {GROUP_B}
            }
        }
    }
}
