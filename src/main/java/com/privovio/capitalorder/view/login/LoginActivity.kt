/*
 * Shows a login screen that collects an account and password, keeps them in LoginViewModel as the
 * user types, and reacts to LiveData events from that view model. onCreate copies the optional
 * "page" and "order_bundle" extras into the view model, wires the views, registers observers and
 * then asks the view model to check the login state. Certificate events decide how the screen
 * exits: Idle finishes with RESULT_OK, and InitSuccess forwards to MainActivity carrying the same
 * extras. A NotExist privacy-policy event shows PrivatePolicyDialog, and its agree callback
 * records agreement and reruns the certificate check.
 */
package com.privovio.capitalorder.view.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.privovio.capitalorder.R
import com.privovio.capitalorder.extension.lockWindows
import com.privovio.capitalorder.extension.unlockWindows
import com.privovio.capitalorder.model.WindowsLock
import com.privovio.capitalorder.model.data.OrderBundle
import com.privovio.capitalorder.model.data.Page
import com.privovio.capitalorder.model.userlog.UserLogger
import com.privovio.capitalorder.view.main.MainActivity

import kotlinx.android.synthetic.main.order_activity_login.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.browse
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 登入以及申請憑證頁面
 */
class LoginActivity : AppCompatActivity(R.layout.order_activity_login) {

    /**
     * ViewModel
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        // NONE mode skips synchronization; the view model is only reached from the main thread
        // here, first during onCreate.
        getViewModel<LoginViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: initData fills page and order bundle before anything reads them, initView
        // reads stored values from the view model, and observers are registered before
        // checkLoginState so the events it produces reach this activity.
        initData()
        initView()
        observeViewModel()
        // setContext receives the activity before the check that follows.
        viewModel.setContext(this)
        viewModel.checkLoginState()
    }

    private fun initData() {
        // Both extras are optional; when one is absent the view model keeps its own value, which
        // goToMainActivity later passes on.
        intent.getParcelableExtra<Page>("page")?.let {
            viewModel.page = it
        }
        intent.getParcelableExtra<OrderBundle>("order_bundle")?.let {
            viewModel.orderBundle = it
        }
    }

    /**
     * view 點擊事件
     */
    private val onClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.toolbar_close_imageButton -> {
                // Canceling tells a caller that started this screen for a result that login was
                // abandoned.
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            R.id.login_button -> {
                UserLogger.logBrokerSignIn()
                // The checkbox states are read only at click time and handed to login, so toggling
                // them has no effect until login is pressed.
                val isRememberUserId = remember_account_checkBox.isChecked
                val isRememberPassword = remember_password_checkBox.isChecked
                viewModel.login(isRememberUserId, isRememberPassword)
            }
            R.id.online_register_linearLayout -> {
                UserLogger.logOpenAccount()
                // 先嘗試開啟 Play 商店 App，失敗則改用網頁版
                val context: Context = this
                val intent = Intent(Intent.ACTION_VIEW)
                // First try a market: URI, which an installed store app handles; resolveActivity
                // returns null when no app can open it.
                intent.data = Uri.parse("market://details?id=" + "com.velrilio.capitalmobiwizard")
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                } else {
                    // The same intent is reused with the https store page so a browser can handle
                    // it; if neither resolves, only a toast is shown.
                    intent.data = Uri.parse(
                        "https://play.google.com/store/apps/details?id=" + "com.velrilio.capitalmobiwizard"
                    )
                    if (intent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(intent)
                    } else {
                        Toast.makeText(
                            this,
                            R.string.order_play_store_error,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            R.id.forget_password_textView -> {
                // ACTION_DIAL opens the dialer with the number filled in; it needs no call
                // permission and does not place the call.
                val uri = Uri.parse("tel:${getString(R.string.order_capital_phone)}")
                val intent = Intent(Intent.ACTION_DIAL, uri)
                startActivity(intent)
            }
        }
    }

    private fun initView() {
        toolbar_close_imageButton.setOnClickListener(onClickListener)
        login_button.setOnClickListener(onClickListener)
        online_register_linearLayout.setOnClickListener(onClickListener)
        forget_password_textView.setOnClickListener(onClickListener)
        // Restores the remembered flags and values held by the view model.
        remember_account_checkBox.isChecked = viewModel.isRememberUserId()
        remember_password_checkBox.isChecked = viewModel.isRememberPassword()
        // Text is set before the watchers are attached, so these initial values do not echo back
        // into the view model.
        account_editText.setText(viewModel.userId)
        password_editText.setText(viewModel.password)
        account_editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Each edit copies the whole field into viewModel.userId, and the password watcher
                // does the same, so the view model holds the current text whenever login is
                // pressed.
                viewModel.userId = editable.toString()
            }

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

            }
        })
        password_editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                viewModel.password = editable.toString()
            }

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

            }
        })
    }

    /**
     * 處理 ViewModel
     */
    private fun observeViewModel() {
        with(viewModel) {
            with(this@LoginActivity) {
                /**
                 * 鎖定或解鎖畫面
                 */
                windowsLock.observe(this, Observer {
                    // Values other than Lock and Unlock are ignored.
                    if (it == WindowsLock.Lock) {
                        lockWindows()
                    } else if (it == WindowsLock.Unlock) {
                        unlockWindows()
                    }
                })

                /**
                 * 網路錯誤
                 */
                networkError.observe(this, Observer { message ->
                    Toast.makeText(
                        this@LoginActivity,
                        R.string.order_network_error,
                        Toast.LENGTH_SHORT
                    ).show()
                })

                /**
                 * 登入按鈕是否啟動
                 */
                userValid.observe(this, Observer {
                    // Login is enabled only when both parts are valid; a valid account with an
                    // invalid password leaves it disabled.
                    val isClickable = it.isUserIdValid && it.isPasswordValid
                    login_button.isEnabled = isClickable
                })

                /**
                 * 隱私權政策是否存在
                 */
                privatePolicy.observe(this, Observer { event ->
                    when (event) {
                        is LoginViewModel.PrivatePolicyEvent.NotExist -> {
                            // Only NotExist opens the dialog; other policy events are ignored
                            // here.
                            showPrivatePolicyDialog()
                        }
                    }
                })

                /**
                 * 檢查登入狀態
                 */
                certificate.observe(this, Observer {
                    when (it) {
                        LoginViewModel.CertificateEvent.Idle -> {
                            // Idle returns straight to the caller with RESULT_OK without opening
                            // MainActivity.
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                        LoginViewModel.CertificateEvent.InitSuccess -> {
                            goToMainActivity()
                        }
                        LoginViewModel.CertificateEvent.InitFail -> {
                            Toast.makeText(
                                this@LoginActivity,
                                R.string.order_apply_certificate_fail,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                })

                /**
                 * 登入
                 */
                login.observe(this, Observer {
                    when (it) {
                        is LoginViewModel.LoginEvent.AccountFormatValid -> {
                            // INVISIBLE rather than GONE keeps the error line's space so the
                            // layout does not shift; the account row's selected state is the
                            // inverse of validity.
                            account_error_textView.visibility =
                                if (it.isValid) View.INVISIBLE else View.VISIBLE
                            account_linearLayout.isSelected = !it.isValid
                        }
                        is LoginViewModel.LoginEvent.CapitalPrivatePolicy -> {
                            // Not cancelable, so the only way out is the confirm button, which
                            // opens the event's URL through Anko's browse.
                            alert(R.string.order_capital_private_policy_not_agree) {
                                isCancelable = false
                                positiveButton(R.string.order_confirm) { _ ->
                                    browse(it.url)
                                }
                            }.show()
                        }
                    }
                })

                /**
                 * 登入伊始錯誤
                 */
                loginError.observe(this, Observer { message ->
                    Toast.makeText(
                        this@LoginActivity,
                        message,
                        Toast.LENGTH_SHORT
                    ).show()
                })
            }
        }
    }

    /**
     * 顯示隱私權政策
     */
    private fun showPrivatePolicyDialog() {
        // If a PrivatePolicyDialog with this tag is already showing and not being removed, a
        // repeated NotExist event does nothing, so dialogs do not stack.
        val dialog = supportFragmentManager.findFragmentByTag(PrivatePolicyDialog.TAG)
        if ((dialog != null) && (dialog is PrivatePolicyDialog) && (dialog.dialog?.isShowing == true) && !dialog.isRemoving) {
            return
        }

        // Created by reflection with no arguments; the callbacks are attached as properties below.
        val newInstance: PrivatePolicyDialog = PrivatePolicyDialog::class.java.newInstance().apply {
            arguments = null
        }
        // Closing the dialog finishes the login screen.
        newInstance.onCloseClick = {
            UserLogger.logAgreePrivatePolicy()
            finish()
        }
        // Agreeing stores the agreement in the view model, then reruns the certificate check,
        // which can emit another certificate event.
        newInstance.onAgreeClick = {
            UserLogger.logDisagreePrivatePolicy()
            viewModel.setPrivatePolicyAgree()
            viewModel.checkInitCert()
        }
        // showNow commits synchronously, so the fragment is findable by TAG at once and the guard
        // above sees it on the next event.
        newInstance.showNow(
            supportFragmentManager,
            PrivatePolicyDialog.TAG
        )
    }

    /**
     * 跳至MainActivity
     */
    private fun goToMainActivity() {
        val intent =
            Intent(this@LoginActivity, MainActivity::class.java).apply {
                // FORWARD_RESULT hands this activity's result target to MainActivity; since this
                // activity finishes right after, a result MainActivity sets goes back to the
                // original caller.
                addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                // Passes on the page and order bundle under the same keys this activity read them
                // from.
                putExtra("page", viewModel.page)
                putExtra("order_bundle", viewModel.orderBundle)
            }
        startActivity(intent)
        finish()
    }

    companion object {
        /**
         * 類別名稱
         */
        const val TAG = "LoginActivity"
    }
}
