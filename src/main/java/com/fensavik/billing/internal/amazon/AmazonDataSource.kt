/*
 * Stores Amazon purchase state in two SQLite databases, one for entitlement rows and one for
 * consumable rows, each reached through its own open helper on AmazonSQLiteHelper. open() must run
 * before any other method because it assigns the lateinit database handles that every query and
 * write uses, and close() closes both helpers. Reads map the first cursor row to an
 * EntitlementRecord or ConsumableRecord by column name, and writes build ContentValues from the
 * arguments. Entitlement rows with a positive cancel_date count as final and are not overwritten
 * by the upsert, while consumable status changes can be guarded by the expected current status.
 */
package com.fensavik.billing.internal.amazon

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.util.Log

/**
 * This is the main Data Access layer of the SDK. It is responsible for reading/updating the database tables.
 */
class AmazonDataSource(val context: Context) {
    /**
     * Both handles are assigned only in open(); touching either before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var databaseEntitlements: SQLiteDatabase
    private lateinit var databaseConsumable: SQLiteDatabase
    private val dbHelper = AmazonSQLiteHelper(context)
    /**
     * Projection for entitlement queries; the mapper finds columns by name, so the order here does
     * not matter.
     */
    private val allColumnsEntitlements = arrayOf(
        "receipt_id",
        "user_id",
        "sku",
        "purchase_date",
        "cancel_date"
    )
    /**
     * Projection for consumable queries, read back by name in cursorToConsumableRecord.
     */
    private val allColumnsConsumable = arrayOf(
        "receipt_id",
        "user_id",
        "status"
    )

    /**
     * open helper instance
     */
    @Throws(SQLException::class)
    fun open() {
        databaseEntitlements = dbHelper.helperSQLiteOpenEntitlements.writableDatabase
        databaseConsumable = dbHelper.helperSQLiteOpenConsumable.writableDatabase
    }

    /**
     * close helper instance
     */
    fun close() {
        // SQLiteOpenHelper.close() also closes the databases it handed out, so open() has to run
        // again before further calls.
        dbHelper.helperSQLiteOpenEntitlements.close()
        dbHelper.helperSQLiteOpenConsumable.close()
    }

    private fun cursorToEntitlementRecord(cursor: Cursor): EntitlementRecord {
        val record = EntitlementRecord()
        // getColumnIndex returns -1 for a column the cursor lacks, so a missing column leaves that
        // field at the record's default instead of throwing.
        if (cursor.getColumnIndex("receipt_id") >= 0) {
            cursor.getString(cursor.getColumnIndex("receipt_id")).let { record.receiptId = it }
        }
        if (cursor.getColumnIndex("user_id") >= 0) {
            cursor.getString(cursor.getColumnIndex("user_id")).let { record.userId = it }
        }
        if (cursor.getColumnIndex("sku") >= 0) {
            cursor.getString(cursor.getColumnIndex("sku")).let { record.sku = it }
        }
        if (cursor.getColumnIndex("purchase_date") >= 0) {
            cursor.getLong(cursor.getColumnIndex("purchase_date")).let { record.purchaseDate = it }
        }
        if (cursor.getColumnIndex("cancel_date") >= 0) {
            cursor.getLong(cursor.getColumnIndex("cancel_date")).let { record.cancelDate = it }
        }
        return record
    }

    private fun cursorToConsumableRecord(cursor: Cursor): ConsumableRecord {
        val record = ConsumableRecord()
        if (cursor.getColumnIndex("receipt_id") >= 0) {
            cursor.getString(cursor.getColumnIndex("receipt_id")).let { record.receiptId = it }
        }
        if (cursor.getColumnIndex("user_id") >= 0) {
            cursor.getString(cursor.getColumnIndex("user_id")).let { record.userId = it }
        }
        // Any failure while reading or parsing the status, such as stored text that names no enum
        // constant (for example "REFUNDED"), sets the status to UNKNOWN instead of propagating.
        runCatching {
            if (cursor.getColumnIndex("status") >= 0) {
                // valueOf matches the enum names, which is exactly what createConsumable and
                // updateConsumableStatus store through toString().
                cursor.getString(cursor.getColumnIndex("status")).let { record.status = AmazonPurchaseStatus.valueOf(it) }
            }
        }.onFailure { record.status = AmazonPurchaseStatus.UNKNOWN }
        return record
    }

    /**
     * finds the most recent entitlement record by SKU from the database
     */
    internal fun getLatestEntitlementRecordBySku(userId: String, sku: String): EntitlementRecord? {
        Log.d("AmazonBillingManager", "getEntitlementRecordBySku: userId ($userId), sku ($sku)")
        var entitlementRecord: EntitlementRecord? = null
        // Descending purchase_date puts the newest row first; with rows dated 100 and 200 for the
        // same user and SKU, the row dated 200 is returned.
        val cursor = databaseEntitlements.query(
            "entitlements",
            allColumnsEntitlements,
            "user_id = ? and sku = ?",
            arrayOf(userId, sku),
            null,
            null,
            "purchase_date desc "
        )

        // On an empty result moveToFirst fails and leaves the cursor past the end, which
        // isAfterLast then detects.
        cursor.moveToFirst()
        if (cursor.isAfterLast) {
            Log.d("AmazonBillingManager", "getEntitlementRecordBySku: no record found ")
        } else {
            Log.d("AmazonBillingManager", "getEntitlementRecordBySku: found ")
            entitlementRecord = cursorToEntitlementRecord(cursor)
        }
        cursor.close()

        return entitlementRecord
    }

    /**
     * upserts database record with the provided data.
     */
    fun insertOrUpdateEntitlementRecord(receiptId: String, userId: String, sku: String?, purchaseDate:Long, cancelDate:Long) {
        Log.d("AmazonBillingManager", "insertOrUpdateEntitlementRecord: receiptId ($receiptId)," +
                "userId ($userId)")

        // check if the record is in final state, don't update
        databaseEntitlements.query(
            "entitlements",
            allColumnsEntitlements,
            "receipt_id = ? and cancel_date > 0",
            arrayOf(receiptId),
            null,
            null,
            null
        ).use { cursor ->
            if (cursor.count > 0) {
                Log.w("AmazonBillingManager", "Record already in final state")
                // Returning inside use still closes the cursor; a cancel_date of 0 or less does
                // not count as final, so such rows can still be replaced below.
                return
            }
        }

        val values = ContentValues()
        values.put("receipt_id", receiptId)
        values.put("user_id", userId)
        // A null sku is stored as SQL NULL.
        values.put("sku", sku)
        values.put("purchase_date", purchaseDate)
        values.put("cancel_date", cancelDate)
        // With CONFLICT_REPLACE, a row that breaks a uniqueness constraint of the table removes
        // the conflicting row and takes its place; without such a constraint each call adds a new
        // row.
        databaseEntitlements.insertWithOnConflict(
            "entitlements",
            null,
            values,
            SQLiteDatabase.CONFLICT_REPLACE
        )
    }

    /**
     * finds the database record using receipt id
     */
    internal fun getEntitlementRecordByReceiptId(receiptId: String): EntitlementRecord? {
        Log.d("AmazonBillingManager", "getEntitlementRecordByReceiptId: receiptId ($receiptId)")
        var entitlementRecord: EntitlementRecord? = null
        // No ordering is given, so if several rows share the receipt id, whichever row SQLite
        // returns first is mapped.
        val cursor = databaseEntitlements.query(
            "entitlements",
            allColumnsEntitlements,
            "receipt_id= ?",
            arrayOf(receiptId),
            null,
            null,
            null
        )
        cursor.moveToFirst()

        if (cursor.isAfterLast) {
            Log.d("AmazonBillingManager", "getEntitlementRecordByReceiptId: no record found ")
        } else {
            Log.d("AmazonBillingManager", "getEntitlementRecordByReceiptId: found ")
            entitlementRecord = cursorToEntitlementRecord(cursor)
        }

        cursor.close()
        return entitlementRecord
    }

    /**
     * finds the database record using receipt id and sets its cancel date
     */
    fun cancelEntitlement(receiptId: String, cancelDate: Long): Boolean {
        Log.d("AmazonBillingManager", "cancelEntitlement: receiptId ($receiptId), cancelDate:($cancelDate)")

        val values = ContentValues()
        values.put("cancel_date", cancelDate)
        // Updates every row with this receipt id and skips the final-state check; once cancel_date
        // is positive, insertOrUpdateEntitlementRecord refuses later writes for that receipt.
        val updated = databaseEntitlements.update(
            "entitlements",
            values,
            "receipt_id = ?",
            arrayOf(receiptId)
        )

        Log.d("AmazonBillingManager", "cancelEntitlement: updated $updated")
        // False when no row has the receipt id.
        return updated > 0
    }

    /**
     * creates purchase consumable record in the database
     * if a record for the given receipt id already exists does not do anything
     */
    fun createConsumable(receiptId: String, userId: String, status: AmazonPurchaseStatus) {
        Log.d(
            "AmazonBillingManager",
            "createPurchase: receiptId ($receiptId)," +
                    "userId ($userId), status ($status)"
        )

        val values = ContentValues()
        values.put("receipt_id", receiptId)
        values.put("user_id", userId)
        // An enum's default toString() is its constant name, so cursorToConsumableRecord can parse
        // it back with valueOf.
        values.put("status", status.toString())

        // insertOrThrow throws when the insert fails, for example on a constraint violation; the
        // failure is only logged, so an existing row keeps its status.
        runCatching {
            databaseConsumable.insertOrThrow("consumable", null, values)
        }
            .onFailure {
                Log.w(
                    "AmazonBillingManager",
                    "A purchase with given receipt id already exists, simply discard the new purchase record"
                )
            }
    }

    /**
     * Returns consumable record for the provided receipt id
     * or null if no record is found for given receipt id and user id
     */
    internal fun getConsumableRecord(receiptId: String, userId: String): ConsumableRecord? {
        Log.d("AmazonBillingManager", "getConsumableRecord: receiptId ($receiptId), userId ($userId)")
        // Filters by receipt id only; the user check happens after the row is mapped.
        val cursor = databaseConsumable.query(
            "consumable",
            allColumnsConsumable,
            "receipt_id = ?",
            arrayOf(receiptId),
            null,
            null,
            null
        )

        cursor.moveToFirst()
        if (cursor.isAfterLast) {
            Log.d("AmazonBillingManager", "getConsumableRecord: no record found for receipt id ($receiptId)")
            cursor.close()
            return null
        }
        val result = cursorToConsumableRecord(cursor)
        cursor.close()
        // The user id comparison ignores case, so a stored "Abc" matches "abc"; an empty stored id
        // never matches, and a mismatch returns null just like a missing row.
        if (result.userId.isNotEmpty() && result.userId.equals(userId, true)) {
            Log.d("AmazonBillingManager", "getConsumableRecord: record found for receipt id ($receiptId)")
            return result
        }

        Log.d(
            "AmazonBillingManager",
            "getConsumableRecord: user id not match, receipt id ($receiptId), userId ($userId)"
        )
        return null
    }

    /**
     * Updates status for the receipt id from fromStatus -> toStatus
     */
    fun updateConsumableStatus(
        receiptId: String,
        fromStatus: AmazonPurchaseStatus?,
        toStatus: AmazonPurchaseStatus
    ): Boolean {
        Log.d(
            "AmazonBillingManager",
            "updateConsumableStatus: receiptId ($receiptId), status:($fromStatus->$toStatus)"
        )
        var selections: Array<String>
        val where: String
        // A non-null fromStatus makes the update conditional: moving a PAID row from PAID to
        // FULFILLED returns true, and repeating the call returns false because the row is no
        // longer PAID; null skips the status check.
        if (fromStatus != null) {
            where = "receipt_id = ? and status = ?"
            selections = arrayOf(receiptId, fromStatus.toString());
        } else {
            where = "receipt_id = ?"
            selections = arrayOf(receiptId)
        }

        val values = ContentValues()
        values.put("status", toStatus.toString())
        val updated = databaseConsumable.update(
            "consumable",
            values,
            where,
            selections
        )
        Log.d("AmazonBillingManager", "updateConsumableStatus: updated $updated")
        // True when at least one row changed.
        return updated > 0
    }
}
