/*
 * Result of loading the paid video list: the items to show, or an error code.
 */
package com.privovio.chipk.screen.mainpage.media.videolist

import module.usecase.media.UseCasePaidVideoListData

sealed class PaidVideoListState{
    class Success(val useCasePaidVideoList: List<UseCasePaidVideoListData>) : PaidVideoListState()
    class Failure(val errorCode: Int) : PaidVideoListState()
}
