/*
 * Groups two enums: one says where a stock-switch control sits and gives its event label, and the
 * other says which way it moves, with a step of -1 or 1 and a tab label.
 */
package com.privovio.chipk.screen.stockbargainingchip

object ChangeStock {

    enum class From {

        Bottom {
            
            override val event: String = "個股內切換按鈕(下)"
        },

        Top {

            override val event: String = "個股內切換按鈕(上)"
        };

        abstract val event: String
    }

    enum class To(val step: Int) {

        Previous(-1) {
            
            override val tab: String = "上一檔"
        },

        Next(1) {
            
            override val tab: String = "下一檔"
        };

        abstract val tab: String
    }
}
