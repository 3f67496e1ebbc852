package com.privovio.additionalinformation.model.datamanager

/**
 * Subscriber 專用的 Parser interface
 */
interface IParser<T> {

    /**
     * 將原數據轉成對應的資料結構
     *
     * @param data 原數據
     * @return 對應的資料結構
     */
    fun parse(data: List<String>): T?

    /**
     * 將資料物件轉回原數據的型別
     *
     * @param data 資料物件
     * @return 與原數據型別相同的List<String>
     */
    fun toOrigin(data: T): List<String>
}
