/*
 * Describes one grid column: its header, text styles, width weight and per-item content.
 */
package com.privovio.chipk.screen.grid

interface GridCell<T> {

    val titleTextAppearance: Int

    val contentTextAppearance: Int

    val horizontalWeight: Float

    val title: CharSequence

    fun getContent(data: T): CharSequence
}
