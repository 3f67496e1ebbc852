/*
 * Names the three row actions reported upward; only the checkbox event carries a value.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legaltarget.recyclerview

sealed class LegalTargetsEvent {
    data class CheckBoxEvent(val currentChooseState: Boolean = false) : LegalTargetsEvent()
    object LockEvent : LegalTargetsEvent()
    object BrokerageEvent : LegalTargetsEvent()
}
