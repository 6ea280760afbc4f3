/*
 * Starts the app's background work without showing any UI. It initialises App Center analytics and
 * crash reporting, sets AppStarted, starts the alert service, schedules TokenRefreshService to run
 * every hour and then finishes at once.
 */
package com.peldero.dev.operationalforcesalerting;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.peldero.dev.operationalforcesalerting.Data.DataSource.SettingDataSource;
import com.peldero.dev.operationalforcesalerting.Logic.App.Contracts.ISettingManager;
import com.peldero.dev.operationalforcesalerting.Logic.App.SettingManager;
import com.peldero.dev.operationalforcesalerting.Logic.Repository.SQLiteRepository;

public class BootUpActivity extends Activity {

    /**
     * Set to true in onCreate and never reset in this class.
     */
    public static boolean AppStarted = false;

    private Context context;

    ISettingManager settingManager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppCenter.start(getApplication(), "<APP_CENTER_APP_SECRET>", Analytics.class, Crashes.class);

        context = getApplicationContext();

        SQLiteRepository repository = new SQLiteRepository(context);
        SettingDataSource settingDataSource = new SettingDataSource(repository);
        settingManager = new SettingManager(settingDataSource);

        AppStarted = true;
        startService(new Intent(getBaseContext(), AlertService.class));

        //setup service for refresh Token every hour
        Intent tokenRefreshServiceIntent = new Intent(getApplicationContext(), TokenRefreshService.class);
        // A fixed request code of 10000 with FLAG_UPDATE_CURRENT yields the same PendingIntent on
        // every launch, so setRepeating replaces the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 10000, tokenRefreshServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // ELAPSED_REALTIME fires first right away and then once an hour of uptime. It does not
        // wake a sleeping device, so a run that falls due waits until the device wakes.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), AlarmManager.INTERVAL_HOUR, pendingIntent);

        // Finishing inside onCreate means the activity never stays on screen.
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
