/*
 * Shows a single-choice dialog of brokers built from the imported inventories, preselects the
 * broker last saved in shared preferences, and reports the pick to the target fragment through
 * InventoryChangeBrokerDialogListener. Picking a broker saves its name without the suffix, and
 * picking the all-brokers entry clears the saved name. Picking the add entry only asks the
 * listener to start an import. The caller must set a target fragment that implements the listener,
 * otherwise the pick is dropped without notice.
 */
package com.privovio.chipk.screen.mainpage.inventory.stocks.dialogs

import com.privovio.loginlibrary.extension.lifecycleActivity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.privovio.chipk.R
import io.reactivex.disposables.CompositeDisposable
import module.SharedPreferencesManager
import module.usecase.inventory.InventoryEncryption
import org.koin.android.ext.android.inject

class InventoryChangeBrokerDialogFragment : DialogFragment() {

    companion object {
        private val TAG by lazy { InventoryChangeBrokerDialogFragment::class.java.simpleName }
        val ALL_BROKER by lazy { "全部券商" }
        val BROKER_NAME_SUFFIX by lazy { "證券" }
        val ADD_OTHER_BROKER by lazy { "新增其他券商" }
        fun newInstance(): InventoryChangeBrokerDialogFragment {
            return InventoryChangeBrokerDialogFragment()
        }
    }

    private val inventoryEncryption: InventoryEncryption by inject()

    private val disposables = CompositeDisposable()

    override fun onStart() {
        super.onStart()
        val display = DisplayMetrics()
        lifecycleActivity?.windowManager?.defaultDisplay?.getMetrics(display)

        dialog?.setCancelable(true)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialogBuilder = AlertDialog.Builder(
            requireContext(), R.style.Theme_AppCompat_Light_Dialog
        )
        // Null inventories count as empty, and only entries with importStatus set are listed, so
        // with none imported the dialog holds just the two fixed entries.
        val importedBrokers =
            (inventoryEncryption.currentInventories ?: listOf()).filter { it.importStatus }

        // "All brokers" first, imported brokers, then the "add other broker" entry last
        val brokerNames = mutableListOf<String>()
            .also { list ->
                list.addAll(importedBrokers.map { it.brokerName + BROKER_NAME_SUFFIX })
                // Adding at list.size appends; adding at 0 then shifts every broker down by one.
                // For example, brokers A and B give ALL_BROKER, A plus suffix, B plus suffix,
                // ADD_OTHER_BROKER.
                list.add(list.size, ADD_OTHER_BROKER)
                list.add(0, ALL_BROKER)
            }

        // The saved name plus the suffix must match an entry exactly. If nothing matches, for
        // example after that broker is no longer imported, it falls back to ALL_BROKER, so indexOf
        // below always finds an entry.
        val currentBrokerName =
            brokerNames.firstOrNull { it == SharedPreferencesManager.getInstance().lastSeenBrokerName + BROKER_NAME_SUFFIX }
                ?: ALL_BROKER
        alertDialogBuilder.setSingleChoiceItems(
            brokerNames.toTypedArray(),
            brokerNames.indexOf(currentBrokerName)
        ) { dialog, selectedPosition ->
            if (brokerNames[selectedPosition] == ADD_OTHER_BROKER) {
                (targetFragment as? InventoryChangeBrokerDialogListener)?.onImportOtherBroker()
            } else if (brokerNames[selectedPosition] == ALL_BROKER) {
                // With no saved name the lookup above finds no match, so the next opening
                // preselects ALL_BROKER.
                SharedPreferencesManager.getInstance().lastSeenBrokerName = null
                (targetFragment as? InventoryChangeBrokerDialogListener)?.onBrokerChanged(
                    brokerNames[selectedPosition]
                )
            } else {
                // The suffix is stripped before saving because the lookup above appends it again
                // when the dialog reopens.
                SharedPreferencesManager.getInstance().lastSeenBrokerName =
                    brokerNames[selectedPosition].replace(BROKER_NAME_SUFFIX, "")
                (targetFragment as? InventoryChangeBrokerDialogListener)?.onBrokerChanged(
                    brokerNames[selectedPosition]
                )
            }
            // Dismiss runs after every branch, including the import request.
            dialog.dismiss()
        }

        return alertDialogBuilder.create()
    }

    /**
     * TAG becomes the fragment tag, which is the class's simple name.
     */
    fun showDialog(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }

    override fun onDismiss(dialog: DialogInterface) {
        disposables.clear()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    interface InventoryChangeBrokerDialogListener {

        fun onBrokerChanged(selectedName: String)

        fun onImportOtherBroker()
    }
}
