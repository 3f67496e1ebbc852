package com.privovio.backend2.ocean.service.api.variable

/**
 * Whether an operation on the ocean server took effect.
 */
data class SuccessResult(
    val isSuccess: Boolean?
)
