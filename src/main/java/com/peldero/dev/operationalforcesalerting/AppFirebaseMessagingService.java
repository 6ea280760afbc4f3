/*
 * Receives token changes and data messages from Firebase Cloud Messaging. A new token is stored in
 * the local registration and, when the registration has an auth token, sent to the alarm server
 * with device details. Data messages carry a command in key "c": "a" opens AlertActivity and "i"
 * opens InfoAlertActivity for the id in "i", "n" stores the notification level from "l", and "c"
 * posts a notification that opens a URL. Messages that match none of these are only passed on to
 * the superclass.
 */
package com.peldero.dev.operationalforcesalerting;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.peldero.dev.operationalforcesalerting.CrossCutting.DataClasses.Registration;
import com.peldero.dev.operationalforcesalerting.CrossCutting.DataClasses.Setting;
import com.peldero.dev.operationalforcesalerting.Data.DataSource.Contracts.IRegistrationDataSource;
import com.peldero.dev.operationalforcesalerting.Data.DataSource.RegistrationDataSource;
import com.peldero.dev.operationalforcesalerting.Data.DataSource.SettingDataSource;
import com.peldero.dev.operationalforcesalerting.Logic.App.AppManager;
import com.peldero.dev.operationalforcesalerting.Logic.App.Contracts.ISettingManager;
import com.peldero.dev.operationalforcesalerting.Logic.App.RegistrationManager;
import com.peldero.dev.operationalforcesalerting.Logic.App.SettingManager;
import com.peldero.dev.operationalforcesalerting.Logic.Cryptography.Contracts.ICrypt;
import com.peldero.dev.operationalforcesalerting.Logic.Cryptography.RSACrypt;
import com.peldero.dev.operationalforcesalerting.Logic.Repository.SQLiteRepository;
import com.peldero.dev.operationalforcesalerting.Logic.Resource.Contracts.IResourceManager;
import com.peldero.dev.operationalforcesalerting.Logic.Resource.ResourceManager;
import com.peldero.dev.operationalforcesalerting.Service.AlarmServer.AlarmService;
import com.peldero.dev.operationalforcesalerting.Service.AlarmServer.Contracts.RefreshPushRegCodeData;

import java.util.Map;

public class AppFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * One channel shared by both notification kinds; createNotificationChannel registers it before
     * each post.
     */
    static final String CHANNEL_ID = "EinsatzAlarmChannelNotification";

    @Override
    public void onNewToken(final String refreshedToken){
        //save firebase messaging id
        {
            final ICrypt crypt = new RSACrypt();
            final IResourceManager resourceManager = new ResourceManager(this);

            SQLiteRepository repository = new SQLiteRepository(this);
            final IRegistrationDataSource registrationDataSource = new RegistrationDataSource(repository);

            new RegistrationManager(this, crypt, resourceManager, registrationDataSource) {
                @Override
                public void onResult(Object result) {
                    final Registration registration = (Registration)result;

                    // With no stored registration, nothing is saved or sent, and this method keeps
                    // the token nowhere.
                    if(registration != null) {
                        //save to database
                        registration.setPushRegCode(refreshedToken);
                        //call SaveRegistration in an anonymous class because we do not want to get the result
                        new RegistrationManager(AppFirebaseMessagingService.this, crypt, resourceManager, registrationDataSource) {
                            @Override
                            public void onResult(Object result) {
                                //save registration, do not stay in the onResult function (we do not want to start the background service)
                            }
                        }.SaveRegistration(registration);
                    }

                    // Without an auth token the server call is skipped, but the token has already
                    // been saved locally above.
                    if(registration != null && registration.getAuthToken() != null) {
                        //send to API
                        AppManager appManager = new AppManager(AppFirebaseMessagingService.this);
                        RefreshPushRegCodeData refreshPushRegCodeData = new RefreshPushRegCodeData();
                        refreshPushRegCodeData.setPushRegCode(refreshedToken);
                        refreshPushRegCodeData.setAppVersionCode(appManager.getVersionCode());
                        refreshPushRegCodeData.setDeviceSystem("Android");
                        refreshPushRegCodeData.setDeviceName(appManager.getPhoneName());
                        refreshPushRegCodeData.setDeviceModel(appManager.getDeviceName());

                        AlarmService service = new AlarmService(AppFirebaseMessagingService.this, crypt, resourceManager) {
                            @Override
                            public void onResult(Object result) {
                                //nothing to do here now
                            }
                        };
                        // The server's answer is ignored.
                        service.RefreshPushRegCode(registration.getAuthToken(), refreshPushRegCodeData);
                    }
                }
            }.GetRegistration();

        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> payloadData = message.getData();
        //alerts
        if (payloadData.containsKey("c") && payloadData.get("c").equals("a") && payloadData.containsKey("i")) {
            final String alertId = payloadData.get("i");
            sendAlert(alertId);
        //info alerts
        } else if(payloadData.containsKey("c") && payloadData.get("c").equals("i") && payloadData.containsKey("i")) {
            final String alertId = payloadData.get("i");
            sendInfoAlert(alertId);
        //client side settings
        } else if(payloadData.containsKey("c") && payloadData.get("c").equals("n") && payloadData.containsKey("l")) {
            final String level = payloadData.get("l");
            setNotificationLevel(level);
        } else if(payloadData.containsKey("c") && payloadData.get("c").equals("c") && payloadData.containsKey("t") && payloadData.containsKey("d") && payloadData.containsKey("u")) {
            // "i" is optional here and becomes the notification tag; without it the tag is null.
            final String channel = payloadData.containsKey("i") ? payloadData.get("i") : null;
            final String title = payloadData.get("t");
            final String description = payloadData.get("d");
            final String url = payloadData.get("u");
            showNotificationWithUrl(channel, title, description, url);
        }

        super.onMessageReceived(message);
    }

    private void sendAlert(String alertId) {
        final Intent intent = new Intent(getBaseContext(), AlertActivity.class);
        final Bundle extras = new Bundle();
        extras.putString("alertId", alertId);
        intent.putExtras(extras);

        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplication().startActivity(intent);
    }

    private void sendInfoAlert(String alertId) {
        final Intent intent = new Intent(getBaseContext(), InfoAlertActivity.class);
        final Bundle extras = new Bundle();
        extras.putString("alertId", alertId);
        intent.putExtras(extras);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplication().startActivity(intent);
    }

    /**
     * Example: level "D" matches case-insensitively and stores 1 (discreet). An unknown level
     * saves the setting unchanged and shows no notification. AlertActivity reads this value when
     * the next alarm starts.
     */
    private void setNotificationLevel(String level) {

        //handle local notification level
        SQLiteRepository repository = new SQLiteRepository(this);
        SettingDataSource settingDataSource = new SettingDataSource(repository);
        ISettingManager settingManager = new SettingManager(settingDataSource);

        Setting setting = settingManager.GetSetting();
        if(level.equalsIgnoreCase("l")) {setting.setNotification(0); showNotification(getString(R.string.label_alert_mode_loud)); }
        else if(level.equalsIgnoreCase("d")) {setting.setNotification(1); showNotification(getString(R.string.label_alert_mode_discreet)); }
        else if(level.equalsIgnoreCase("s")) {setting.setNotification(2); showNotification(getString(R.string.label_alert_mode_silent)); }
        settingManager.SaveSetting(setting);
    }

    private void showNotification(String content){
        createNotificationChannel();

        //a tap opens the running alert or the app
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, NotificationActivity.class), 0);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                //lights on for 5s, then off for 10s
                .setLights(this.getResources().getColor(R.color.notification_color), 5000, 10000)
                .setVibrate(new long[]{ 200, 500, 200 });
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification notification = mBuilder.build();
        // Added to the built notification so the LED values given to setLights are used.
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        // Fixed id 1 with no tag, so each level change replaces the previous level notification. A
        // URL notification posted with a null tag replaces it too, because an untagged notify uses
        // the same id.
        notificationManager.notify(1, notification);
    }

    private void showNotificationWithUrl(final String channel, String title, String content, final String url){
        createNotificationChannel();

        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK starts MainActivity in a fresh task, so it receives
        // this url extra.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("url", url);
        // Pending intents match on the intent without its extras, so a fixed request code with
        // flags 0 would return an earlier one carrying an old url. Using url.hashCode() gives
        // different URLs separate pending intents in most cases, while the same URL shares one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, url.hashCode(), intent, 0);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher))
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                //lights on for 5s, then off for 10s
                .setLights(this.getResources().getColor(R.color.notification_color), 5000, 10000)
                .setVibrate(new long[]{ 200, 500, 200 });

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification notification = mBuilder.build();
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        // Tag plus id 1: notifications with different "i" tags are shown side by side, and one
        // with the same tag replaces the earlier one.
        notificationManager.notify(channel, 1, notification);
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // The channel's default importance governs both notification kinds on API 26 and
            // later; the PRIORITY_HIGH set on URL notifications only takes effect below that.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);

            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

}
