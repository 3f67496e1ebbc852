/*
 * Maps Sticker objects to and from the sticker table. Writes use prepared statements held by the
 * adapters and run inside a transaction on Dispatchers.IO. getAll instead returns LiveData, which
 * the database's invalidation tracker queries again whenever the sticker table changes.
 */
package com.privovio.community.source.local.db.sticker

import androidx.lifecycle.LiveData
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
 * Room's implementation of [StickerDao] (the sticker history table), as Room's compiler writes it;
 * the suspend calls run on the IO dispatcher.
 */
class StickerDao_Impl(private val db: RoomDatabase) : StickerDao {

    /**
     * With INSERT OR REPLACE, a sticker whose id is already stored overwrites that row instead of
     * failing.
     */
    private val insertionAdapter = object : EntityInsertionAdapter<Sticker>(db) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `sticker` (`id`,`folder_image`,`remote_url`,`create_time`) VALUES (?,?,?,?)"

        override fun bind(stmt: SupportSQLiteStatement, value: Sticker) {
            val id = value.id
            // A null id binds NULL, so SQLite assigns the next rowid, which insert then returns.
            if (id == null) stmt.bindNull(1) else stmt.bindLong(1, id)
            stmt.bindString(2, value.folderImage)
            stmt.bindString(3, value.remoteUrl)
            stmt.bindLong(4, value.createTime)
        }
    }

    private val deletionAdapter = object : EntityDeletionOrUpdateAdapter<Sticker>(db) {
        override fun createQuery() = "DELETE FROM `sticker` WHERE `id` = ?"

        override fun bind(stmt: SupportSQLiteStatement, value: Sticker) {
            val id = value.id
            // With a null id the WHERE clause matches nothing, because NULL = NULL is not true in
            // SQL, so delete returns 0.
            if (id == null) stmt.bindNull(1) else stmt.bindLong(1, id)
        }
    }

    private val deleteAllStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery() = "DELETE FROM sticker"
    }

    override suspend fun insert(sticker: Sticker): Long = withContext(Dispatchers.IO) {
        // Returns the written row's id: 7 for a sticker whose id is 7, or the id SQLite assigned
        // when the id was null.
        db.runInTransaction<Long> { insertionAdapter.insertAndReturnId(sticker) }
    }

    override suspend fun delete(sticker: Sticker): Int = withContext(Dispatchers.IO) {
        // handle counts the deleted rows: 1 when a row had that id, 0 otherwise.
        db.runInTransaction<Int> { deletionAdapter.handle(sticker) }
    }

    override fun getAll(): LiveData<List<Sticker>> =
        db.invalidationTracker.createLiveData(arrayOf("sticker"), false) {
            val query = RoomSQLiteQuery.acquire("SELECT * FROM sticker", 0)
            val cursor = DBUtil.query(db, query, false, null)
            try {
                // Columns are found by name, so their order does not matter; a missing column
                // throws.
                val id = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                val folderImage = CursorUtil.getColumnIndexOrThrow(cursor, "folder_image")
                val remoteUrl = CursorUtil.getColumnIndexOrThrow(cursor, "remote_url")
                val createTime = CursorUtil.getColumnIndexOrThrow(cursor, "create_time")
                val result = ArrayList<Sticker>(cursor.count)
                while (cursor.moveToNext()) {
                    result.add(
                        Sticker(
                            id = if (cursor.isNull(id)) null else cursor.getLong(id),
                            folderImage = cursor.getString(folderImage),
                            remoteUrl = cursor.getString(remoteUrl),
                            createTime = cursor.getLong(createTime)
                        )
                    )
                }
                result
            } finally {
                cursor.close()
                query.release()
            }
        }

    override suspend fun deleteAll(): Int = withContext(Dispatchers.IO) {
        val stmt = deleteAllStatement.acquire()
        db.beginTransaction()
        try {
            // The number of rows removed, for example 5 when the table held 5 stickers.
            val count = stmt.executeUpdateDelete()
            db.setTransactionSuccessful()
            count
        } finally {
            db.endTransaction()
            deleteAllStatement.release(stmt)
        }
    }
}
