/*
 * Shows a full-screen alert for one alert id and drives its alarm through a bound
 * FullAlertService. onCreate reads the id, fetches the stored registration asynchronously, uses
 * its auth token to ask AlarmService for the alert text, and binds the service. Only when the
 * binding completes does startAlarm disable the keyguard, take a wake lock and start the alarm.
 * Either answer button ends it through stopAlarm, which undoes those steps and reports the
 * response before the activity finishes.
 */
package com.peldero.dev.operationalforcesalerting;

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

public class AlertActivity extends Activity {

    /**
     * Public and static, so it can be read without an instance; set to true in onCreate and back
     * to false in onDestroy.
     */
    public static boolean AppStarted = false;

    /**
     * Null until onServiceConnected runs. The answer buttons check it because the keyguard lock,
     * wake lock and setting manager that stopAlarm uses are only created in startAlarm, after the
     * connection.
     */
    FullAlertService alertService;
    Intent serviceIntent;
    ISettingManager settingManager;
    KeyguardManager.KeyguardLock keyguardLock;
    PowerManager.WakeLock wake;

    /**
     * Taken from the launching intent's "alertId" extra and passed to the info request and to both
     * the start and stop calls, so all of them refer to the same alert.
     */
    String alertId;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_alert);

        AppStarted = true;

        //handle extras
        Bundle extras = getIntent().getExtras();
        // Expects the intent to carry extras, as the messaging service's sendAlert puts them
        // there.
        alertId = extras.getString("alertId");

        //get registration
        {
            ICrypt crypt = new RSACrypt();
            IResourceManager resourceManager = new ResourceManager(this);

            SQLiteRepository repository = new SQLiteRepository(this);
            RegistrationDataSource registrationDataSource = new RegistrationDataSource(repository);

            // GetRegistration delivers its result through onResult, and only then is the auth
            // token known. The info request is therefore nested inside it, and the label is filled
            // whenever that request answers, independent of when the alarm starts.
            new RegistrationManager(this, crypt, resourceManager, registrationDataSource) {
                @Override
                public void onResult(Object result) {
                    final Registration registration = (Registration)result;

                    AlarmService service = new AlarmService(AlertActivity.this, crypt, resourceManager) {
                        @Override
                        public void onResult(Object result) {
                            AlarmInfoData alarmInfoData = (AlarmInfoData)result;
                            String message = alarmInfoData.getBeschreibung();
                            TextView textView = findViewById(R.id.label_alert_info);
                            textView.setText(message);
                        }
                    };
                    service.AlarmInfo(registration.getAuthToken(), alertId);
                }
            }.GetRegistration();
        }

        //bind to full alert service and start the alarm afterwards
        serviceIntent = new Intent(this, FullAlertService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. The alarm starts in
        // onServiceConnected rather than here because the service instance is not available until
        // the binding completes.
        bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);

        Button buttonEntsperren = findViewById(R.id.label_entsperren);
        buttonEntsperren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the layout_entsperren layout; the alarm is not touched.
                findViewById(R.id.layout_entsperren).setVisibility(View.INVISIBLE);
            }
        });

        Button buttonOK = findViewById(R.id.label_ich_komme);
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //the alarm runs once the service is connected
                if(alertService == null)
                    return;
                // Hides the window, stops the alarm with a response of true, then finishes the
                // activity.
                setVisible(false);
                stopAlarm(true);
                finish();
            }
        });

        Button buttonNotOK = findViewById(R.id.label_ich_kann_nicht);
        buttonNotOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(alertService == null)
                    return;
                setVisible(false);
                // Same sequence as the other button, but reports false as the response.
                stopAlarm(false);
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
        // Must match the bindService call in onCreate and uses the same connection object.
        unbindService(connection);

        AppStarted = false;
        super.onDestroy();
    }

    /**
     * Runs once per connection. The keyguard lock and wake lock are kept in fields because
     * stopAlarm releases them, and the notification setting read here tells the service whether to
     * vibrate and play sound.
     */
    private void startAlarm() {
        //disable the keyguard
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
        keyguardLock.disableKeyguard();

        // call this to ensure screen is lit on from the point this call is made
        PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, and
        // ON_AFTER_RELEASE keeps it lit briefly after the release in stopAlarm. It is acquired
        // without a timeout, so it is held until stopAlarm runs.
        wake = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "einsatzalarm:AlertWakeLock");
        wake.acquire();

        //get alert setting
        SQLiteRepository repository = new SQLiteRepository(this);
        SettingDataSource settingDataSource = new SettingDataSource(repository);
        settingManager = new SettingManager(settingDataSource);
        // 0 is loud, 1 discreet and 2 silent, matching the values stored by the messaging
        // service's level commands.
        int notificationSetting = settingManager.GetSetting().getNotification();

        setDisplayFlags();

        alertService.startAlarm(alertId, notificationSetting);
    }

    /**
     * Reverses startAlarm: the service stops the alarm and reports the response, then the window
     * flags are cleared, the keyguard is re-enabled and the wake lock is released. The setting is
     * read again from storage rather than reused from startAlarm.
     */
    private void stopAlarm(boolean response) {
        //get alert setting
        int notificationSetting = settingManager.GetSetting().getNotification();

        alertService.stopAlarm(alertId, notificationSetting, response);

        clearDisplayFlags();
        keyguardLock.reenableKeyguard();
        wake.release();
    }

    /**
     * Kept in a field because the same instance must be passed to unbindService in onDestroy.
     */
    private ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder binder) {
            FullAlertService.LocalBinder localBinder = (FullAlertService.LocalBinder)binder;
            alertService = localBinder.getServiceInstance();

            startAlarm();
        }

        // Nothing is reset here, so alertService keeps pointing at the old instance.
        public void onServiceDisconnected(ComponentName className) {
        }
    };

    /**
     * FLAG_TURN_SCREEN_ON wakes the display when the window is shown, and KEEP_SCREEN_ON holds it
     * lit while the window is visible.
     */
    private void setDisplayFlags() {
        //Set flag so alert appears over keyguard
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    private void clearDisplayFlags() {
        //Clear the flags set for showing the alert over the keyguard
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    /**
     * Not calling super is what stops the default behaviour of finishing the activity.
     */
    @Override
    public void onBackPressed() {
        //back is ignored so the alarm cannot be closed this way
    }

}
