/*
 * Shows an AlertDialog whose content and buttons come from an EventCode, and reports the user's
 * choice to an OnCustomDialogDismissListener together with the error code, the success flag and
 * the triggering ApiAction. newInstance stores the code, flag and action as arguments.
 * onCreateView and onCreateDialog reread them, saved state first and arguments second.
 * onSaveInstanceState writes them back along with the listener's fragment tag. Confirm and cancel
 * set flags so that onDismiss reports only dismissals made without either button. show adds the
 * dialog with commitAllowingStateLoss, and can close an earlier dialog first.
 */
package com.privovio.loginlibrary.view.customdialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.privovio.loginlibrary.module.callback.OnCustomDialogDismissListener
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod

/**
 * CustomDialogFragment
 * @func    提供不同錯誤(EventCode)情況下的對話視窗
 */
class CustomDialogFragment : DialogFragment() {
    /**
     * Assigned by getBundleValue; onSaveInstanceState and onDismiss read it, so they rely on
     * onCreateView or onCreateDialog having run first.
     */
    private lateinit var dialogType: EventCode
    private var isSuccess: Boolean = false
    /**
     * isCancel and isConfirm record a button press, so onDismiss does not send a second callback
     * for the same close.
     */
    private var isCancel = false
    private var isConfirm = false
    private var apiAction: ApiAction = ApiAction.DEFAULT
    /**
     * A listener that is a fragment is found again by its tag after recreation. Any other listener
     * is not saved, so after recreation it is null and its callbacks do not fire.
     */
    private var onCustomDialogDismissListener: OnCustomDialogDismissListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        getBundleValue(savedInstanceState)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        getBundleValue(savedInstanceState)
        val builder = AlertDialog.Builder(context)

        // setDialog takes the confirm listener first and the cancel listener second; each passes
        // dialogType.errorCode, isSuccess and apiAction to the listener.
        return dialogType.setDialog(builder, DialogInterface.OnClickListener { dialog, which ->
            isConfirm = true
            onCustomDialogDismissListener?.onConfirmClick(
                isSuccess,
                dialogType.errorCode,
                apiAction
            )
        }, DialogInterface.OnClickListener { dialog, which ->
            isCancel = true
            onCustomDialogDismissListener?.onCancelClick(isSuccess, dialogType.errorCode, apiAction)
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            putInt(dialogTypeKey, dialogType.code)
            putBoolean(isSuccessKey, isSuccess)
            putString(apiActionKey, apiAction.name)
            // Only a listener that is a Fragment has a tag to save; for any other listener null is
            // stored, and the lookup after recreation finds nothing.
            putString(listenerTagKey, (onCustomDialogDismissListener as? Fragment)?.tag)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // onDismiss fires only if neither button was pressed, once when the dialog is dismissed,
        // and not when it is torn down for a configuration change.
        if (!isCancel && !isConfirm && activity?.isChangingConfigurations != true) {
            onCustomDialogDismissListener?.onDismiss(isSuccess, dialogType.errorCode, apiAction)
        }
    }

    private fun getBundleValue(savedInstanceState: Bundle?) {
        initBundle(savedInstanceState)
        // initBundle assigns every field whenever its bundle is non-null, so the arguments, read
        // last, overwrite the saved values. Saved state decides the fields only when arguments are
        // null.
        initBundle(arguments)
        // A listener passed to newInstance is kept. After recreation it is looked up in the parent
        // manager by the saved tag, and a null or unknown tag leaves it null.
        onCustomDialogDismissListener = onCustomDialogDismissListener
            ?: parentFragmentManager.findFragmentByTag(savedInstanceState?.getString(listenerTagKey)) as? OnCustomDialogDismissListener
    }

    private fun initBundle(bundle: Bundle?) {
        bundle?.run {
            //預設Code為ErrorCode.LOGIN_CANCEL,避免未提供Code
            val eventCode: Int = getInt(dialogTypeKey, ErrorCode.LOGIN_CANCEL.code)
            dialogType = EventCode.getEventCode(eventCode)
            isSuccess = getBoolean(isSuccessKey)

            // A missing action name falls back to ApiAction.DEFAULT.name before ApiAction.getApi
            // resolves it.
            val apiActionName =  getString(apiActionKey) ?: ApiAction.DEFAULT.name
            apiAction =  ApiAction.getApi(apiActionName)
        }
    }

    /**
     * 以commitAllowingStateLoss將對話視窗加入FragmentManager
     */
    fun show(manager: FragmentManager?, tag: String?, isCloseBeforeDialog: Boolean) {
        // A null manager throws IllegalArgumentException instead of silently showing nothing.
        if (null == manager) {
            throw IllegalArgumentException("No null FragmentManager to add CustomDialogFragment!!")
        }

        // BaseFragment always passes true here, so any CustomDialogFragment it left open is closed
        // before the new one is added.
        if (isCloseBeforeDialog) {
            //取消上一個未取消CustomDialogFragment
            LoginLibraryCommandMethod.closeUnCloseCustomDialogFragment(manager)
        }

        val ft = manager.beginTransaction()
        ft.add(this, tag)
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state, where commit would throw; the addition can then be lost when that state is
        // restored.
        ft.commitAllowingStateLoss()
    }


    companion object {
        /**
         * BaseFragment passes this tag to show for every dialog it opens.
         */
        const val TAG = "Error_CustomDialog"
        private const val dialogTypeKey = "loginLibrary_dialogTypeKey"
        private const val isSuccessKey = "loginLibrary_isSuccessKey"
        private const val apiActionKey = "loginLibrary_apiAction"
        private const val listenerTagKey = "loginLibrary_listenerTagKey"
        /**
         * @param type EventCode
         * @param isSuccess 是否為成功訊息
         * @param apiAction 觸發對話視窗的ApiAction
         * @param listener CustomDialog 處理接口
         *
         * @return instance de CustomDialogFragment
         */
        fun newInstance(
            type: EventCode, isSuccess: Boolean,
            apiAction: ApiAction,
            listener: OnCustomDialogDismissListener?
        ): CustomDialogFragment {
            val customDialogFragment = CustomDialogFragment()
            val bundle = Bundle()
            bundle.run {
                putInt(dialogTypeKey, type.code)
                putBoolean(isSuccessKey, isSuccess)
                putString(apiActionKey, apiAction.name)
            }

            customDialogFragment.arguments = bundle
            // The listener is held in a field rather than in the bundle, so it survives recreation
            // only through the fragment tag written in onSaveInstanceState.
            customDialogFragment.onCustomDialogDismissListener = listener
            return customDialogFragment
        }
    }
}
