/*
 * Tag click kinds; a tapped tag row sends ViewStock.
 */
package com.privovio.chipk.screen.forum.v3.tag

enum class TagEvent {
    ViewStock,
    ;
}
