/*
 * Enumerates one intro event, NEXT_PAGE, and nothing more.
 */
package com.privovio.chipk.screen.intro

enum class IntroEvent {
    NEXT_PAGE
}
