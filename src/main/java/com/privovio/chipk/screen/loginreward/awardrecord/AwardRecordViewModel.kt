/*
 * Loads the member's reward history and exposes it as gift records for the award record list.
 * getRecordList asks MemberLoginRewardUseCase for the records on the IO scheduler. It converts
 * each record to a GiftRecordItem, drops P coin entries, and posts the result to recordList on the
 * main thread. The subscription is added to the disposables inherited from RxViewModel.
 */
package com.privovio.chipk.screen.loginreward.awardrecord

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.chipk.model.rx.RxViewModel
import com.privovio.chipk.screen.loginreward.awardrecord.data.GiftRecordItem
import com.privovio.chipk.screen.loginreward.main.data.RewardType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.usecase.memberloginreward.MemberLoginRewardUseCase

class AwardRecordViewModel(
    private val memberLoginRewardUseCase: MemberLoginRewardUseCase
) : RxViewModel() {

    /**
     * The list starts empty, so an observer first receives an empty list before any load finishes.
     */
    private val _recordList = MutableLiveData<List<GiftRecordItem>>(emptyList())
    val recordList: LiveData<List<GiftRecordItem>> get() = _recordList

    // Separate JVM name keeps this apart from the recordList getter
    @JvmName("getRecordList_2")
    fun getRecordList() {
        // Each call starts a new request, and each success replaces the whole list. If calls
        // overlap, the list shows whichever result arrives last.
        memberLoginRewardUseCase.getRewardRecord()
            .map { convertedList ->
                // P coin rewards are not listed as gift records
                convertedList.mapNotNull { recordUC ->
                    when (RewardType.getType(recordUC.type)) {
                        RewardType.VIDEO,
                        RewardType.ARTICLE,
                        RewardType.LINK,
                        RewardType.TREASURE -> {
                            // The record's prizeId becomes id, and all other fields are copied
                            // across under the same names.
                            GiftRecordItem(
                                type = RewardType.getType(recordUC.type),
                                sn = recordUC.sn,
                                id = recordUC.prizeId,
                                createTime = recordUC.createTime,
                                name = recordUC.name,
                                icon = recordUC.icon,
                                itemId = recordUC.itemId,
                                itemValue = recordUC.itemValue,
                                itemData = recordUC.itemData
                            )
                        }
                        RewardType.P_COIN -> {
                            // Returning null makes mapNotNull leave this record out, so a history
                            // made only of P coin rewards produces an empty list.
                            null
                        }
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    _recordList.value = it
                }
            )
            .addTo(disposables)
    }
}
