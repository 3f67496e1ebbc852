/*
 * Builds an AdditionalInformationRevisitWebImpl for Koin. invoke resolves a Setting, a Gson
 * instance and an AdditionalInformationRevisitService from the given scope, then passes them by
 * name to the constructor.
 */
package com.privovio.chipk.di

import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitService
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWebImpl
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.google.gson.Gson
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * DI 補充資料服務實現。
 */
internal object AdditionalInformationRevisitWebImplDefinition :
    Function2<Scope, DefinitionParameters, AdditionalInformationRevisitWebImpl> {

    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): AdditionalInformationRevisitWebImpl {
        // The Setting lookup carries the BACKEND2_SETTING qualifier, so a Setting registered
        // without that qualifier does not satisfy it, while the Gson and service lookups below go
        // by type only.
        val setting = scope.get<Setting>(qualifier = BACKEND2_SETTING)
        val gson = scope.get<Gson>()
        val additionalInformationRevisitService = scope.get<AdditionalInformationRevisitService>()
        return AdditionalInformationRevisitWebImpl(
            setting = setting,
            gson = gson,
            service = additionalInformationRevisitService
        )
    }
}
