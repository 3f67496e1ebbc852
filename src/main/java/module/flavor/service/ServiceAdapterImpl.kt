/*
 * Concrete adapter that supplies three recommended-tool entries built from drawable and string
 * resources, and does nothing when the application is created.
 */
package module.flavor.service

import android.app.Application
import android.content.Context
import com.privovio.chipk.R
import com.privovio.chipk.screen.mainpage.other.recommendtools.RecommendToolsItem

/**
 * 服務其他服務
 *
 */
class ServiceAdapterImpl(context: Context) : ServiceAdapter(context) {
    /**
     * This is a getter, so every read rebuilds the whole list and resolves the strings again
     * through the stored application context. Each item is built from a drawable and three
     * strings, passed in the order name, store URL and ad URL, as the resource names read.
     */
    override val otherPageRecommendItems: List<RecommendToolsItem>
        get() = listOf(
            RecommendToolsItem(
                R.drawable.appicon_classmate,
                context.getString(R.string.app_classmate),
                context.getString(R.string.app_classmate_store_url),
                context.getString(R.string.app_classmate_ad_url)
            ),
            RecommendToolsItem(
                R.drawable.emily,
                context.getString(R.string.app_emily),
                context.getString(R.string.app_emily_store_url),
                context.getString(R.string.app_emily_ad_url)
            ),
            RecommendToolsItem(
                R.drawable.dian,
                context.getString(R.string.app_dian),
                context.getString(R.string.app_dian_store_url),
                context.getString(R.string.app_dian_ad_url)
            )
        )

    /**
     * Performs no work when the application is created; the body is empty.
     */
    override fun onApplicationCreate(application: Application) {

    }
}
