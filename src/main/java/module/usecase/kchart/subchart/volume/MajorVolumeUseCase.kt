/*
 * Maps major-volume-and-diff repository rows to volume points, using only each row's date and
 * majorVolume.
 */
package module.usecase.kchart.subchart.volume

import io.reactivex.Single

import module.repository.kchart.subchart.majorvolumeanddiff.MajorVolumeAndDiffRepository

class MajorVolumeUseCase(
    private val majorVolumeAndDiffRepository: MajorVolumeAndDiffRepository
) : VolumeUseCase<VolumeParam.Normal> {
    override fun getData(param: VolumeParam.Normal): Single<List<UseCaseVolume>> {
        // The Normal param carries no count, so only stockId reaches the repository; order, count
        // and errors carry over unchanged.
        return majorVolumeAndDiffRepository.getData(param.stockId).map { volume ->
            volume.map {
                UseCaseVolume(
                    date = it.date,
                    volume = it.majorVolume
                )
            }
        }
    }
}
