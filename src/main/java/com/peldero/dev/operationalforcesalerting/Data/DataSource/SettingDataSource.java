/*
 * Maps Setting objects to and from the settings table through the repository. getAll walks the
 * cursor into a list, insert and update write only the notification column, and count runs a COUNT
 * query. Each call opens a database and closes it before returning.
 */
package com.peldero.dev.operationalforcesalerting.Data.DataSource;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peldero.dev.operationalforcesalerting.CrossCutting.DataClasses.Setting;
import com.peldero.dev.operationalforcesalerting.Data.DataSource.Contracts.ISettingDataSource;
import com.peldero.dev.operationalforcesalerting.Logic.Repository.Contracts.IRepository;

import java.util.ArrayList;
import java.util.List;

public class SettingDataSource implements ISettingDataSource {

    IRepository repository;
    /**
     * This order matches cursorToItem: index 0 is the id, index 1 the notification value.
     */
    private String[] allColumns = {Setting.COLUMN_ID, Setting.COLUMN_NOTIFICATION};

    public SettingDataSource(IRepository repository) {
        this.repository = repository;
    }

    public List<Setting> getAll() {
        List<Setting> items = new ArrayList<Setting>();

        SQLiteDatabase database = repository.getReadableDatabase();

        Cursor cursor = database.query(Setting.TABLE_SETTINGS, allColumns, null, null, null, null, null);
        // On an empty table moveToFirst fails and the cursor is already after last, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Setting item = cursorToItem(cursor);
            items.add(item);
            cursor.moveToNext();
        }
        cursor.close();
        repository.close();
        return items;
    }
    public void insert(Setting item) {

        SQLiteDatabase database = repository.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(Setting.COLUMN_NOTIFICATION, item.getNotification());

        database.insert(Setting.TABLE_SETTINGS, null, cv);

        database.close();
    }
    public void update(Setting item) {

        SQLiteDatabase database = repository.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(Setting.COLUMN_NOTIFICATION, item.getNotification());

        // Matches on the item's id; an id with no matching row changes nothing.
        database.update(Setting.TABLE_SETTINGS, cv, Setting.COLUMN_ID+" = ?", new String[] {String.valueOf(item.getId())});

        database.close();
    }

    public long count() {
        // COUNT over the id column yields one row even for an empty table, so reading index 0
        // after moveToFirst gives 0 there.
        String countQuery = "SELECT COUNT("+Setting.COLUMN_ID+") FROM " + Setting.TABLE_SETTINGS;

        SQLiteDatabase database = repository.getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, new String[] {});
        cursor.moveToFirst();
        long items = cursor.getLong(0);
        cursor.close();
        repository.close();

        // A total item count
        return items;
    }

    // Private Methods
    private Setting cursorToItem(Cursor cursor) {
        Setting item = new Setting();
        item.setId(cursor.getLong(0));
        item.setNotification(cursor.getInt(1));
        return item;
    }
}
