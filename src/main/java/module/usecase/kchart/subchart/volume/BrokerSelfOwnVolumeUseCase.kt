/*
 * Projects a stock's broker volume rows onto the shared volume shape, taking each row's
 * selfOwnVolume as the volume.
 */
package module.usecase.kchart.subchart.volume

import io.reactivex.Single

import module.repository.kchart.subchart.brokervolume.BrokerVolumeRepository

class BrokerSelfOwnVolumeUseCase(
    private val brokerVolumeRepository: BrokerVolumeRepository
) : VolumeUseCase<VolumeParam.WithDataCount> {

    override fun getData(param: VolumeParam.WithDataCount): Single<List<UseCaseVolume>> {
        // This is the same repository call as the hedging variant and only the chosen field
        // differs, so order, count and errors behave identically.
        return brokerVolumeRepository.getData(param.stockId, param.dataCount).map { volume ->
            volume.map {
                UseCaseVolume(
                    date = it.date,
                    volume = it.selfOwnVolume
                )
            }
        }
    }
}
