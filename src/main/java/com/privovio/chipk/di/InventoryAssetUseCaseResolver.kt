package com.privovio.chipk.di

import module.usecase.inventory.InventoryAssetUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Koin definition resolver for [InventoryAssetUseCase].
 * 解析 [InventoryAssetUseCase] 的 Koin 定義。
 *
 * 解析 [InventoryAssetUseCase] 的 Koin 定義檔。
 *
 * @param qualifier Koin qualifier 標識符 (Koin qualifier identifier)
 */
internal class InventoryAssetUseCaseResolver(
    private val qualifier: Qualifier
) : Function2<Scope, DefinitionParameters, Any> {
    /**
     * Ignores the calling scope and its parameters, so every caller gets the instance held by
     * domainScope under this qualifier, never one built from caller arguments.
     */
    override fun invoke(factory: Scope, parameters: DefinitionParameters): Any {
        // Always resolved from the domain scope, not from the calling scope
        return domainScope.get<InventoryAssetUseCase>(qualifier = qualifier, parameters = null)
    }
}
