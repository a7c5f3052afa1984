/*
 * Keeps native_circle rows in the version-1 SQLite file zz_app.db. The table is created when the
 * file is first created, and every row can be read back as a bean of a class the caller picks.
 */
package com.mini.app.commont;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The app's SQLite store: table native_circle, the NativeCircleDataBean rows. */
public class Zz_Database extends SQLiteOpenHelper {

    public Zz_Database(Context context) {
        super(context, "zz_app.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE native_circle (id INTEGER PRIMARY KEY AUTOINCREMENT, isRequestAssign INTEGER,"
                + " singleFid TEXT, circleTitle TEXT, circleDescribe TEXT, tid TEXT, fname TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The rows, each column read into the bean property of its name. */
    public <T> List<T> queryAll(Class<T> cls) {
        List<T> list = new ArrayList<T>();
        // Rows come in ascending id, which with AUTOINCREMENT is insertion order; an empty table
        // gives an empty list.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM native_circle ORDER BY id", null);
        while (cursor.moveToNext()) {
            JSONObject row = new JSONObject();
            // Every column, the INTEGER ones too, is read as a string, and fastjson converts each
            // value to the bean property's type in toJavaObject.
            for (int i = 0; i < cursor.getColumnCount(); i++)
                row.put(cursor.getColumnName(i), cursor.getString(i));
            list.add(row.toJavaObject(cls));
        }
        cursor.close();
        // Closes the helper's database after every query, so the next call opens it again.
        close();
        return list;
    }
}
