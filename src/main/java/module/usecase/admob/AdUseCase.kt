package module.usecase.admob

import com.google.android.gms.ads.formats.UnifiedNativeAd
import io.reactivex.Flowable

/**
 * Native ads to mix into a list screen, for the given ad unit.
 */
interface AdUseCase {
    fun getAdList(adUnitId: String): Flowable<List<UnifiedNativeAd>>
}
