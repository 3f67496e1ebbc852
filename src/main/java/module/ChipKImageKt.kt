/*
 * Extension functions that let an ImageView load images by handing its own context and itself to
 * ChipKImage, which does the actual loading, blurring and clearing. The realtime-chart path builds
 * a URL from a cached domain and the stock id, and attaches a signature built from the stock id
 * and tick time to the request options. The stock-tag path uses a fixed URL with a signature built
 * from the stock id alone. Each chart or tag function clears the view instead of loading when it
 * has no stock id to show.
 */
package module

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.privovio.chipk.R
import com.privovio.chipk.fcm.RemoteConfigKey
import com.privovio.chipk.fcm.getString
import com.privovio.chipk.screen.login.DebugSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import module.signature.RealtimeChartSignature
import module.signature.StockTagSignature
import module.transformations.TimelineTransform

/**
 * Stays null until the first getRealtimeChartImageUri call and is never reset after that, so later
 * Remote Config changes are not picked up while the process lives.
 */
private var realtimeChartImageDomain: String? = null

private const val defaultRealtimeChartImageDomain = "https://charts.example/stock/chart/Tickline/"

fun ImageView.displayImage(
    source: String,
    options: BaseRequestOptions<*>? = null,
    listener: RequestListener<Drawable>? = null
) {
    ChipKImage.displayImage(context, source, this, options, listener)
}

fun ImageView.displayImage(
    fragment: Fragment,
    source: String,
    options: BaseRequestOptions<*>? = null,
    listener: RequestListener<Drawable>? = null
) {
    ChipKImage.displayImage(fragment, source, this, options, listener)
}

fun ImageView.displayAvatarImage(source: String) {
    ChipKImage.displayAvatarImage(context, source, this, R.drawable.ic_photo_noname)
}

fun ImageView.displayAnonymousAvatarImage() {
    ChipKImage.displayImage(context, R.drawable.ic_photo_noname, this)
}

fun ImageView.displayBlurBitmap(bitmap: Bitmap, radius: Int, onFinish: (() -> Boolean)? = null) {
    ChipKImage.displayBlurBitmap(context, bitmap, radius, this, onFinish)
}

fun ImageView.displayRealtimeChart(
    stockId: String,
    tickTimeInSeconds: Long,
    options: RequestOptions? = null
) {
    // A zero tick time counts as "nothing to show", so the view is cleared the same way as for an
    // empty id.
    if (stockId.isEmpty() || tickTimeInSeconds == 0L) {
        clear()
    } else {
        val imageSource = getRealtimeChartImageUri(context, stockId)
        // Caller options such as the timeline transform are kept, and the signature is added on
        // top of them.
        val requestOptions: RequestOptions = (options ?: RequestOptions())
            .signature(RealtimeChartSignature(stockId, tickTimeInSeconds))
        displayImage(imageSource, requestOptions)
    }
}

// 網域只在第一次使用時從 Remote Config 讀取，空值時改用預設網域
private fun getRealtimeChartImageUri(context: Context, stockId: String): String {
    if (realtimeChartImageDomain == null) {
        realtimeChartImageDomain = FirebaseRemoteConfig.getInstance().run {
            val value = getString(RemoteConfigKey.RealtimeChartImageDomain)
            value.ifEmpty { defaultRealtimeChartImageDomain }
        }
    }
    // While the debug switch is on, the debug server setting stands for the chart server's root, as it does for the
    // app's other servers; the chart's own path stays. Read on each call, as that setting may change.
    val debugServer = DebugSettings(context).run { if (isEnabled()) getServerUrl() else "" }
    val domain = if (debugServer.isEmpty()) realtimeChartImageDomain
    else realtimeChartImageDomain!!.replaceFirst(Regex("^\\w+://[^/]+/"), debugServer)
    // The domain must end in "/", e.g. stock id "2330" gives ".../Tickline/2330.png".
    return "$domain${stockId}.png"
}

fun ImageView.displayRealtimeChartWithTimeStamp(
    stockId: String,
    tickTimeInSeconds: Long,
    timeStampInMillis: Long
) {
    // Only the id is checked here; a zero tick time is cleared later by displayRealtimeChart.
    if (stockId.isEmpty()) {
        clear()
    } else {
        val options = RequestOptions.bitmapTransform(TimelineTransform(timeStampInMillis))
        displayRealtimeChart(stockId, tickTimeInSeconds, options)
    }
}

fun ImageView.clear() {
    ChipKImage.clear(context, this)
}

fun ImageView.displayStockTag(stockId: String) {
    if (stockId.isEmpty()) {
        clear()
    } else {
        // This host is fixed and is not affected by Remote Config or the debug server setting.
        val source = "https://www.stockapp.example//follow/appstatic/t/images/stock/dayline/$stockId.png"
        // The signature takes no time value, so only a different stock id yields a different
        // signature.
        val options = RequestOptions.signatureOf(StockTagSignature(stockId))
        displayImage(source, options)
    }
}
