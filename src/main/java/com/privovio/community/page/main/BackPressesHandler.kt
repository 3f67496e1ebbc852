/*
 * Contract for components that answer a back press with a Boolean.
 */
package com.privovio.community.page.main

interface BackPressesHandler {
    fun onBackPressed(): Boolean
}
