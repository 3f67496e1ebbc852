/*
 * Serves native ads per ad unit id as a stream of growing lists. getAdList creates one AdUnit per
 * id on the first request and reuses it afterwards, so later callers share its loads. Creating a
 * unit requests five ads at once.
 */
package module.chipk

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.jakewharton.rx.replayingShare
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.schedulers.Schedulers

class AdService(private val context: Context) {
    private val adUnitMap = mutableMapOf<String, AdUnit>()

    fun getAdList(id: String): Flowable<List<UnifiedNativeAd>> {
        val adUnit = adUnitMap[id] ?: let {
            val unit = AdUnit(context, id)
            adUnitMap[id] = unit
            unit
        }
        return adUnit.ad.subscribeOn(Schedulers.io())
    }

    private data class AdUnit(val context: Context,
                              val unitId: String) {
        private companion object {
            const val AD_COUNT = 5
            const val AD_RETRY_COUNT = 3
        }
        /**
         * reload still requests while this is at most three, so the first load allows three
         * retries and the fourth failure ends them.
         */
        private var errorCount = 0
        private val processor: BehaviorProcessor<UnifiedNativeAd> = BehaviorProcessor.create()
        /**
         * Subscribers first get empty lists, then one longer list per loaded ad; late subscribers
         * get the latest list replayed.
         */
        private val flowable = processor.scan(listOf<UnifiedNativeAd>()) { oldAds: List<UnifiedNativeAd>, newAd: UnifiedNativeAd ->
            oldAds + newAd
        }.startWith(emptyList<UnifiedNativeAd>()).replayingShare()
        private val adLoader = AdLoader.Builder(context, unitId).forUnifiedNativeAd(object: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
            override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd) {
                processor.offer(ad)
            }
        }).withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                errorCount+=1
                reload()
            }
        }).build()

        /**
         * Runs after the initializers above it, so adLoader already exists when reload uses it.
         */
        init {
            reload()
        }

        val ad: Flowable<List<UnifiedNativeAd>>
            get() {
                return flowable
            }

        private fun reload() {
            if (errorCount <= AD_RETRY_COUNT) {
                adLoader.loadAds(AdRequest.Builder().build(), AD_COUNT)
            }
        }
    }
}
