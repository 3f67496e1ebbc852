/*
 * Applied as a Koin scope block, it registers a LoginRewardService built by the stored definition
 * under the stored qualifier.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.activityservice.loginreward.LoginRewardService
import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier

internal class LoginRewardServiceSingle (
    private val qualifier: Qualifier,
    private val definition: Definition<LoginRewardService>
) :
    Function1<org.koin.dsl.ScopeDSL, kotlin.Unit> {

    override operator fun invoke(scopeDSL: org.koin.dsl.ScopeDSL) {
        // Scoped: one instance per scope instance.
        scopeDSL.scoped<LoginRewardService>(qualifier, definition = definition)
    }
}
