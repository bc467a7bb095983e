/*
 * Opens an SQLCipher-encrypted SQLite database named "atmaDB" and serves lookups and bulk inserts
 * on its MasterItemList table. During construction the helper decrypts its passphrase with
 * CryptoUtils. It then copies the bundled asset file over the database file unless both the file
 * and the masterDbVersion preference show version 2. The database is opened only on first use,
 * with the passphrase the init block stored. The public methods are synchronized on the helper,
 * log any exception through GlobalApp and return a fallback value instead of throwing.
 */
package app.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import app.locale.ItemModel
import `in`.typecast.scan10.GlobalApp
import `in`.typecast.utils.CryptoUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteOpenHelper

class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, "atmaDB", null, 2) {
    private val tableName = "MasterItemList"
    private val prefixColumn = "prefix"
    private val typeColumn = "type"
    private val countryIdColumn = "country_id"
    private val countryNameColumn = "country_name"
    private val countryFlagColumn = "country_flag"
    private val statusColumn = "status"

    private var dbKey = ""
    /**
     * Deferring getWritableDatabase until the first read of database means dbKey is read after the
     * init block below has set it, not while the field initializers run.
     */
    private val lazyDatabase = lazy { getWritableDatabase(dbKey) }
    private val database: SQLiteDatabase
        get() {
            return lazyDatabase.value
        }

    private var appContext: Context? = null

    init {
        appContext = context
    }

    /**
     * Runs after the appContext init above, so databaseFile() can use the context; a failure in
     * either step is logged and construction still completes.
     */
    init {
        try {
            dbKey = CryptoUtils.decryptString(
                CryptoUtils.EncryptedString("fLTLuB1G7KtNFWOGQeiQCA==:n/XD0gEJN8AOrYvbwKS5UpFqz5Aq+QX931OGEoSxQnc=:nTxhrHRjFZNWxkbOVpfkABpatoW43h2bdVM3AoqhTt4="),
                CryptoUtils.keysFromString("6fJn6LKZFjKduPGl8w5WKg==:oOZ9qVeUvkyE5LywtxwVK9RrdTUAwuhOBuJ+gjotZaU=")
            )
        }catch (ex: Exception){
            GlobalApp.app.logException(ex)
        }
        try {
            if (!databaseFileExists())
                copyDatabaseFromAssets()
        } catch (e: Exception) {
            GlobalApp.app.logException(e)
        }
    }

    /**
     * No tables are created here; every query relies on MasterItemList already existing in the
     * file copied from assets.
     */
    override fun onCreate(sqLiteDatabase: SQLiteDatabase) {
    }

    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    // The file that the helper opens
    private fun databaseFile(): File = appContext!!.getDatabasePath("atmaDB")

    /**
     * Creates the parent directory when missing so the copy can create the file. An existing file
     * still counts as absent while the preference is below 2, e.g. file present with version 1
     * gives false and the asset is copied over it. An exception while checking also yields false.
     */
    private fun databaseFileExists(): Boolean {
        var isExists = false
        try {
            val dir = databaseFile().parentFile!!
            if (!dir.exists())
                dir.mkdir()
            isExists = databaseFile().exists()
        } catch (e: Exception) {
            GlobalApp.app.logException(e)
        }
        // The bundled database counts only once version 2 has been copied
        return GlobalApp.app.preferences.masterDbVersion >= 2 && isExists
    }

    @Throws(IOException::class)
    private fun copyDatabaseFromAssets() {
        // Without a context there is nothing to open, so no copy happens and the preference is
        // left unchanged.
        val myInput = appContext?.assets?.open("atmaDB")
        if (myInput != null) {
            val outputFileName = databaseFile()
            // Opening the stream truncates any existing database file before the asset bytes are
            // written.
            val myOutput = FileOutputStream(outputFileName)

            try {
                // Transfer bytes from the input file to the output file
                val buffer = ByteArray(1024)
                var length: Int
                // read returns -1 at end of stream, so the loop stops at the first read that
                // yields no bytes.
                do {
                    length = myInput.read(buffer)
                    if (length > 0)
                        myOutput.write(buffer, 0, length)
                } while (length > 0)
                myOutput.flush()
            } finally {
                // Close the streams, also when the copy fails
                myOutput.close()
                myInput.close()
            }
            // Reached only when the copy finished without throwing, so a failed copy leaves the
            // version unset and is retried the next time a helper is constructed.
            GlobalApp.app.preferences.masterDbVersion = 2
        }
    }

    @Synchronized
    fun insertItems(mItemModelArrayList: List<ItemModel>) {
        try {
            // All rows of one call share a transaction, and an exception skips
            // setTransactionSuccessful so endTransaction rolls back every insert from this call.
            database.beginTransaction()
            for (item in mItemModelArrayList) {

                val values = ContentValues()
                values.put(prefixColumn, item.prefix)
                values.put(typeColumn, item.type)
                values.put(countryIdColumn, item.countryId)
                values.put(countryNameColumn, item.countryName)
                values.put(countryFlagColumn, item.countryFlag)
                values.put(statusColumn, if (item.status) 1 else 0)
                values.put("synced_on", item.syncedOn)

                // Rows that clash with a uniqueness constraint replace the stored row instead of
                // failing the batch.
                database.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            GlobalApp.app.logException(e)
        } finally {
            database.endTransaction()
        }
    }


    @Synchronized
    fun findItemByPrefix(barcodePrefix: String): ItemModel? {
        var cursor: Cursor? = null
        var product:ItemModel? = null
        try {
            // The prefix is bound as an argument, and rows whose status is not 1 are never
            // returned.
            val query = "SELECT * FROM $tableName WHERE $prefixColumn = ? AND $statusColumn = 1"
            cursor = database.rawQuery(query, arrayOf(barcodePrefix))
            val count = cursor?.count ?: 0

            if (count > 0 && cursor != null) {
                // With several matching rows, only the first one the cursor yields is turned into
                // the result; null is returned when nothing matches or the query fails.
                cursor.moveToFirst()
                product = ItemModel(
                    cursor.getString(cursor.getColumnIndex(prefixColumn)),
                    cursor.getString(cursor.getColumnIndex(typeColumn)),
                    cursor.getString(cursor.getColumnIndex(countryIdColumn)),
                    cursor.getString(cursor.getColumnIndex(countryNameColumn)),
                    cursor.getString(cursor.getColumnIndex(countryFlagColumn)),
                    cursor.getInt(cursor.getColumnIndex(statusColumn))==1,
                    cursor.getLong(cursor.getColumnIndex("synced_on"))
                )
            }
            cursor?.close()
        } catch (e: Exception) {
            GlobalApp.app.logException(e)
        } finally {
            cursor?.close()
        }
        return product
    }

    @Synchronized
    fun getLastSyncedOn(): Long {
        // -1 stays the result when the query throws or returns no rows.
        var syncedOn = -1L
        var cursor: Cursor? = null
        try {
            // An aggregate with no GROUP BY produces exactly one row, holding the newest synced_on
            // value in the table.
            val query = "SELECT MAX(synced_on) FROM $tableName"
            cursor = database.rawQuery(query, null)
            val count = cursor?.count ?: 0
            if (count > 0) {
                cursor?.moveToFirst()
                if (cursor != null)
                    syncedOn = cursor.getLong(0)
            }
            cursor?.close()
        } catch (e: Exception) {
            GlobalApp.app.logException(e)
        } finally {
            cursor?.close()
        }
        return syncedOn
    }


}
