/*
 * Event subtype that AnalyticAdapter logs as a Flurry timed event.
 */
package com.privovio.android_analytics

abstract class TimeEvent: Event()
