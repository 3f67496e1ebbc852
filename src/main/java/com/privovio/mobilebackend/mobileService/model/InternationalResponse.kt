package com.privovio.mobilebackend.mobileService.model

/**
 * 國際指數: a row of the international index table has the same titled columns as a Taiwan index
 * row.
 */
typealias InternationalResponse = TaiwanIndexResponse
