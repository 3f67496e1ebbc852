/*
 * Displays a single image resource as an intro page. `newInstance` stores the resource id in the
 * arguments, and `onViewCreated` reads it back and hands it to `ChipKImage` together with this
 * fragment. `Factory` parcels the id as one int, so pages can be described ahead of time and built
 * later through `createFragment`.
 */
package com.privovio.chipk.screen.intro

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.privovio.chipk.R
import kotlin.jvm.JvmStatic
import module.ChipKImage

class ImageFragment : Fragment(R.layout.fragment_image) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments or key yield 0, which is treated as no image, so the image view is
        // left as the layout defines it.
        val resource = arguments?.getInt(ARG_RESOURCE, 0) ?: 0
        if (resource != 0) {
            val imageView = requireView().findViewById<ImageView>(R.id.image_imageView)
            ChipKImage.displayImage(this, resource, imageView)
        }
    }

    class Factory(private val imageResource: Int) : IntroFactory {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Factory> {
                override fun createFromParcel(parcel: Parcel): Factory {
                    // Reads back the single int written by `writeToParcel`, so the two must stay
                    // in step.
                    return Factory(parcel.readInt())
                }

                override fun newArray(size: Int): Array<Factory?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun createFragment(): ImageFragment {
            return newInstance(imageResource)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(imageResource)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    companion object {
        private const val ARG_RESOURCE = "imageResource"

        @JvmStatic
        fun newInstance(imageResource: Int): ImageFragment {
            return ImageFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_RESOURCE, imageResource)
                }
            }
        }
    }
}
