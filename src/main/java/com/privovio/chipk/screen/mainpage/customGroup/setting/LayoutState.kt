/*
 * Maps the custom group page's grid and list layouts to stored int codes, log text and a Firebase
 * parameter.
 */
package com.privovio.chipk.screen.mainpage.customGroup.setting

enum class LayoutState(val value: Int) {
    GRID(1) {
        override val logText: String = "方框"
        override val firebaseFromParameter: String
            get() = "square"
    },
    LIST(2) {
        override val logText: String = "條列"
        override val firebaseFromParameter: String
            get() = "list"
    };

    abstract val logText: String

    /**
     * 對應Firebase FromParameter所需值
     */
    abstract val firebaseFromParameter: String

    companion object {
        @JvmStatic
        fun getByValue(value: Int): LayoutState {
            // Unknown codes such as 0 or 3 fall back to GRID, while getByValue(2) returns LIST.
            return values().let { layoutStates ->
                layoutStates.firstOrNull { it.value == value } ?: GRID
            }
        }
    }
}
