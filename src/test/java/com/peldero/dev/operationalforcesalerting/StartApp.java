package com.peldero.dev.operationalforcesalerting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the app with Robolectric as the host: launches the manifest's launcher activity, then
 * the activity it starts, and prints what the start page loads. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The launcher activity starts the next activity during its setup, so that activity is
        // read from the application's queue; if none was started, launch fails on the null intent.
        Activity bootUp = launch(shadowOf(app).getNextStartedActivity());
        System.out.println("started " + main.getLocalClassName() + ", then " + bootUp.getLocalClassName());

        ShadowWebView webView = shadowOf((WebView) main.findViewById(R.id.webview));
        System.out.println("start page: " + webView.getLastLoadedUrl());
        System.out.println("headers: " + webView.getLastAdditionalHttpHeaders());
    }

    private Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; a class that is not an Activity fails here
        // with ClassCastException.
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }
}
