/*
 * Stores and reads IndustryDistributionEntity rows in the IndustryDistribution table, where all
 * ten columns are text and lookups by key match stock_id. The DAO methods hand their work to a
 * RoomTable and return Singles.
 */
package com.privovio.chipk.db.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.privovio.chipk.db.entity.IndustryDistributionEntity
import io.reactivex.Single

/**
 * IndustryDistributionDao on the `IndustryDistribution` table of ChipkCapitalDatabase.
 */
class IndustryDistributionDao_Impl(db: RoomDatabase) : IndustryDistributionDao {
    private val table = object : RoomTable<IndustryDistributionEntity>(
        db, "IndustryDistribution", "stock_id",
        listOf(
            "stock_id", "stock_name", "year", "industry_id", "industry_name", "industry_index_id",
            "industry_index_name", "index_compilation_classification_id",
            "index_compilation_classification_name", "operating_item"
        )
    ) {
        override fun bind(stmt: SupportSQLiteStatement, value: IndustryDistributionEntity) {
            // Binding follows the list position, index + 1, so this order must match the column
            // list above; e.g. year sits third and binds to parameter 3, the third column of the
            // INSERT.
            listOf(
                value.stockId, value.stockName, value.year, value.industryId, value.industryName,
                value.industryIndexId, value.industryIndexName, value.indexCompilationClassificationId,
                value.indexCompilationClassificationName, value.operatingItem
            ).forEachIndexed { index, text -> stmt.bindString(index + 1, text) }
        }

        // read finds columns by name, so the order of columns in the cursor does not matter, but a
        // missing column throws.
        override fun read(cursor: Cursor) = IndustryDistributionEntity(
            cursor.string("stock_id"), cursor.string("stock_name"), cursor.string("year"),
            cursor.string("industry_id"), cursor.string("industry_name"), cursor.string("industry_index_id"),
            cursor.string("industry_index_name"), cursor.string("index_compilation_classification_id"),
            cursor.string("index_compilation_classification_name"), cursor.string("operating_item")
        )
    }

    override fun deleteAll(): Single<Int> = table.deleteAll()
    override fun insert(vararg entity: IndustryDistributionEntity): Single<List<Long>> = table.insert(entity)
    override fun getAll(): Single<List<IndustryDistributionEntity>> = table.getAll()
    /**
     * getById("A", "B") runs SELECT with WHERE stock_id IN (?,?) and binds the ids as parameters;
     * ids with no row are simply absent from the result.
     */
    override fun getById(vararg ids: String): Single<List<IndustryDistributionEntity>> = table.getByKeys(ids)
}
