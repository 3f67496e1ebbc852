/*
 * Wires the channel screen to PersonalChannelViewModel, which Koin creates with the channel id
 * from the launching intent. Every state emission is drawn by render, one-shot events from the
 * view model become toasts or navigation in onEvent, and clicks call into the view model. This
 * activity is the ActionEventListener whose onActionEvent handles the block and blacklist actions.
 * Changing the avatar takes two activity results in order: first a picked image, then the path
 * returned by ChangeProfilePictureActivity, which goes to the view model.
 */
package com.privovio.chipk.screen.channel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.google.android.material.appbar.AppBarLayout
import com.privovio.chipk.databinding.ActivityPersonalChannelBinding
import com.privovio.chipk.screen.blacklist.BlacklistActivity
import com.privovio.chipk.screen.channel.action.ActionEvent
import com.privovio.chipk.screen.createSingleLineTextInputLayout
import com.privovio.chipk.screen.channel.action.ActionEventListener
import com.privovio.chipk.screen.channel.action.PersonalChannelActionBottomDialogFragment
import com.privovio.chipk.screen.follow.FollowActivity
import com.privovio.chipk.screen.forum.v3.getLevelText
import com.privovio.chipk.screen.forum.v3.getPickImageIntent
import com.privovio.chipk.screen.forum.v3.list.PostAction
import com.privovio.chipk.screen.forum.v3.post.OpenAction
import com.privovio.chipk.screen.forum.v3.post.PostActivity
import com.privovio.chipk.screen.forum.v3.post.PostFrom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import module.displayAvatarImage
import module.event.EventObserver
import module.viewpager.CommonFragmentStatePagerAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 個人頁: a member's channel with its name, level, avatar, counts and follow button above a pager
 * of the channel's articles (and, on one's own channel, the bookmarked ones). On one's own channel
 * the name and avatar can be changed and new articles posted; on others' the author can be
 * followed or blocked.
 */
class PersonalChannelActivity : AppCompatActivity(), ActionEventListener {

    companion object {
        private const val ARG_CHANNEL_ID = "argChannelId"
        private const val ARG_FROM = "argFrom"
        /**
         * The two request codes chain: a pick result starts ChangeProfilePictureActivity, and that
         * screen's result carries the new avatar path.
         */
        private const val REQUEST_CODE_PICK_IMAGE = 101
        private const val REQUEST_CODE_CHANGE_PICTURE = 102

        /** [from] names the screen that opened the channel, for analytics; null when unknown. */
        @JvmStatic
        fun createIntent(context: Context, channelId: Long, from: String?): Intent =
            Intent(context, PersonalChannelActivity::class.java).apply {
                putExtra(ARG_CHANNEL_ID, channelId)
                putExtra(ARG_FROM, from)
            }
    }

    /**
     * Lazy so the intent is read only when first needed; a missing extra gives 0.
     */
    private val channelId: Long by lazy { intent.getLongExtra(ARG_CHANNEL_ID, 0L) }

    /**
     * The view model is created with channelId, so the id is read from the intent when the view
     * model is first used, which is by the observers in onCreate.
     */
    private val viewModel: PersonalChannelViewModel by viewModel { parametersOf(channelId) }

    private lateinit var binding: ActivityPersonalChannelBinding

    /** The tabs shown now, so the pager is rebuilt only when they change. */
    private var shownTabs: List<PersonalChannelTab> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPersonalChannelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The helper moves and fades the info block as the app bar collapses.
        val infoLayoutHelper = InfoLayoutHelper(this, binding)
        // The app bar reports its offset on every layout pass, and moving the guidelines requests
        // another pass: only a new offset moves them, so the page settles.
        var shownOffset: Int? = null
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, offset ->
            if (offset == shownOffset) return@OnOffsetChangedListener
            shownOffset = offset
            val range = appBar.totalScrollRange
            // The share of the scroll range used: with a range of 300 and an offset of -150 it is
            // 0.5, and a range of 0 gives 0 instead of dividing by zero.
            val collapsePercentage = if (range == 0) 0f else abs(offset).toFloat() / range
            // Fade and movement take the same fraction, from 0 when the bar is expanded to 1 when
            // it is fully collapsed.
            infoLayoutHelper.handleAlphaOnInfoLayout(collapsePercentage)
            infoLayoutHelper.handleMoveOnInfoLayout(collapsePercentage)
        })

        binding.backImageView.setOnClickListener { finish() }
        binding.moreImageView.setOnClickListener {
            // The sheet gets the current follow state; blocking and the blacklist are then handled
            // in onActionEvent.
            PersonalChannelActionBottomDialogFragment.newInstance(currentFollowState())
                .show(supportFragmentManager)
        }
        binding.followTextView.setOnClickListener {
            // MY_CHANNEL and NOT_SET do nothing; render hides the button in both cases.
            when (currentFollowState()) {
                FollowState.FOLLOWED -> viewModel.cancelFollow()
                FollowState.NOT_FOLLOW -> viewModel.followChannel()
                else -> Unit
            }
        }
        // Both counts open the fan and following lists of this channel.
        binding.followedTextView.setOnClickListener { startActivity(FollowActivity.createIntent(this, channelId)) }
        binding.followingTextView.setOnClickListener { startActivity(FollowActivity.createIntent(this, channelId)) }
        binding.postFloatingActionButton.setOnClickListener { viewModel.tryPostArticle() }
        binding.changeNameImageView.setOnClickListener { showChangeNameDialog() }
        binding.changeAvatarTextView.setOnClickListener {
            startActivityForResult(getPickImageIntent(), REQUEST_CODE_PICK_IMAGE)
        }

        viewModel.state.observe(this) { render(it) }
        viewModel.event.observe(this, EventObserver { onEvent(it) })
    }

    /**
     * Falls back to NOT_SET while the state holds no value, so the follow button does nothing.
     */
    private fun currentFollowState() = viewModel.state.value?.followState ?: FollowState.NOT_SET

    private fun render(state: PersonalChannelViewState) {
        val channel = state.channel
        binding.nameTextView.text = channel.name
        binding.levelTextView.text = getLevelText(channel.level)
        binding.profilePictureImageView.displayAvatarImage(channel.avatar)
        binding.publishedTextView.text = channel.articleCount.toString()
        binding.likedTextView.text = channel.likeCount.toString()
        binding.followedTextView.text = channel.followerCount.toString()
        binding.followingTextView.text = channel.followingCount.toString()
        // The register time is in seconds, so it is multiplied by 1000 for Date; 0 or less leaves
        // the field empty.
        binding.registerTimeTextView.text = if (channel.memberRegisterTime > 0) {
            SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN).format(Date(channel.memberRegisterTime * 1000))
        } else {
            ""
        }

        val isMyChannel = state.followState == FollowState.MY_CHANNEL
        // The follow button shows only once the state is either followed or not followed.
        binding.followTextView.isVisible =
            state.followState == FollowState.FOLLOWED || state.followState == FollowState.NOT_FOLLOW
        binding.followTextView.text = if (state.followState == FollowState.FOLLOWED) "已追蹤" else "追蹤"
        binding.changeNameImageView.isVisible = isMyChannel
        binding.changeAvatarTextView.isVisible = isMyChannel
        binding.changeAvatarMaskView.isVisible = isMyChannel
        binding.changeAvatarMaskReverseCircleCropView.isVisible = isMyChannel
        binding.postFloatingActionButton.isVisible = isMyChannel
        // The more menu needs another member's channel with a known follow state.
        binding.moreImageView.isVisible = !isMyChannel && state.followState != FollowState.NOT_SET

        // Lists compare element by element, so an equal tab list leaves the pager alone; a new
        // adapter on every state emission would recreate its pages.
        if (state.tabs != shownTabs) {
            shownTabs = state.tabs
            binding.channelRootViewPager.adapter =
                CommonFragmentStatePagerAdapter(supportFragmentManager, state.tabs)
            // The tab layout is linked again because the pager's adapter changed.
            binding.channelRootTabLayout.setupWithViewPager(binding.channelRootViewPager)
        }
    }

    private fun onEvent(event: PersonalChannelEvent) {
        when (event) {
            // Successes need no message here.
            PersonalChannelEvent.Follow.Success, PersonalChannelEvent.Unfollow.Success -> Unit
            PersonalChannelEvent.Follow.Failed -> toast("追蹤失敗")
            PersonalChannelEvent.Unfollow.Failed -> toast("取消追蹤失敗")
            PersonalChannelEvent.Block.Success -> {
                toast("已封鎖")
                // A blocked channel is left at once.
                finish()
            }
            PersonalChannelEvent.Block.Failed -> toast("封鎖失敗")
            PersonalChannelEvent.ChangeName.IllegalNewName -> toast("暱稱不符合規則")
            PersonalChannelEvent.ChangeName.ChangeNameFailed -> toast("修改暱稱失敗")
            PersonalChannelEvent.Channel.Failed -> toast("取得頻道資料失敗")
            is PersonalChannelEvent.TryPostArticleResult -> {
                val group = event.postAbilityGroup
                // The posting check stays in force: only a group that may post reaches the editor.
                if (group.canPost) {
                    startActivity(PostActivity.createIntent(this, PostFrom.Personal, openAction = OpenAction.NONE))
                } else {
                    PostAction.PostFromOpenAction(OpenAction.NONE).redirectCannotPostDialog(this, group)
                }
            }
        }
    }

    private fun showChangeNameDialog() {
        val inputLayout = createSingleLineTextInputLayout(this, "暱稱").apply {
            // The field starts with the current name, or is empty when the channel has none.
            editText?.setText(viewModel.state.value?.channel?.name.orEmpty())
        }
        AlertDialog.Builder(this)
            .setTitle("修改暱稱")
            .setView(inputLayout)
            .setPositiveButton("確定") { _, _ ->
                val newName = inputLayout.editText?.text?.toString().orEmpty().trim()
                // Input is trimmed, and a blank name sends nothing.
                if (newName.isNotEmpty()) viewModel.changeName(newName)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    override fun onActionEvent(actionEvent: ActionEvent) {
        when (actionEvent) {
            ActionEvent.BlockUser -> viewModel.blockChannel()
            // Blocking is requested from the view model; onEvent closes the page when a
            // Block.Success event arrives.
            ActionEvent.ViewBlockList -> startActivity(BlacklistActivity.createIntent(this))
        }
    }

    /**
     * Uses the older result API, which matches the startActivityForResult calls above.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For both requests, a cancelled pick or crop, or a result without data, ends here.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            // A picked picture is cropped and uploaded first; its new address then shows here.
            REQUEST_CODE_PICK_IMAGE -> data.data?.let {
                startActivityForResult(
                    ChangeProfilePictureActivity.createIntent(this, it.toString()), REQUEST_CODE_CHANGE_PICTURE
                )
            }
            // When no path comes back, no change is sent.
            REQUEST_CODE_CHANGE_PICTURE ->
                ChangeProfilePictureActivity.getNewImagePath(data)?.let { viewModel.changeAvatar(it) }
        }
    }

    private fun toast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
