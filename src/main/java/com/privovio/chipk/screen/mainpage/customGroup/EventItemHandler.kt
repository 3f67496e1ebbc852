package com.privovio.chipk.screen.mainpage.customGroup

/**
 * What the event banner's listeners are handed: the page whose views they show and hide.
 * RemoteConfigListener, which wires them, is one.
 */
interface EventItemHandler {
    val fragment: CustomGroupPagerFragment
}
