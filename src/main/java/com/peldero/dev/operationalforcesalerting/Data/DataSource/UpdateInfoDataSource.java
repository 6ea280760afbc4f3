/*
 * Stores the database version in the update info table, read and written as a single value. get
 * returns the first row, or null when the table is empty. insert adds a row, and update rewrites
 * the version on all rows.
 */
package com.peldero.dev.operationalforcesalerting.Data.DataSource;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peldero.dev.operationalforcesalerting.CrossCutting.DataClasses.UpdateInfo;
import com.peldero.dev.operationalforcesalerting.Data.DataSource.Contracts.IUpdateInfoDataSource;
import com.peldero.dev.operationalforcesalerting.Logic.Repository.Contracts.IRepository;

public class UpdateInfoDataSource implements IUpdateInfoDataSource {

    IRepository repository;
    private String[] allColumns = {UpdateInfo.COLUMN_DB_VERSION};

    public UpdateInfoDataSource(IRepository repository) {
        this.repository = repository;
    }

    public UpdateInfo get() {
        SQLiteDatabase database = repository.getReadableDatabase();

        Cursor cursor = database.query(UpdateInfo.TABLE_UPDATEINFO, allColumns, null, null, null, null, null);
        cursor.moveToFirst();
        // Unlike RegistrationDataSource.get, an empty table yields null here, so callers have to
        // check before use.
        UpdateInfo item = null;
        if (!cursor.isAfterLast()) {
            item = cursorToItem(cursor);
        }
        cursor.close();
        repository.close();
        return item;
    }

    public void insert(UpdateInfo item) {

        SQLiteDatabase database = repository.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(UpdateInfo.COLUMN_DB_VERSION, item.getDbVersion());

        database.insert(UpdateInfo.TABLE_UPDATEINFO, null, cv);

        database.close();
    }

    public void update(UpdateInfo item) {
        SQLiteDatabase database = repository.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(UpdateInfo.COLUMN_DB_VERSION, item.getDbVersion());

        // An empty where clause adds no WHERE, so every row gets the new version. With no rows
        // nothing is written, so insert is needed first.
        database.update(UpdateInfo.TABLE_UPDATEINFO, cv,"", new String[] {});

        database.close();
    }

    // Private Methods
    private UpdateInfo cursorToItem(Cursor cursor) {
        UpdateInfo item = new UpdateInfo();
        item.setDbVersion(cursor.getInt(0));
        return item;
    }
}
