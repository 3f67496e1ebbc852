/*
 * Stores and reads LegalPersonWindEntity rows in the LegalPersonWind table through a RoomTable
 * keyed on id. Each DAO method delegates to that table as a Single.
 */
package com.privovio.chipk.db.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.privovio.chipk.db.entity.LegalPersonWindEntity
import io.reactivex.Single

/**
 * LegalPersonWindDao on the `LegalPersonWind` table of ChipkCapitalDatabase.
 */
class LegalPersonWindDao_Impl(db: RoomDatabase) : LegalPersonWindDao {
    private val table = object : RoomTable<LegalPersonWindEntity>(
        db, "LegalPersonWind", "id", listOf("id", "name", "target_price", "target_num")
    ) {
        override fun bind(stmt: SupportSQLiteStatement, value: LegalPersonWindEntity) {
            stmt.bindString(1, value.id)
            stmt.bindString(2, value.name)
            // Target price and count are nullable. bindNullable stores SQL NULL for null, and read
            // keeps the Double and Int types via doubleOrNull and intOrNull.
            stmt.bindNullable(3, value.targetPrice)
            stmt.bindNullable(4, value.targetNum)
        }

        override fun read(cursor: Cursor) = LegalPersonWindEntity(
            cursor.string("id"), cursor.string("name"), cursor.doubleOrNull("target_price"), cursor.intOrNull("target_num")
        )
    }

    /**
     * Deletes every row in one transaction and emits how many were removed.
     */
    override fun deleteAll(): Single<Int> = table.deleteAll()
    override fun insert(vararg search: LegalPersonWindEntity): Single<List<Long>> = table.insert(search)
    override fun getAll(): Single<List<LegalPersonWindEntity>> = table.getAll()
    override fun getById(vararg ids: String): Single<List<LegalPersonWindEntity>> = table.getByKeys(ids)
}
