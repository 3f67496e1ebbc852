/*
 * Carries the outcome of loading the live list: the items, or an error code.
 */
package com.privovio.chipk.screen.mainpage.media.livelist

import module.usecase.media.UseCaseLiveListItem

sealed class  LiveListState {
    class Success (val useCaseLiveList : List<UseCaseLiveListItem>):LiveListState()
    class Failure (val errorCode : Int) : LiveListState()
}
