package com.privovio.mobilebackend.mobileService.model

/**
 * 美股昨收: a row of the previous US close table has the same titled columns as a Taiwan index
 * row.
 */
typealias UsaPreviousPrice = TaiwanIndexResponse
