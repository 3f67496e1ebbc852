package com.privovio.backend2.additioninformationrevisit.service.api.getotherquery

/**
 * 用來綁定other query的功能value
 */
interface IGetOtherQueryValue {

    /**
     * 生成this query的request value data型態
     * @return String
     */
    fun getValue(): String
}
