/*
 * Fetches buy and sell volumes for one broker on one stock and reduces each row to a single net
 * volume point, keeping the row's date.
 */
package module.usecase.kchart.subchart.volume

import io.reactivex.Single

import module.repository.kchart.subchart.mysterybrokervolume.MysteryBrokerVolumeRepository

class MysteryBrokerVolumeUseCase internal constructor(
    private val mysteryBrokerVolumeRepository: MysteryBrokerVolumeRepository
) : VolumeUseCase<VolumeParam.MysteryBroker> {
    override fun getData(param: VolumeParam.MysteryBroker): Single<List<UseCaseVolume>> {
        // The repository key is "<stockId>_<brokerId>"
        return mysteryBrokerVolumeRepository.getData("${param.stockId}_${param.brokerId}").map { volume ->
            volume.map {
                // For example, buy 500 and sell 200 give 300, buy 200 and sell 500 give -300, and
                // a null sell gives null.
                UseCaseVolume(
                    date = it.date,
                    // Net volume (buy minus sell), null when either side is missing
                    volume = it.sellVolume?.let { sell -> it.buyVolume?.let { buy -> buy - sell } }
                )
            }
        }
    }
}
