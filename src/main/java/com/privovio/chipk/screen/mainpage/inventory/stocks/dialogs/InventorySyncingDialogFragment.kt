/*
 * Shows a non-cancelable loading dialog with a looping Lottie animation and a progress bar that
 * fills on a timer rather than from real sync progress. onStart sizes the window, and initView,
 * called from onViewCreated, starts the animation and an Rx interval ticking every 800 ms on the
 * computation scheduler, observed on the main thread. Each tick adds a random step to progress.
 * The subscription lives in a CompositeDisposable that is cleared on dismiss and again on destroy.
 */
package com.privovio.chipk.screen.mainpage.inventory.stocks.dialogs

import com.privovio.loginlibrary.extension.lifecycleActivity
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.privovio.chipk.R
import com.privovio.chipk.databinding.DialogInventorySyncingBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class InventorySyncingDialogFragment: DialogFragment() {

    companion object {
        private val TAG by lazy { InventorySyncingDialogFragment::class.java.simpleName }

        fun newInstance() = InventorySyncingDialogFragment()
    }

    /**
     * Accumulated bar value; only the interval subscriber changes it, always on the main thread.
     */
    private var progress = 0

    private val disposable = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DialogInventorySyncingBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    override fun onStart() {
        super.onStart()

        val displayMetrics = DisplayMetrics()
        lifecycleActivity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        dialog?.apply {
            val dialogWindow = window
            // Both sides use widthPixels, so the window is square; a 1080 px wide screen gives 810
            // by 810.
            dialogWindow?.setLayout(
                (displayMetrics.widthPixels * 0.75).toInt(),
                (displayMetrics.widthPixels * 0.75).toInt()
            )
            setCancelable(false)
        }
    }

    private fun initView() {
        requireView().findViewById<LottieAnimationView>(R.id.sync_lottieAnimationView).apply {
            setAnimation(R.raw.animation_loading_update)
            speed = 1.5f
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }

        // Simulated progress: advance by a random step until the next step could reach 100
        val randomProgress = listOf(0, 0, 0, 2, 3, 6, 7, 9)

        Observable.interval(800, TimeUnit.MILLISECONDS)
            .takeWhile {
                // 9 is the largest step, so this check, made before the increment, keeps progress
                // at most 99; e.g. at 91 the stream completes and the bar stays there.
                progress + 9 < 100
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe{
                // Three of the eight entries are 0, so on average three ticks in eight leave the
                // bar unchanged.
                val randomIndex = randomProgress.indices.random()
                progress += randomProgress[randomIndex]
                requireView().findViewById<ProgressBar>(R.id.sync_progressBar).progress = progress
            }
            .addTo(disposable)
    }


    fun showDialog(fragmentManager: FragmentManager) {
        this.show(fragmentManager, TAG)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Stops the interval so no later tick calls requireView once the dialog is gone.
        disposable.clear()
        super.onDismiss(dialog)
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }
}
