/*
 * Contract for a store that hands out readable or writable SQLite databases and can be closed.
 */
package com.peldero.dev.operationalforcesalerting.Logic.Repository.Contracts;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public interface IRepository
{
    void close();

    SQLiteDatabase getReadableDatabase() throws SQLException;

    SQLiteDatabase getWritableDatabase() throws SQLException;
}
