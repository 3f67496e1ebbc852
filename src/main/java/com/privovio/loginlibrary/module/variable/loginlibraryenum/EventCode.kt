/*
 * Maps login-flow outcomes to integer codes and builds the AlertDialog that reports each outcome
 * to the user. Each constant overrides two members. getEventName yields a string resource ID or 0.
 * setDialog fills a caller-supplied AlertDialog.Builder with a title, an optional message and
 * buttons, then returns builder.create() without showing it. The flow is: an integer resolves to a
 * constant through getEventCode, setDialog turns that constant into a Dialog wired to the given
 * confirm and cancel listeners, and errorCode translates the constant into an ErrorCode. Five
 * constants add a negative button bound to cancelClickListener; the rest attach only
 * confirmClickListener to a single positive button.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.view.LayoutInflater

import com.privovio.loginlibrary.R

/**
 * code is the numeric identifier and does not follow declaration order. Codes run 1 to 42 and then
 * 44 to 56, so from GET_MEMBERPROFILE_FAILED_MOBILE_LOGIN onward, code and ordinal differ; that
 * constant has ordinal 42 but code 44. Resolve integers only through getEventCode, never through
 * ordinal or values() indexing. Keep each code unique, because getEventCode returns the first
 * constant whose code matches and would hide any later duplicate.
 */
enum class EventCode(val code: Int ) : IShowDialog{

    LOGIN_FAILED(1){

        // Returning 0 means no string resource is supplied for this event. Any caller that turns
        // getEventName() into text must handle 0 separately, since 0 is not a valid resource ID.
        // The dialog below names its title resource directly instead of going through this method.
        override fun getEventName(): Int {
            return 0
        }

        // setDialog only sets the fields it names, so anything already on the builder stays in the
        // dialog, such as a message or negative button from an earlier use. Passing a fresh
        // builder per call gives exactly the fields listed here. The returned Dialog is created
        // but not shown, so the caller still has to call show().
        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {

            // The positive button uses the shared confirm label. If confirmClickListener is null
            // the button still works: AlertDialog dismisses the dialog after a button click
            // whether or not a listener is set.
            dialogBuilder.setTitle(R.string.loginlibrary_login_unexception_error_message)
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)

            // create() snapshots the builder's current settings into a new Dialog. Later changes
            // to the builder do not affect this instance.
            return dialogBuilder.create()
        }
    },
    /**
     * Same single-button shape as LOGIN_FAILED, only with a different title resource, and
     * getEventName again returns 0.
     */
    LOGIN_CANCEL(2){

        override fun getEventName(): Int {
            return 0
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            // The title is set from a fixed resource rather than from getEventName, so the two
            // stay independent for this constant.
            dialogBuilder.setTitle(R.string.loginlibrary_login_cancel_title)
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)

            return dialogBuilder.create()
        }
    },
    /**
     * Unlike the constants that return 0, getEventName here returns the same resource the dialog
     * uses as its title. Text shown elsewhere from getEventName therefore matches the dialog
     * wording.
     */
    WRONG_ACCOUNT_OR_PASSWORD(3){

        override fun getEventName(): Int {
            return R.string.loginlibrary_wrong_account_password_input
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            // The title goes through getEventName(), so changing that override changes both the
            // reported name and the dialog title together.
            dialogBuilder.setTitle(getEventName())
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)

            return dialogBuilder.create()
        }
    },
    /**
     * This event is reported as body text rather than as a title.
     */
    REGISTRATION_UNFINISHED(4){

        override fun getEventName(): Int {
            return R.string.loginlibrary_registration_has_not_finish
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            // setMessage instead of setTitle: with a fresh builder the dialog has no title row,
            // only the message and the confirm button.
            dialogBuilder.setMessage(getEventName())
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * The forgot-password variant. MEMBER_IS_NOT_EXISTED_MOBILE_LOGIN (code 42) reports the same
     * kind of case with its own resource, so the two flows can word it differently.
     */
    MEMBER_IS_NOT_EXISTED_MOBILE_FORGOT(5){

        override fun getEventName(): Int {
            return R.string.loginlibrary_member_not_existed_mobile_forgot
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            // The title is resolved through getEventName(), keeping the dialog and the reported
            // name in step.
            dialogBuilder.setTitle(getEventName())
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * getEventName returns 0 while the dialog names its title directly.
     */
    ALREADY_APPLIED(6){

        override fun getEventName(): Int {
            return 0
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            // Written as separate statements rather than a chain. The effect is the same, because
            // each Builder setter mutates the builder and returns it.
            dialogBuilder.setTitle(R.string.loginlibrary_already_applied_title)
            // The confirm button is added after the title; the order of these setters does not
            // change the resulting dialog.
            dialogBuilder.setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    NETWORK_ERROR(7){

        // The resource returned here, loginlibrary_unknown_host_error, doubles as the dialog title
        // below.
        override fun getEventName(): Int {
            return R.string.loginlibrary_unknown_host_error
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            // The title comes from getEventName(), so this dialog and any text built from
            // getEventName show the same wording.
            dialogBuilder.setTitle(getEventName())
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * SERVER_ERROR returns 0 from getEventName even though its dialog title is
     * loginlibrary_server_error. SERVICE_NOT_INIT and ARGUMENTS_WRONG return that same resource
     * from getEventName. All three dialogs show the same title, but only those two expose it
     * through getEventName.
     */
    SERVER_ERROR(8){

        override fun getEventName(): Int {
            return 0
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            // Sets the server-error title directly; no message is added.
            dialogBuilder.setTitle(R.string.loginlibrary_server_error)
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * The first of the two-button dialogs in declaration order.
     */
    APPLICATION_CLOSE(9){

        override fun getEventName(): Int {
            return 0
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            // Both listeners are attached: confirm on the positive button and cancel on the
            // negative one. A null listener on either button still leaves it dismissing the
            // dialog. The dialog stays cancelable, so back or an outside touch can also close it
            // without either listener running.
            dialogBuilder.setTitle(R.string.loginlibrary_application_close_title)
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
                .setNegativeButton(R.string.loginlibrary_dialog_cancel, cancelClickListener)

            return dialogBuilder.create()
        }
    },
    /**
     * A single-button notice with a fixed title resource.
     */
    WRONG_FORMAT(10){

        override fun getEventName(): Int {
            return 0
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            // Title only; no message is set.
            dialogBuilder.setTitle(R.string.loginlibrary_wrong_format_title)
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * A title-plus-message dialog. Its title resource is shared with GET_FORGOTPASSWORD_EMAIL_LINK
     * (code 36), and only the message differs between the cellphone and email variants.
     */
    GET_FORGOTPASSWORD_CELLPHONE_LINK(11){

        override fun getEventName(): Int {
            return 0
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            // Title, then message, then button. With a fresh builder the dialog shows all three.
            dialogBuilder.setTitle(R.string.loginlibrary_get_forgotPassword_link_title)
                .setMessage(R.string.loginlibrary_get_forgotPassword_link_cellphone_msg)
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * DEFAULT_ERROR is also what getEventCode returns for any integer that matches no constant, so
     * this dialog is the fallback for unknown codes.
     */
    DEFAULT_ERROR(12){

        override fun getEventName(): Int {
            return 0
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            // The default-error title is set directly; getEventName returns 0.
            dialogBuilder.setTitle(R.string.loginlibrary_default_error)
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * Mobile-number variant. CELLPHONE_IS_ALREADY_REGISTRY (code 24) and ALREADY_REGISTRY_EMAIL
     * (code 51) use separate resources for related cases.
     */
    ALREADY_REGISTRY_MOBILE(13){

        override fun getEventName(): Int {
            return R.string.loginlibrary_already_registry_mobile
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            // The title comes from getEventName(), which here returns
            // loginlibrary_already_registry_mobile.
            dialogBuilder.setTitle(getEventName())
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * getEventName returns 0, and the dialog title is set directly from the verify-code failure
     * resource.
     */
    GET_VERIFYCODE_FAILED(14){

        override fun getEventName(): Int {
            return 0
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            // Single confirm button; no message.
            dialogBuilder.setTitle(R.string.loginlibrary_registry_get_verifyCode_failed_text)
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * getEventName returns 0, and the dialog title is set directly.
     */
    SEND_LETTER_FAILED(15){

        override fun getEventName(): Int {
            return 0
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            // Title and confirm button only.
            dialogBuilder.setTitle(R.string.loginlibrary_send_letter_failed_text)
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * A success report rather than a failure. errorCode maps this constant to ErrorCode.NON_ERROR.
     */
    REGISTRY_EMAIL_SUCCESS(16){

        override fun getEventName(): Int {
            return 0
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            // Title plus explanatory message, then a single confirm button.
            dialogBuilder.setTitle(R.string.loginlibrary_registry_email_success_title)
                .setMessage(R.string.loginlibrary_registry_email_success_text)
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * getEventName returns 0, and the dialog title is set directly.
     */
    IS_IN_BLACKLIST(17){

        override fun getEventName(): Int {
            return 0
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            // Single-button dialog with a fixed title resource.
            dialogBuilder.setTitle(R.string.loginlibrary_is_in_blackList_text)
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * The only dialog here made non-cancelable.
     */
    OPERATION_OVERTIME(18){

        override fun getEventName(): Int {
            return 0
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            // The title and message explain the timeout. The positive button carries the
            // resend-verify-code label and the negative button the back-to-registry-page label.
            // setCancelable(false) stops back and outside touches from closing the dialog, so the
            // user must press one of the two buttons, and the attached listener decides what
            // happens next. With null listeners the buttons still dismiss.
            dialogBuilder.setTitle(R.string.loginlibrary_operation_is_overTime_text)
                .setMessage(R.string.loginlibrary_operation_is_overtime_message)
                .setPositiveButton(R.string.loginlibrary_reSend_verifyCode_dialog_confirm, confirmClickListener)
                .setNegativeButton(R.string.loginlibrary_back_to_registryPage_text, cancelClickListener)
                .setCancelable(false)
            return dialogBuilder.create()
        }
    },
    SERVICE_NOT_INIT(19){

        override fun getEventName(): Int {
            // Reuses loginlibrary_server_error, the same resource SERVER_ERROR uses as its title,
            // so the user sees identical text for both. Only code or errorCode tells them apart.
            return R.string.loginlibrary_server_error
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            // The title is resolved through getEventName().
            dialogBuilder.setTitle(getEventName())
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    ARGUMENTS_WRONG(20){

        override fun getEventName(): Int {
            // Also returns loginlibrary_server_error, so this dialog matches SERVER_ERROR and
            // SERVICE_NOT_INIT word for word.
            return R.string.loginlibrary_server_error
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            // The title is resolved through getEventName().
            dialogBuilder.setTitle(getEventName())
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * getEventName returns 0, and the dialog title is set directly.
     */
    VERIFY_CODE_WRONG(21){

        override fun getEventName(): Int {
            return 0
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            // Single confirm button under the verify-code-wrong title.
            dialogBuilder.setTitle(R.string.loginlibrary_verify_code_wrong)
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * getEventName returns 0, and the dialog title is set directly.
     */
    CANNOT_GET_REGISTER_INFO(22){

        override fun getEventName(): Int {
            return 0
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_cannot_get_register_info)
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * getEventName returns 0, and the dialog title is set directly.
     */
    CHECK_REGISTER_FAILED(23){

        override fun getEventName(): Int {
            return 0
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_check_register_failed)
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * Distinct from ALREADY_REGISTRY_MOBILE (code 13), which uses its own resource and exposes it
     * through getEventName; this one returns 0.
     */
    CELLPHONE_IS_ALREADY_REGISTRY(24){

        override fun getEventName(): Int {
            return 0
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_cellphone_is_already_registry)
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * getEventName returns 0, and the dialog title is set directly.
     */
    REGISTER_FAILED(25){

        override fun getEventName(): Int {
            return 0
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_register_failed)
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * getEventName returns 0, and the dialog title is set directly.
     */
    UPDATE_REGISTER_STATUS_FAILED(26){

        override fun getEventName(): Int {
            return 0
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_update_register_status_failed)
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * loginlibrary_get_member_data_failed is returned by six constants: GET_AUTH_FAILED,
     * GET_MEMBERPROFILE_FAILED, INCORRECT_IDENTITY_RECOGNITION, GET_LOGIN_ACCOUNT_FAILED,
     * ARGUMENTS_WRONG_ACCOUNT_INFO and GET_ACCOUNT_INFO_FAILED. Their dialogs look identical, so
     * only code or errorCode distinguishes them.
     */
    GET_AUTH_FAILED(27){

        override fun getEventName(): Int {
            return R.string.loginlibrary_get_member_data_failed
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            // The title is resolved through getEventName().
            dialogBuilder.setTitle(getEventName())
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * getEventName returns 0, and the dialog title is set directly.
     */
    DEFAULT_EXCEPTION(28){

        override fun getEventName(): Int {
            return 0
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_default_exception_text)
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * Shares its resource with GET_AUTH_FAILED and four other constants. The mobile-login variant,
     * code 44, has its own resource.
     */
    GET_MEMBERPROFILE_FAILED(29){

        override fun getEventName(): Int {
            return R.string.loginlibrary_get_member_data_failed
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            dialogBuilder.setTitle(getEventName())
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * Shares loginlibrary_get_member_data_failed with five other constants.
     */
    INCORRECT_IDENTITY_RECOGNITION(30){

        override fun getEventName(): Int {
            return R.string.loginlibrary_get_member_data_failed
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            dialogBuilder.setTitle(getEventName())
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * Shares loginlibrary_get_member_data_failed with five other constants.
     */
    GET_LOGIN_ACCOUNT_FAILED(31){

        override fun getEventName(): Int {
            return R.string.loginlibrary_get_member_data_failed
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            dialogBuilder.setTitle(getEventName())
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * The resource returned here is used as the dialog title below.
     */
    CELLPHONE_HAS_REGISTER_NOT_VERIFY(32){

        override fun getEventName(): Int {
            return R.string.loginlibrary_cellphone_has_register_not_verify_text
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            dialogBuilder.setTitle(getEventName())
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * APPID_IS_NOT_PRESENCE and GET_FOLLOWUP_CHANNEL_ERROR both return
     * loginlibrary_server_error_mobile_login, a different resource from loginlibrary_server_error,
     * so their dialogs match each other but not SERVER_ERROR.
     */
    APPID_IS_NOT_PRESENCE(33){

        override fun getEventName(): Int {
            return R.string.loginlibrary_server_error_mobile_login
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            dialogBuilder.setTitle(getEventName())
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * Shares its title resource with APPID_IS_NOT_PRESENCE; only code and errorCode differ.
     */
    GET_FOLLOWUP_CHANNEL_ERROR(34){

        override fun getEventName(): Int {
            return R.string.loginlibrary_server_error_mobile_login
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            dialogBuilder.setTitle(getEventName())
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * The one constant whose setDialog sets nothing.
     */
    NOT_ACTION(35){

        override fun getEventName(): Int {
            return 0
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            // No title, message or button is set and neither listener is attached. A fresh builder
            // yields a dialog with no content, while a reused builder yields whatever it already
            // holds.
            return dialogBuilder.create()
        }
    },
    /**
     * The email counterpart of GET_FORGOTPASSWORD_CELLPHONE_LINK (code 11). It shares the title
     * and differs only in the message resource.
     */
    GET_FORGOTPASSWORD_EMAIL_LINK(36){

        override fun getEventName(): Int {
            return 0
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            // Title, email-specific message and a single confirm button.
            dialogBuilder.setTitle(R.string.loginlibrary_get_forgotPassword_link_title)
                .setMessage(R.string.loginlibrary_get_forgotPassword_link_email_msg)
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * Asks before requesting SMS access. errorCode maps this constant to ErrorCode.NON_ERROR, not
     * to an error.
     */
    READ_SMS_PERMISSION(37){

        override fun getEventName(): Int {
            return 0
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            // Two buttons with their own labels: continue on the positive button with
            // confirmClickListener, and now-cancel on the negative button with
            // cancelClickListener. The dialog remains cancelable, so dismissing by back or an
            // outside touch runs neither listener.
            dialogBuilder.setTitle(R.string.loginlibrary_read_sms_permission_title)
                .setMessage(R.string.loginlibrary_read_sms_permission_message)
                .setPositiveButton(R.string.loginlibrary_dialog_continue, confirmClickListener)
                .setNegativeButton(R.string.loginlibrary_dialog_now_cancel, cancelClickListener)
            return dialogBuilder.create()
        }
    },
    CREATE_MEMBER_FAILED(38){

        override fun getEventName(): Int {
            return 0
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_create_member_failed_text)
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * The only constant that adds a custom view to its dialog.
     */
    GIVE_UP_REGISTRY_VERIFY(39){

        override fun getEventName(): Int {
            return 0
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            // The Builder's context arrives as a platform type. If it is null, the elvis operator
            // returns a dialog built from whatever the builder already holds, without the title,
            // message, view or buttons below.
            val context = dialogBuilder.context ?: return dialogBuilder.create()

            // The inflater is taken from the builder's own context, which carries the dialog
            // theme, so the inflated view is styled like the rest of the dialog.
            val inflater = LayoutInflater.from(context)

            // Inflating with a null root and attachToRoot false returns the layout's root view
            // detached; setView then hosts it in the dialog's content area. Because there is no
            // parent during inflation, layout parameters on that root view are not applied. The
            // positive button, continue registry, runs confirmClickListener, and the negative
            // button, give up, runs cancelClickListener.
            dialogBuilder.setTitle(R.string.loginlibrary_give_up_registry_title)
                .setMessage(R.string.loginlibrary_give_up_registry_verify_message)
                .setView(inflater.inflate(R.layout.layout_customview_give_up_tip_loginlibrary, null, false))
                .setPositiveButton(R.string.loginlibrary_dialog_continue_registry, confirmClickListener)
                .setNegativeButton(R.string.loginlibrary_dialog_give_up, cancelClickListener)
            return dialogBuilder.create()
        }

    },
    /**
     * Same title and button labels as GIVE_UP_REGISTRY_VERIFY, but with a password-specific
     * message and no custom view, so it never needs the builder's context.
     */
    GIVE_UP_REGISTRY_PASSWORD(40){

        override fun getEventName(): Int {
            return 0
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            // Confirm continues registration and cancel gives up. Both map to ErrorCode.NON_ERROR
            // through errorCode.
            dialogBuilder.setTitle(R.string.loginlibrary_give_up_registry_title)
                .setMessage(R.string.loginlibrary_give_up_registry_password_message)
                .setPositiveButton(R.string.loginlibrary_dialog_continue_registry, confirmClickListener)
                .setNegativeButton(R.string.loginlibrary_dialog_give_up, cancelClickListener)
            return dialogBuilder.create()
        }

    },
    /**
     * Returns a password-only resource, unlike WRONG_ACCOUNT_OR_PASSWORD (code 3), which uses the
     * account-and-password one.
     */
    WRONG_ACCOUNT_PASSWORD_MOBILE(41){

        override fun getEventName(): Int {
            return R.string.loginlibrary_wrong_password_input
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            dialogBuilder.setTitle(getEventName())
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * The login counterpart of MEMBER_IS_NOT_EXISTED_MOBILE_FORGOT (code 5), with its own
     * resource.
     */
    MEMBER_IS_NOT_EXISTED_MOBILE_LOGIN(42){

        override fun getEventName(): Int {
            return R.string.loginlibrary_member_not_existed_mobile_login
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            dialogBuilder.setTitle(getEventName())
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * Declared code 44 directly after code 42; no constant has code 43, so getEventCode(43) falls
     * through to DEFAULT_ERROR.
     */
    GET_MEMBERPROFILE_FAILED_MOBILE_LOGIN(44){

        override fun getEventName(): Int {
            return R.string.loginlibrary_get_member_profile_mobile_login
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            dialogBuilder.setTitle(getEventName())
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * The resource returned here is shown as the dialog title.
     */
    FACEBOOK_EMAIL_NOT_GET(45){

        override fun getEventName(): Int {
            return R.string.loginlibrary_facebook_email_not_get
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            dialogBuilder.setTitle(getEventName())
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * The resource returned here is shown as the dialog title.
     */
    FACEBOOK_LOGIN_FAILED(46){

        override fun getEventName(): Int {
            return R.string.loginlibrary_facebook_login_failed
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            dialogBuilder.setTitle(getEventName())
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * Shares loginlibrary_get_member_data_failed with five other constants.
     */
    ARGUMENTS_WRONG_ACCOUNT_INFO(47){

        override fun getEventName(): Int {
            return R.string.loginlibrary_get_member_data_failed
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            dialogBuilder.setTitle(getEventName())
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * Shares loginlibrary_get_member_data_failed with five other constants.
     */
    GET_ACCOUNT_INFO_FAILED(48){

        override fun getEventName(): Int {
            return R.string.loginlibrary_get_member_data_failed
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            dialogBuilder.setTitle(getEventName())
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * The resource returned here is shown as the dialog title.
     */
    ACCOUNT_IS_NOT_EXISTED(49){

        override fun getEventName(): Int {
            return R.string.loginlibrary_account_is_not_existed
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            dialogBuilder.setTitle(getEventName())
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * The resource returned here is shown as the dialog title.
     */
    SMS_SEND_FAILED(50){

        override fun getEventName(): Int {
            return R.string.loginlibrary_sms_send_failed
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            dialogBuilder.setTitle(getEventName())
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * The email counterpart of ALREADY_REGISTRY_MOBILE. Unlike that constant it returns 0 from
     * getEventName and sets its title directly.
     */
    ALREADY_REGISTRY_EMAIL(51){

        override fun getEventName(): Int {
            return 0
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_already_registry_mail)
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * Codes 52 to 55 all show the same loginlibrary_anonymous_login_fail title, so the dialog
     * alone cannot say which anonymous-login step failed.
     */
    FIREBASE_ANONYMOUS_TOKEN_VERIFY_FAILED(52){

        override fun getEventName(): Int {
            return 0
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_anonymous_login_fail)
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * Same title as FIREBASE_ANONYMOUS_TOKEN_VERIFY_FAILED; only code and errorCode differ.
     */
    CHECK_CREATED_ACCOUNT_FAILED(53){

        override fun getEventName(): Int {
            return 0
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_anonymous_login_fail)
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * Same anonymous-login-fail title as codes 52, 53 and 55.
     */
    GET_ANONYMOUS_ACCOUNT_PASSWORD_FAILED(54){

        override fun getEventName(): Int {
            return 0
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_anonymous_login_fail)
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * Last of the four constants sharing the anonymous-login-fail title.
     */
    ANONYMOUS_REGISTER_FAILED(55){

        override fun getEventName(): Int {
            return 0
        }

        override fun setDialog(
            dialogBuilder: AlertDialog.Builder,
            confirmClickListener: DialogInterface.OnClickListener?,
            cancelClickListener: DialogInterface.OnClickListener?): Dialog {
            dialogBuilder.setTitle(R.string.loginlibrary_anonymous_login_fail)
                .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    },
    /**
     * The final constant; the semicolon after it ends the constant list before the shared members.
     */
    EMAIL_CHECKING_FAILURE(56){

        override fun getEventName(): Int {
            return 0
        }

        override fun setDialog(
                dialogBuilder: AlertDialog.Builder,
                confirmClickListener: DialogInterface.OnClickListener?,
                cancelClickListener: DialogInterface.OnClickListener?
        ): Dialog {
            // Single confirm button under a title asking for the email to be entered again.
            dialogBuilder.setTitle(R.string.loginlibrary_dialog_wrong_email_please_re_enter)
                    .setPositiveButton(R.string.loginlibrary_dialog_confirm, confirmClickListener)
            return dialogBuilder.create()
        }
    };

    /**
     * Computed on every read; nothing is cached per constant.
     */
    val errorCode: ErrorCode
        get() {
            // Branches are checked from top to bottom. For example, GIVE_UP_REGISTRY_PASSWORD
            // stops at the third branch and yields ErrorCode.NON_ERROR, never reaching the by-name
            // lookup.
            return when (this) {
                REGISTRY_EMAIL_SUCCESS -> ErrorCode.NON_ERROR
                READ_SMS_PERMISSION -> ErrorCode.NON_ERROR
                // Every constant not listed above goes to the by-name lookup, so SERVER_ERROR
                // becomes ErrorCode.valueOf("SERVER_ERROR"). A new constant must either have a
                // same-named ErrorCode entry or get its own branch here, or the lookup cannot
                // resolve it.
                GIVE_UP_REGISTRY_VERIFY, GIVE_UP_REGISTRY_PASSWORD -> ErrorCode.NON_ERROR
                else -> ErrorCode.valueOf(name)
            }
        }

    companion object {
        /**
         * A linear scan over values(), which builds a new array on each call. Lookup cost grows
         * with the number of constants, and the result depends only on each constant's code.
         */
        fun getEventCode(code: Int):EventCode {
            for (eventCode in values()) {
                // The first constant with a matching code wins. Order matters only if two
                // constants ever share a code.
                if (eventCode.code == code)
                    return eventCode
            }
            // Any integer with no matching constant, such as 0, 43 or a negative value, yields
            // DEFAULT_ERROR. The method never returns null, so callers always get a constant whose
            // setDialog can build a dialog.
            return DEFAULT_ERROR
        }
    }

}
