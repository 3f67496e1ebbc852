/*
 * Projects a stock's broker volume rows onto the shared volume shape, taking each row's
 * hedgingVolume as the volume.
 */
package module.usecase.kchart.subchart.volume

import io.reactivex.Single

import module.repository.kchart.subchart.brokervolume.BrokerVolumeRepository

class BrokerHedgingVolumeUseCase(
    private val brokerVolumeRepository: BrokerVolumeRepository
) : VolumeUseCase<VolumeParam.WithDataCount> {

    override fun getData(param: VolumeParam.WithDataCount): Single<List<UseCaseVolume>> {
        // dataCount goes straight to the repository; the mapping keeps row order and count, and
        // errors pass through.
        return brokerVolumeRepository.getData(param.stockId, param.dataCount).map { volume ->
            volume.map {
                UseCaseVolume(
                    date = it.date,
                    volume = it.hedgingVolume
                )
            }
        }
    }
}
