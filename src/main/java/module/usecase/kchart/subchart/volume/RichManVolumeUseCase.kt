/*
 * Maps rich-man volume rows for a stock and a requested row count to volume points built from each
 * row's richManVolume.
 */
package module.usecase.kchart.subchart.volume

import io.reactivex.Single

import module.repository.kchart.subchart.richmanvolume.RichManVolumeRepository

class RichManVolumeUseCase(
    private val richManVolumeRepository: RichManVolumeRepository
) : VolumeUseCase<VolumeParam.WithDataCount> {

    override fun getData(param: VolumeParam.WithDataCount): Single<List<UseCaseVolume>> {
        // Both stockId and dataCount reach the repository, and errors and row order pass through
        // unchanged.
        return richManVolumeRepository.getData(param.stockId, param.dataCount).map { volume ->
            volume.map {
                UseCaseVolume(
                    date = it.date,
                    volume = it.richManVolume
                )
            }
        }
    }
}
