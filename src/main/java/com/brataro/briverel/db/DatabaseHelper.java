/*
 * Single SQLite helper for four local tables, with thin query, insert, delete and update wrappers
 * over the readable or writable database. Any upgrade drops all four tables and rebuilds them
 * empty.
 */
package com.brataro.briverel.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库: 收藏、推送消息、待同步的订单和充值记录
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "briverel.db";

    private static final String[] TABLES = {"favorite", "notification", "orders", "deposit"};

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context, int version) {
        super(context, DB_NAME, null, version);
    }

    /**
     * Only the first call creates the helper, so the `version` passed on later calls is ignored.
     * The application context is kept rather than the caller's context.
     */
    public static synchronized DatabaseHelper getInstance(Context context, int version) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext(), version);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key means inserting the same client and item twice fails, and `insert`
        // then returns -1. The `orders` and `deposit` tables have no key, so duplicate rows are
        // allowed there.
        db.execSQL("create table favorite (_clientId integer, _itemId integer, primary key (_clientId, _itemId))");
        db.execSQL("create table notification (_id integer primary key autoincrement, _title text, _content text,"
                + " _imagePath text, _urlPath text, _time integer, _state integer)");
        db.execSQL("create table orders (_clientId integer, _orderId integer)");
        db.execSQL("create table deposit (_clientId integer, _deposit_sum real)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rebuilds every table instead of migrating it, so all stored rows are lost on upgrade.
        for (String table : TABLES) {
            db.execSQL("drop table if exists " + table);
        }
        onCreate(db);
    }

    /**
     * 查询
     * @param tableAndClause 表名, 可带where/order by子句, 如 "orders where _clientId=?"
     */
    public Cursor query(String tableAndClause, String[] args) {
        // The text is appended after `select * from` as raw SQL, and only `?` placeholders are
        // bound from `args`. For example, `orders where _clientId=?` with `{"5"}` selects client
        // 5's rows.
        return getReadableDatabase().rawQuery("select * from " + tableAndClause, args);
    }

    /** @return 新行的rowid, 失败时-1 */
    public long insert(String table, ContentValues values) {
        return getWritableDatabase().insert(table, null, values);
    }

    /** @return 删除的行数 */
    public int delete(String table, String where, String[] args) {
        return getWritableDatabase().delete(table, where, args);
    }

    /** @return 更新的行数 */
    public int update(String table, ContentValues values, String where, String[] args) {
        return getWritableDatabase().update(table, values, where, args);
    }
}
