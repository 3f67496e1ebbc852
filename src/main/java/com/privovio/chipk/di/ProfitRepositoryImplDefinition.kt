/*
 * Constructs a ProfitRepositoryImpl from a MobileService, DiskCache, User and JsonParser resolved
 * in the Koin scope; unlike the index volume repository definitions it takes a JsonParser instead
 * of Gson.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.JsonParser
import com.privovio.mobilebackend.mobileService.MobileService
import module.cache.DiskCache
import module.repository.profit.ProfitRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * [ProfitRepositoryImpl] 依賴實作
 */
internal object ProfitRepositoryImplDefinition :
    Function2<Scope, DefinitionParameters, ProfitRepositoryImpl> {
    /**
     * params is ignored.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): ProfitRepositoryImpl {
        // The MobileService is passed in as the parameter named mobileService.
        val mobileDataremoteDataSource = scope.get<MobileService>()
        val diskCache = scope.get<DiskCache>()
        val user = scope.get<User>()
        // JsonParser must be registered in the scope, or get throws before the repository is
        // built.
        val jsonParser = scope.get<JsonParser>()
        return ProfitRepositoryImpl(
            mobileService = mobileDataremoteDataSource,
            diskCache = diskCache,
            user = user,
            jsonParser = jsonParser
        )
    }
}
