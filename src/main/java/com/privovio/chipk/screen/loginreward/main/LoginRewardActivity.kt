/*
 * Shows the monthly login rewards as pages in a ViewPager2 and drives them from
 * LoginRewardViewModel LiveData. onCreate records the entry time, may switch reminders on, then
 * registers observers before wiring views. Most observers map loginRewardStatus to a single field
 * and use distinctUntilChanged, so each UI part updates only when its own field changes. The arrow
 * buttons, page counter and swipe logging all share the pager's current item. When animatePosition
 * emits, the claimed reward's badge scales in and a snapshot of its icon flies toward the history
 * button on an overlay layout.
 */
package com.privovio.chipk.screen.loginreward.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.drawToBitmap
import androidx.core.view.isVisible
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.privovio.chipk.R
import com.privovio.chipk.databinding.ActivityLoginRewardBinding
import com.privovio.chipk.extension.appendWithColor
import com.privovio.chipk.extension.nstCalendar
import com.privovio.chipk.extension.visible
import com.privovio.chipk.screen.loginreward.awardrecord.AwardRecordActivity
import com.privovio.chipk.screen.loginreward.main.adapter.RewardViewPager2Adapter
import com.privovio.community.page.main.getItem
import module.SharedPreferencesManager
import module.chipk.FirebaseEvent
import module.displayImage
import module.sharedpreferences.ChipKSharedPreferences
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginRewardActivity : AppCompatActivity() {

    companion object {

        /**
         * Extra key that createIntent writes and isAutoOpenNotify reads back.
         */
        private const val ARG_IS_OPEN_NOTIFY = "arg_is_open_notify"

        // 領取獎品次數小於 0 即代表未領取過
        private const val NEVER_GET_REWARD_NUMBER = -1

        /**
         * Passing true makes onCreate call updateIsNeedNotification(true) before any observer is
         * attached.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            isNeedOpenNotify: Boolean
        ) = Intent(context, LoginRewardActivity::class.java).apply {
            putExtra(ARG_IS_OPEN_NOTIFY, isNeedOpenNotify)
        }
    }

    private lateinit var binding: ActivityLoginRewardBinding

    private val viewModel by viewModel<LoginRewardViewModel>()

    private val sharedPreferences by inject<ChipKSharedPreferences>()

    /**
     * Starts with no pages, and the rewardLists observer fills it through submitList. It is lazy,
     * so the activity passed in is fully constructed.
     */
    private val viewPager2Adapter by lazy {
        RewardViewPager2Adapter(
            activity = this,
            items = emptyList()
        )
    }

    /**
     * Reads the intent on first use and defaults to false when the extra is absent.
     */
    private val isAutoOpenNotify by lazy {
        intent.getBooleanExtra(ARG_IS_OPEN_NOTIFY, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginRewardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 紀錄進入獎勵頁面時間
        nstCalendar.timeInMillis.let {
            SharedPreferencesManager.getInstance().setLastRewardShowTime(it)
        }

        // 是否直接設定 訂閱 提醒
        if (isAutoOpenNotify) {
            viewModel.updateIsNeedNotification(true)
        }

        // observe(this) delivers values only once the lifecycle is started, so views wired in
        // initView are ready before the first value arrives.
        observerLiveData()

        initView()
    }

    private fun initView() {

        // 關閉 icon
        binding.closeImageView.setOnClickListener {
            finish()
        }

        binding.rewardViewPager2.adapter = viewPager2Adapter
        binding.rewardViewPager2.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // For example, position 2 with 5 pages shows "3/5".
                binding.pageNumberTextView.text = "${position + 1}/${viewPager2Adapter.itemCount}"

                // The position is checked against 0 first, so with a single page it takes the
                // first-page images.
                when (position) {
                    0 -> {
                        binding.leftTurnImageView.setImageResource(R.drawable.chekin_previous_disable)
                        binding.rightTurnImageView.setImageResource(R.drawable.chekin_next)
                    }
                    viewPager2Adapter.itemCount - 1 -> {
                        binding.leftTurnImageView.setImageResource(R.drawable.chekin_previous_copy)
                        binding.rightTurnImageView.setImageResource(R.drawable.chekin_next_disable)
                    }
                    else -> {
                        binding.leftTurnImageView.setImageResource(R.drawable.chekin_previous_copy)
                        binding.rightTurnImageView.setImageResource(R.drawable.chekin_next)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Logs once each time scrolling comes to rest, whether it was started by a swipe
                // or an arrow.
                if (state == ViewPager2.SCROLL_STATE_IDLE){
                    FirebaseEvent.LoginRewardEvent.SwipedRewardPager().logEvent()
                }

            }
        })

        // 前一頁
        binding.leftTurnImageView.setOnClickListener {
            val currentItem = binding.rewardViewPager2.currentItem
            // On the first page this asks for -1, and ViewPager2 clamps out-of-range indexes to
            // the valid range.
            binding.rewardViewPager2.setCurrentItem(currentItem - 1)
        }

        // 下一頁
        binding.rightTurnImageView.setOnClickListener {
            val currentItem = binding.rewardViewPager2.currentItem
            binding.rewardViewPager2.setCurrentItem(currentItem + 1)
        }

        // 確認獎勵
        binding.confirmTextView.setOnClickListener {
            // Nothing changes locally here; the UI reacts only through the LiveData observed in
            // observerLiveData.
            viewModel.updateSignInReward()
        }

        // 歷史
        binding.checkInRecordImageView.setOnClickListener {
            FirebaseEvent.LoginRewardEvent.ClickHistoryButton().logEvent()

            val intent = AwardRecordActivity.createIntent(this)
            startActivity(intent)
        }

        // 獲得獎勵提醒
        listOf(binding.reminderCheckBox, binding.reminderTextView).forEach { view ->
            view.setOnClickListener {
                // Toggles from the stored preference rather than the checkbox, so a tap on the
                // checkbox or the text has the same effect.
                val currentStatus = sharedPreferences.isRewardActivityNeedNotify

                viewModel.updateIsNeedNotification(!currentStatus)
            }
        }

        // Taps on the background close the page, while child views with their own listeners keep
        // their clicks.
        binding.parentConstrainLayout.setOnClickListener {
            finish()
        }
    }

    private fun observerLiveData() {
        viewModel.loginRewardStatus.map {
            it.loginDays
        }.distinctUntilChanged().observe(this) {

            // For example, a value of 5 produces the fixed text with "5" coloured red.
            if (it != NEVER_GET_REWARD_NUMBER) {
                val uiAppendText = SpannableStringBuilder().apply {
                    append("本月已累積登入")
                    appendWithColor(it.toString(), Color.RED)
                    append("天")
                }

                binding.titleTextView.text = uiAppendText
            }
        }

        viewModel.loginRewardStatus.map {
            it.rewardLists
        }.distinctUntilChanged().observe(this) {
            // The counter is refreshed here because onPageSelected does not fire when only the
            // page count changes.
            viewPager2Adapter.submitList(it)

            binding.pageNumberTextView.text =
                "${binding.rewardViewPager2.currentItem + 1}/${viewPager2Adapter.itemCount}"
        }

        // 當日已簽到
        viewModel.loginRewardStatus.map {
            Pair(it.isLoginToday, it.isAllDone)
        }.distinctUntilChanged().observe(this) {
            // Shown when either flag is set, and the all-done text wins over the signed-in-today
            // text.
            binding.gotAlreadyTextView.isVisible = it.first || it.second

            binding.gotAlreadyTextView.text = when {
                it.second -> "恭喜領完獎勵"
                else -> "今日已簽到"
            }
        }

        // 背景圖 url
        viewModel.loginRewardStatus.map {
            it.backgroundImage
        }.distinctUntilChanged().observe(this) {
            binding.backgroundImageView.displayImage(
                source = it,
                listener = object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {

                        // Reveals the progress layout when loading fails. Returning false lets
                        // Glide still pass the failure to its target.
                        binding.progressConstrainLayout.visible()

                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                })
        }

        // 是否需要訂閱
        viewModel.isNeedNotify.observe(this) {
            // Overwrites the checkbox's own toggle, so its state always mirrors the view model.
            binding.reminderCheckBox.isChecked = it
        }

        // 訂閱結果
        viewModel.isSettingNotifySuccess.observe(this) {
            it.showToast(this)
        }

        // viewpager 選取第幾頁
        viewModel.loginRewardStatus.map {
            it.viewPagerCurrentPosition
        }.distinctUntilChanged().observe(this) {
            if (it != NEVER_GET_REWARD_NUMBER) {
                // Smooth-scrolls to the page the view model picks whenever that position changes.
                binding.rewardViewPager2.setCurrentItem(it, true)
            }
        }

        // 每頁 10 筆獎勵，換算成頁數與頁內位置
        viewModel.animatePosition.observe(this) {
            // The position is 1-based: 13 gives page 1, row 2, and 10 gives page 0, row 9.
            startAnimation(
                currentPage = (it - 1) / 10,
                position = (it - 1) % 10
            )
        }
    }

    private fun startAnimation(
        currentPage: Int,
        position: Int
    ) {
        // The safe cast yields null for any page that is not a LoginRewardListFragment.
        val itemView = (viewPager2Adapter.getItem(currentPage) as? LoginRewardListFragment)

        val rewardLists = itemView?.view?.findViewById<RecyclerView>(R.id.reward_recyclerView)

        val holder = rewardLists?.findViewHolderForAdapterPosition(position)

        // There is no animation if the fragment has no view yet or the row is not laid out.
        if (holder == null) {
            return
        } else {

            val viewHolderItemView = holder.itemView.findViewById<ConstraintLayout>(R.id.got_gift_constraintLayout)

            // The badge starts at five times its size and invisible, then shrinks to normal while
            // fading in over 500 ms.
            viewHolderItemView.scaleX = 5.0f
            viewHolderItemView.scaleY = 5.0f
            viewHolderItemView.alpha = 0.0f
            viewHolderItemView.visibility = View.VISIBLE

            viewHolderItemView.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(500)
                .start()

            val binImageView =
                holder.itemView.findViewById<ImageFilterView>(com.privovio.chipk.capital.R.id.icon_imageView)
            // The icon is snapshotted so a copy can move across the screen while the list row
            // stays in place.
            val bitmap = binImageView.drawToBitmap()

            val location = IntArray(2)
            // Screen coordinates are used as the copy's x and y inside animationFrameLayout, so
            // the two line up only while that layout sits at the screen origin.
            binImageView.getLocationOnScreen(location)
            val fromX = location.first()
            val fromY = location.last()

            binding.animationFrameLayout.visibility = View.VISIBLE

            val startImageView = ImageView(this).apply {
                x = fromX.toFloat()
                y = fromY.toFloat()
                Glide.with(this@LoginRewardActivity).load(bitmap).into(this)
            }
            binding.animationFrameLayout.addView(
                startImageView,
                binImageView.width,
                binImageView.height
            )


            val location2 = IntArray(2)
            binding.checkInRecordImageView.getLocationOnScreen(location2)
            val targetX = location2.first()
            val targetY = location2.last()

            // Deltas are measured from the start point, so going from (100,800) to (900,80) moves
            // the copy by 800 and -720.
            val translateAnimation = TranslateAnimation(
                0f,
                (targetX - fromX).toFloat(),
                0f, (targetY - fromY).toFloat()
            )

            val alphaAnimation = AlphaAnimation(0.9f, 0.0f)

            // With false, each child keeps its own interpolator, and the set's 800 ms duration
            // applies to both the move and the fade.
            val animationSet = AnimationSet(false).apply {
                duration = 800
                addAnimation(translateAnimation)
                addAnimation(alphaAnimation)
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        // The overlay is hidden once the flight ends, and it is shown again at the
                        // next claim.
                        binding.animationFrameLayout.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }

                })
            }
            startImageView.startAnimation(animationSet)
        }

    }
}
