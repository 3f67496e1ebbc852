/*
 * Shows one drawable image as an introduction page. The drawable id goes from newInstance into the
 * fragment's arguments Bundle, then onViewCreated reads it back and passes it to ChipKImage
 * together with the layout's ImageView.
 */
package com.privovio.chipk.screen.login.introduction

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.privovio.chipk.R
import module.ChipKImage

/**
 * Provide image introduction page.
 */
class IntroductionFragment : Fragment(R.layout.fragment_introduction) {

    companion object {
        /**
         * The id is kept in arguments rather than in a field, so the framework keeps it when it
         * recreates the fragment.
         */
        fun newInstance(@DrawableRes imageResource: Int): IntroductionFragment {
            return IntroductionFragment()
                .apply {
                    arguments = Bundle()
                        .apply {
                            putInt(ARG_INTRODUCTION_RESOURCE, imageResource)
                        }
                }
        }

        private const val ARG_INTRODUCTION_RESOURCE = "argIntroductionResource"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to 0 when the fragment has no arguments; getInt also returns 0 when the key
        // is missing.
        val imageResource = arguments?.getInt(
            ARG_INTRODUCTION_RESOURCE
        ) ?: 0
        requireView().findViewById<ImageView>(R.id.introduction_imageView)
            .run {
                ChipKImage.displayImage(this@IntroductionFragment, imageResource, this)
            }
    }
}
