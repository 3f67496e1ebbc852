/*
 * Builds the app rating use case by combining a remote feature switch with the preferences manager
 * and user visit use case from the scope.
 */
package com.privovio.chipk.di

import com.privovio.chipk.fcm.RemoteConfigKey
import com.privovio.chipk.fcm.getBoolean
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import module.usecase.rating.AppRatingUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppRatingUseCaseFactory : Function2<Scope, DefinitionParameters, AppRatingUseCaseImpl> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AppRatingUseCaseImpl {
        // The switch comes from the Firebase singleton, not the scope, and is read once here as a
        // plain Boolean. A value activated later does not reach a use case that already exists.
        val inviteStoreRating =
            FirebaseRemoteConfig.getInstance().getBoolean(RemoteConfigKey.InviteStoreRating)
        return AppRatingUseCaseImpl(
            isRemoteSwitchEnable = inviteStoreRating,
            sharedPreferencesManager = scope.get(),
            userVisitUseCase = scope.get()
        )
    }
}
