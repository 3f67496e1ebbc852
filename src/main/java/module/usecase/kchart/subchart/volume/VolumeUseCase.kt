/*
 * Contract for volume sources; `in P` lets an implementation that accepts any VolumeParam also
 * serve narrower requests.
 */
package module.usecase.kchart.subchart.volume

import io.reactivex.Single

interface VolumeUseCase<in P : VolumeParam> {
  fun getData(param: P): Single<List<UseCaseVolume>>
}
