/*
 * Abstract base for service hooks. It keeps the application context and exposes a recommendation
 * list and an application-create callback. The companion factory always returns a
 * ServiceAdapterImpl.
 */
package module.flavor.service

import android.app.Application
import android.content.Context
import com.privovio.chipk.screen.mainpage.other.recommendtools.RecommendToolsItem

abstract class ServiceAdapter(context: Context) {
    protected val context: Context

    /**
     * 取得 application oncreate
     */
    abstract fun onApplicationCreate(application: Application)

    init {
        // Keeping the application context rather than the passed one means the adapter never pins
        // a short-lived Activity.
        this.context = context.applicationContext
    }

    /**
     * 取得其他服務的推薦清單
     */
    abstract val otherPageRecommendItems: List<RecommendToolsItem>

    companion object {
        /**
         * 取得實體物件
         */
        fun getInstance(context: Context): ServiceAdapter {
            // Each call builds a new instance, since nothing is cached here.
            return ServiceAdapterImpl(context)
        }
    }
}
