/*
 * Stores and reads KLineScanEntity rows in the KLineScan table through a RoomTable keyed on id.
 * Each DAO method delegates to that table and returns a Single.
 */
package com.privovio.chipk.db.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.privovio.chipk.db.entity.KLineScanEntity
import io.reactivex.Single

/**
 * KLineScanDao on the `KLineScan` table of ChipkCapitalDatabase.
 */
class KLineScanDao_Impl(db: RoomDatabase) : KLineScanDao {
    private val table = object : RoomTable<KLineScanEntity>(
        db, "KLineScan", "id", listOf("id", "name", "up_and_down_price", "close_price", "price_day", "quantity_day")
    ) {
        override fun bind(stmt: SupportSQLiteStatement, value: KLineScanEntity) {
            stmt.bindString(1, value.id)
            stmt.bindString(2, value.name)
            stmt.bindNullable(3, value.upAndDownPrice)
            stmt.bindNullable(4, value.closePrice)
            // The two day counts are nullable Ints, bound as longs or SQL NULL and read back
            // through intOrNull, so a NULL stays null rather than becoming 0.
            stmt.bindNullable(5, value.priceDay)
            stmt.bindNullable(6, value.quantityDay)
        }

        override fun read(cursor: Cursor) = KLineScanEntity(
            cursor.string("id"), cursor.string("name"), cursor.doubleOrNull("up_and_down_price"),
            cursor.doubleOrNull("close_price"), cursor.intOrNull("price_day"), cursor.intOrNull("quantity_day")
        )
    }

    override fun deleteAll(): Single<Int> = table.deleteAll()
    /**
     * Inserts use INSERT OR REPLACE inside one transaction, so all rows commit together or none
     * do.
     */
    override fun insert(vararg entity: KLineScanEntity): Single<List<Long>> = table.insert(entity)
    override fun getAll(): Single<List<KLineScanEntity>> = table.getAll()
    override fun getById(vararg ids: String): Single<List<KLineScanEntity>> = table.getByKeys(ids)
}
