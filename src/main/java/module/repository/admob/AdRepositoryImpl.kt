package module.repository.admob

import com.google.android.gms.ads.formats.UnifiedNativeAd
import io.reactivex.Flowable
import module.chipk.AdService

/**
 * Reads the ads through the app's AdService, which loads and caches them per unit.
 */
class AdRepositoryImpl(private val adService: AdService) : AdRepository {
    override fun getAdList(adUnitId: String): Flowable<List<UnifiedNativeAd>> =
        adService.getAdList(adUnitId)
}
