/*
 * Stores and reads the sticker_local rows. Inserts and deletes use the adapters' prepared
 * statements inside a transaction. getAll maps every row with a one-shot query, and deleteAll
 * empties the table. All four calls switch to Dispatchers.IO, so callers may start them from the
 * main thread.
 */
package com.privovio.community.source.local.db.sticker

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Room's implementation of [StickerLocalDao] (the cached sticker list), as Room's compiler writes
 * it; the suspend calls run on the IO dispatcher.
 */
class StickerLocalDao_Impl(private val db: RoomDatabase) : StickerLocalDao {

    private val insertionAdapter = object : EntityInsertionAdapter<StickerLocal>(db) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `sticker_local` (`id`,`image_url`,`folder_image_url`) VALUES (?,?,?)"

        override fun bind(stmt: SupportSQLiteStatement, value: StickerLocal) {
            val id = value.id
            // A null id lets the AUTOINCREMENT key pick a new id; a given id replaces that row
            // under INSERT OR REPLACE.
            if (id == null) stmt.bindNull(1) else stmt.bindLong(1, id)
            stmt.bindString(2, value.imageUrl)
            stmt.bindString(3, value.folderImageUrl)
        }
    }

    private val deletionAdapter = object : EntityDeletionOrUpdateAdapter<StickerLocal>(db) {
        override fun createQuery() = "DELETE FROM `sticker_local` WHERE `id` = ?"

        override fun bind(stmt: SupportSQLiteStatement, value: StickerLocal) {
            val id = value.id
            if (id == null) stmt.bindNull(1) else stmt.bindLong(1, id)
        }
    }

    private val deleteAllStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery() = "DELETE FROM sticker_local"
    }

    override suspend fun insert(vararg sticker: StickerLocal): List<Long> = withContext(Dispatchers.IO) {
        // All stickers go in one transaction, so a failure partway through keeps none of them. The
        // ids come back in argument order, so three stickers give three ids.
        db.runInTransaction<List<Long>> { insertionAdapter.insertAndReturnIdsList(sticker) }
    }

    override suspend fun delete(sticker: StickerLocal): Int = withContext(Dispatchers.IO) {
        // Matches by id alone and returns the number of rows deleted, which is 0 when the id is
        // null or absent.
        db.runInTransaction<Int> { deletionAdapter.handle(sticker) }
    }

    override suspend fun getAll(): List<StickerLocal> = withContext(Dispatchers.IO) {
        // The query has no bound arguments; it is taken from Room's pool and released in the
        // finally block.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM sticker_local", 0)
        val cursor = DBUtil.query(db, query, false, null)
        try {
            val id = CursorUtil.getColumnIndexOrThrow(cursor, "id")
            val imageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "image_url")
            val folderImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "folder_image_url")
            // An empty table gives an empty list, not null.
            val result = ArrayList<StickerLocal>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(
                    StickerLocal(
                        id = if (cursor.isNull(id)) null else cursor.getLong(id),
                        imageUrl = cursor.getString(imageUrl),
                        folderImageUrl = cursor.getString(folderImageUrl)
                    )
                )
            }
            result
        } finally {
            cursor.close()
            query.release()
        }
    }

    override suspend fun deleteAll() = withContext(Dispatchers.IO) {
        val stmt = deleteAllStatement.acquire()
        db.beginTransaction()
        try {
            // The count is dropped: the try block ends with setTransactionSuccessful, so deleteAll
            // yields Unit.
            stmt.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            deleteAllStatement.release(stmt)
        }
    }
}
