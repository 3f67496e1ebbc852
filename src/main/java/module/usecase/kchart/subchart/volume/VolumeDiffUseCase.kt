/*
 * Adapts the major-volume-and-diff repository to VolumeUseCase by exposing each record's volume
 * difference as a volume point.
 */
package module.usecase.kchart.subchart.volume

import io.reactivex.Single
import module.repository.kchart.subchart.majorvolumeanddiff.MajorVolumeAndDiffRepository

class VolumeDiffUseCase(
  private val majorVolumeAndDiffRepository: MajorVolumeAndDiffRepository
) : VolumeUseCase<VolumeParam.Normal> {

  override fun getData(param: VolumeParam.Normal): Single<List<UseCaseVolume>> {
    // Only stockId is read, and each record maps in order to UseCaseVolume(date, volumeDiff).
    return majorVolumeAndDiffRepository.getData(param.stockId)
        .map { response -> response.map { UseCaseVolume(it.date, it.volumeDiff) } }
  }
}
