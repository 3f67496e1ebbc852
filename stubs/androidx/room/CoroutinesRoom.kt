/*
 * Stand-in for room-ktx's CoroutinesRoom (room-ktx is not served here): the one member that the network
 * inspector's (Chucker's) generated DAOs call, a suspending query run off the main thread.
 */
package androidx.room

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable

class CoroutinesRoom private constructor() {
    companion object {
        /** Runs the DAO's query on the IO dispatcher, inside a transaction when the DAO asks for one. */
        @JvmStatic
        suspend fun <R> execute(db: RoomDatabase, inTransaction: Boolean, callable: Callable<R>): R =
            withContext(Dispatchers.IO) { if (inTransaction) db.runInTransaction(callable) else callable.call() }
    }
}
