/*
 * Builds share-chooser intents for a stock. One attaches an image at a given Uri, with text that
 * ends in a Firebase short dynamic link. The other writes a bitmap to a cache file, exposes it
 * through the app's FileProvider and shares only the image. The link-based one returns a lazy
 * Single whose work blocks, so it has to be subscribed on a background scheduler.
 */
package module

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import com.privovio.chipk.BuildConfig
import com.privovio.chipk.R
import com.privovio.chipk.screen.stockbargainingchip.SubPageTab
import com.google.android.gms.tasks.Tasks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.iosParameters
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.dynamiclinks.ktx.socialMetaTagParameters
import com.google.firebase.ktx.Firebase
import io.reactivex.Single
import module.screenshot.saveToCachedFile

const val SHARE_STOCK_IMAGE =
    "https://www.stockapp.example/app/landing_page/chipk/images/og_image.png"

fun getShareStockDynamicLinkIntent(
    stockId: String,
    stockName: String,
    subpage: SubPageTab,
    uri: Uri
): Single<Intent> {
    // Captured by the builder below as the social preview title; desc also serves as the chooser
    // title.
    val title = "$stockName $stockId ${subpage.title}頁 | 籌碼 K 線 App"
    val desc = "快來看「$stockName」的 ${subpage.title} 最新消息！"

    // fromCallable defers the Firebase request until subscription, and a failed task surfaces from
    // Tasks.await as an exception that the Single emits as onError.
    return Single.fromCallable {
        //Tasks.await 會阻塞執行緒，不可在主執行緒呼叫
        Tasks.await(Firebase.dynamicLinks.shortLinkAsync(ShortDynamicLink.Suffix.SHORT) {
            // stockId and stockName are percent-encoded in the query string, so a name containing &
            // or # stays inside its own parameter.
            val link =
                Uri.parse("https://www.stockapp.example/app/landing_page/chipk?page=stock&stockid=${Uri.encode(stockId)}&stockname=${Uri.encode(stockName)}&subpage=${subpage.value}")
            setLink(link)
            // setLink is the deep-link target that the app receives, while domainUriPrefix is the
            // domain the generated short link is issued under.
            domainUriPrefix = "https://links.stockapp.example"
            androidParameters {
                minimumVersion =
                    213 //可開啟dynamic link的最低app version code
            }
            iosParameters("YOUR_IOS_BUNDLE_ID") {
                appStoreId =
                    "YOUR_APP_STORE_ID" //App Store 的 app id
            }
            //Social Media Sharing
            socialMetaTagParameters {
                this.title = title
                imageUrl = Uri.parse(SHARE_STOCK_IMAGE)
                this.description = desc
            }
        })
    }.map {
        // A missing shortLink becomes an error on the Single instead of a share text without a
        // link.
        it.shortLink?.let { shortLink ->
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "image/jpeg"
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.putExtra(
                Intent.EXTRA_TEXT,
                "快來看「$stockName $stockId」的 ${subpage.title} 最新消息！$shortLink"
            )
            //Intent.createChooser 產生此app自己的分享性質選擇器
            Intent.createChooser(intent, desc)
        } ?: throw NullPointerException("shortLink is null")
    }
}

fun getShareStockIntent(
    bitmap: Bitmap,
    context: Context
): Intent {

    // The authority must match a FileProvider declared in the app manifest, or getUriForFile
    // throws IllegalArgumentException.
    return saveToCachedFile(
        context,
        bitmap
    ).let { file ->
        val uri = FileProvider.getUriForFile(
            context,
            "${BuildConfig.APPLICATION_ID}.fileprovider",
            file
        )

        // Unlike the dynamic-link variant, this shares no EXTRA_TEXT and uses a wildcard image
        // type.
        Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, uri)
        }
    }.let { intent ->
        Intent.createChooser(intent, context.getString(R.string.share_to_friend))
    }
}
