/*
 * Event subtype that FlurryAdapter logs as a timed event.
 */
package com.privovio.analytics.flurry

abstract class TimeEvent: Event()
