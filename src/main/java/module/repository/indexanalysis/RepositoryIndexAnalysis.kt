package module.repository.indexanalysis

/**
 * Figures marked 百萬 are in millions; each "Difference" field is a change in the matching position,
 * and indexTendency is free text whose allowed values this class does not restrict.
 */
data class RepositoryIndexAnalysis(
    /* 開盤外資淨部位 百萬 */
    val foreignInvestmentNetOpen: Double,

    /* 開盤外資淨部位增減 */
    val foreignInvestmentNetOpenDifference: Double,

    /* 開盤散戶大小淨部位 百萬 */
    val retailPlayersNetOpen: Double,

    /* 開盤散戶大小淨部位增減 百萬 */
    val retailPlayersNetOpenDifference: Double,

    /* 三大法人買賣超 百萬 */
    val institutionalInvestorsBoughtSold: Double,

    /* 外資買賣超 百萬*/
    val foreignInvestmentBoughtSold: Double,

    /* 投信買賣超 百萬*/
    val investmentTrustBoughtSold: Double,

    /* 自營商買賣超 百萬*/
    val dealerBoughtSold: Double,

    /* 公股買賣超 百萬*/
    val governmentOwnedStockBoughtSold: Double,

    /* 融資餘額增減 百萬*/
    val financingChange: Double,

    /* 融券餘額增減 百萬*/
    val loanChange: Double,

    /* 大盤趨勢 */
    val indexTendency: String,

    )
