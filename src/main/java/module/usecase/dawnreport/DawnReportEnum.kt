/*
 * Regions that dawn report index rows are grouped under, with Unknown for unmatched ids.
 */
package module.usecase.dawnreport

enum class DawnReportEnum {
    USA,
    Europe,
    Asia,
    Taiwan, // 台灣大盤
    TaiwanIndustry, // 台灣產業
    Unknown
}
