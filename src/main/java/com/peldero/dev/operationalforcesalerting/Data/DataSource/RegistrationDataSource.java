/*
 * Reads and writes the registration table through the repository, treating it as holding one
 * current registration. get returns the first row, and update first counts rows to choose between
 * updating by id and inserting. Each call opens a database and closes it before returning.
 */
package com.peldero.dev.operationalforcesalerting.Data.DataSource;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peldero.dev.operationalforcesalerting.CrossCutting.DataClasses.Registration;
import com.peldero.dev.operationalforcesalerting.Data.DataSource.Contracts.IRegistrationDataSource;
import com.peldero.dev.operationalforcesalerting.Logic.Repository.Contracts.IRepository;

public class RegistrationDataSource implements IRegistrationDataSource {

    IRepository repository;
    /**
     * This order fixes the indexes cursorToRegistration reads: 0 id, 1 token, 2 push code, 3 app
     * version.
     */
    private String[] allColumns = {Registration.COLUMN_ID, Registration.COLUMN_AUTH_TOKEN, Registration.COLUMN_PUSH_REG_CODE, Registration.COLUMN_REG_APP_VERSION};

    public RegistrationDataSource(IRepository repository) {
        this.repository = repository;
    }

    public Registration get() {
        SQLiteDatabase database = repository.getReadableDatabase();

        Cursor cursor = database.query(Registration.TABLE_REGISTRATIONS, allColumns, null, null, null, null, null);
        cursor.moveToFirst();
        Registration item = new Registration();
        // An empty table yields a blank Registration rather than null, with id zero and a null
        // token.
        if (!cursor.isAfterLast()) {
            item = cursorToRegistration(cursor);
        }
        cursor.close();
        repository.close();
        return item;
    }

    public void update(Registration item) {
        long count = count();

        SQLiteDatabase database = repository.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(Registration.COLUMN_AUTH_TOKEN, item.getAuthToken());
        // A null push code leaves the column out, so an update keeps the stored code.
        if (item.getPushRegCode() != null) {
            cv.put(Registration.COLUMN_PUSH_REG_CODE, item.getPushRegCode());
        }
        cv.put(Registration.COLUMN_REG_APP_VERSION, item.getRegAppVersion());

        // Example: with a stored row, item id 1 updates row 1; an empty table or an id of zero
        // inserts a new row instead.
        if (count > 0 && item.getId() > 0)
            database.update(Registration.TABLE_REGISTRATIONS, cv, Registration.COLUMN_ID + " = ?", new String[]{String.valueOf(item.getId())});
        else
            database.insert(Registration.TABLE_REGISTRATIONS, null, cv);

        database.close();
    }

    // Private Methods
    private long count() {
        String countQuery = "SELECT COUNT("+Registration.COLUMN_ID+") FROM " + Registration.TABLE_REGISTRATIONS;

        SQLiteDatabase database = repository.getReadableDatabase();
        // COUNT returns one row even on an empty table, so index 0 can always be read and gives 0
        // in that case.
        Cursor cursor = database.rawQuery(countQuery, new String[] {});
        cursor.moveToFirst();
        long items = cursor.getLong(0);
        cursor.close();
        repository.close();

        // A total item count
        return items;
    }
    private Registration cursorToRegistration(Cursor cursor) {
        Registration item = new Registration();
        item.setId(cursor.getLong(0));
        item.setAuthToken(cursor.getString(1));
        item.setPushRegCode(cursor.getString(2));
        item.setRegAppVersion(cursor.getInt(3));
        return item;
    }
}
