/*
 * Runs the alert paths end to end. push hands a data map straight to the Firebase messaging
 * service, launch builds the activity that was started with its service bound, and idle lets the
 * connection, the alarm-info fetch and the state reports complete. Checks cover the description
 * shown, the states the server records for alarm 4711, vibration, tone and volume, the wake lock
 * and keyguard, and the notifications posted.
 */
package com.peldero.dev.operationalforcesalerting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.peldero.dev.operationalforcesalerting.Data.DataSource.SettingDataSource;
import com.peldero.dev.operationalforcesalerting.Logic.App.SettingManager;
import com.peldero.dev.operationalforcesalerting.Logic.Repository.SQLiteRepository;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

public class AlertTest extends HostTestBase {
    /**
     * Music volume is set to 3 so that a loud alert's raise to maximum and its restore back to 3
     * can both be seen.
     */
    private AudioManager audio;
    private ShadowVibrator vibrator;
    /**
     * Set by the create listener to the last MediaPlayer made; it stays null when no tone is
     * played.
     */
    private MediaPlayer player;

    @Before
    public void setUpAlerts() {
        register("token1", "push1");
        server.tokens.add("token1");
        server.alerts.put("4711", "Brand in Halle 3");
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
        // Both tones get a 1000 ms media info under their android.resource URI, so the shadow
        // player accepts and plays them.
        for (int tone : new int[] {R.raw.firestorm_ton1, R.raw.firestorm_ton2}) {
            Uri uri = Uri.parse("android.resource://" + app.getPackageName() + "/" + tone);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    /**
     * Takes key-value pairs, so the argument count must be even. onMessageReceived is called
     * without idling, which leaves posted work for the caller.
     */
    private void push(String... data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("app");
        for (int i = 0; i < data.length; i += 2) {
            message.addData(data[i], data[i + 1]);
        }
        Robolectric.buildService(AppFirebaseMessagingService.class).create().get().onMessageReceived(message.build());
    }

    // the host launches the activity the push started, with the service it binds; it connects once idle
    private <A extends Activity> A launch(Class<A> activity, IBinder binder, Class<?> service) {
        // Registers the binder that a bindService to this service receives. It then checks that
        // the next started activity is the expected one, and only creates it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, service), binder);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(activity, intent).create().get();
    }

    private AlertActivity fullAlert(String level) {
        // Sends a mode push with the given level, then an alarm push for 4711; launch then checks
        // that AlertActivity was started.
        push("c", "n", "l", level);
        push("c", "a", "i", "4711");
        FullAlertService service = Robolectric.buildService(FullAlertService.class).create().get();
        AlertActivity activity = launch(AlertActivity.class, service.onBind(null), FullAlertService.class);
        // an answer before the host has connected the service is not taken
        activity.findViewById(R.id.label_ich_komme).performClick();
        assertFalse(activity.isFinishing());
        // Idling connects the service, after which the description and the 4711 RECEIVED report
        // arrive.
        idle();
        return activity;
    }

    private boolean keyguardEnabled() {
        // Reads whether the shadow keyguard lock is enabled. The alert activities disable it while
        // showing and enable it again once finished.
        return shadowOf(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("test")).isEnabled();
    }

    private String description(Activity activity) {
        return ((TextView) activity.findViewById(R.id.label_alert_info)).getText().toString();
    }

    @Test
    public void loudFullAlertRingsUntilTheAnswerIsComing() {
        AlertActivity activity = fullAlert("l");

        assertEquals("Brand in Halle 3", description(activity));
        assertEquals(Collections.singletonList("4711 RECEIVED"), server.states);
        assertTrue(vibrator.isVibrating());
        // Repeat index 0 loops the whole pattern until it is stopped. The first 0 is the delay,
        // and the rest alternate vibrate and pause times in ms.
        assertEquals(0, vibrator.getRepeat());
        assertArrayEquals(new long[] {0, 200, 200, 200, 200, 200, 500, 500, 200, 500, 200, 500, 500, 200, 200, 200, 200, 200, 1000}, vibrator.getPattern());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        // Kept before answering so that its release can still be checked once the activity is
        // finishing.
        PowerManager.WakeLock wakeLock = activity.wake;
        assertTrue(wakeLock.isHeld());
        assertFalse(keyguardEnabled());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Answering sends ACCEPTED, stops tone and vibration, restores volume 3, finishes,
        // releases the wake lock and re-enables the keyguard.
        activity.findViewById(R.id.label_ich_komme).performClick();
        idle();
        assertEquals(Arrays.asList("4711 RECEIVED", "4711 ACCEPTED"), server.states);
        assertFalse(player.isPlaying());
        assertFalse(vibrator.isVibrating());
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(activity.isFinishing());
        assertFalse(wakeLock.isHeld());
        assertTrue(keyguardEnabled());
    }

    @Test
    public void unlockedFullAlertCanBeDenied() {
        AlertActivity activity = fullAlert("l");
        // The unlock layout starts visible, and its label hides it with INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_entsperren).getVisibility());
        activity.findViewById(R.id.label_entsperren).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_entsperren).getVisibility());

        // Declining reports DENIED and stops the tone.
        activity.findViewById(R.id.label_ich_kann_nicht).performClick();
        idle();
        assertEquals(Arrays.asList("4711 RECEIVED", "4711 DENIED"), server.states);
        assertFalse(player.isPlaying());
    }

    @Test
    public void unansweredFullAlertIsDeniedAfterTwoMinutes() {
        fullAlert("d");
        // After 119 s without an answer nothing more is reported. One further second reaches 120
        // s, and then DENIED is sent and vibration stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertEquals(Collections.singletonList("4711 RECEIVED"), server.states);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("4711 RECEIVED", "4711 DENIED"), server.states);
        assertFalse(vibrator.isVibrating());
    }

    @Test
    public void discreetAlertOnlyVibratesAndSilentAlertDoesNeither() {
        // Level d vibrates but creates no MediaPlayer and leaves the volume at 3.
        fullAlert("d");
        assertTrue(vibrator.isVibrating());
        assertNull(player);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Clearing the shadow vibrator shows that the silent alert never vibrates. It still
        // reports RECEIVED, so the server holds two entries.
        vibrator.reset();
        AlertActivity silent = fullAlert("s");
        assertEquals("Brand in Halle 3", description(silent));
        assertFalse(vibrator.isVibrating());
        assertNull(player);
        assertEquals(Arrays.asList("4711 RECEIVED", "4711 RECEIVED"), server.states);
    }

    @Test
    public void infoAlertRingsShortlyUntilOkay() {
        // An info push for 4711 leads to InfoAlertActivity bound to InfoAlertService.
        push("c", "i", "i", "4711");
        InfoAlertService service = Robolectric.buildService(InfoAlertService.class).create().get();
        InfoAlertActivity activity = launch(InfoAlertActivity.class, service.onBind(null), InfoAlertService.class);
        // a tap before the host has connected the service is not taken
        activity.findViewById(R.id.label_okay).performClick();
        assertFalse(activity.isFinishing());
        idle();

        assertEquals("Brand in Halle 3", description(activity));
        // One 200 ms buzz after no delay, then a 1000 ms pause.
        assertArrayEquals(new long[] {0, 200, 1000}, vibrator.getPattern());
        assertTrue(player.isPlaying());
        PowerManager.WakeLock wakeLock = activity.wakeLock;
        assertTrue(wakeLock.isHeld());
        assertFalse(keyguardEnabled());

        // Okay stops tone and vibration and finishes the activity. It releases the wake lock,
        // re-enables the keyguard, and reports no state to the server.
        activity.findViewById(R.id.label_okay).performClick();
        idle();
        assertFalse(player.isPlaying());
        assertFalse(vibrator.isVibrating());
        assertTrue(activity.isFinishing());
        assertTrue(server.states.isEmpty());
        assertFalse(wakeLock.isHeld());
        assertTrue(keyguardEnabled());
    }

    @Test
    public void alertModeIsStoredAndAnnouncedForKnownLevelsOnly() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        SettingManager settings = new SettingManager(new SettingDataSource(new SQLiteRepository(app)));

        // Level x is not known, so no notification is posted and the stored mode stays 0.
        push("c", "n", "l", "x");
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals(0, settings.GetSetting().getNotification());

        // Level d stores mode 1 and posts notification id 1 with the discreet label, which opens
        // NotificationActivity.
        push("c", "n", "l", "d");
        assertEquals(1, settings.GetSetting().getNotification());
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals(app.getString(R.string.label_alert_mode_discreet), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(NotificationActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void linkNotificationOpensTheAppWithReturnUrl() {
        // A c=c push with title t, text d, link u and tag i. The notification is posted under tag
        // exercise with id 1.
        push("c", "c", "t", "Übung", "d", "Samstag 10 Uhr", "u", "https://app.alarm-portal.example/ui/Exercise/7", "i", "exercise");
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification("exercise", 1);
        assertEquals("Übung", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Samstag 10 Uhr", notification.extras.getString(Notification.EXTRA_TEXT));

        // The notification's intent starts MainActivity. Its WebView loads the app-start page with
        // the stored token and push code, and with u URL-encoded as returnUrl.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        WebView webView = Robolectric.buildActivity(MainActivity.class, intent).setup().get().findViewById(R.id.webview);
        assertEquals("https://app.alarm-portal.example/ui/AppStart/?&authToken=token1&pushRegCode=push1"
                + "&returnUrl=https%3A%2F%2Fapp.alarm-portal.example%2Fui%2FExercise%2F7", shadowOf(webView).getLastLoadedUrl());
    }
}
