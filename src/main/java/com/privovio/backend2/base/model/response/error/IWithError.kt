package com.privovio.backend2.base.model.response.error

/**
 * A wire body that may carry error fields besides its data; [toRealResponse] keeps the data only.
 */
interface IWithError<T> {
    fun toRealResponse(): T
}
