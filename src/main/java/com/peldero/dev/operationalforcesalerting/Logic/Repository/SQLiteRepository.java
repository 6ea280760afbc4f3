/*
 * Opens the app's SQLite database file and, for a new file, creates three tables. The
 * registrations and settings tables each have an autoincrement id; the update-info table holds
 * only a database version.
 */
package com.peldero.dev.operationalforcesalerting.Logic.Repository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peldero.dev.operationalforcesalerting.CrossCutting.DataClasses.Registration;
import com.peldero.dev.operationalforcesalerting.CrossCutting.DataClasses.Setting;
import com.peldero.dev.operationalforcesalerting.CrossCutting.DataClasses.UpdateInfo;
import com.peldero.dev.operationalforcesalerting.Logic.Repository.Contracts.IRepository;

public class SQLiteRepository extends SQLiteOpenHelper implements IRepository {
    private static final String DATABASE_NAME = "operationalforcesalerting.db";
    /**
     * SQLiteOpenHelper calls onCreate only for a new file. For an existing file whose stored
     * version is lower than this number, it calls onUpgrade instead.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Every instance on the same Context opens the same named file, so tests can build a fresh one
     * for each read.
     */
    public SQLiteRepository(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE " + Registration.TABLE_REGISTRATIONS + " ("
                + Registration.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Registration.COLUMN_AUTH_TOKEN + " TEXT, "
                + Registration.COLUMN_PUSH_REG_CODE + " TEXT, "
                + Registration.COLUMN_REG_APP_VERSION + " INTEGER)");
        database.execSQL("CREATE TABLE " + Setting.TABLE_SETTINGS + " ("
                + Setting.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Setting.COLUMN_NOTIFICATION + " INTEGER)");
        // This table has no id column. LocalStoreTest shows that an update made before the first
        // insert leaves get returning null.
        database.execSQL("CREATE TABLE " + UpdateInfo.TABLE_UPDATEINFO + " ("
                + UpdateInfo.COLUMN_DB_VERSION + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        //only one version of the schema so far
    }
}
