/*
 * Carries the result of loading the bought list: either the items, or an error code.
 */
package com.privovio.chipk.screen.mainpage.media.boughtlist

import module.usecase.media.UseCaseBoughtListData

sealed class BoughtListState {

    class Success(val useCaseBoughtList: List<UseCaseBoughtListData>) : BoughtListState()
    class Failure(val errorCode: Int) : BoughtListState()
}
