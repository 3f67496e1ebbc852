package com.privovio.backend2.additioninformationrevisit.di

import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named

/**
 * The Gson that writes the additional-information query values (their JSON keys come from the
 * request classes' SerializedName names).
 */
val REQUEST_GSON: StringQualifier = named("addition_information_revisit_request_gson")
