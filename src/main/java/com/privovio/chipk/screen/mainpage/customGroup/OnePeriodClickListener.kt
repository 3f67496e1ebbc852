/*
 * On click, logs the one-period choice and hands the dialog binding and Period.ONE_PERIOD to the
 * fragment; nothing is saved here, since saving happens in ChangePeriodConfirmClickListener.
 */
package com.privovio.chipk.screen.mainpage.customGroup

import android.view.View
import com.privovio.chipk.databinding.DialogPeriodBinding
import com.privovio.chipk.screen.mainpage.customGroup.setting.Period
import module.chipk.FlurryModule

class OnePeriodClickListener(
    private val binding: DialogPeriodBinding,
    private val fragment: CustomGroupPagerFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        FlurryModule.logClickChangePeriod(Period.ONE_PERIOD.logText)

        fragment.onPeriodChanged(binding, Period.ONE_PERIOD)
    }

}
