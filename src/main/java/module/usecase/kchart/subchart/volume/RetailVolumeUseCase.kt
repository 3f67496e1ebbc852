/*
 * Maps a stock's retail volume rows to volume points, copying date and retailVolume; the internal
 * constructor limits construction to this module.
 */
package module.usecase.kchart.subchart.volume

import io.reactivex.Single

import module.repository.kchart.subchart.retailvolume.RetailVolumeRepository

class RetailVolumeUseCase internal constructor(
        private val retailVolumeRepository: RetailVolumeRepository
) : VolumeUseCase<VolumeParam.Normal> {

    override fun getData(param: VolumeParam.Normal): Single<List<UseCaseVolume>> {
        // Only stockId is used, and order and count carry over.
        return retailVolumeRepository.getData(param.stockId).map { volume ->
            volume.map {
                UseCaseVolume(
                        date = it.date,
                        volume = it.retailVolume
                )
            }
        }
    }
}
