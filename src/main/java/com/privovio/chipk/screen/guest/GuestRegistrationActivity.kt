/*
 * Launches the library's visit bind screen for the current User's appId when this screen is
 * created, then waits for its result. Whatever the bind returns, this screen finishes, so it is
 * only a host for that one flow and shows nothing of its own.
 */
package com.privovio.chipk.screen.guest

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.privovio.chipk.extension.backToLoginPage
import com.privovio.chipk.internal.User
import com.privovio.loginlibrary.module.variable.VisitBindUseParam
import com.privovio.loginlibrary.view.visitbind.base.VisitBindActivity
import module.SharedPreferencesManager
import org.koin.android.ext.android.getKoin

internal class GuestRegistrationActivity : AppCompatActivity() {

    companion object {

        /**
         * Ties the result to this launch. Results with any other request code fall through the
         * when below and are ignored.
         */
        private const val BIND_REQUEST_CODE = 3938

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, GuestRegistrationActivity::class.java)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation, the bind screen started earlier is still on the stack and its result will
        // still arrive. Launching it again would stack a second one.
        if (savedInstanceState != null) return
        val user: User = getKoin().get()
        startActivityForResult(
            VisitBindActivity.createIntent(
                this,
                VisitBindUseParam(user.appId)
            ),
            BIND_REQUEST_CODE
        )
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            BIND_REQUEST_CODE -> {
                // Only a successful bind returns to the login page, which signs the guest in again as
                // the member of the bound cellphone. A cancel or failure just closes this screen.
                if (resultCode == Activity.RESULT_OK) {
                    // The flag is cleared before navigating, so it is already false when the login
                    // page starts.
                    SharedPreferencesManager.getInstance().setIsLoginAsGuest(false)
                    backToLoginPage()
                }
                finish()
            }
        }
    }

}
