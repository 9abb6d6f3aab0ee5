package com.fensavik.billing.internal.amazon

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

/**
 * Manages opening and creation of all the Amazon Billing databases
 * for the application.
 */
internal class AmazonSQLiteHelper(val context: Context) {
    /**
     * receipt_id is the primary key of both tables, so each receipt has at most one row per table.
     */
    companion object {
        const val TABLE_ENTITLEMENTS = "entitlements"
        const val TABLE_CONSUMABLE = "consumable"

        const val COLUMN_RECEIPT_ID = "receipt_id"
        const val COLUMN_USER_ID = "user_id"
        const val COLUMN_PURCHASE_DATE = "purchase_date"
        const val COLUMN_CANCEL_DATE = "cancel_date"
        const val COLUMN_SKU = "sku"
        const val COLUMN_STATUS = "status"
    }

    private val DATABASE_NAME_ENTITLEMENTS = "entitlements.db"
    private val DATABASE_NAME_CONSUMABLE = "consumable.db"
    /**
     * Both databases share this version. Raising it triggers onUpgrade, which only logs and leaves
     * the existing schema unchanged.
     */
    private val DATABASE_VERSION = 1

    /**
     * Create the Entitlement Table, with the following information
     * [COLUMN_RECEIPT_ID] The unique Amazon Billing Receipt id, for a give entitlement purchase
     * [COLUMN_USER_ID] The user id for the Amazon instance
     * [COLUMN_PURCHASE_DATE] The date of the entitlement purchase
     * [COLUMN_CANCEL_DATE] The cancel date of the entitlement
     * [COLUMN_SKU] The sku name for the item purchased
     */
    private val DATABASE_CREATE_ENTITLEMENTS = "create table " +
            "$TABLE_ENTITLEMENTS($COLUMN_RECEIPT_ID text primary " +
            "key not null, $COLUMN_USER_ID text not null, $COLUMN_PURCHASE_DATE integer," +
            " $COLUMN_CANCEL_DATE integer, $COLUMN_SKU text not null );"

    /**
     * Create the consumable items table, with the following information:
     * [COLUMN_RECEIPT_ID] The unique Amazon Billing Receipt id, for a give
     * consumable purchase
     * [COLUMN_USER_ID] The user id for the Amazon instance
     * [COLUMN_STATUS] The purchase status of the consumable
     */
    private val DATABASE_CREATE_CONSUMABLE = "create table " +
            "$TABLE_CONSUMABLE($COLUMN_RECEIPT_ID text primary " +
            "key not null, $COLUMN_USER_ID text not null, " +
            "$COLUMN_STATUS text not null );"

    /**
     * Each table lives in its own database file. SQLiteOpenHelper creates the file and runs
     * onCreate on the first readable or writable open. purchase_date and cancel_date may be NULL.
     */
    val helperSQLiteOpenEntitlements: SQLiteOpenHelper =
        object : SQLiteOpenHelper(context, DATABASE_NAME_ENTITLEMENTS, null, DATABASE_VERSION) {
            // The platform passes db as nullable here, so the safe call skips creation when it is
            // null.
            override fun onCreate(db: SQLiteDatabase?) {
                db?.execSQL(DATABASE_CREATE_ENTITLEMENTS)
            }

            override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
                Log.w(this.javaClass.name, "Upgrading database from version $oldVersion to $newVersion")
            }
        }

    val helperSQLiteOpenConsumable: SQLiteOpenHelper =
        object : SQLiteOpenHelper(context, DATABASE_NAME_CONSUMABLE, null, DATABASE_VERSION) {
            override fun onCreate(db: SQLiteDatabase?) {
                db?.execSQL(DATABASE_CREATE_CONSUMABLE)
            }

            override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
                Log.w(this.javaClass.name, "Upgrading database from version $oldVersion to $newVersion")
            }
        }
}
