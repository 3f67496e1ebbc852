/*
 * Groups the Koin modules for the order SDK's core, repository, use-case, view-model and web
 * layers, and passes the web SDK's appId, guid and token on to CMoneyWebConfig. The set and clear
 * methods only delegate to CMoneyWebConfig and keep no state of their own.
 */
package com.privovio.capitalorder.model

import com.privovio.capitalorder.di.capitalCoreModule
import com.privovio.capitalorder.di.capitalRepositoryModule
import com.privovio.capitalorder.di.capitalUseCaseModule
import com.privovio.capitalorder.di.capitalViewModelModule
import com.privovio.capitalweb.di.capitalWebModule
import com.privovio.realtimeweb.di.cmoneyWebModule
import com.privovio.realtimeweb.model.CMoneyWebConfig
import org.koin.core.KoinComponent
import org.koin.core.module.Module

/**
 * 元智富所有相關HELPER。
 * @see CapitalHelper.setCMoneyWebConfig
 * @see CapitalHelper.clearCMoneyWebConfig
 */
object CapitalHelper : KoinComponent {

    /**
     * This is a getter, so each access builds a new list holding the same six modules, with core
     * first and the two web modules last.
     */
    val capitalModules: List<Module>
        get() = listOf(
            capitalCoreModule,
            capitalRepositoryModule,
            capitalUseCaseModule,
            capitalViewModelModule,
            capitalWebModule,
            cmoneyWebModule
        )

    /**
     * CMoneyWeb web sdk用的appId，guid,和token，讓sdk可以使用web連結session
     */
    fun setCMoneyWebConfig(appId: Int, guId: String, token: String) {
        // The arguments pass through unchanged and in the same order, and nothing is checked here.
        CMoneyWebConfig.setCMoneyWebConfig(
            appId,
            guId,
            token
        )
    }

    /**
     * 內部會呼叫CMoneyWebConfig.clearCMoneyWebConfig()，清除web sdk用的appId，guid和token
     *
     */
    fun clearCMoneyWebConfig() {
        CMoneyWebConfig.clearCMoneyWebConfig()
    }

    /**
     * Has no effect; the domain is ignored.
     */
    fun setBackendDomainUrl(backendDomain: String) {
        // no-op
    }

}
