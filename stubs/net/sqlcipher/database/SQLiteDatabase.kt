/*
 * Replacement for SQLCipher, whose native libraries run on Android devices only: each call is handed
 * on to android.database.sqlite, and the key is not used, so the database is not encrypted.
 */
package net.sqlcipher.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase.CursorFactory

class SQLiteDatabase(private val database: android.database.sqlite.SQLiteDatabase) {
    fun beginTransaction() = database.beginTransaction()

    fun setTransactionSuccessful() = database.setTransactionSuccessful()

    fun endTransaction() = database.endTransaction()

    fun insertWithOnConflict(table: String, nullColumnHack: String?, values: ContentValues, conflictAlgorithm: Int) =
        database.insertWithOnConflict(table, nullColumnHack, values, conflictAlgorithm)

    fun rawQuery(sql: String, selectionArgs: Array<String>?): Cursor = database.rawQuery(sql, selectionArgs)

    companion object {
        const val CONFLICT_REPLACE = android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE

        /** android.database.sqlite needs no libraries loaded. */
        @JvmStatic
        fun loadLibs(context: Context) {
        }
    }
}

abstract class SQLiteOpenHelper(context: Context, name: String?, factory: CursorFactory?, version: Int) {
    private val helper = object : android.database.sqlite.SQLiteOpenHelper(context, name, factory, version) {
        override fun onCreate(db: android.database.sqlite.SQLiteDatabase) =
            this@SQLiteOpenHelper.onCreate(SQLiteDatabase(db))

        override fun onUpgrade(db: android.database.sqlite.SQLiteDatabase, oldVersion: Int, newVersion: Int) =
            this@SQLiteOpenHelper.onUpgrade(SQLiteDatabase(db), oldVersion, newVersion)
    }

    /**
     * The password is dropped and any value opens the file, unlike SQLCipher, which fails to open
     * an encrypted database with a wrong key.
     */
    fun getWritableDatabase(password: String) = SQLiteDatabase(helper.writableDatabase)

    abstract fun onCreate(db: SQLiteDatabase)

    abstract fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int)
}
