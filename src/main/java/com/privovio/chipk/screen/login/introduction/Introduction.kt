package com.privovio.chipk.screen.login.introduction

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment

/**
 * for show introduction page.
 */
sealed class Introduction {

    // image introduction
    data class Image(@DrawableRes private val imageResource: Int) : Introduction() {
        override fun createFragment(): Fragment {
            // The resource id travels in the fragment arguments, so it survives recreation; a
            // constructor parameter would not.
            return IntroductionFragment.newInstance(imageResource)
        }
    }

    // time limit event introduction
    object TimeLimitEvent : Introduction() {
        override fun createFragment(): Fragment {
            // Each call returns a new fragment; the pager owns it and may destroy and recreate it
            // from saved state.
            return TimeLimitEventIntroductionFragment.newInstance()
        }
    }

    // register free trial introduction
    object RegisterFreeTrial : Introduction() {
        override fun createFragment(): Fragment {
            return RegisterFreeTrialIntroductionFragment.newInstance()
        }
    }

    // red envelope introduction
    object RedEnvelope : Introduction() {
        override fun createFragment(): Fragment {
            return RedEnvelopeIntroductionFragment.newInstance()
        }
    }

    /**
     * create introduction page.
     *
     * @return introduction page
     */
    abstract fun createFragment(): Fragment
}
