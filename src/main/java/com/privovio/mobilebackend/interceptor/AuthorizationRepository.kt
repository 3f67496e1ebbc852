package com.privovio.mobilebackend.interceptor

import okhttp3.Request

/**
 * The interceptor asks onInterceptRequest first and calls the token methods only when it returns
 * true.
 */
internal interface AuthorizationRepository {
    /** 是否需要攔截此 request */
    fun onInterceptRequest(request: Request): Boolean

    /**
     * 回傳最新 token 的 request，未攔截此 request 不會被呼叫.
     *
     * @param request 原始 request
     */
    @Throws(InterruptedException::class)
    fun newLatestTokenRequest(request: Request): Request

    /**
     * 回傳刷新 token 的 request，未攔截此 request 不會被呼叫
     * @param request 原始 request.
     */
    fun newRefreshTokenRequest(request: Request): Request

    /**
     * Called by code outside this interface; the interceptor never calls it.
     */
    fun reset()
}
