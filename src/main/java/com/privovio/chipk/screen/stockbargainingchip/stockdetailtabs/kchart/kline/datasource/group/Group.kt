/*
 * Defines six groups, each with a tag and a display name, and resolves a tag back to its group.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.group

enum class Group(val tag: String, val groupName: String) {
    GROUP0("group0", "1"),
    GROUP1("group1", "2"),
    GROUP2("group2", "3"),
    GROUP3("group3", "4"),
    GROUP4("group4", "5"),
    GROUP5("group5", "6"),
    ;

    companion object {
        const val DEFAULT_ENABLED_COUNT = 2

        /**
         * Any unknown tag falls back to GROUP0.
         */
        fun getByTag(tag: String): Group {
            return values().find { group ->
                group.tag == tag
            } ?: GROUP0
        }
    }
}
