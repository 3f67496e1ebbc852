/*
 * Marker interface with no members; HttpSignal extends it for HTTP-side signals.
 */
package com.privovio.mobilebackend.chipk.variable.inventory

interface Signal
