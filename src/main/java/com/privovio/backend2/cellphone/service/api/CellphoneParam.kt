package com.privovio.backend2.cellphone.service.api

/**
 * A cellphone number and its country calling code (e.g. "886" and "912345678").
 */
data class CellphoneParam(
    val countryCode: String,
    val cellphone: String
)
