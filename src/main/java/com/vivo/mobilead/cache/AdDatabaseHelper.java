/*
 * Keeps a single SQLite table through SQLiteOpenHelper. The constructors chain down to the
 * superclass, filling in the application context, a decoded database name, schema version 4 and a
 * null cursor factory. When the database is first created, onCreate builds the table. When the
 * stored version differs from the code's version, in either direction, the table is dropped and
 * then rebuilt. Failures in creating or dropping are only logged with LogUtil.logWarn and never
 * thrown, so opening the database goes on even if the SQL fails.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.LogUtil;

import obfuscation.strings.codec.runtime.decode.ByteStringDecoder;
import obfuscation.strings.codec.runtime.decode.StringDecoder;

public class AdDatabaseHelper extends SQLiteOpenHelper {

    public AdDatabaseHelper(Context context) {
        // Passes the application context so the helper holds no reference to a shorter-lived
        // Context that was handed in.
        this(context.getApplicationContext(), StringDecoder.decodeBytes(new byte[]{}, 39));
    }

    public AdDatabaseHelper(Context context, String name) {
        // The default schema version is 4. Raising it makes the next open call onUpgrade, which
        // drops the table and recreates it, so the stored rows are lost.
        this(context, name, 4);
    }

    public AdDatabaseHelper(Context context, String name, int version) {
        // A null CursorFactory makes SQLite use its default cursors.
        this(context, name, null, version);
    }

    public AdDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            createTable(db);
        } catch (Exception e) {
            LogUtil.logWarn(StringDecoder.decodeBytes(new byte[]{}, 63), StringDecoder.decodeBytes(new byte[]{}, 231) + e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // For example, a database stored at version 3 opened with version 4 is dropped and then
        // recreated empty.
        if (newVersion > oldVersion) {
            dropTable(db);
            onCreate(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overriding onDowngrade stops SQLiteOpenHelper's default exception on downgrade. For
        // example, going from version 5 to 4 also drops and recreates the table.
        if (newVersion < oldVersion) {
            dropTable(db);
            onCreate(db);
        }
    }

    private void createTable(SQLiteDatabase db) {
        try {
            // Any SQL error is caught and logged here, so the helper still opens even if the table
            // was not created.
            String sql = buildCreateSql(StringDecoder.decodeBytes(new byte[]{}, 118));
            db.execSQL(sql);
        } catch (Exception e) {
            LogUtil.logWarn(StringDecoder.decodeBytes(new byte[]{}, 30),
                    StringDecoder.decodeBytes(new byte[]{}, 85) + e.getMessage());
        }
    }

    private void dropTable(SQLiteDatabase db) {
        try {
            // A failed drop is only logged, and the caller still runs onCreate afterwards.
            String sql = buildDropSql(ByteStringDecoder.pageConfig(new byte[]{}, 75));
            db.execSQL(sql);
        } catch (Exception e) {
            LogUtil.logWarn(StringDecoder.decodeBytes(new byte[]{}, 83), ByteStringDecoder.pageConfig(new byte[]{}, 75) + e.getMessage());
        }
    }

    /**
     * 建表语句
     */
    private String buildCreateSql(String tableName) {
        // Joins decoded fragments in a fixed order around tableName with no separators added, so
        // every space and bracket must already be inside the fragments.
        return ByteStringDecoder.pageConfig(new byte[]{}, 156) + tableName + ByteStringDecoder.pageConfig(new byte[]{}, 172)
                + StringDecoder.decodeBytes(new byte[]{}, 113)
                + StringDecoder.decodeBytes(new byte[]{}, 105)
                + ByteStringDecoder.pageConfig(new byte[]{}, 169)
                + StringDecoder.decodeBytes(new byte[]{}, 165)
                + StringDecoder.decodeBytes(new byte[]{}, 109)
                + ByteStringDecoder.pageConfig(new byte[]{}, 20) + StringDecoder.decodeBytes(new byte[]{}, 173)
                + StringDecoder.decodeBytes(new byte[]{}, 56) + ByteStringDecoder.pageConfig(new byte[]{}, 138)
                + StringDecoder.decodeBytes(new byte[]{}, 222) + ByteStringDecoder.pageConfig(new byte[]{}, 49)
                + StringDecoder.decodeBytes(new byte[]{}, 47) + ByteStringDecoder.pageConfig(new byte[]{}, 117)
                + StringDecoder.decodeBytes(new byte[]{}, 100) + StringDecoder.decodeBytes(new byte[]{}, 112)
                + ByteStringDecoder.pageConfig(new byte[]{}, 204)
                + StringDecoder.decodeBytes(new byte[]{}, 216) + StringDecoder.decodeBytes(new byte[]{}, 254) + ByteStringDecoder.pageConfig(new byte[]{}, 146)
                + ByteStringDecoder.pageConfig(new byte[]{}, 160) + StringDecoder.decodeBytes(new byte[]{}, 93)
                + ByteStringDecoder.pageConfig(new byte[]{}, 62);
    }

    private String buildDropSql(String tableName) {
        // The table name is appended as it is, with no quoting.
        return ByteStringDecoder.pageConfig(new byte[]{}, 205) + tableName;
    }

}
