package com.privovio.chipk.screen.mainpage.inventory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.FloatingActionButtonEvent
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.InventoryDisplayMode
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.InventoryPageType
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.MainForceDrawable
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.MainForcePeriod
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.SortStrategy
import com.privovio.chipk.screen.mainpage.other.inventory.brokeralertmessages.BrokerAlertMessageSource
import module.SharedPreferencesManager
import module.event.Event

/**
 * The settings the imported-broker inventory pages share: the chosen broker with its alert, the
 * last sync time, the page mode, sort, display and main force settings, and the FAB events.
 * It has no constructor arguments, as the view holders get it from a plain ViewModelProvider.
 */
class InventorySharedViewModel : ViewModel() {

    private val brokerAlertMessageSource = BrokerAlertMessageSource(Gson())

    private val _state = MutableLiveData(
        InventorySharedViewState(
            pageType = InventoryPageType.REALTIME,
            displayMode = InventoryDisplayMode.GRID,
            mainForcePeriod = MainForcePeriod.ONE_PERIOD
        ).let { it.copy(brokerAlertMessage = alertOf(it.selectedBrokerName)) }
    )
    val state: LiveData<InventorySharedViewState>
        get() = _state

    private val currentState: InventorySharedViewState
        get() = _state.value!!

    private val _floatingActionButtonEvent = MutableLiveData<Event<FloatingActionButtonEvent>>()
    val floatingActionButtonEvent: LiveData<Event<FloatingActionButtonEvent>>
        get() = _floatingActionButtonEvent

    val inventoryMode: InventoryPageType
        get() = currentState.pageType

    val sortStrategy: SortStrategy
        get() = currentState.sortStrategy

    val mainForceDrawable: MainForceDrawable
        get() = currentState.mainForceDrawable

    /** The alert of the chosen broker; a non-blank one blocks syncing. */
    val brokerAlertMessage: String
        get() = currentState.brokerAlertMessage

    var selectedBrokerName: String
        get() = currentState.selectedBrokerName
        set(value) {
            _state.value = currentState.copy(selectedBrokerName = value, brokerAlertMessage = alertOf(value))
        }

    fun setInventorySharedViewState(
        pageType: InventoryPageType = currentState.pageType,
        sortStrategy: SortStrategy = currentState.sortStrategy,
        displayMode: InventoryDisplayMode = currentState.displayMode,
        mainForcePeriod: MainForcePeriod = currentState.mainForcePeriod,
        mainForceDrawable: MainForceDrawable = currentState.mainForceDrawable
    ) {
        _state.value = currentState.copy(
            pageType = pageType,
            sortStrategy = sortStrategy,
            displayMode = displayMode,
            mainForcePeriod = mainForcePeriod,
            mainForceDrawable = mainForceDrawable
        )
    }

    /** Reads the sync time that the finished sync stored. */
    fun setLastInventorySyncTime() {
        _state.value = currentState.copy(
            lastInventorySyncTime = "上次同步: ${SharedPreferencesManager.getInstance().inventorySyncTime}"
        )
    }

    /** Reads the broker and sync time again, as an import or sync elsewhere may have changed them. */
    fun updateBrokerNameAndSyncTime() {
        val fresh = InventorySharedViewState(
            pageType = currentState.pageType,
            displayMode = currentState.displayMode,
            mainForcePeriod = currentState.mainForcePeriod
        )
        _state.value = currentState.copy(
            selectedBrokerName = fresh.selectedBrokerName,
            lastInventorySyncTime = fresh.lastInventorySyncTime,
            brokerAlertMessage = alertOf(fresh.selectedBrokerName)
        )
    }

    fun sendFloatingActionButtonEvent(event: FloatingActionButtonEvent) {
        _floatingActionButtonEvent.value = Event(event)
    }

    /** A broken remote alert list shows no alert rather than failing the page. */
    private fun alertOf(brokerName: String): String =
        runCatching { brokerAlertMessageSource.getAlertMessage(brokerName) }.getOrDefault("")
}
