/*
 * Runs a purchase screen for subclasses. It wires the back, manual, purchase and restore buttons,
 * and hands purchase and restore clicks to abstract methods. It also runs an endless slideshow
 * that advances on a timer while the screen is resumed and pauses while the user touches it.
 * Subclasses call the protected helpers to show loading, switch the auth layout, and load purchase
 * status. Every helper reads `binding`, so none may run before `onCreate` has inflated it.
 */
package com.privovio.chipk.screen.purchase

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager

import com.privovio.chipk.R
import com.privovio.chipk.databinding.ActivityInAppBillingBinding
import com.privovio.chipk.internal.User
import com.privovio.chipk.screen.authmanual.AuthManualActivity
import com.privovio.mobilebackend.chipk.variable.MemberAuthStatus
import com.privovio.mobilebackend.mobileService.MobileService

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import module.chipk.FlurryModule
import module.chipk.memorycache.AuthStatusCache
import module.viewpager.FixedSpeedScroller
import module.viewpager.InfiniteViewPagerAdapter

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseInAppBillingActivity : AppCompatActivity() {

    companion object {

        private const val AUTO_SCROLL_INTERVAL_SECONDS = 5
        private const val AUTO_SCROLL_DURATION = 5000
        private const val MANUAL_SCROLL_DURATION = 250
        const val ARG_IS_NEED_LOG_UPGRADE = "IsNeedLogUpgrade"

        /**
         * Builds the launch intent. The caller's `from` goes under "argFrom" and the log flag
         * under `ARG_IS_NEED_LOG_UPGRADE`.
         */
        @JvmStatic
        fun createIntent(context: Context, from: String, isNeedLogUpgrade: Boolean): Intent {
            val intent = Intent(context, InAppBillingActivity::class.java)
            intent.putExtra("argFrom", from)
            intent.putExtra(ARG_IS_NEED_LOG_UPGRADE, isNeedLogUpgrade)
            return intent
        }
    }

    protected lateinit var binding: ActivityInAppBillingBinding

    data class PurchaseStatus(
        val isPurchasable: Boolean,
        val authStatus: MemberAuthStatus
    )

    enum class PurchaseType {
        OneMonth,
        HalfYear,
        OneYear,
        OfficialSite
    }

    private lateinit var fixedSpeedScroller: FixedSpeedScroller
    private lateinit var pageTransformer: ViewPager.PageTransformer
    private var autoScrollDisposable : Disposable? = null
    /**
     * Read from the launching intent on first access. It is false when the extra is absent.
     */
    protected val isNeedLogUpgrade : Boolean by lazy {
        intent.getBooleanExtra(ARG_IS_NEED_LOG_UPGRADE, false)
    }
    private val mobileService: MobileService by inject()
    private val user: User by inject()
    private val viewModel: BaseInAppBillingViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set before the init calls below, since each of them reads views from
        // it.
        binding = ActivityInAppBillingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initBackButton()
        initAuthManualButton()
        initLoadingView()
        initTopView()
        initPurchaseButtons()
    }

    override fun onResume() {
        super.onResume()
        // Auto-scroll runs only between resume and pause, so the timer does not keep firing while
        // the screen is hidden.
        startAutoScroll()
    }

    override fun onPause() {
        stopAutoScroll()
        super.onPause()
    }

    private fun initPurchaseButtons() {
        binding.buttonPurchaseOneYearLarge.setOnClickListener {
            onPurchaseButtonClick(PurchaseType.OneYear)
        }

        binding.buttonPurchaseHalfYearLarge.setOnClickListener {
            onPurchaseButtonClick(PurchaseType.HalfYear)
        }

        binding.buttonPurchaseOneMonthLarge.setOnClickListener {
            onPurchaseButtonClick(PurchaseType.OneMonth)
        }

        binding.goUpdateTextView.setOnClickListener {
            onPurchaseButtonClick(PurchaseType.OfficialSite)
        }

        binding.restorePurchaseButton.setOnClickListener {
            FlurryModule.logClickRestorePurchase()
            onRestorePurchase()
        }
    }

    abstract fun onPurchaseButtonClick(purchaseType: PurchaseType)

    abstract fun onRestorePurchase()

    private fun initAuthManualButton() {
        binding.buttonAuthManual.setOnClickListener {
            FlurryModule.logClickEnterAuthManual()
            val intent = AuthManualActivity.createIntent(this)
            startActivity(intent)
        }
    }

    /**
     * 初始化返回按鈕
     */
    private fun initBackButton() {
        binding.imageButtonBack.setOnClickListener {
            finish()
        }
    }

    private fun initLoadingView() {
        // The listener consumes every touch that reaches the loading view.
        binding.loadingView.setOnTouchListener { _, _ -> true }
    }

    /**
     * 初始化廣播
     */
    private fun initTopView() {
        fixedSpeedScroller = FixedSpeedScroller(this, AUTO_SCROLL_DURATION)
        fixedSpeedScroller.replaceViewPagerScroller(binding.slideshowViewPager)

        val pagerAdapter = SlideShowPagerAdapter()
        binding.slideshowViewPager.adapter = pagerAdapter
        // Starting far from zero lets the user swipe backward a long way. With `realCount` 3 the
        // pager opens at item 3000, and 3000 % 3 = 0 selects the first tab.
        binding.slideshowViewPager.currentItem = pagerAdapter.realCount * 1000
        val defaultPageTransformer =
            ViewPager.PageTransformer { page, _ ->
                page.alpha = 1f
                page.translationX = 0f
            }
        binding.slideshowViewPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {

                binding.slideshowViewPager.adapter?.let { adapter ->
                    if (adapter is InfiniteViewPagerAdapter) {
                        // Maps the virtual position to a real slide. For example, 3001 % 3 gives
                        // tab 1.
                        val newPosition = position % adapter.realCount
                        binding.slideshowTabLayout.getTabAt(newPosition)?.select()
                    }
                }
            }
        })
        // Cross-fade transformer. The translation cancels the page's horizontal slide, so pages
        // stay in place and only fade. At position -0.5, alpha is 0.5 and `translationX` is half
        // the width. Pages beyond one width away are hidden.
        pageTransformer = ViewPager.PageTransformer { page, position ->
            when {
                position < -1 -> page.alpha = 0f
                position <= 0 -> {
                    page.alpha = 1 + position
                    page.translationX = -page.width * position
                }
                position <= 1 -> {
                    page.alpha = 1 - position
                    page.translationX = -page.width * position
                }
                else -> page.alpha = 0f
            }
        }
        binding.slideshowViewPager.setPageTransformer(false, pageTransformer)
        // Touching the slideshow switches to the plain transformer and the 250 ms scroller, so
        // manual swipes slide without fading. Lifting the finger or cancelling restarts the timer.
        binding.slideshowViewPager.setOnTouchListener { _, event ->
            when (event.action.and(MotionEvent.ACTION_MASK)) {
                MotionEvent.ACTION_DOWN -> {
                    binding.slideshowViewPager.setPageTransformer(false, defaultPageTransformer)
                    fixedSpeedScroller.setDuration(MANUAL_SCROLL_DURATION)
                    stopAutoScroll()
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> startAutoScroll()
            }
            // The listener returns the pager's own touch handling, so swiping still works.
            binding.slideshowViewPager.onTouchEvent(event)
        }
        (0 until pagerAdapter.realCount).forEach {
            // Adds one tab per real slide, not per virtual page.
            binding.slideshowTabLayout.addTab(binding.slideshowTabLayout.newTab())
        }
        //Tab不可點
        val slidesTabChildAt = binding.slideshowTabLayout.getChildAt(0) as LinearLayout
        for (i in 0 until slidesTabChildAt.childCount) {
            // Each tab view swallows its touches, so tabs only reflect the page and cannot be
            // tapped.
            slidesTabChildAt.getChildAt(i).setOnTouchListener { _, _ ->
                true
            }
        }
    }

    /**
     * The slogan and the three animations are applied only when `visible` is true. Hiding just
     * changes visibility.
     */
    protected fun initUpgradeFromOfficialSite(visible: Boolean, slogan: String) {
        binding.updateTagImageView.isVisible = visible
        binding.updateTagConstraintLayout.isVisible = visible
        binding.imageViewUpdateArrow.isVisible = visible

        if (visible) {
            binding.officialUpgradeSloganTextView.text = slogan
            binding.updateTagImageView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.update_imageview_animate))
            binding.updateTagConstraintLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.update_constraint_animate))
            binding.imageViewUpdateArrow.startAnimation(AnimationUtils.loadAnimation(this, R.anim.update_arrow_animate))
        }
    }

    private fun startAutoScroll() {
        // Disposing first keeps repeated calls, such as `onResume` followed by `ACTION_UP`, from
        // stacking several timers.
        stopAutoScroll()
        // The first tick arrives after 5 seconds, then one arrives every 5 seconds. Ticks are
        // moved to the main thread because the handler changes views.
        autoScrollDisposable = Observable.interval(
            AUTO_SCROLL_INTERVAL_SECONDS.toLong(),
            TimeUnit.SECONDS
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                var nextPage = binding.slideshowViewPager.currentItem
                binding.slideshowViewPager.adapter?.let { adapter ->
                    if (adapter is InfiniteViewPagerAdapter) {
                        // At the last virtual item, the next page is current + 1 - `realCount`.
                        // With `count` 6000 and `realCount` 3, item 5999 becomes 5997. Otherwise
                        // the pager advances by one.
                        if (nextPage >= adapter.count - 1) {
                            nextPage += 1
                            nextPage -= adapter.realCount
                        } else {
                            nextPage += 1
                        }
                        // Restores the slow duration and the fade transformer, because a touch may
                        // have replaced both.
                        fixedSpeedScroller.setDuration(AUTO_SCROLL_DURATION)
                        binding.slideshowViewPager.setPageTransformer(false, pageTransformer)
                        binding.slideshowViewPager.currentItem = nextPage
                    }
                }
            }
    }

    private fun stopAutoScroll() {
        // The field keeps the disposed instance, and a later call disposes it again.
        autoScrollDisposable?.dispose()
    }

    protected fun showLoading() {
        setLoadingVisibility(true)
    }

    protected fun hideLoading() {
        setLoadingVisibility(false)
    }

    /**
     * Shared by `showLoading` and `hideLoading`.
     */
    private fun setLoadingVisibility(isVisible: Boolean) {
        binding.loadingView.isVisible = isVisible
    }

    /**
     * Exactly one of the two views is visible at a time.
     */
    protected fun updateAuthLayout(hasAuth: Boolean) {
        binding.layoutPurchaseHasAuthView.isVisible = hasAuth
        binding.noAuthorityView.isVisible = !hasAuth
    }

    protected fun updateExpireTime(authStatus: MemberAuthStatus) {
        // Requires at least 10 characters. Chars 0–3 are the year, 5–6 the month and 8–9 the day.
        // A shorter string throws `StringIndexOutOfBoundsException`.
        val timeStr = authStatus.authExpTime
        val year = timeStr.substring(0, 4)
        val month = timeStr.substring(5, 7)
        val day = timeStr.substring(8, 10)
        binding.textHasAuthHint.text =
            getString(R.string.auth_expire_placeholder, year, month, day)
    }

    protected fun getPurchaseStatus(): Single<PurchaseStatus> {
        // Emits only the product's ready flag for this user's app id.
        val purchasable = mobileService.getIsReadyPurchaseProduct(user.appId)
            .map {
                it.isReadyPurchase
            }
        // The cache call is blocking, so it is deferred to a callable and run on the io scheduler.
        val authStatus = Single.fromCallable {
            AuthStatusCache.getInstance().GetDataFromServer()
        }.subscribeOn(Schedulers.io())

        // Zip waits for both sources and combines them into one status. An error from either
        // source fails the returned Single.
        return Single.zip(
            purchasable, authStatus,
            BiFunction { t1: Boolean, t2: MemberAuthStatus ->
                PurchaseStatus(
                    t1,
                    t2
                )
            })
    }

    protected fun authorizeUserPostAbility() {
        // Delegates straight to the view model.
        viewModel.authorizeUserPostAbility()
    }
}
