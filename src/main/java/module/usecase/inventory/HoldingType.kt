/*
 * Lists five holding kinds, with Unknown as its own entry.
 */
package module.usecase.inventory

/**
 * 持股類型
 */
enum class HoldingType{
    Unknown,
    Spot,
    MarginTrading,
    ShortSelling,
    Esb
}
