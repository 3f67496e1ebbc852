/*
 * Reacts to a change of the drawable radio selection in the period dialog: it logs the chosen
 * type's log text, then asks the fragment to redraw the preview for the checked id.
 */
package com.privovio.chipk.screen.mainpage.customGroup

import android.widget.RadioGroup
import com.privovio.chipk.databinding.DialogPeriodBinding
import module.chipk.FlurryModule

class MainForceDrawableCheckedListener(
    private val binding: DialogPeriodBinding,
    private val fragment: CustomGroupPagerFragment
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(radioGroup: RadioGroup?, checkedId: Int) {
        // Logging is skipped when the id maps to no type, but the preview update still runs.
        fragment.getDrawableTypeFromId(checkedId)
            ?.let {
                FlurryModule.logClickChangeMainFroceDrawable(it.logText)
            }

        fragment.updateMainForcePreview(binding, checkedId)
    }
}
