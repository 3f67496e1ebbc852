/*
 * Tracks the selected group. It starts from the tag stored in preferences, and each change is
 * saved before it is pushed to subscribers.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.group

import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import module.sharedpreferences.ChipKSharedPreferences

class GroupSource(private val chipKSharedPreferences: ChipKSharedPreferences) {

    private val processor: BehaviorProcessor<Group> by lazy {
        BehaviorProcessor.createDefault(Group.getByTag(chipKSharedPreferences.groupTag))
    }

    fun refreshGroup(groupTag: String) {
        chipKSharedPreferences.groupTag = groupTag
        // An unknown tag is still stored as given, but subscribers receive GROUP0 for it.
        processor.onNext(Group.getByTag(groupTag))
    }

    val group: Flowable<Group>
        get() = processor.distinctUntilChanged()
}
