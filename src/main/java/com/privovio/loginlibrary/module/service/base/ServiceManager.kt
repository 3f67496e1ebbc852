/*
 * Collects started services so that all of them can be cancelled together.
 */
package com.privovio.loginlibrary.module.service.base

interface ServiceManager {

    fun getServiceCollection(): MutableList<GetServiceContract<*, *>>

    fun addService(service: GetServiceContract<*, *>)

    fun cancelServices()
}
