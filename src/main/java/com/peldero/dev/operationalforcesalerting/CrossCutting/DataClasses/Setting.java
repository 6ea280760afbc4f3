/*
 * Holds one settings row, a row id and an integer notification value, with the table and column
 * names used by SettingDataSource.
 */
package com.peldero.dev.operationalforcesalerting.CrossCutting.DataClasses;

public class Setting {
    public static final String TABLE_SETTINGS = "settings";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_NOTIFICATION = "notification";

    /**
     * Stays zero until the row is stored; SettingManager.SaveSetting inserts while it is not above
     * zero.
     */
    private long id;
    private int notification;

    public void setId(long value) {
        this.id = value;
    }
    public long getId() {
        return this.id;
    }

    public void setNotification(int value) {
        this.notification = value;
    }
    public int getNotification() {
        return this.notification;
    }
}
