package com.privovio.backend2.additioninformationrevisit.service.api.getmultiple

/**
 * 該app所需後端要求的資料value
 * 用來生成轉換request時所需要的Value
 */
interface IGetMultipleValue {

    /**
     * 透過該class獨特的資料型態以轉換
     * @return String
     */
    fun getValue(): String
}
