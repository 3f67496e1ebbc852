/*
 * On click, logs the three-period choice and hands the dialog binding and Period.THREE_PERIOD to
 * the fragment; nothing is saved here, since saving happens in ChangePeriodConfirmClickListener.
 */
package com.privovio.chipk.screen.mainpage.customGroup

import android.view.View
import com.privovio.chipk.databinding.DialogPeriodBinding
import com.privovio.chipk.screen.mainpage.customGroup.setting.Period
import module.chipk.FlurryModule

class ThreePeriodClickListener(
    private val binding: DialogPeriodBinding,
    private val fragment: CustomGroupPagerFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        FlurryModule.logClickChangePeriod(Period.THREE_PERIOD.logText)

        fragment.onPeriodChanged(binding, Period.THREE_PERIOD)
    }

}
