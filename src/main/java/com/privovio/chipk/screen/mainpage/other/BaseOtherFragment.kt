/*
 * Builds a main-page fragment: subclasses supply three fixed feature lists, and this class binds
 * them into one layout along with recommended tools, bonus count, membership status and user
 * profile, all of which come from the view model. onViewCreated fills the static lists and wires
 * click handlers. onActivityCreated subscribes to the view model's LiveData under
 * viewLifecycleOwner, so updates stop once the view is destroyed. onResume calls getAuth each time
 * the screen returns, and a billing result calls refreshAuth; both feed the memberAuthStatus
 * observer. The suggestion dialog sends text to the view model, whose success event opens a second
 * dialog, and both dialogs are dismissed in onDestroyView.
 */
package com.privovio.chipk.screen.mainpage.other

import com.privovio.loginlibrary.extension.lifecycleActivity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.backToLoginPage
import com.privovio.chipk.extension.hideKeyboard
import com.privovio.chipk.extension.openPlayStore
import com.privovio.chipk.extension.showKeyboard
import com.privovio.chipk.screen.channel.PersonalChannelActivity
import com.privovio.chipk.screen.createTextInputLayout
import com.privovio.chipk.screen.guest.GuestRegistrationActivity
import com.privovio.chipk.screen.mainpage.base.MainPageBaseFragment
import com.privovio.chipk.screen.mainpage.other.data.SuggestionEvent
import com.privovio.chipk.screen.mainpage.other.otherfeature.OtherFeatureAdapter
import com.privovio.chipk.screen.mainpage.other.otherfeature.OtherFeatureItem
import com.privovio.chipk.screen.mainpage.other.recommendtools.RecommendToolsAdapter
import com.privovio.chipk.screen.purchase.BaseInAppBillingActivity
import com.privovio.chipk.screen.webview.WebViewActivity
import com.privovio.mobilebackend.chipk.variable.MemberAuthStatus
import module.SharedPreferencesManager
import module.chipk.FirebaseEvent
import module.chipk.FlurryModule
import module.dialogs.getSuggestSuccessDialog
import module.dialogs.showDialog
import module.displayAvatarImage
import module.event.EventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseOtherFragment : MainPageBaseFragment(R.layout.fragment_other) {
    companion object {
        /**
         * Request code passed to startActivityForResult in startInAppBillingActivity and matched
         * in onActivityResult; it is the only request code this fragment handles.
         */
        private const val REQUEST_CODE_IN_APP_BILLING = 9633

        val TAG: String = OtherFragment::class.java.name
    }

    /**
     * Koin supplies the view model scoped to this fragment, and every observer and button handler
     * below works through this one instance.
     */
    private val viewModel by viewModel<BaseOtherViewModel>()

    /**
     * Click handler for a recommended tool. A non-empty name is logged as a redirect first. Then a
     * non-empty adUrl is opened with ACTION_VIEW; otherwise storeUrl goes to openPlayStore. For
     * example, an item with an empty adUrl always takes the store branch, whatever its name.
     */
    private val recommendToolsAdapter: RecommendToolsAdapter by lazy {
        RecommendToolsAdapter { item ->
            with(item) {
                if (name.isNotEmpty()) {
                    FlurryModule.logRedirect(name)
                }
                if (adUrl.isNotEmpty()) {
                    requireContext().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(adUrl)))
                } else {
                    requireContext().openPlayStore(storeUrl)
                }
            }
        }
    }
    /**
     * Three separate instances of the same adapter class, one per RecyclerView, since each adapter
     * keeps its own submitted list.
     */
    private val mainFeatureAdapter: OtherFeatureAdapter by lazy {
        OtherFeatureAdapter()
    }
    private val latestNewsAdapter: OtherFeatureAdapter by lazy {
        OtherFeatureAdapter()
    }
    private val otherItemsAdapter: OtherFeatureAdapter by lazy {
        OtherFeatureAdapter()
    }
    /**
     * Lazy because requireContext and requireActivity throw before the fragment is attached, so
     * the first access must happen while it is attached. Confirm passes the typed text to
     * sendSuggestion, or an empty string when the edit text or its text is null. It is protected
     * so subclasses can show it.
     */
    protected val suggestDialog: AlertDialog by lazy {
        val textInputLayout = createTextInputLayout(
            requireContext(),
            getString(R.string.please_input_your_suggest)
        )
        val alertDialog = AlertDialog.Builder(requireActivity())
            .setTitle(R.string.suggest_to_us)
            .setView(textInputLayout)
            .setPositiveButton(R.string.confirm) { _, _ ->
                viewModel.sendSuggestion(textInputLayout.editText?.text?.toString() ?: "")
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
        // The keyboard is raised when the dialog shows and hidden on every dismissal, whether by
        // Confirm, Cancel or the back button.
        alertDialog.setOnShowListener {
            requireActivity().showKeyboard(textInputLayout.editText)
        }
        alertDialog.setOnDismissListener {
            requireActivity().hideKeyboard()
        }
        alertDialog
    }
    /**
     * Nullable because getSuggestSuccessDialog returns an optional dialog; showDialog is called on
     * the nullable value, and onDestroyView dismisses it with a safe call.
     */
    private val suggestSuccessDialog: AlertDialog? by lazy {
        requireActivity().getSuggestSuccessDialog()
    }

    /**
     * Supplied by each subclass and read on every view creation. They are copied with toList
     * before submission, so later changes to a subclass list do not alter what an adapter holds.
     */
    abstract val mainFeatureItems: List<OtherFeatureItem>
    abstract val latestNewsItems: List<OtherFeatureItem>
    abstract val otherItems: List<OtherFeatureItem>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // UI
        requireView().findViewById<RecyclerView>(R.id.main_feature_recyclerView).apply {
            itemAnimator = null
            adapter = mainFeatureAdapter
            mainFeatureAdapter.submitList(mainFeatureItems.toList())
        }
        requireView().findViewById<RecyclerView>(R.id.latest_news_recyclerView).apply {
            itemAnimator = null
            adapter = latestNewsAdapter
            latestNewsAdapter.submitList(latestNewsItems.toList())
        }
        requireView().findViewById<RecyclerView>(R.id.other_items_recyclerView).apply {
            itemAnimator = null
            adapter = otherItemsAdapter
            otherItemsAdapter.submitList(otherItems.toList())
        }

        // Recommended tools get only their adapter here; their items arrive later through the
        // recommendTools observer in onActivityCreated.
        initRecommendTools()
        initGuestRegistration()

        requireView().findViewById<Button>(R.id.otherFragment_button_account_upgrade).setOnClickListener {
            startInAppBillingActivity()
        }

        requireView().findViewById<ImageButton>(R.id.otherFragment_button_explan_shopping_coin)
            .setOnClickListener {
                showBonusPointDialog()
            }

        // The version label is assembled from fixed literals rather than package info, so it
        // changes only when these strings are edited.
        requireView().findViewById<TextView>(R.id.version_name_textView).text =
            StringBuilder().apply {
                append("Version: ")
                append("2.0.1")
                append(" (")
                append("2021.05.07.19.17")
                append(")")
            }.toString()
    }

    /**
     * Returns silently if the fragment is detached. The dialog is created before the click
     * listeners are set, so each handler can dismiss it after logging its event. The two link
     * handlers also open WebViewActivity with login required.
     */
    private fun showBonusPointDialog() {
        val fragmentContext = context ?: return
        val view = LayoutInflater.from(fragmentContext)
            .inflate(R.layout.dialog_bonus_point_info, null)

        val dialog = AlertDialog.Builder(fragmentContext)
            .setTitle(R.string.shop_coin_dialog_title)
            .setMessage(R.string.shop_coin_dialog_message)
            .setView(view)
            .create()

        view.findViewById<TextView>(R.id.more_bonus_textView).setOnClickListener {
            FirebaseEvent.BonusPointInfoDialog.HowToGet().logEvent()
            val intent = WebViewActivity.createIntent(
                context = fragmentContext,
                title = "",
                url = "https://api.company.example/activity/chipk/morepoints.aspx",
                needLogin = true,
                showVipIcon = false,
                from = "更多"
            )
            fragmentContext.startActivity(intent)
            dialog.dismiss()
        }
        view.findViewById<TextView>(R.id.detail_textView).setOnClickListener {
            FirebaseEvent.BonusPointInfoDialog.Detail().logEvent()
            val intent = WebViewActivity.createIntent(
                context = requireContext(),
                url = "https://www.company.example/member/bonus/",
                title = "",
                needLogin = true,
                showVipIcon = false,
                from = "更多"
            )
            fragmentContext.startActivity(intent)
            dialog.dismiss()
        }
        view.findViewById<TextView>(R.id.cancel_textView).setOnClickListener {
            FirebaseEvent.BonusPointInfoDialog.Cancel().logEvent()
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun initRecommendTools() {
        requireView().findViewById<RecyclerView>(R.id.recommend_tools_recyclerView).apply {
            adapter = recommendToolsAdapter
        }
    }

    private fun initGuestRegistration() {
        // Guest state is read once per view creation. For non-guests the section is hidden and
        // gets no listeners.
        val isLoginAsGuest = SharedPreferencesManager.getInstance().getIsLoginAsGuest()

        requireView().findViewById<ConstraintLayout>(R.id.guest_registration_constraintLayout)
            .setVisibility(if (isLoginAsGuest) View.VISIBLE else View.GONE)
        if (isLoginAsGuest) {
            requireView().findViewById<TextView>(R.id.guest_registration_textView).setOnClickListener {
                context?.let {
                    FirebaseEvent.ClickGuestRegistration.logEvent()
                    startActivity(GuestRegistrationActivity.createIntent(it))
                }
            }
            // The view model logs out before the activity returns to the login page. If
            // lifecycleActivity is null, the navigation is skipped but the logout still runs.
            requireView().findViewById<TextView>(R.id.guest_log_out_textView).setOnClickListener {
                FirebaseEvent.ClickGuestLogin().logEvent()
                viewModel.logOut()
                lifecycleActivity?.backToLoginPage()
            }
        }
    }

    /**
     * Observers use viewLifecycleOwner, so a recreated view registers them again and receives the
     * latest LiveData values on registration.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.recommendTools
            .observe(viewLifecycleOwner, Observer { recommendToolsItems ->
                val hasRecommendTools = recommendToolsItems.isNotEmpty()
                requireView().findViewById<ConstraintLayout>(R.id.recommend_tools_constraintLayout)
                    .setVisibility(
                        if (hasRecommendTools) View.VISIBLE else View.GONE
                    )

                if (hasRecommendTools) {
                    recommendToolsAdapter.submitList(recommendToolsItems)
                }
            })

        viewModel.bonus.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.otherFragment_textView_shopping_coin).text =
                it.toString()
        })

        observeAuthStatus()

        // Only SuggestionEvent.Success opens the success dialog; other event types are ignored
        // here.
        viewModel.sendSuggestionEvent.observe(viewLifecycleOwner, EventObserver { event ->
            if (event is SuggestionEvent.Success) {
                suggestSuccessDialog.showDialog()
            }
        })

        // Each profile emission rebinds the account, name and avatar and replaces the shared click
        // listener, so the avatar and channel link both open the newest channelId.
        viewModel.userProfile.observe(viewLifecycleOwner, Observer { userProfile ->
            //account
            requireView().findViewById<TextView>(R.id.otherFragment_textView_account).text =
                userProfile.showAccount
            //nick name
            requireView().findViewById<TextView>(R.id.otherFragment_textView_nick_name).text =
                userProfile.name
            //Avatar
            requireView().findViewById<ImageView>(R.id.otherFragment_imageView_HeadImg)
                .displayAvatarImage(userProfile.avatarImage)
            //進入個人頁
            View.OnClickListener {
                FirebaseEvent.EnterSelfPersonalPage().logEvent()
                startActivity(
                    PersonalChannelActivity.createIntent(requireContext(), userProfile.channelId,"更多")
                )
            }.let {
                //點頭像
                requireView().findViewById<ImageView>(R.id.otherFragment_imageView_HeadImg)
                    .setOnClickListener(it)
                //點進入我的頻道
                requireView().findViewById<TextView>(R.id.enter_my_channel_textView)
                    .setOnClickListener(it)
            }
        })
    }

    /**
     * Only the billing request code is handled. The result code is not checked, so returning from
     * billing refreshes auth whether or not a purchase was made.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_IN_APP_BILLING -> viewModel.refreshAuth()
        }
    }

    /**
     * Does nothing when the fragment is detached. It is protected so subclasses can open billing
     * from their own controls.
     */
    protected fun startInAppBillingActivity() {
        context?.let {
            val intent = BaseInAppBillingActivity.createIntent(it,"更多", false)
            startActivityForResult(intent, REQUEST_CODE_IN_APP_BILLING)
        }
    }

    /**
     * Maps authType onto the membership row. Type 1 shows authExpTime, or an empty string when it
     * is null, and hides the upgrade button. Type 2 hides both the expiry and the button. Type 0
     * shows the button and hides the expiry. A null status or any other type leaves the views
     * unchanged.
     */
    private fun observeAuthStatus() {
        viewModel.memberAuthStatus
            .observe(viewLifecycleOwner, Observer<MemberAuthStatus?> { status ->
                val type = status?.authType
                val endTime = status?.authExpTime

                when (type) {
                    1 -> {
                        requireView().findViewById<TextView>(R.id.otherFragment_textView_expire).text =
                            endTime.orEmpty()
                        requireView().findViewById<TextView>(R.id.otherFragment_textView_position).text =
                            getString(R.string.phone_pro_version)
                        requireView().findViewById<Button>(R.id.otherFragment_button_account_upgrade).visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.otherFragment_textView_expire).visibility =
                            View.VISIBLE
                    }
                    2 -> {
                        requireView().findViewById<TextView>(R.id.otherFragment_textView_position).text =
                            getString(R.string.pc_pro_version)
                        requireView().findViewById<Button>(R.id.otherFragment_button_account_upgrade).visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.otherFragment_textView_expire).visibility =
                            View.GONE
                    }
                    0 -> {
                        requireView().findViewById<TextView>(R.id.otherFragment_textView_position).text =
                            getText(R.string.normal_version)
                        requireView().findViewById<Button>(R.id.otherFragment_button_account_upgrade).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.otherFragment_textView_expire).visibility =
                            View.GONE
                    }
                }
            })
    }

    /**
     * Requests auth status on every resume, so coming back from another screen refreshes the
     * membership row.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getAuth()
    }

    /**
     * Dismissing here keeps the dialogs from outliving the view. Reading suggestDialog creates it
     * if it was never shown, which relies on the fragment still being attached at this point.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        suggestDialog.dismiss()
        suggestSuccessDialog?.dismiss()
    }

    override fun getFragmentTitle() = "更多功能"
}
