/*
 * Supplies shared behaviour for inventory fragments: a floating menu that expands upward and
 * closes itself, an account picker, navigation to stock detail and a single explanation dialog. In
 * onViewCreated the change-account button and the menu toggle are wired, and every click on either
 * pushes Unit into menuPublishSubject. That subject is debounced, so the menu closes six seconds
 * after the last click. The subscription is made per view and disposed in onDestroyView. Account
 * data comes from an InventoryViewModel looked up two fragment levels up, so a subclass must sit
 * as a grandchild fragment.
 */
package com.privovio.chipk.screen.mainpage.inventory.common

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.privovio.chipk.R
import com.privovio.chipk.extension.dpToPx
import com.privovio.chipk.model.userlog.UserLogger
import com.privovio.chipk.screen.mainpage.inventory.root.InventoryViewModel
import com.privovio.chipk.screen.stockbargainingchip.StockBargainingChipActivity
import com.privovio.chipk.screen.stockbargainingchip.SubPageTab
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.selector
import org.koin.androidx.viewmodel.ext.android.getViewModel

abstract class BaseInventoryFragment : Fragment {
    /**
     * Emits once per user interaction with the menu or the account button. It is assigned in
     * setMenu during onViewCreated, so subclasses must not use it earlier.
     */
    protected lateinit var menuPublishSubject: PublishSubject<Unit>

    constructor() : super()
    constructor(contentLayoutId: Int) : super(contentLayoutId)

    /**
     * The first view is the toggle, and the rest are items that are animated open and shut. An
     * empty list leaves the menu with no toggle.
     */
    abstract fun getMenu(): List<View>
    abstract fun getChangeAccountButton(): View

    // The view model is shared with the grandparent fragment
    protected val rootViewModel: InventoryViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // requireParentFragment throws IllegalStateException if either level has no parent. The
        // lazy holder has no locking, so first access is expected on the main thread.
        requireParentFragment().requireParentFragment().getViewModel<InventoryViewModel>()
    }

    private lateinit var menuDisposable: Disposable
    private lateinit var menuSwitcher: MenuSwitcher

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getChangeAccountButton().setOnClickListener {
            // Pushing an event restarts the six-second close timer.
            menuPublishSubject.onNext(Unit)
            UserLogger.logAccountChange()
            showAccounts()
        }
        // Runs after the listener is set. The listener reads menuPublishSubject only on click, and
        // by then it is assigned.
        setMenu()
    }

    private fun setMenu() {
        menuSwitcher = MenuSwitcher(getMenu())
        menuPublishSubject = PublishSubject.create()
        // Close the menu after six seconds without interaction
        menuDisposable = menuPublishSubject
                .debounce(6, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    menuSwitcher.closeMenu()
                }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (!menuDisposable.isDisposed) {
            menuDisposable.dispose()
        }
    }

    private fun showAccounts() {
        // Titles keep the order of accounts, so the selector's index i maps straight back to
        // accounts[i].
        val title = rootViewModel.accounts.map { rootViewModel.getAccountFormat(it) }
        requireActivity().selector(items = title) { _, i ->
            rootViewModel.setCurrentAccount(rootViewModel.accounts[i])
        }
    }

    private inner class MenuSwitcher(val menus: List<View>) : View.OnClickListener {

        private val menusReference = WeakReference(menus)
        private var isOpen: Boolean = false

        init {
            // Only the toggle view gets this listener.
            menus.firstOrNull()?.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            menuPublishSubject.onNext(Unit)
            // openMenu and closeMenu also set isOpen. After a timer-driven close, the next click
            // therefore opens the menu again.
            isOpen = !isOpen
            if (isOpen) {
                openMenu()
            } else {
                closeMenu()
            }
        }

        fun openMenu() {
            val _menus = menusReference.get()
            isOpen = true
            _menus?.forEachIndexed { index, view ->
                if (index != 0) {
                    // The item at index k moves up k × 60 dp: index 1 to −60 dp, index 2 to −120
                    // dp. It is made visible when the animation starts, so the fade-in shows.
                    val offset = (-60).dpToPx()
                    view.animate()
                            .alpha(1f)
                            .translationY(index * offset.toFloat())
                            .setListener(
                                    object : AnimatorListenerAdapter() {
                                        override fun onAnimationStart(animator: Animator) {
                                            view.visibility = View.VISIBLE
                                        }
                                    }
                            )
                            .start()
                }
            }
            val firstView = _menus?.firstOrNull()
            // The icon swap applies only when the toggle is a FloatingActionButton.
            if (firstView is FloatingActionButton) {
                firstView.setImageResource(R.drawable.icon_float_close)
            }
        }

        fun closeMenu() {
            val _menus = menusReference.get()
            isOpen = false
            _menus?.forEachIndexed { index, view ->
                if (index != 0) {
                    // Items go back to translation 0 and fade out. GONE is set only when the
                    // animation ends, so the fade stays visible.
                    view.animate()
                            .alpha(0f)
                            .translationY(0f)
                            .setListener(
                                    object : AnimatorListenerAdapter() {
                                        override fun onAnimationEnd(animator: Animator) {
                                            view.visibility = View.GONE
                                        }
                                    }
                            )
                            .start()
                }
            }
            val firstView = _menus?.firstOrNull()
            if (firstView is FloatingActionButton) {
                firstView.setImageResource(R.drawable.fa_gear)
            }
        }
    }

    protected fun goToSingleStockDetail(stocks: List<Pair<String, String>>, tab: SubPageTab = SubPageTab.Realtime) {
        // Each pair is (name, code). The two lists are split in the same order, so they stay
        // index-aligned.
        val stockNames = stocks.map {
            it.first
        }

        val stockCodes = stocks.map {
            it.second
        }

        val intent = StockBargainingChipActivity.createCheckTrialLimitIntent(requireContext(), stockNames, stockCodes, 0, tab)
        startActivity(intent)
    }

    protected fun showExplainDialog(type: ExplainDialog.Type) {
        // Guards against stacking duplicate dialogs on repeated taps.
        if (isExplainDialogShowing()) {
            return
        }
        val arguments = bundleOf(ExplainDialog.TYPE to type)
        ExplainDialog().apply {
            // showNow commits at once, so the next findFragmentByTag call sees this dialog.
            this.arguments = arguments
        }.showNow(childFragmentManager, ExplainDialog.TAG)
    }

    private fun isExplainDialogShowing(): Boolean {
        val fragment = childFragmentManager.findFragmentByTag(ExplainDialog.TAG)
        if (fragment !is ExplainDialog) {
            return false
        }
        // A dialog that is hidden, not yet created, or being removed counts as not showing, so a
        // new one may open.
        return fragment.dialog?.isShowing == true && !fragment.isRemoving
    }

}
