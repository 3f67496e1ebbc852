/*
 * Hosts a five-tab pager and an account switcher for the order screens. The "page" and
 * "order_bundle" extras from the launching intent, or from a later intent, are passed to
 * MainViewModel, and its page events move the pager to the matching tab. Tapping the account area
 * lists the stored accounts plus a logout entry. Choosing an account updates the view model. A
 * confirmed logout makes the view model emit a success event, which logs the sign-out and opens
 * LoginActivity on the order page. onCreate sets the layout before the views are wired and
 * observed.
 */
package com.privovio.capitalorder.view.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.privovio.capitalorder.R
import com.privovio.capitalorder.model.data.OrderBundle
import com.privovio.capitalorder.model.data.Page
import com.privovio.capitalorder.model.userlog.UserLogger
import com.privovio.capitalorder.view.login.LoginActivity
import kotlinx.android.synthetic.main.order_activity_main.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.selector
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : AppCompatActivity() {
    companion object {
        val TAG: String = MainActivity::class.java.simpleName
    }

    private val viewModel: MainViewModel by viewModel()
    private val pagerAdapter by lazy { MainFragmentPagerAdapter(this, supportFragmentManager) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_activity_main)
        initData()
        initView()
        observeViewModel()
    }

    override fun onBackPressed() {
        // RESULT_OK is set before super so that a caller gets OK whether back comes from the
        // button or the system key.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
        finish()
    }

    private fun initData() {
        // Each extra is optional, and a missing one leaves the view model's value unchanged.
        intent.getParcelableExtra<Page>("page")?.let {
            viewModel.setPage(it)
        }
        intent.getParcelableExtra<OrderBundle>("order_bundle")?.let {
            viewModel.setOrderBundle(it)
        }
    }
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes initData read the new extras instead of the ones from
        // the first launch.
        setIntent(intent)
        initData()
    }

    private fun initView() {
        back_imageButton.setOnClickListener { onBackPressed() }
        account_constraintLayout.setOnClickListener { showAccountsAlert() }
        viewPager.adapter = pagerAdapter
        tabLayout.setupWithViewPager(viewPager)
    }

    private fun showAccountsAlert() {
        val accounts = viewModel.accounts
        // Logout is appended after the accounts, so with two accounts the list has three entries
        // and index 2 means logout.
        val list = accounts.map { viewModel.getAccountFormat(it) } + getString(R.string.order_logout)
        selector(
            null,
            list
        ) { _, i ->
            // The last entry is the logout option
            if (i == list.size - 1) {
                showLogoutAlert()
            } else {
                // Indexes below the last match the accounts list, because the labels were mapped
                // from it in the same order.
                viewModel.setCurrentAccount(viewModel.accounts[i])
            }
        }
    }

    private fun showLogoutAlert() {
        alert(R.string.order_logout) {
            positiveButton(R.string.order_confirm) {
                viewModel.logout()
            }
            negativeButton(R.string.order_cancel) { }
        }.show()
    }

    private fun goToLoginActivity() {
        startActivity<LoginActivity>(
            "page" to Page.Order
        )
        // Finishing after the launch takes this activity off the back stack.
        finish()
    }

    private fun observeViewModel() {
        viewModel.page.observe(
            this
        ) { page ->
            viewPager.currentItem = when (page) {
                Page.Order -> 0
                Page.DelegateReport -> 1
                Page.SuccessReport -> 2
                Page.Inventory -> 3
                Page.InOutMoney -> 4
            }
        }

        viewModel.currentAccount.observe(
            this
        ) { account ->
            account_textView.let {
                // getAccountFormat returns an empty string for a null account, so the label is
                // blank when no account is stored.
                it.text = viewModel.getAccountFormat(account)
            }
        }

        viewModel.logout.observe(
            this
        ) { isSuccess ->
            if (isSuccess) {
                UserLogger.logSignOut()
                goToLoginActivity()
            }
        }
    }
}
