/*
 * Collects an account in a fixed letter-and-digit format and a password for one broker, checks
 * their format, and launches InventorySyncActivity with them and the broker extras. createIntent
 * is the entry point; it packs the broker name, the broker id and an optional origin tag. onCreate
 * reads these back for the labels and forwards them to the sync screen. onActivityResult maps the
 * sync screen's outcome onto this activity's result codes. It closes for the success, other-broker
 * and check-inventory outcomes, but stays open after a failure or a cancel.
 */
package com.privovio.chipk.screen.mainpage.other.inventory.inventoryimport

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.privovio.chipk.R
import com.privovio.chipk.extension.showKeyboard
import com.privovio.chipk.screen.mainpage.other.inventory.sync.InventorySyncActivity

import module.chipk.FlurryModule

class InventoryImportActivity : AppCompatActivity(R.layout.activity_inventory_import) {


    companion object {
        @JvmStatic
        fun createIntent(
            context: Context, brokerName: String, brokerId: String, from: String = ""
        ): Intent {
            val i = Intent(context, InventoryImportActivity::class.java)
            i.putExtra(InventoryImportActivity.IntentArg.BROKER_NAME.arg, brokerName)
            i.putExtra(InventoryImportActivity.IntentArg.BROKER_ID.arg, brokerId)
            i.putExtra(InventoryImportActivity.IntentArg.FROM.arg, from)
            return i
        }
    }

    enum class IntentArg(val arg: String) {
        BROKER_NAME("BROKER_NAME"),
        BROKER_ID("BROKER_ID"),
        FROM("FROM")
    }

    enum class RequestCode(val code: Int) {
        INVENTORY_SYNC_ACTIVITY(0)
    }

    enum class ResultCode(val code: Int) {
        /**
         * These evaluate to 30668, 30667 and 300666 in turn; the sync screen's success and
         * other-broker results both map to SYNC_OTHER_BROKER.
         */
        SYNC_OTHER_BROKER(30 * 1000 + 668),
        SYNC_FAIL(30 * 1000 + 667),
        CHECK_INVENTORY_IMMEDIATELY(300 * 1000 + 666)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showKeyboard(findViewById(R.id.account_editText))
        findViewById<ImageButton>(R.id.back_imageButton).apply {
            setOnClickListener {
                finish()
            }
        }
        findViewById<TextView>(R.id.title_textView).apply {
            text =
                "匯入券商庫存 - ${this@InventoryImportActivity.intent.getStringExtra(IntentArg.BROKER_NAME.arg)}"
        }
        findViewById<TextView>(R.id.input_textView).apply {
            text =
                "請輸入您於${this@InventoryImportActivity.intent.getStringExtra(IntentArg.BROKER_NAME.arg)}證券戶之身分證字號及密碼"
        }
        findViewById<TextView>(R.id.password_textView).apply {
            text =
                "${this@InventoryImportActivity.intent.getStringExtra(IntentArg.BROKER_NAME.arg)}證券戶密碼"
        }
        findViewById<EditText>(R.id.account_editText).run {
            // Appends AllCaps after the filters already on the field instead of replacing them, so
            // any limits set in the layout still apply and typed letters become uppercase, e.g.
            // a123456789 turns into A123456789 before validation.
            val arr1: Array<InputFilter> = filters
            val arr2 = arrayOfNulls<InputFilter>(arr1.size + 1)
            System.arraycopy(arr1, 0, arr2, 0, arr1.size)
            arr2[arr1.size] = InputFilter.AllCaps()
            findViewById<EditText>(R.id.account_editText).filters = arr2
        }
        findViewById<Button>(R.id.import_inventory_Button).apply {
            setOnClickListener {
                // Logged before validation, so it runs on every tap, including taps rejected
                // below.
                FlurryModule.goSyncInventory()
                val account =
                    this@InventoryImportActivity.findViewById<EditText>(R.id.account_editText).text.trim().toString()
                val pwd = this@InventoryImportActivity.findViewById<EditText>(R.id.password_editText).text.trim().toString()
                // Returns a pair of validity and message; the message is shown as a toast only
                // when the input is invalid.
                val (valid, msg) = isAccountPasswordValid(account, pwd)
                if (valid.not()) {
                    Toast.makeText(this@InventoryImportActivity, msg, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // Account and password are read again from the fields here rather than reusing the
                // trimmed values above, and missing extras become empty strings via orEmpty.
                this@InventoryImportActivity.startActivityForResult(
                    InventorySyncActivity.createIntent(
                        this@InventoryImportActivity,
                        this@InventoryImportActivity.intent.getStringExtra(IntentArg.BROKER_ID.arg)
                            .orEmpty(),
                        this@InventoryImportActivity.intent.getStringExtra(IntentArg.BROKER_NAME.arg)
                            .orEmpty(),
                        this@InventoryImportActivity.findViewById<EditText>(R.id.account_editText).text.trim().toString(),
                        this@InventoryImportActivity.findViewById<EditText>(R.id.password_editText).text.trim().toString(),
                        this@InventoryImportActivity.intent.getStringExtra(IntentArg.FROM.arg)
                            .orEmpty()
                    ),
                    RequestCode.INVENTORY_SYNC_ACTIVITY.code
                )
            }
        }
        findViewById<ConstraintLayout>(R.id.security_constraintLayout).apply {
            visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            InventorySyncActivity.ResultCode.SYNC_SUCCESS.code -> {
                this.setResult(ResultCode.SYNC_OTHER_BROKER.code)
                finish()
            }
            // Cancel sets no result and leaves this screen open for another attempt.
            InventorySyncActivity.ResultCode.SYNC_CANCEL.code -> {
            }
            InventorySyncActivity.ResultCode.SYNC_FAIL.code -> {
                // Records the failure without finishing, so the user stays here and the caller
                // receives SYNC_FAIL when this screen closes later, unless a later result replaces
                // it.
                this.setResult(ResultCode.SYNC_FAIL.code)
            }
            InventorySyncActivity.ResultCode.SYNC_OTHER_BROKER.code -> {
                this.setResult(ResultCode.SYNC_OTHER_BROKER.code)
                finish()
            }
            InventorySyncActivity.ResultCode.CHECK_INVENTORY.code -> {
                this.setResult(ResultCode.CHECK_INVENTORY_IMMEDIATELY.code)
                finish()
            }
        }
    }

    private fun isAccountPasswordValid(account: String, password: String): Pair<Boolean, String> {
        // The empty check comes first so blank input gets its own message; the fields were
        // trimmed, so whitespace-only input counts as empty.
        if (account == "" || password == "") {
            return Pair(false, "帳號或密碼不得為空")
        }
        // The regex alone already requires exactly ten characters, and both checks must pass.
        return if (account.length == 10 && isAccountValid(account)) {
            Pair(true, "")
        } else {
            Pair(false, "帳號格式錯誤")
        }
    }

    private fun isAccountValid(account: String): Boolean {
        // One uppercase A-Z letter, then 1 or 2, then eight digits: A123456789 matches, while
        // A323456789 and a123456789 do not.
        val pattern = "^([A-Z][1-2]\\d{8}$)".toRegex()
        return pattern.matches(account)
    }
}
