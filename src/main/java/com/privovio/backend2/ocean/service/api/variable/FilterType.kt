package com.privovio.backend2.ocean.service.api.variable

/**
 * Which articles of a stock a list shows; [value] is sent.
 */
enum class FilterType(val value: Int) {
    /** Discussion articles only. */
    DISCUSS(1)
}
