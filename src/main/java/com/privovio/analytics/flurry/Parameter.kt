/*
 * Supplies one key/value pair for Event.setParameters.
 */
package com.privovio.analytics.flurry

interface Parameter {

    val parameter: Pair<String, String>
}
