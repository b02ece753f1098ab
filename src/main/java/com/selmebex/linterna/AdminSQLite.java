/*
 * Opens the app's SQLite database and, when it is first created, builds the one settings table
 * that holds the seven integer values kept in EntitySettings.
 */
package com.selmebex.linterna;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AdminSQLite extends SQLiteOpenHelper {

    public AdminSQLite(Context context, String nombre, SQLiteDatabase.CursorFactory factory, int version){
        super(context, nombre, factory, version);
    }

    //create database
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters: settingsLoad reads the row by position, 0 to 6, so a new column
        // has to go at the end.
        db.execSQL("create table settings(id int primary key,"+"audio int,"+"toblink int, "+
                "modeManual int," + "modeSensor int,"+ "volumbutton int," + "blinktime int)");
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
