// Stand-in for RxWorker of androidx.work:work-rxjava2, which no registry reached here serves; written
// from its caller (CheckInRewardRemindWorker): the work is an RxJava Single run on the worker's
// background executor, its result handed to WorkManager, and a stop disposes it.
package androidx.work

import android.content.Context
import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** A worker whose work is the [Single] that [createWork] returns. */
abstract class RxWorker(appContext: Context, workerParams: WorkerParameters) :
    ListenableWorker(appContext, workerParams) {

    private var disposable: Disposable? = null

    /** The work to run; WorkManager subscribes to it once per run. */
    abstract fun createWork(): Single<Result>

    override fun startWork(): ListenableFuture<Result> {
        val future = SettableFuture.create<Result>()
        disposable = createWork()
            .subscribeOn(Schedulers.from(backgroundExecutor))
            .subscribe({ future.set(it) }, { future.setException(it) })
        return future
    }

    override fun onStopped() {
        disposable?.dispose()
        super.onStopped()
    }
}
