/*
 * Supplies LoginRewardService to Koin by passing one dependency from the scope to
 * provideLoginRewardServiceRetrofit.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.activityservice.loginreward.LoginRewardService

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Providers of LoginRewardService
 */
internal object LoginRewardServiceProvider : (Scope, DefinitionParameters) -> LoginRewardService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoginRewardService {
        // scope.get() takes its type from the parameter it fills, so Koin throws if no matching
        // definition is registered.
        return provideLoginRewardServiceRetrofit(scope.get())
    }
}
