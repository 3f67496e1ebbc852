/*
 * Stores and reads AverageScanEntity rows in the AverageScan table through a RoomTable keyed on
 * id. Each DAO method delegates to that table and returns a Single that runs its query when
 * subscribed.
 */
package com.privovio.chipk.db.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.privovio.chipk.db.entity.AverageScanEntity
import io.reactivex.Single

/**
 * AverageScanDao on the `AverageScan` table of ChipkCapitalDatabase.
 */
class AverageScanDao_Impl(db: RoomDatabase) : AverageScanDao {
    private val table = object : RoomTable<AverageScanEntity>(
        db, "AverageScan", "id", listOf("id", "name", "ma5", "ma20", "ma60", "ma240", "close_price")
    ) {
        override fun bind(stmt: SupportSQLiteStatement, value: AverageScanEntity) {
            stmt.bindString(1, value.id)
            stmt.bindString(2, value.name)
            // The averages and close price may be null. bindNullable writes SQL NULL for them, and
            // doubleOrNull in read turns NULL back into null.
            stmt.bindNullable(3, value.ma5)
            stmt.bindNullable(4, value.ma20)
            stmt.bindNullable(5, value.ma60)
            stmt.bindNullable(6, value.ma240)
            stmt.bindNullable(7, value.closePrice)
        }

        override fun read(cursor: Cursor) = AverageScanEntity(
            cursor.string("id"), cursor.string("name"), cursor.doubleOrNull("ma5"),
            cursor.doubleOrNull("ma20"), cursor.doubleOrNull("ma60"), cursor.doubleOrNull("ma240"),
            cursor.doubleOrNull("close_price")
        )
    }

    /**
     * Emits the number of rows removed.
     */
    override fun deleteAll(): Single<Int> = table.deleteAll()
    override fun insert(vararg search: AverageScanEntity): Single<List<Long>> = table.insert(search)
    override fun getAll(): Single<List<AverageScanEntity>> = table.getAll()
    override fun getById(vararg ids: String): Single<List<AverageScanEntity>> = table.getByKeys(ids)
}
