/*
 * Base activity that gives subclasses Facebook login by delegating to a FacebookLoginManager it
 * owns. Login starts from fbLogin with this activity as host. The result comes back through
 * onActivityResult, which passes every result to the manager before normal handling.
 */
package com.privovio.loginlibrary.module.callback

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.privovio.loginlibrary.module.manager.FacebookLoginManager
import com.privovio.loginlibrary.module.provider.rule.FaceBookLoginProvider
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType

abstract class FbCallbackActivity : AppCompatActivity(), FaceBookLoginProvider {

    private val facebookManager = FacebookLoginManager()

    /**
     * Every result is forwarded to the manager, whatever its request code, before the superclass
     * handles it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        facebookManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun fbLogin(callback: () -> Unit, errorCallback: (type: LoginType, isSuccess: Boolean, code: EventCode, api: ApiAction) -> Unit) {
        facebookManager.fbLogin(activity = this, callback = callback, errorCallback = errorCallback)
    }
}
