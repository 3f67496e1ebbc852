/*
 * Handles the confirm button of the period dialog: it reads the period and the drawable type
 * chosen in the dialog, logs them, saves them through the fragment's shared view model and then
 * closes the dialog.
 */
package com.privovio.chipk.screen.mainpage.customGroup

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.privovio.chipk.databinding.DialogPeriodBinding
import com.privovio.chipk.screen.mainpage.customGroup.setting.Period
import module.chipk.FlurryModule

class ChangePeriodConfirmClickListener(
    private val binding: DialogPeriodBinding,
    private val alertDialog: AlertDialog,
    private val fragment: CustomGroupPagerFragment
) : View.OnClickListener {

    override fun onClick(dialog: View?) {
        // Only the activated state of the one-period layout is checked, so any other state falls
        // back to THREE_PERIOD.
        val newPeriod: Period = if (binding.onePeriodButtonLinearLayout.isActivated) {
            Period.ONE_PERIOD
        } else {
            Period.THREE_PERIOD
        }
        val newDrawableType =
            fragment.getDrawableTypeFromId(binding.mainForceDrawableRadioGroup.checkedRadioButtonId)
        FlurryModule.logChangePeriodSuccess(newPeriod, newDrawableType)

        fragment.sharedViewModel.setCustomGroupSetting(
            period = newPeriod,
            drawableType = newDrawableType
        )
        alertDialog.dismiss()
    }

}
