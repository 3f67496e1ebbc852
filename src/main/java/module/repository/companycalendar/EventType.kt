/*
 * Kinds of calendar events a CompanyEvent can represent.
 */
package module.repository.companycalendar

enum class EventType {
    /**
     * 股東會
     */
    StockHolderMeeting,
    /**
     * 現金股利
     */
    CashDividend,
    /**
     * 股票股利
     */
    ShareDividend
}
