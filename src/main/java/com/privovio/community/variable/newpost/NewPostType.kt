/*
 * Lists the two post sources, each tied to a number; getType turns such a number back into a
 * constant.
 */
package com.privovio.community.variable.newpost

/**
 * 發文來源
 */
enum class NewPostType {

    /**
     * 一般文章
     */
    NORMAL {
        override val value: Int
            get() = 1
    },

    /**
     * 發問文章
     */
    ASK {
        override val value: Int
            get() = 2
    };

    abstract val value: Int

    companion object {

        /**
         * 透過value取得列舉
         */
        fun getType(value: Int): NewPostType {
            values().forEach {
                if (it.value == value) {
                    return it
                }
            }

            // Any number with no match, such as 3, falls back to NORMAL instead of failing.
            return NORMAL
        }
    }
}
