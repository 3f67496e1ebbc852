/*
 * Filters report adapter items by mode, with each mode pairing a numeric index with a predicate
 * that decides which items are kept. Every mode other than AllDelegate always keeps Time-type
 * items, so those rows survive filtering alongside the matching delegate states.
 */
package com.privovio.capitalorder.view.delegatereport.data

import com.privovio.capitalorder.model.data.DelegateState
import com.privovio.capitalorder.view.delegatereport.DelegateReportAdapter

sealed class SearchMode{

    /**
     * Default indexes run from 0 to 4 in declaration order, but a caller can override each one
     * through its constructor.
     */
    abstract val index:Int
    /**
     * Returns true for an item to keep; type and delegateState are the only item fields that any
     * mode reads.
     */
    abstract val predicate:(DelegateReportAdapter.Item)->Boolean

    /**
     * Keeps every item, Time rows included, without inspecting it.
     */
    data class AllDelegate(override val index: Int = 0 ) : SearchMode(){
        override val predicate: (DelegateReportAdapter.Item) -> Boolean
            get() = { item->
                true
            }
    }

    /**
     * Keeps Time items plus the Reserve, PartOfDealOtherCanCancel and DelegateSuccess states, so
     * an AllDeal item, for example, is dropped.
     */
    data class CanDeleteAndChange(override val index: Int = 1) : SearchMode(){
        override val predicate: (DelegateReportAdapter.Item) -> Boolean
            get() = { item->
                item.type == DelegateReportAdapter.Type.Time ||
                        item.delegateState == DelegateState.Reserve ||
                        item.delegateState == DelegateState.PartOfDealOtherCanCancel ||
                        item.delegateState == DelegateState.DelegateSuccess
            }
    }

    /**
     * DelegateFail is matched by no mode except this one and AllDelegate.
     */
    data class DelegateFail(override val index: Int = 2) : SearchMode(){
        override val predicate: (DelegateReportAdapter.Item) -> Boolean
            get() = { item->
                item.type == DelegateReportAdapter.Type.Time ||
                        item.delegateState == DelegateState.DelegateFail
            }
    }

    /**
     * Accepts every state CanDeleteAndChange does, plus AllDeal and PartOfDealOtherHasCanceled,
     * while DelegateFail items are excluded.
     */
    data class DelegateAndDeal(override val index: Int = 3) : SearchMode(){
        override val predicate: (DelegateReportAdapter.Item) -> Boolean
            get() = { item->
                item.type == DelegateReportAdapter.Type.Time ||
                        item.delegateState == DelegateState.Reserve ||
                        item.delegateState == DelegateState.AllDeal ||
                        item.delegateState == DelegateState.PartOfDealOtherHasCanceled ||
                        item.delegateState == DelegateState.PartOfDealOtherCanCancel ||
                        item.delegateState == DelegateState.DelegateSuccess
            }
    }

    /**
     * Reserve is also accepted by CanDeleteAndChange and DelegateAndDeal, so both of those modes
     * show every item this one does.
     */
    data class Reserve(override val index: Int = 4) : SearchMode(){
        override val predicate: (DelegateReportAdapter.Item) -> Boolean
            get() = { item->
                item.type == DelegateReportAdapter.Type.Time ||
                        item.delegateState == DelegateState.Reserve

            }
    }

}
