/*
 * Holds one cell's text, text appearance and chain weight, ready to render.
 */
package com.privovio.chipk.screen.grid

data class GridViewState(
    val horizontalWeight: Float,
    val content: CharSequence,
    val contentTextAppearance: Int
)
