/*
 * Shows the blocked-user list and lets the user unblock entries. An Unblock tap on a row reaches
 * onEvent, which asks for confirmation in a dialog and then calls viewModel.unblock with the row's
 * channelId. The list is fetched again with getBlacklist on every onResume, and each list the view
 * model's state emits is handed to the adapter through submitList.
 */
package com.privovio.chipk.screen.blacklist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import module.chipk.FlurryModule
import org.koin.androidx.viewmodel.ext.android.viewModel

class BlacklistActivity : AppCompatActivity(R.layout.activity_blacklist) {
    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, BlacklistActivity::class.java)
        }
    }

    /**
     * Created in onCreate before the observer is registered, because onBlacklistChanged reads it.
     */
    private lateinit var blacklistAdapter: BlacklistAdapter

    /**
     * Resolved lazily by the Koin viewModel delegate on first access.
     */
    private val viewModel: BlacklistViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // find btn and set click listener
        findViewById<ImageView>(R.id.back_imageView).setOnClickListener {
            finish()
        }

        // Forwards each row event, already paired with its BlacklistItem, to onEvent.
        blacklistAdapter = BlacklistAdapter(object : BlacklistAdapter.BlacklistEventListener{
            override fun onBlacklistViewHolderEvent(
                blacklistViewHolderEvent: BlacklistViewHolderEvent,
                blacklistItem: BlacklistItem
            ) {
                onEvent(blacklistViewHolderEvent, blacklistItem)
            }
        })

        // set up recyclerview
        findViewById<RecyclerView>(R.id.blacklist_recyclerView).apply {
            adapter = blacklistAdapter
        }

        // set up observer
        viewModel.state.observe(this, Observer {
            onBlacklistChanged(it)
        })
    }

    /**
     * The when is used as the expression body, so it must cover every enum value, and any new
     * event needs a branch here.
     */
    private fun onEvent(event: BlacklistViewHolderEvent, blacklistItem: BlacklistItem) = when (event) {
        BlacklistViewHolderEvent.Unblock -> {
            FlurryModule.logClickUnblock()
            showUnblockDialog(this) {
                // Runs only when the positive button is pressed. Cancel dismisses the dialog
                // without unblocking.
                viewModel.unblock(blacklistItem.channelId)
            }
        }
    }

    private fun showUnblockDialog(context: Context, onUnblock: () -> Unit) =
            AlertDialog.Builder(context).apply {
                setTitle("\u89e3\u9664\u5c01\u9396\u6b64\u7528\u6236")
                setMessage("\u89e3\u9664\u5f8c\u5c07\u80fd\u770b\u5230\u5f7c\u6b64\u7684\u767c\u8a00")
                setPositiveButton(R.string.alert_dialog_confirm) { _, _ ->
                    FlurryModule.logUnblockUser()
                    onUnblock()
                }
                setNegativeButton(R.string.alert_dialog_cancel, null)
            }.show()

    override fun onResume() {
        super.onResume()
        // Fetching here, and not only in onCreate, reloads the list each time the screen returns
        // to the foreground.
        viewModel.getBlacklist()
    }

    private fun onBlacklistChanged(blacklist: List<BlacklistItem>) {
        blacklistAdapter.submitList(blacklist)
    }
}
