/*
 * Result of loading the free video list: the items to show, or an error code.
 */
package com.privovio.chipk.screen.mainpage.media.videolist

import module.usecase.media.UseCaseFreeVideoListData

sealed class FreeVideoListState {
    class Success(val useCaseDataList: List<UseCaseFreeVideoListData>) : FreeVideoListState()

    class Failure(val errorCode: Int) : FreeVideoListState()
}
