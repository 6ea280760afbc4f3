/*
 * Robolectric tests of the app's start path. They check what MainActivity loads into its WebView
 * and with which headers, and what it starts afterwards. They check how its WebViewClient treats
 * portal log-in links, other links and mailto links, and which activity NotificationActivity
 * opens. Each test first sets the stored registration through the base class's register() where
 * needed, then starts MainActivity and reads the results through Robolectric shadows.
 */
package com.peldero.dev.operationalforcesalerting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

public class StartTest extends HostTestBase {
    /**
     * Query parameters are appended as "&name=value" after the trailing "?", so a registered start
     * URL reads "...?&authToken=...". With nothing registered, the URL is this constant alone.
     */
    private static final String START_PAGE = "https://app.alarm-portal.example/ui/AppStart/?";

    /**
     * setup() drives the activity through create, start and resume, so the page load, headers and
     * any activity started during start-up are already recorded when the WebView is returned.
     */
    private WebView startMain(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get().findViewById(R.id.webview);
    }

    @Test
    public void startLoadsStartPageWithRegistrationAndBootsUp() {
        register("token 1", "push1");
        ShadowWebView webView = shadowOf(startMain(null));

        // The token is form-encoded in the URL, so "token 1" becomes "token+1", while the
        // X-Auth-Token header carries it raw.
        assertEquals(START_PAGE + "&authToken=token+1&pushRegCode=push1", webView.getLastLoadedUrl());
        Map<String, String> headers = webView.getLastAdditionalHttpHeaders();
        assertEquals("1.1.6", headers.get("X-App-Version-Name"));
        assertEquals("27", headers.get("X-App-Version-Code"));
        assertEquals("Android", headers.get("X-Device-System"));
        assertEquals("token 1", headers.get("X-Auth-Token"));
        assertEquals("push1", headers.get("X-Auth-PushRegCode"));

        // MainActivity starts BootUpActivity during setup, so it is the next started activity in
        // the application's queue.
        Intent bootUp = shadowOf(app).getNextStartedActivity();
        assertEquals(BootUpActivity.class.getName(), bootUp.getComponent().getClassName());
        // BootUpActivity finishes itself once set up, after scheduling an hourly repeating alarm
        // whose PendingIntent targets TokenRefreshService.
        assertTrue(Robolectric.buildActivity(BootUpActivity.class, bootUp).setup().get().isFinishing());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
        assertEquals(TokenRefreshService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void portalLogInStoresTokenAndReloadsStartPage() {
        WebView view = startMain(null);
        ShadowWebView webView = shadowOf(view);
        assertEquals(START_PAGE, webView.getLastLoadedUrl());

        // The log-in link carries "abc%2B1", which is decoded to "abc+1" before it is stored. It
        // is then re-encoded as "abc%2B1" when the start page is reloaded.
        webView.getWebViewClient().shouldOverrideUrlLoading(view, "https://app.alarm-portal.example/Ui/Introduction/PushAuthInfo?AuthToken=abc%2B1#");
        assertEquals("abc+1", registration().getAuthToken());
        assertEquals(START_PAGE + "&authToken=abc%2B1", webView.getLastLoadedUrl());
        assertEquals("abc+1", webView.getLastAdditionalHttpHeaders().get("X-Auth-Token"));
    }

    @Test
    public void otherLinksLeaveTheRegistrationAloneAndGetNoHeadersOffThePortal() {
        register("token1", "push1");
        WebView view = startMain(null);
        ShadowWebView webView = shadowOf(view);

        // Another portal link is loaded with the stored registration still sent as headers.
        webView.getWebViewClient().shouldOverrideUrlLoading(view, "https://app.alarm-portal.example/ui/Alarms");
        assertEquals("token1", webView.getLastAdditionalHttpHeaders().get("X-Auth-Token"));

        // Same path and parameter as the log-in link but on another host: the token stays "token1"
        // and the URL is loaded as is, without extra headers.
        String elsewhere = "https://other.example/Ui/Introduction/PushAuthInfo?AuthToken=abc";
        webView.getWebViewClient().shouldOverrideUrlLoading(view, elsewhere);
        assertEquals("token1", registration().getAuthToken());
        assertEquals(elsewhere, webView.getLastLoadedUrl());
        assertNull(webView.getLastAdditionalHttpHeaders());

        // Clears the queue so that the next started activity is the one caused by the mailto link.
        shadowOf(app).clearNextStartedActivities();
        // A mailto link is handed to the system as an ACTION_VIEW intent and the WebView keeps its
        // last loaded URL.
        webView.getWebViewClient().shouldOverrideUrlLoading(view, "mailto:leitstelle@example.org");
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:leitstelle@example.org", mail.getDataString());
        assertEquals(elsewhere, webView.getLastLoadedUrl());
    }

    @Test
    public void notificationTapOpensRunningAlertElseTheApp() {
        Robolectric.buildActivity(NotificationActivity.class).setup();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // AppStarted is a static field, so setting it here holds for the rest of the process. With
        // it set, a notification tap goes to AlertActivity instead of MainActivity.
        AlertActivity.AppStarted = true;
        Robolectric.buildActivity(NotificationActivity.class).setup();
        assertEquals(AlertActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
