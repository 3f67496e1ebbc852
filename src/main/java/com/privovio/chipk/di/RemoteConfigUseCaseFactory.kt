/*
 * Builds the remote config use case from the Firebase Remote Config singleton and the Gson
 * instance in the scope.
 */
package com.privovio.chipk.di

import com.privovio.chipk.model.remoteconfig.RemoteConfigUseCaseImpl
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RemoteConfigUseCaseFactory : Function2<Scope, DefinitionParameters, RemoteConfigUseCaseImpl> {
    override fun invoke(scope: Scope, params: DefinitionParameters): RemoteConfigUseCaseImpl {
        // Gson is the only dependency taken from the scope. Remote config always comes from the
        // process-wide Firebase instance.
        return RemoteConfigUseCaseImpl(
            fireBaseRemoteConfig = FirebaseRemoteConfig.getInstance(),
            gson = scope.get()
        )
    }
}
