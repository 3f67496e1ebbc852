package com.privovio.additionalinformation.model.remote

/**
 * Describes one WebSocket subscription; its fields fill SubscribeData.
 */
interface ISubscribeChannel {
    /**
     * 列出欲取得的欄位名稱.
     * 範例: [LastTransactionPrice, TransactionVolume]
     * 格式為 String
     */
    val columnNames: List<String>
    /**
     * 建議由[WebSocketCategory.providerType]取得, 若無法使用可參考[WebSocketProviderType]
     */
    val providerType: String

    /**
     * 資料的模板名稱
     * 建議由[WebSocketCategory.dataType]取得
     */
    val dataType: String

    /**
     * 尋找指定的模板Json
     */
    val keyNamePath: List<String>
}
