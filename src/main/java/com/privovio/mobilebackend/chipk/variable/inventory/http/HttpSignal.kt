/*
 * Marker interface adding no members, narrowing Signal to HTTP-side signals.
 */
package com.privovio.mobilebackend.chipk.variable.inventory.http

import com.privovio.mobilebackend.chipk.variable.inventory.Signal

interface HttpSignal : Signal
