/*
 * Runs a subclass's suspend request on a GlobalScope coroutine and routes its outcome to a single
 * OnServiceResult listener. The listener is read only when the coroutine finishes, so it must be
 * set through setResultEvent before then. Until it is set, an EmptyOnServiceResult drops the
 * outcome. Each launched job is kept in requests so that cancelService can cancel the jobs that
 * are still active.
 */
package com.privovio.loginlibrary.module.service.base

import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.loginlibrary.module.response.ErrorResponse

import java.security.NoSuchAlgorithmException

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.core.KoinComponent

abstract class Backend2Service<Param, Result> : KoinComponent, GetServiceContract<Param, Result> {

    /**
     * Replaced by setResultEvent; a listener set after a request finishes misses that request's
     * outcome.
     */
    private var result: OnServiceResult<Result> = EmptyOnServiceResult()
    private val requests : MutableList<Job> = mutableListOf()

    override fun setResultEvent(event: OnServiceResult<Result>) {
        this.result = event
    }

    override fun startGetServiceBackgroundThread(param: Param, serviceManager: ServiceManager) {
        requestBackgroundThread(param)
        // Registers this service so the manager can cancel it together with the others.
        serviceManager.addService(this)
    }

    override fun startGetServiceBackgroundThread(param: Param) {
        (requestBackgroundThread(param))
    }

    override fun cancelService() {
        // Jobs are never removed from the list, so finished ones stay in it and are skipped by the
        // isActive check.
        requests.forEach {
            if (it.isActive) it.cancel()
        }
    }

    private fun requestBackgroundThread(param: Param) {
        val job = GlobalScope.launch {
            // A thrown exception bypasses the Result check below; only a returned failure is
            // examined for a ServerException.
            val response = try {
                request(param)
            } catch (e: Exception) {
                // Catches exceptions thrown by request.
                result.onException(exception = e)
                return@launch
            }
            if (response.isSuccess) {
                result.onResponse(result = response.getOrThrow())
            } else {
                when (val error = response.exceptionOrNull()) {
                    is ServerException -> {
                        result.onServerError(ErrorResponse(ErrorResponse.Error(error.code, error.message)))
                    }
                    // Failures other than server errors are reported as a generic exception
                    else -> result.onException(exception = Exception("Unknown exception"))
                }
            }
        }
        job.start()
        requests.add(job)
    }

    @Throws(NoSuchAlgorithmException::class)
    abstract suspend fun request(param: Param): kotlin.Result<Result>
}
