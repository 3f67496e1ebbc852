/*
 * Holds one deal record as an immutable value, covering account and product identifiers, two sets
 * of tandem leg fields, price, quantity, fees and tax, with only the enum-typed fields nullable.
 */
package com.privovio.capitalorder.model.data

/**
 * Prices, quantities, fees, dates and times are all kept as unparsed non-null strings. Equality
 * and hashing cover every constructor property, and changed copies come from copy.
 */
data class SuccessReport(
    val marketType: MarketType?,
    val productType: ProductType?,
    val tradeType: TradePlaceType?,
    val brokerId: String,
    val ibno: String,
    val accountNo: String,
    val subAccountNo: String,
    val delegateBookId: String,
    val dealSerialNumber: String,
    val dealDate: String,
    val dealTime: String,
    val dealBelongDate: String,
    val productId: String,
    val productName: String,
    val tandemProductId1: String,
    val tandemContractDate1: String,
    val tandemPerformancePrice1: String,
    val tandemDealPrice1: String,
    val tandemProductId2: String,
    val tandemContractDate2: String,
    val tandemPerformancePrice2: String,
    val tandemDealPrice2: String,
    val bs: BSType?,
    val plateType: PlateType?,
    val domesticDelegateCondition: DomesticDelegateConditionType?,
    val delegateCondition: DelegateConditionType?,
    val dealPrice: String,
    val dealQuantity: String,
    val dayTradeMark: DayTradeMark?,
    val decideTPlus1Plate: String,
    val orderSource: String,
    val delegateMethod: DelegateMethod?,
    val delegateValidDate: String,
    val memberId: String,
    val handlingFee: String,
    val transactionTax: String
)
