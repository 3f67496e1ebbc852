package com.privovio.chipk.screen.news.list

/**
 * 列表狀態機
 */
sealed class NewListState {

    /**
     * 搜尋結束
     *
     * @property allDataList 最新的列表資料
     */
    class Success(val allDataList: List<NewsListViewData>) : NewListState()

    /**
     * 停止搜尋
     *
     * @property errorCode 錯誤碼
     */
    class Failure(val errorCode: Int) : NewListState()

    /**
     * 無權限
     */
    object NoAuth : NewListState()
}
