/*
 * Lets the user pick which custom groups should hold one stock, then saves those choices through
 * the view model and closes once every update has succeeded. The stock id from the intent is
 * passed into the view model. Three separate observers watch its state: work-state changes show
 * toasts, the group list builds the dialog once, and the all-success flag finishes the activity.
 * Each tick in the dialog is sent to the view model by position, and nothing is written until the
 * positive button is pressed.
 */
package com.privovio.chipk.screen.dialog.addstock

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.privovio.chipk.R
import com.privovio.chipk.extension.toast
import module.WorkState
import module.chipk.FirebaseEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 提供給各種頁面使用，來新增股票至自選股,
 *
 * 需要知道股票代號(關鍵)、股票名稱(顯示用)
 */
class AddStockInCustomGroupDialogActivity : AppCompatActivity(R.layout.activity_empty) {

    companion object {
        private const val ARG_STOCK_ID = "argStockId"
        private const val ARG_STOCK_NAME = "argStockName"
        private const val ARG_EVENT_NAME = "argEventName"

        @JvmStatic
        fun createIntent(context: Context, event: AddStockEvent, stockId: String, stockName: String): Intent {
            val  intent = Intent(context, AddStockInCustomGroupDialogActivity::class.java)
            // onCreate reads the event back with getSerializableExtra and casts it, so it must go
            // in as a Serializable extra.
            intent.putExtra(ARG_EVENT_NAME, event)
            intent.putExtra(ARG_STOCK_ID, stockId)
            intent.putExtra(ARG_STOCK_NAME, stockName)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            return intent
        }
    }

    /**
     * A missing extra gives an empty id rather than null. The value is read lazily because the
     * intent is only ready once the activity is running.
     */
    private val stockId: String by lazy {
        intent.getStringExtra(ARG_STOCK_ID).orEmpty()
    }

    private val viewModel: AddStockInCustomGroupViewModel by viewModel {
        parametersOf(stockId)
    }

    /**
     * Set only the first time a non-empty group list arrives. The isInitialized checks stop a
     * second dialog from being built and keep onDestroy from touching it before it exists.
     */
    private lateinit var editCustomGroupDialog: AlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws if the extra is missing, so callers must build the intent with
        // createIntent.
        val firebaseEvent = intent.getSerializableExtra(ARG_EVENT_NAME) as AddStockEvent
        FirebaseEvent.AddStockInCustomGroup.Enter(firebaseEvent).logEvent()
        // Because of distinctUntilChanged, a toast appears only when the work state itself
        // changes, not when other state fields update.
        viewModel.state
            .map { it.workState }
            .distinctUntilChanged()
            .observe(this) { workState ->
                when (workState) {

                    is WorkState.Finished -> {
                        toast(workState.hint)
                    }

                    is WorkState.Error -> {
                        toast(workState.hint)
                    }

                    else -> {
                    }
                }
            }

        viewModel.state
            .map { it.customGroups }
            .distinctUntilChanged()
            .observe(this) { customGroups ->
                val nameList =
                    customGroups.map { it.groupName }
                val isContainList =
                    customGroups.map { customGroup -> customGroup.stockIds.contains(stockId) }
                        .toMutableList()
                // Later group-list emissions never rebuild the dialog. For example, groups A and
                // B, with the stock only in B, give names [A, B] and containment [false, true].
                if (nameList.isNotEmpty() && isContainList.isNotEmpty() && ::editCustomGroupDialog.isInitialized.not()) {
                    val stockName = intent.getStringExtra(ARG_STOCK_NAME).orEmpty()
                    editCustomGroupDialog = AlertDialog.Builder(
                        this,
                        R.style.Theme_AppCompat_Light_Dialog
                    )
                        .setTitle("將$stockName($stockId)加入自選股")
                        .setCancelable(false).setMultiChoiceItems(
                            nameList.toTypedArray(),
                            // The view model outlives a rotation, so its pending states are shown;
                            // on first creation they equal isContainList.
                            viewModel.addedStates.toBooleanArray()
                        ) { _, which, isChecked ->
                            FirebaseEvent.AddStockInCustomGroup.Add(firebaseEvent).logEvent()
                            // which is an index into nameList, which keeps the order of
                            // customGroups, so it identifies the group by position.
                            viewModel.addStockInCustomGroup(
                                position = which,
                                isStockAdded = isChecked
                            )
                        }.setNegativeButton("取消") { _, _ ->
                            finish()
                        }
                        .setPositiveButton("完成") { _, _ ->

                        }
                        .create()

                    // The click listener is replaced after the dialog is shown, so AlertDialog's
                    // default auto-dismiss is bypassed. The dialog stays open while the update
                    // runs and closes only through the success observer below.
                    editCustomGroupDialog.setOnShowListener {
                        val button = editCustomGroupDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        //完成
                        button.setOnClickListener {
                            FirebaseEvent.AddStockInCustomGroup.Finished(firebaseEvent).logEvent()
                            viewModel.updateCustomGroupContent()
                        }
                    }
                    editCustomGroupDialog.show()
                }
            }

        viewModel.state
            .map { it.isAllUpdateTaskSuccess }
            .distinctUntilChanged()
            .observe(this) {
                // Fires only on a change to true, because distinctUntilChanged drops repeated
                // values.
                if (it) {
                    //全部都成功
                    this.finish()
                }
            }
    }

    override fun onDestroy() {
        //先關閉仍在顯示中的dialog
        if (::editCustomGroupDialog.isInitialized) {
            // The dialog is dismissed before super.onDestroy, so its window is not leaked when the
            // activity goes away.
            if (editCustomGroupDialog.isShowing) {
                editCustomGroupDialog.dismiss()
            }
        }
        super.onDestroy()
    }
}
