/*
 * Selects which ranks of a broker-pick list stay visible, driven by a remote-config A/B value.
 * getByRemoteConfigKey picks a constant, and that constant's setLockState walks the list by index
 * and replaces each item with doCopy(flag), returning a new list of the same length and order. The
 * input list is copied by toMutableList before any replacement, so the caller's list is left as it
 * was.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker

import com.privovio.chipk.fcm.RemoteConfigKey
import com.privovio.chipk.fcm.getString
import com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.LockableBrokerPickStockItem
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

enum class BrokerPickStockItemLockModeABTest {
    /**
     * 全部解鎖
     */
    UNLOCK_ALL {
        // Every index gets doCopy(false); no branch of getByRemoteConfigKey returns this constant.
        override fun <T : LockableBrokerPickStockItem> setLockState(data: List<T>): List<T> {
            return data.toMutableList().apply {
                forEachIndexed { index, lockableStockItem ->
                    set(index, lockableStockItem.doCopy(false) as T)
                }
            }
        }
    },
    /**
     * 展示第一名，第二名
     */
    LOCK_MODE_A {
        // Indices 0 and 1 get doCopy(false) and every later index gets doCopy(true); for six items
        // the flags are false, false, true, true, true, true.
        override fun <T : LockableBrokerPickStockItem> setLockState(data: List<T>): List<T> {
            return data.toMutableList()
                .apply {
                    forEachIndexed { index, lockableStockItem ->
                        val isLocked = index !in 0..1
                        set(index, (lockableStockItem.doCopy(isLocked) as T))
                    }
                }
        }
    },
    /**
     * 展示第三名，第四名
     */
    LOCK_MODE_B {
        // The flag is negated before the call, so indices 2 and 3 get doCopy(false) and all others
        // get doCopy(true); for five items the flags are true, true, false, false, true.
        override fun <T : LockableBrokerPickStockItem> setLockState(data: List<T>): List<T> {
            return data.toMutableList()
                .apply {
                    forEachIndexed { index, lockableStockItem ->
                        val isLocked = index in 2..3
                        set(index, (lockableStockItem.doCopy(!isLocked) as T))
                    }
                }
        }
    },
    /**
     * 展示前四名
     */
    LOCK_MODE_C {
        // Indices 0 through 3 get doCopy(false) and later ones get doCopy(true); a list of four or
        // fewer items gets false everywhere, and an empty list comes back empty.
        override fun <T : LockableBrokerPickStockItem> setLockState(data: List<T>): List<T> {
            return data.toMutableList()
                .apply {
                    forEachIndexed { index, lockableStockItem ->
                        val isLocked = index !in 0..3
                        set(index, (lockableStockItem.doCopy(isLocked) as T))
                    }
                }
        }
    };

    abstract fun <T : LockableBrokerPickStockItem> setLockState(data: List<T>): List<T>

    companion object {
        // Maps "A", "B" and "C" to their modes; any other string, including an unset or empty
        // value, falls back to LOCK_MODE_A.
        fun getByRemoteConfigKey(): BrokerPickStockItemLockModeABTest {
            return when (FirebaseRemoteConfig.getInstance().getString(RemoteConfigKey.BrokerPickStockItemLockMode)) {
                "A" -> BrokerPickStockItemLockModeABTest.LOCK_MODE_A
                "B" -> BrokerPickStockItemLockModeABTest.LOCK_MODE_B
                "C" -> BrokerPickStockItemLockModeABTest.LOCK_MODE_C
                else ->BrokerPickStockItemLockModeABTest.LOCK_MODE_A
            }
        }
    }
}
