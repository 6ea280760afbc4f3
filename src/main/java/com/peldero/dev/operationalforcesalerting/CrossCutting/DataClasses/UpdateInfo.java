/*
 * Holds the single database version value kept in the update info table, with the table and column
 * names UpdateInfoDataSource uses.
 */
package com.peldero.dev.operationalforcesalerting.CrossCutting.DataClasses;

public class UpdateInfo {
    public static final String TABLE_UPDATEINFO = "updateinfo";
    public static final String COLUMN_DB_VERSION = "db_version";

    private int dbVersion;

    public void setDbVersion(int value) {
        this.dbVersion = value;
    }
    public int getDbVersion() {
        return this.dbVersion;
    }
}
