/*
 * Keeps read note IDs through SharedPreferencesManager and mirrors the set in a BehaviorProcessor,
 * so each subscriber first receives the current set and then the reloaded set each time
 * setNoteIdRead returns true.
 */
package module.repository.note

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import module.SharedPreferencesManager

class ReadNoteRepositoryImpl(private val manager: SharedPreferencesManager) : ReadNoteRepository {

    /**
     * Seeded from storage when first used, not at construction.
     */
    private val listProcessor: BehaviorProcessor<Set<Long>> by lazy {
        BehaviorProcessor.createDefault(manager.readNoteIdSet)
    }

    override fun getList(): Flowable<Set<Long>> {
        return listProcessor
    }

    override fun readNote(noteId: Long): Completable {
        // Nothing is stored until the Completable is subscribed.
        return Completable.fromCallable {
            if (manager.setNoteIdRead(noteId)) {
                refreshReadNote()
            }
        }
    }

    private fun refreshReadNote() {
        listProcessor.offer(manager.readNoteIdSet)
    }
}
