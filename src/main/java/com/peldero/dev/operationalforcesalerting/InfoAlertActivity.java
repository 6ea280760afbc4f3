/*
 * Shows an informational alert on top of the lock screen, plays its alarm through
 * InfoAlertService, and stops it when the user confirms. onCreate reads the alert id, loads the
 * stored registration, and uses its auth token to fetch the alert's description from the server
 * into label_alert_info; it also binds the service. Only when the binding connects does startAlarm
 * run, which disables the keyguard, takes a wake lock and starts the service's alarm. The okay
 * button reverses all of that through stopAlarm and finishes; onDestroy unbinds.
 */
package com.peldero.dev.operationalforcesalerting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.peldero.dev.operationalforcesalerting.CrossCutting.DataClasses.Registration;
import com.peldero.dev.operationalforcesalerting.Data.DataSource.RegistrationDataSource;
import com.peldero.dev.operationalforcesalerting.Data.DataSource.SettingDataSource;
import com.peldero.dev.operationalforcesalerting.Logic.App.Contracts.ISettingManager;
import com.peldero.dev.operationalforcesalerting.Logic.App.RegistrationManager;
import com.peldero.dev.operationalforcesalerting.Logic.App.SettingManager;
import com.peldero.dev.operationalforcesalerting.Logic.Cryptography.Contracts.ICrypt;
import com.peldero.dev.operationalforcesalerting.Logic.Cryptography.RSACrypt;
import com.peldero.dev.operationalforcesalerting.Logic.Repository.SQLiteRepository;
import com.peldero.dev.operationalforcesalerting.Logic.Resource.Contracts.IResourceManager;
import com.peldero.dev.operationalforcesalerting.Logic.Resource.ResourceManager;
import com.peldero.dev.operationalforcesalerting.Service.AlarmServer.AlarmService;
import com.peldero.dev.operationalforcesalerting.Service.AlarmServer.Contracts.AlarmInfoData;

public class InfoAlertActivity extends Activity {
    /**
     * Set true in onCreate and false in onDestroy, so other components can tell whether this
     * screen currently exists.
     */
    public static boolean AppStarted = false;

    String alertId;
    /**
     * Null until onServiceConnected, which calls startAlarm right after setting it; the okay
     * handler uses this to know the alarm has started.
     */
    InfoAlertService alertService;
    Intent serviceIntent;
    ISettingManager settingManager;
    KeyguardManager.KeyguardLock lock;
    @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wakeLock;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast works because the service runs in this process and its onBind returns its
            // LocalBinder.
            InfoAlertService.LocalBinder binder = (InfoAlertService.LocalBinder) service;
            alertService = binder.getServiceInstance();
            // The alarm starts from here rather than onCreate because it needs the bound service
            // instance.
            startAlarm();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {

        }
    };

    @Override
    public void onBackPressed() {
        // disable back button function
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infoalert);

        AppStarted = true;

        // The launching intent must carry an "alertId" extra; it identifies the alert for both the
        // info request and the service calls.
        alertId = getIntent().getExtras().getString("alertId");

        final ICrypt crypt = new RSACrypt();
        final IResourceManager resourceManager = new ResourceManager(this);
        SQLiteRepository repository = new SQLiteRepository(this);
        RegistrationDataSource registrationDataSource = new RegistrationDataSource(repository);
        RegistrationManager registrationManager = new RegistrationManager(this, crypt, resourceManager, registrationDataSource) {
            @Override
            public void onResult(Object objResult) {
                Registration registration = (Registration)objResult;

                AlarmService alarmService = new AlarmService(InfoAlertActivity.this, crypt, resourceManager) {
                    @Override
                    public void onResult(Object objResult) {
                        // The reply is cast to AlarmInfoData and only its description is shown.
                        AlarmInfoData data = (AlarmInfoData)objResult;

                        String info = data.getBeschreibung();
                        TextView label_alert_info = findViewById(R.id.label_alert_info);
                        label_alert_info.setText(info);
                    }
                };

                //Request alert info from the server
                alarmService.AlarmInfo(registration.getAuthToken(), alertId);
            }
        };

        // The info request does not wait for the service binding below, so the description and the
        // alarm start independently.
        registrationManager.GetRegistration();

        //Bind Alert Activity to Alert Service
        serviceIntent = new Intent(this, InfoAlertService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; the connection is released in
        // onDestroy.
        bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);

        Button label_entsperren = findViewById(R.id.label_entsperren);
        label_entsperren.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Only hides the unlock overlay; the alarm keeps running until the okay button is
                // pressed.
                findViewById(R.id.layout_entsperren).setVisibility(View.INVISIBLE);
            }
        });

        Button label_okay = findViewById(R.id.label_okay);
        label_okay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                //the alarm runs once the service is connected
                if(alertService == null)
                    return;
                // The window is hidden first, then the alarm is stopped with a response of true
                // and the activity finishes.
                InfoAlertActivity.this.setVisible(false);
                stopAlarm(true);
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        //Unbind from Alert Service
        unbindService(connection);

        // Unbinding above pairs with bindService in onCreate and runs whether or not the okay
        // button was pressed.
        AppStarted = false;

        super.onDestroy();
    }

    private void startAlarm() {
        // Keyguard and wake lock are taken before the alarm starts so the alert is visible on a
        // locked, sleeping device; both stay held until stopAlarm releases them.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        lock = keyguardManager.newKeyguardLock("MyKeyguardLock");
        lock.disableKeyguard();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen and keyboard lit, ACQUIRE_CAUSES_WAKEUP turns the screen
        // on at once, and ON_AFTER_RELEASE lets it stay on briefly after release; acquire without
        // a timeout holds it until stopAlarm.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.ON_AFTER_RELEASE, "einsatzalarm:InfoAlertWakeLock");
        wakeLock.acquire();

        //Start alert
        SQLiteRepository repository = new SQLiteRepository(this);
        SettingDataSource settingDataSource = new SettingDataSource(repository);
        settingManager = new SettingManager(settingDataSource);
        // The notification setting is read here and again in stopAlarm, so both service calls get
        // the value current at that moment.
        int notification = settingManager.GetSetting().getNotification();
        setDisplayFlags();

        //Start Alert Sound
        alertService.startAlarm(alertId, notification);
    }

    /**
     * Requires startAlarm to have run, since settingManager, lock and wakeLock are only assigned
     * there; the okay handler ensures this by its null check on alertService.
     */
    private void stopAlarm(boolean response) {
        //Get settings
        int notification = settingManager.GetSetting().getNotification();

        //Stop Alert
        alertService.stopAlarm(alertId, notification, response);
        // Steps run in reverse order of startAlarm: service first, then window flags, keyguard and
        // wake lock.
        clearDisplayFlags();
        lock.reenableKeyguard();
        wakeLock.release();
    }

    //Show activity over the lock screen and keep the screen on
    private void setDisplayFlags() {
        // Fullscreen, shown over the lock screen, turning the screen on and keeping it on while
        // the alert shows; clearDisplayFlags removes the same four flags.
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    private void clearDisplayFlags() {
        this.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }
}
