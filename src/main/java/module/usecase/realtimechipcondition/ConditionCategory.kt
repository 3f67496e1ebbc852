/*
 * Gives each category a display color; Normal carries -1 instead of a ColorCollection value.
 */
package module.usecase.realtimechipcondition

import module.chipk.ColorCollection

enum class ConditionCategory(val color: Int) {
    Buy(ColorCollection.PRICE_GO_UP),
    Sell(ColorCollection.PRICE_GO_DOWN),
    Normal(-1)
}
