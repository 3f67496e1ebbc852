/*
 * Lets a caller set a result listener, start a background request, optionally register it with a
 * ServiceManager, and cancel it.
 */
package com.privovio.loginlibrary.module.service.base

interface GetServiceContract<Param, Result> {

    fun setResultEvent(event: OnServiceResult<Result>)

    fun startGetServiceBackgroundThread(param: Param)

    fun startGetServiceBackgroundThread(param: Param, serviceManager: ServiceManager)

    fun cancelService()
}
