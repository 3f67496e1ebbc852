package com.privovio.loginlibrary.module

import android.content.Context
import com.privovio.loginlibrary.module.provider.data.AutoLoginDataProvider
import com.privovio.loginlibrary.module.service.base.GetServiceContract
import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import java.util.ArrayList

/**
 * 負責token Refreshing & Update
 * @property context 容器context
 * @property singleUser 是否只允許單一使用者
 * @property callback Refresh or Update 成功callback
 * @property errorCallback Refresh or Update 失敗callback
 * @property serviceCollection service list
 */
class TokenRefreshing(
    private val context: Context,
    private val singleUser: Boolean,
    private val callback: () -> Unit,
    private val errorCallback: (eventCode: EventCode, api: ApiAction) -> Unit
):ServiceManager {
    /**
     * 觸發
     */
    fun fire(){
        // This instance is passed as the ServiceManager, so services that the login registers are
        // dropped.
        AutoLoginDataProvider().autoLogin(context, this, singleUser, callback, errorCallback)
    }

    /**
     * Returns a new empty list on each read, so nothing added to it is kept.
     */
    override fun getServiceCollection(): MutableList<GetServiceContract<*, *>> = ArrayList()
    /**
     * Registering and cancelling services do nothing, so the requests cannot be cancelled here.
     */
    override fun addService(service: GetServiceContract<*, *>) {}

    override fun cancelServices() {}

}
