/*
 * Keeps GDT orders that await a pay report in the SQLite table gdt_order, one row per order id.
 * Each static method opens its own helper on the application context, does one operation and
 * closes the database, so no connection stays open between calls. saveOrder writes rows, getOrders
 * reads them all sorted by time, and deleteOrder removes one once its payment has been reported.
 */
package cn.welmefen.common.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.welmefen.common.entry.GDTOrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders whose payment is still to be reported to GDT, kept across starts.
 */
public class OrderDbHelper extends SQLiteOpenHelper {

    private static final String TABLE = "gdt_order";

    private OrderDbHelper(Context context) {
        // The file is gdt_order.db at version 1. Because onUpgrade is empty, raising the version
        // would leave the existing table as it is.
        super(context.getApplicationContext(), "gdt_order.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // order_id is the primary key, so there is at most one row per order. Price and time are
        // stored as text.
        db.execSQL("CREATE TABLE " + TABLE + " (order_id TEXT PRIMARY KEY, price TEXT, time TEXT,"
                + " pay_status INTEGER, poll_times INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static void init(Context context) {
        // Opening a writable database creates the file and runs onCreate on first use; it is
        // closed again at once.
        new OrderDbHelper(context).getWritableDatabase().close();
    }

    public static void saveOrder(Context context, GDTOrderInfo orderInfo) {
        ContentValues values = new ContentValues();
        values.put("order_id", orderInfo.getOrderId());
        values.put("price", orderInfo.getPrice());
        values.put("time", orderInfo.getTime());
        values.put("pay_status", orderInfo.getPayStatus());
        values.put("poll_times", orderInfo.getPollTimes());
        SQLiteDatabase db = new OrderDbHelper(context).getWritableDatabase();
        // With CONFLICT_REPLACE, saving an id that already exists overwrites that row, for example
        // with new poll_times, instead of failing.
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    public static List<GDTOrderInfo> getOrders(Context context) {
        List<GDTOrderInfo> orders = new ArrayList<GDTOrderInfo>();
        SQLiteDatabase db = new OrderDbHelper(context).getReadableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{"order_id", "price", "time", "pay_status", "poll_times"},
                null, null, null, null, "time");
        while (cursor.moveToNext()) {
            // Columns are read by their index in the projection: 0 order_id, 1 price, 2 time, 3
            // pay_status, 4 poll_times.
            orders.add(new GDTOrderInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getInt(3), cursor.getInt(4)));
        }
        cursor.close();
        db.close();
        return orders;
    }

    public static void deleteOrder(Context context, String orderId) {
        SQLiteDatabase db = new OrderDbHelper(context).getWritableDatabase();
        // Deleting an id that is not in the table changes nothing.
        db.delete(TABLE, "order_id = ?", new String[]{orderId});
        db.close();
    }
}
