package com.privovio.additionalinformation.model.datamanager

import com.privovio.additionalinformation.model.vo.ChannelEvent
import kotlin.reflect.KClass

/**
 * 參考資料轉換器, 將參考資料轉型成對應的解析物件。
 */
interface ReferenceConverter {
    /**
     * 支援的參考對象型別
     */
    val support: Support

    /**
     * 將原始參考資料轉型成對應的解析物件
     *
     * @param base 原始參考資料
     */
    fun convert(base: ChannelEvent.Message.Base): ChannelEvent.Message.Base

    /**
     * 支援的參考對象型別
     *
     * @property sourceType 要轉型的原始參考資料型別
     * @property targetType 要轉型後的參考資料型別
     */
    data class Support(
        val sourceType: KClass<*>,
        val targetType: KClass<*>
    )
}
