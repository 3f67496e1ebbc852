/*
 * Base fragment for the login screens. It reaches the hosting LoginLibraryMainActivity to read and
 * write the login type and to make itself the module's UI responder. It keeps a list of running
 * services, which onPause cancels and empties. It shows CustomDialogFragment dialogs either
 * directly or by posting to the UI thread. Loading hooks and dialog button callbacks do nothing
 * here, so subclasses override only what they need. Services must be registered through addService
 * for leaving the screen to cancel them.
 */
package com.privovio.loginlibrary.view.base

import com.privovio.loginlibrary.extension.lifecycleActivity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.privovio.loginlibrary.module.callback.IDoWithLogin
import com.privovio.loginlibrary.module.callback.IShowCustomDialog
import com.privovio.loginlibrary.module.callback.OnCustomDialogDismissListener
import com.privovio.loginlibrary.module.service.base.GetServiceContract
import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod
import com.privovio.loginlibrary.view.customdialog.CustomDialogFragment

/**
 * BaseFragment
 * @func    提供getLoading、服務執行Fragment提供方法實做
 */
open class BaseFragment : Fragment(), ServiceManager, IShowCustomDialog,
    IDoWithLogin {
    /**
     * Services registered by addService and owned by this fragment; cancelServices empties it, so
     * it holds only services added since the last pause.
     */
    private val serviceCollection = ArrayList<GetServiceContract<*, *>>()

    override fun getServiceCollection(): MutableList<GetServiceContract<*, *>> {
        return serviceCollection
    }

    /**
     * getParentActivity: 取得Acitivity
     */
    internal fun getParentActivity(): LoginLibraryMainActivity? {
        val activity = lifecycleActivity
        // Returns null when the fragment is detached or is hosted by any other activity, so every
        // caller below chains with ?. and skips its work in those cases.
        return if (activity != null && activity is LoginLibraryMainActivity) activity else null
    }

    /**
     * The same activity as [getParentActivity], for the callers that read it as a property.
     */
    internal val parentActivity: LoginLibraryMainActivity?
        @JvmName("parentActivityValue") get() = getParentActivity()

    /**
     * onPause: 離開畫面時，取消所有執行中的服務
     */
    override fun onPause() {
        // Runs before super.onPause, so every registered service gets cancelService before the
        // pause completes; the list is then cleared, so a later pause does not cancel the same
        // services again.
        cancelServices()
        super.onPause()
    }

    /**
     * getLoginType / setLoginType: 取得與設定登入方法
     */
    protected var loginType: LoginType
        get() {
            // Falls back to LoginType.DEFAULT when the activity, its module or its login manager
            // is missing; the setter drops the value in the same cases.
            return getParentActivity()?.loginModule?.loginManager?.loginType
                ?: LoginType.DEFAULT
        }
        set(type) {
            getParentActivity()?.loginModule?.loginManager?.loginType = type
        }


    override fun startLoading() {
        //do nothing

    }

    override fun closeLoading() {
        //do nothing

    }

    override fun startActivityIntent(intent: Intent) {
        lifecycleActivity?.startActivity(intent)
    }

    override fun onConfirmClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
    }

    override fun onDismiss(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {

    }

    override fun onCancelClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {

    }

    /**
     * setModuleUiResponse: 設定登入與CustomDialog回覆實體
     */
    protected fun setModuleUiResponse() {
        // Plain assignment, so a later call from another fragment replaces this one as the
        // responder.
        getParentActivity()?.loginModule?.uiResponser = this
    }


    override fun showCustomDialog(code: EventCode, apiAction: ApiAction) {
        // Both overloads without isSuccess show a failure dialog (isSuccess false) through the
        // UI-thread path, so they may be called from a background thread.
        showCustomDialogOnUi(code, apiAction, false)
    }

    override fun showCustomDialogOnUi(code: EventCode, apiAction: ApiAction) {
        showCustomDialogOnUi(code, apiAction, false)
    }

    override fun showCustomDialog(code: EventCode, apiAction: ApiAction, isSuccess: Boolean) {
        // Must run on the main thread while the fragment is attached, since requireActivity throws
        // when detached; passing true to show closes an earlier open dialog first.
        LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
        CustomDialogFragment.newInstance(
            code,
            isSuccess,
            apiAction,
            this as OnCustomDialogDismissListener
        )
            .show(parentFragmentManager, CustomDialogFragment.TAG, true)
    }

    override fun showCustomDialogOnUi(code: EventCode, apiAction: ApiAction, isSuccess: Boolean) {
        lifecycleActivity?.runOnUiThread {
            // The fragment may be removed between posting and running, and without this check
            // requireActivity and parentFragmentManager would throw.
            if (!isAdded) return@runOnUiThread
            LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
            CustomDialogFragment.newInstance(
                code,
                isSuccess,
                apiAction,
                this as OnCustomDialogDismissListener
            )
                .show(parentFragmentManager, CustomDialogFragment.TAG, true)
        }
    }

    override fun cancelServices() {
        for (service in getServiceCollection()) {
            service.cancelService()
        }
        // Clearing after the loop rather than inside it avoids changing the list while iterating
        // over it.
        getServiceCollection().clear()
    }

    override fun addService(service: GetServiceContract<*, *>) {
        getServiceCollection().add(service)
    }
}
