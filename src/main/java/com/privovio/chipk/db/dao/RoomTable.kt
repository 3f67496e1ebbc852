package com.privovio.chipk.db.dao

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import io.reactivex.Single

/**
 * The table work that Room's compiler writes into each DAO of ChipkCapitalDatabase (replace
 * insert, delete all, select all, select by key), on the tables that ChipkCapitalDatabase_Impl
 * creates. Each DAO gives its table, key column, columns and how a row is bound and read.
 */
internal abstract class RoomTable<T>(
    private val db: RoomDatabase,
    private val table: String,
    private val keyColumn: String,
    private val columns: List<String>
) {
    /** Binds [value]'s fields in the order of [columns], starting at index 1. */
    protected abstract fun bind(stmt: SupportSQLiteStatement, value: T)

    /** Reads one row; columns are looked up by name. */
    protected abstract fun read(cursor: Cursor): T

    private val insertAdapter = object : EntityInsertionAdapter<T>(db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `$table` (${columns.joinToString(",") { "`$it`" }}) VALUES (${columns.joinToString(",") { "?" }})"

        override fun bind(stmt: SupportSQLiteStatement, value: T) = this@RoomTable.bind(stmt, value)
    }

    private val deleteAllStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery(): String = "DELETE FROM `$table`"
    }

    fun deleteAll(): Single<Int> = Single.fromCallable {
        val stmt = deleteAllStatement.acquire()
        db.beginTransaction()
        try {
            val count = stmt.executeUpdateDelete()
            db.setTransactionSuccessful()
            count
        } finally {
            db.endTransaction()
            deleteAllStatement.release(stmt)
        }
    }

    fun insert(values: Array<out T>): Single<List<Long>> = Single.fromCallable {
        db.beginTransaction()
        try {
            val ids = insertAdapter.insertAndReturnIdsList(values)
            db.setTransactionSuccessful()
            ids
        } finally {
            db.endTransaction()
        }
    }

    fun getAll(): Single<List<T>> = query("SELECT * FROM `$table`", emptyArray())

    fun getByKeys(keys: Array<out String>): Single<List<T>> =
        query("SELECT * FROM `$table` WHERE `$keyColumn` IN (${keys.joinToString(",") { "?" }})", keys)

    private fun query(sql: String, args: Array<out String>): Single<List<T>> = Single.fromCallable {
        // The keys are bound as parameters, never written into the SQL.
        val statement = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { index, arg -> statement.bindString(index + 1, arg) }
        val cursor = DBUtil.query(db, statement, false, null)
        try {
            val result = ArrayList<T>(cursor.count)
            while (cursor.moveToNext()) result.add(read(cursor))
            result
        } finally {
            cursor.close()
            statement.release()
        }
    }
}

internal fun Cursor.string(column: String): String = getString(getColumnIndexOrThrow(column))

internal fun Cursor.doubleOrNull(column: String): Double? =
    getColumnIndexOrThrow(column).let { if (isNull(it)) null else getDouble(it) }

internal fun Cursor.intOrNull(column: String): Int? =
    getColumnIndexOrThrow(column).let { if (isNull(it)) null else getInt(it) }

internal fun SupportSQLiteStatement.bindNullable(index: Int, value: Double?) =
    if (value == null) bindNull(index) else bindDouble(index, value)

internal fun SupportSQLiteStatement.bindNullable(index: Int, value: Int?) =
    if (value == null) bindNull(index) else bindLong(index, value.toLong())
