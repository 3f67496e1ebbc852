/*
 * Contract for loading live rooms and marking one as read.
 */
package module.usecase.live

import io.reactivex.Completable
import io.reactivex.Single

interface LiveListUseCase {


    operator fun invoke(): Single<List<LiveRoom>>

    fun readLiveRoom(id:Int):Completable
}
