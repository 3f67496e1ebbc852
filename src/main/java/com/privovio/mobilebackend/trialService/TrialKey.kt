/*
 * Enum mapping each trial feature to the key string TrialService takes.
 */
package com.privovio.mobilebackend.trialService

enum class TrialKey(val key: String) {
    RealtimeFilter("YOUR_TRIAL_KEY")
}
