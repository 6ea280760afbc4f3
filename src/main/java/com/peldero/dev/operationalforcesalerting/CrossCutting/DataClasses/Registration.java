/*
 * Holds one stored registration row: its row id, the auth token, the push registration code and
 * the app version recorded at registration. The constants give the table and column names that
 * RegistrationDataSource reads and writes.
 */
package com.peldero.dev.operationalforcesalerting.CrossCutting.DataClasses;

public class Registration {
    public static final String TABLE_REGISTRATIONS = "registrations";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_AUTH_TOKEN = "auth_token";
    public static final String COLUMN_PUSH_REG_CODE = "push_reg_code";
    public static final String COLUMN_REG_APP_VERSION = "reg_app_version";

    /**
     * Row id. It is zero on a new instance, and RegistrationDataSource.update then inserts instead
     * of updating.
     */
    private long id;
    private String authToken;
    private String pushRegCode;
    private int regAppVersion;

    public void setId(long value) {
        this.id = value;
    }
    public long getId() {
        return this.id;
    }

    public void setAuthToken(String value) {
        this.authToken = value;
    }
    public String getAuthToken() {
        return this.authToken;
    }

    public void setPushRegCode(String value) {
        this.pushRegCode = value;
    }
    public String getPushRegCode() {
        return this.pushRegCode;
    }

    public void setRegAppVersion(int value) {
        this.regAppVersion = value;
    }
    public int getRegAppVersion() {
        return this.regAppVersion;
    }
}
