/*
 * Row events; a click sends ViewStock with the clicked stock.
 */
package com.privovio.chipk.screen.mainpage.customGroup.content

enum class ViewHolderEvent {
    ViewStock,
}
