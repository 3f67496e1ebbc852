package com.privovio.backend2.base.model.exception

/**
 * A successful response that should have carried a body but had none.
 */
class EmptyBodyException : Exception("Response body is empty")
