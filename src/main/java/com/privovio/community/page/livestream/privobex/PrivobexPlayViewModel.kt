/*
 * Creates a guest PrivobexMediaCore on the first initCore call and publishes it through mediaCore
 * once its media browser reports a connection. initCore runs at most once per ViewModel. If a core
 * is already held, it republishes the core when its browser is connected, and otherwise asks it to
 * connect. connect and disconnect share the isConnected flag, so a connect request goes out only
 * once until onCleared disconnects and drops the core.
 */
package com.privovio.community.page.livestream.privobex

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.privobex.android.sdk.authentication.identity.Identity
import io.privobex.android.sdk.media.PrivobexMediaCore
import kotlinx.coroutines.launch

/**
 * Holds one PrivobexMediaCore per ViewModel and publishes it through mediaCore only once its media
 * browser has connected.
 */
class PrivobexPlayViewModel: ViewModel() {
    @Volatile
    internal var privobexCore: PrivobexMediaCore? = null
    private var isInit: Boolean = false

    @Volatile
    private var isConnected: Boolean = false

    internal val _mediaCore by lazy {
        MutableLiveData<PrivobexMediaCore?>(null)
    }
    val mediaCore: LiveData<PrivobexMediaCore?> = _mediaCore

    fun initCore(){
        // This guard turns every later call into a no-op, even while the first launched coroutine
        // is still running.
        if (isInit) return
        isInit = true
        viewModelScope.launch {
            // On this single run the core is non-null only if other code in the module assigned
            // the internal property first.
            if(privobexCore != null) {
                when {
                    getMediaBrowserCompat()?.isConnected == true -> {
                        _mediaCore.value = privobexCore
                    }
                    else -> {
                        // MediaBrowserCompat.connect throws IllegalStateException when the browser
                        // is not disconnected; the error is printed and mediaCore keeps its value.
                        try {
                            connect()
                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                        }
                    }
                }
            } else {
                privobexCore = PrivobexMediaCore(Identity.GUEST, object : MediaBrowserCompat.ConnectionCallback(){
                    override fun onConnected() {
                        // Only this success callback publishes the core; suspension and failure
                        // leave mediaCore unchanged.
                        _mediaCore.value = privobexCore
                    }

                    override fun onConnectionSuspended() {

                    }

                    override fun onConnectionFailed() {

                    }
                })
                connect()
            }
        }
    }

    internal fun connect(){
        // The flag is set before connecting, so a repeated call does nothing even when the browser
        // is null or the connection later fails.
        if(!isConnected) {
            isConnected = true
            getMediaBrowserCompat()?.connect()
        }
    }

    private fun disconnect() {
        isConnected = false
        getMediaBrowserCompat()?.disconnect()
    }

    private fun getMediaControllerCompat(): MediaControllerCompat? {
        return privobexCore?.mediaController
    }

    internal fun getMediaBrowserCompat(): MediaBrowserCompat? {
        return privobexCore?.mediaBrowser
    }

    /**
     * Disconnects before dropping the reference, because once privobexCore is null the browser can
     * no longer be reached.
     */
    override fun onCleared() {
        disconnect()
        privobexCore = null
        super.onCleared()
    }
}
