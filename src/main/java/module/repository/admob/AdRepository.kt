package module.repository.admob

import com.google.android.gms.ads.formats.UnifiedNativeAd
import io.reactivex.Flowable

/**
 * Native ads of one ad unit, the list growing as ads load.
 */
interface AdRepository {
    fun getAdList(adUnitId: String): Flowable<List<UnifiedNativeAd>>
}
