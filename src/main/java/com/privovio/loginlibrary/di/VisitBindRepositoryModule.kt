/*
 * Registers BindCellphoneRepository as a Koin singleton, its one dependency resolved by type.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.repository.BindCellphoneRepository
import org.koin.dsl.module

val visitBindRepositoryModule = module {
    single { BindCellphoneRepository(get()) }
}
