/*
 * Five main-force directions, each carrying a display label and a text colour: buys use the
 * rising-price colour, sells the falling one.
 */
package module.usecase.chipstatistic

import module.chipk.ColorCollection

enum class MainForce(val displayText: String, val textColor: Int) {
    LargeBuy("大買", ColorCollection.PRICE_GO_UP), // 大買
    SmallBuy("小買", ColorCollection.PRICE_GO_UP), // 小買
    Evenly("中立", -0x1), // 中立
    SmallSell("小賣", ColorCollection.PRICE_GO_DOWN), // 小賣
    LargeSell("大賣", ColorCollection.PRICE_GO_DOWN); // 大賣
}
