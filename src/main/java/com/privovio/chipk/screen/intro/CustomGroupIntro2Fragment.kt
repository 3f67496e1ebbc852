/*
 * Shows the custom-group intro page and sets each part of its layout when the view is created. The
 * top tab view and inventory sync view follow stored preferences, and the description image
 * follows the realtime argument. The marquee padding follows a remote-config flag fetched in the
 * background, and the morning-news padding follows `isDawnReportShowTime()`. The binding lives
 * from `onViewCreated` until `onDestroyView`, while the marquee subscription lives until
 * `onDestroy`. `Factory` parcels the realtime flag and rebuilds the page through `newInstance`.
 */
package com.privovio.chipk.screen.intro

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.privovio.chipk.R
import com.privovio.chipk.databinding.FragmentCustomGroupIntro2Binding
import com.privovio.chipk.model.remoteconfig.RemoteConfigUseCase
import com.privovio.chipk.screen.dawnreport.isDawnReportShowTime
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic
import module.SharedPreferencesManager
import org.koin.android.ext.android.inject

/**
 * 自選股介紹
 */
class CustomGroupIntro2Fragment : Fragment(R.layout.fragment_custom_group_intro_2) {

    private var _binding: FragmentCustomGroupIntro2Binding? = null
    /**
     * Throws if read outside the view's lifetime, so code that can run later uses `_binding`
     * directly.
     */
    private val binding get() = _binding!!

    private val remoteConfigUseCase: RemoteConfigUseCase by inject()

    /**
     * Holds the marquee subscription and is cleared only in `onDestroy`, so its callback can
     * outlive the view.
     */
    private val disposable = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding = FragmentCustomGroupIntro2Binding.bind(view)

        binding.topTabView.isVisible = SharedPreferencesManager.getInstance().getIsActionBarPositionTop()
        binding.inventorySyncView.isVisible = SharedPreferencesManager.getInstance().getIsInventoryImported()

        // Missing arguments or a missing key both give false, which selects the after-hours image.
        val isRealtime = arguments?.getBoolean(ARG_IS_REALTIME, false) ?: false
        val descriptionDrawableId = if (isRealtime) {
            R.drawable.img_guide_andr_2_middle
        } else {
            R.drawable.img_guide_andr_2_after
        }
        binding.descriptionImageView.setImageResource(descriptionDrawableId)
        // Any error in the fetch maps to false and hides the padding. The result is applied on the
        // main thread through the nullable `_binding`, because the view may already be destroyed
        // by then.
        remoteConfigUseCase.getMarquee()
            .subscribeOn(Schedulers.io())
            .map {
                it.isEnable
            }
            .onErrorReturnItem(false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isEnable ->
                _binding?.marqueePaddingView?.isVisible = isEnable
            }
            .addTo(disposable)
        // Checked once, at view creation.
        binding.morningNewsPaddingView.isVisible = isDawnReportShowTime()
    }

    override fun onDestroyView() {
        // Dropping the binding lets the view be released, and any later access through `binding`
        // throws.
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        disposable.dispose()
        super.onDestroy()
    }

    /**
     * Parcelable holder for the realtime flag, so the page can be described now and created later
     * via `createFragment`.
     */
    class Factory(private val isRealtime: Boolean) : IntroFactory {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Factory> {
                override fun createFromParcel(parcel: Parcel): Factory {
                    // Any nonzero int reads back as true, matching the 1/0 written by
                    // `writeToParcel`.
                    return Factory(parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<Factory?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun createFragment(): CustomGroupIntro2Fragment {
            return newInstance(isRealtime)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (isRealtime) 1 else 0)
        }
    }

    companion object {
        private const val ARG_IS_REALTIME = "argIsRealtime"

        @JvmStatic
        fun newInstance(isRealtime: Boolean): CustomGroupIntro2Fragment {
            return CustomGroupIntro2Fragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_IS_REALTIME, isRealtime)
                }
            }
        }
    }
}
