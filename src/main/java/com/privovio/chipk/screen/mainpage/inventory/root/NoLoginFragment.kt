package com.privovio.chipk.screen.mainpage.inventory.root

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.privovio.capitalorder.model.CapitalDispatcher
import com.privovio.chipk.R
import com.privovio.chipk.databinding.OrderFragmentNoLoginBinding

/**
 * Shown in the inventory tab while the broker token has expired or the account has not agreed to
 * the privacy policy: it leads to the broker login, or to the broker's account opening app.
 */
class NoLoginFragment : Fragment(R.layout.order_fragment_no_login) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = OrderFragmentNoLoginBinding.bind(view)
        binding.loginLinearLayout.setOnClickListener {
            startActivity(CapitalDispatcher.createInventoryIntent(requireContext()))
        }
        binding.onlineRegisterLinearLayout.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$OPEN_ACCOUNT_APP_ID"))
            // Without a store app the same page opens in the browser.
            if (intent.resolveActivity(requireContext().packageManager) == null) {
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=$OPEN_ACCOUNT_APP_ID")
            }
            if (intent.resolveActivity(requireContext().packageManager) != null) {
                startActivity(intent)
            }
        }
    }

    companion object {
        private const val OPEN_ACCOUNT_APP_ID = "com.velrilio.capitalmobiwizard"
    }
}
