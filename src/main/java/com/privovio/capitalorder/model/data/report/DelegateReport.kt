package com.privovio.capitalorder.model.data.report

import com.privovio.capitalorder.model.data.BSType
import com.privovio.capitalorder.model.data.DayTradeMark
import com.privovio.capitalorder.model.data.DelegateConditionType
import com.privovio.capitalorder.model.data.DelegateState
import com.privovio.capitalorder.model.data.DomesticDelegateConditionType
import com.privovio.capitalorder.model.data.MarketType
import com.privovio.capitalorder.model.data.PlateType
import com.privovio.capitalorder.model.data.PriceType
import com.privovio.capitalorder.model.data.ProductType
import com.privovio.capitalorder.model.data.ReservePriceMark
import com.privovio.capitalorder.model.data.TradePlaceType

/**
 * 委託回報資訊
 * @param marketType 市場別
 * @param productType 商品類別
 * @param tradePlaceType 交易場所別
 * @param brokerId 券商別
 * @param ibno 主機別
 * @param accountNo 帳號
 * @param subAccountNo 子帳號
 * @param delegateBookId 委託書號
 * @param electronicSerialNumber 電子流水號
 * @param originalElectronicSerialNumber 原始電子流水號
 * @param delegateState 委託狀態
 * @param dealDate 成交日期
 * @param dealTime 成交時間
 * @param dealBelongDate 所屬日期
 * @param delegateValidDate 委託有效日期
 * @param productId 商品代號
 * @param productName 商品名稱
 * @param bs 買賣別
 * @param plateType 盤別
 * @param domesticDelegateCondition 國內委託條件
 * @param delegateCondition 委託條件
 * @param priceType 委託價格類別
 * @param delegatePrice 委託價格
 * @param originalDelegatePrice 原委託價格
 * @param validDelegateQuantity 有效委託數量
 * @param originalDelegateQuantity 原委託數量
 * @param dealQuantity 成交數量
 * @param remainderQuantity 剩餘數量
 * @param dayTradeMark 當沖註記
 * @param isReportError 是否為錯誤回報
 * @param errorMessage 錯誤訊息
 * @param orderSource 委託來源
 * @param tradeStockUnitQuantity 成交股數
 * @param reservePriceMark 價格註記
 * @param memberId 會員編號
 */
data class DelegateReport(
    val marketType: MarketType?,
    val productType: ProductType?,
    val tradePlaceType: TradePlaceType?,
    val brokerId: String,
    val ibno: String,
    val accountNo: String,
    val subAccountNo: String,
    val delegateBookId: String,
    val electronicSerialNumber: String,
    val originalElectronicSerialNumber: String,
    val delegateState: DelegateState?,
    val dealDate: String,
    val dealTime: String,
    val dealBelongDate: String,
    val delegateValidDate: String,
    val productId: String,
    val productName: String,
    val bs: BSType?,
    val plateType: PlateType?,
    val domesticDelegateCondition: DomesticDelegateConditionType?,
    val delegateCondition: DelegateConditionType?,
    val priceType: PriceType?,
    val delegatePrice: String,
    val originalDelegatePrice: String,
    val validDelegateQuantity: String,
    val originalDelegateQuantity: String,
    val dealQuantity: String,
    val remainderQuantity: String,
    val dayTradeMark: DayTradeMark?,
    val isReportError: String,
    val errorMessage: String,
    val orderSource: String,
    val tradeStockUnitQuantity: String,
    val reservePriceMark: ReservePriceMark?,
    val memberId: String
)
