/*
 * Reports app and device details: the installed version name and code from the package manager, a
 * readable device name built from the build constants, and the Bluetooth adapter name.
 */
package com.peldero.dev.operationalforcesalerting.Logic.App;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

public class AppManager {

    private Context context;

    public AppManager(Context appContext) {
        this.context = appContext;
    }

    public String getVersionName() {
        // Stays empty if the package lookup throws, because every exception is swallowed.
        String versionName = "";
        try {
            String pName = context.getPackageName();
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(pName, 0);
            versionName = pInfo.versionName;
        } catch (Exception ex) {

        }

        return versionName;
    }
    public int getVersionCode() {
        // Stays 0 if the package lookup throws.
        int versionCode = 0;
        try {
            String pName = context.getPackageName();
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(pName, 0);
            versionCode = pInfo.versionCode;
        } catch (Exception ex) {

        }

        return versionCode;
    }

    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the brand: manufacturer "google" with model "Pixel 5" gives "Google
        // Pixel 5", while a model that already starts with the manufacturer is returned alone,
        // capitalized. The check is case sensitive.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }
    public String getPhoneName() {
        return BluetoothAdapter.getDefaultAdapter().getName();
    }

    // Private Methods
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }
}
