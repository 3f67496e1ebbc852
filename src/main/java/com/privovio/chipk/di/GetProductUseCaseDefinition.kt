/*
 * Builds a GetProductUseCaseImpl for Koin by creating a new ProductRepositoryImpl inline from the
 * MobileService, DiskCache and User in the given scope. The repository is built here rather than
 * resolved from the scope.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import module.cache.DiskCache
import module.repository.product.ProductRepository
import module.repository.product.ProductRepositoryImpl
import module.usecase.product.GetProductUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetProductUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetProductUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetProductUseCaseImpl {
        // Every invocation makes a new repository instance, and the DefinitionParameters argument
        // is never read.
        val repository: ProductRepository = ProductRepositoryImpl(
            scope.get<MobileService>(),
            scope.get<DiskCache>(),
            scope.get<User>()
        )
        return GetProductUseCaseImpl(repository)
    }
}
