/*
 * Hosts the web portal in a WebView, opening it at a start URL that carries the stored auth token,
 * push registration code and an optional return URL. Each launching or new intent goes through
 * Run, which builds the URL, wires a WebView client and JavaScript bridge, and loads the page. The
 * client watches navigation: mailto and tel links go to the system, and a portal page that hands
 * over an auth token has it stored in the local registration and is replaced by a fresh start URL.
 * If BootUpActivity has not run, it is started first.
 */
package com.peldero.dev.operationalforcesalerting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.peldero.dev.operationalforcesalerting.CrossCutting.DataClasses.Registration;
import com.peldero.dev.operationalforcesalerting.Data.DataSource.Contracts.IRegistrationDataSource;
import com.peldero.dev.operationalforcesalerting.Data.DataSource.RegistrationDataSource;
import com.peldero.dev.operationalforcesalerting.Logic.Repository.SQLiteRepository;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
    /**
     * True between onCreate and onDestroy.
     */
    public static boolean AppStarted = false;

    //Constants
    private static final String __ROOTURL = "https://app.alarm-portal.example/ui/";

    private WebView mWebView;
    /**
     * Holds the application context; buildUrl reads it, so it must be set before Run is first
     * called.
     */
    private Context context;

    private String regid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AppStarted = true;

        //BootUp if not already done
        context = getApplicationContext();
        // BootUpActivity's own flag decides; NEW_TASK is added because the start goes through the
        // application context, not this activity.
        if (!BootUpActivity.AppStarted) {
            Intent bootupIntent = new Intent(context, BootUpActivity.class);
            bootupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(bootupIntent);
        }

        Run(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent reloads the page with that intent's "url" extra; getIntent() is not
        // updated, so Run reads the extra from the argument.
        Run(intent);
    }

    //Run App on webpage
    private void Run(Intent intent) {
        String builtUrl = null;
        try {
            String returnUrl = null;
            // A missing "url" extra leaves returnUrl null, and buildUrl then adds no returnUrl
            // parameter.
            if(intent.getExtras()!=null && intent.getExtras().containsKey("url"))
                returnUrl = intent.getExtras().getString("url");

            builtUrl = buildUrl(returnUrl);

            final AppWebViewClient client = new AppWebViewClient(MainActivity.this) {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // mailto and tel links open in the matching system app and are not loaded in
                    // the WebView.
                    if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                        return true;
                    }

                    if (isPortalUrl(url) && url.contains("Ui/Introduction/PushAuthInfo") && url.contains("AuthToken=")) {
                        // 10 is the length of "AuthToken=", so everything after it is taken, then
                        // decoded and stripped of one trailing "#"; for example
                        // "AuthToken=ab%2Bc#" yields "ab+c".
                        String authToken = url.substring(url.indexOf("AuthToken=")+10);
                        authToken = URLDecoder.decode(authToken);
                        if(authToken.endsWith("#"))
                            authToken = authToken.substring(0, authToken.length() - 1);

                        context = getApplicationContext();

                        //Store Auth Token here
                        SQLiteRepository repository = new SQLiteRepository(context);
                        IRegistrationDataSource registrationDataSource = new RegistrationDataSource(repository);
                        // The token is written into the existing registration row, so buildUrl
                        // picks it up on its next call.
                        Registration registration = registrationDataSource.get();
                        registration.setAuthToken(authToken);
                        registrationDataSource.update(registration);

                        //Reload Main Page to start Aplication
                        url = buildUrl(null);
                    }

                    // After a token handover, the URL passed on is the rebuilt start URL, now
                    // including the stored token, instead of the portal page that was requested.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            };
            mWebView = findViewById(R.id.webview);

            mWebView.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress) {
                    // The message is only updated while loading is under 100% and the client's
                    // dialog is showing.
                    if (progress < 100 && client.progressDialog != null && client.progressDialog.isShowing()) {
                        client.progressDialog.setMessage("Wird geladen (" + String.valueOf(progress) + "%) ...");
                    }
                }
            });

            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setWebViewClient(client);
            // Page scripts reach the JavaScriptApi object under the name AndroidApi; JavaScript
            // must be enabled above for this to work.
            mWebView.addJavascriptInterface(new JavaScriptApi(context, this), "AndroidApi");

            mWebView.loadUrl(builtUrl, client.getCustomHeaders());
        } catch (Exception ex) {
            // Any exception thrown while building the URL or setting up the WebView ends up here
            // and is only printed.
            ex.printStackTrace();
        }
    }

    static boolean isPortalUrl(String url) {
        // Only scheme, host and port are compared, scheme and host case-insensitively; paths are
        // ignored. Uri.getPort returns -1 when no port is written, so an explicit default port
        // does not match a URL without one.
        Uri root = Uri.parse(__ROOTURL);
        Uri target = Uri.parse(url);
        return root.getScheme().equalsIgnoreCase(target.getScheme())
                && root.getHost().equalsIgnoreCase(target.getHost())
                && root.getPort() == target.getPort();
    }

    /**
     * With no registration or no auth token, the result is just the root plus "AppStart/?";
     * otherwise each known value is form-encoded and appended, for example token "a b" and no push
     * code gives "AppStart/?&authToken=a+b".
     */
    private String buildUrl(String returnUrl) {
        List<String> parameters = new ArrayList<>();

        //Fill GET-Parameters
        SQLiteRepository repository = new SQLiteRepository(context);
        IRegistrationDataSource registrationDataSource = new RegistrationDataSource(repository);
        Registration registration = registrationDataSource.get();

        //Add parameters if known
        if(registration != null && registration.getAuthToken() != null) {
            parameters.add("authToken="+URLEncoder.encode(registration.getAuthToken()));
            if(registration.getPushRegCode() != null)
                parameters.add("pushRegCode="+URLEncoder.encode(registration.getPushRegCode()));
            // The return URL is passed on only together with an auth token and only if it is not
            // empty.
            if(returnUrl != null && !returnUrl.isEmpty())
                parameters.add("returnUrl="+URLEncoder.encode(returnUrl));
        }

        //Build URL
        StringBuilder builtUrl = new StringBuilder();
        builtUrl.append(__ROOTURL+ "AppStart/?");

        for(String parameter : parameters)  {
            builtUrl.append("&");
            builtUrl.append(parameter);
        }

        return builtUrl.toString();
    }

    @Override
    public void onBackPressed() {
        // Back navigates the WebView's history first and only leaves the activity when there is
        // none.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        AppStarted = false;
        super.onDestroy();
    }
}
