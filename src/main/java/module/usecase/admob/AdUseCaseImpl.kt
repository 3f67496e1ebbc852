package module.usecase.admob

import com.google.android.gms.ads.formats.UnifiedNativeAd
import io.reactivex.Flowable
import module.repository.admob.AdRepository

/**
 * Hands on the repository's ads, dropping the empty lists before any ad has loaded.
 */
class AdUseCaseImpl(private val adRepository: AdRepository) : AdUseCase {
    override fun getAdList(adUnitId: String): Flowable<List<UnifiedNativeAd>> =
        adRepository.getAdList(adUnitId).filter { it.isNotEmpty() }
}
