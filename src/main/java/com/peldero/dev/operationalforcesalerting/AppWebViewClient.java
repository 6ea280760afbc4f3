/*
 * WebViewClient that keeps all navigation inside the WebView and shows a progress dialog from page
 * start to page finish. It attaches app, device and registration headers to URLs that
 * MainActivity.isPortalUrl accepts. getCustomHeaders reads the stored registration from SQLite on
 * every call, so a changed auth token or push code is used on the next navigation.
 */
package com.peldero.dev.operationalforcesalerting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peldero.dev.operationalforcesalerting.CrossCutting.DataClasses.Registration;
import com.peldero.dev.operationalforcesalerting.Data.DataSource.RegistrationDataSource;
import com.peldero.dev.operationalforcesalerting.Logic.App.AppManager;
import com.peldero.dev.operationalforcesalerting.Logic.Repository.SQLiteRepository;

import java.util.HashMap;

public class AppWebViewClient extends WebViewClient {

    /**
     * Non-null while a dialog is shown. onPageStarted only creates one when this is null, so
     * overlapping page starts share a single dialog.
     */
    ProgressDialog progressDialog;

    private Context context;

    public AppWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //the headers carry the auth token: only the portal gets them
        if (MainActivity.isPortalUrl(url))
            view.loadUrl(url, getCustomHeaders());
        else
            view.loadUrl(url);
        // Returning true tells the WebView the load was handled here, so it does not load the URL
        // a second time.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // A BadTokenException, thrown when the context has no valid window, is swallowed so the
        // page still loads without a dialog.
        try {
            if (progressDialog == null) {
                // in standard case YourActivity.this
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("Wird geladen ...");
                progressDialog.show();
            }
        } catch (WindowManager.BadTokenException e) {
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        try{
            // Dismisses only if the dialog is showing and the activity is not finishing; a
            // non-activity context skips the finishing check. Resetting the field to null lets the
            // next page start show a new dialog.
            if (progressDialog != null && progressDialog.isShowing() && ( !(context instanceof Activity) || !((Activity) context).isFinishing()) ) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (IllegalArgumentException ex){
            //Do nothing
        }
        super.onPageFinished(view, url);
    }

    /**
     * Built fresh on each call from the registration in the database and from AppManager's version
     * and device data.
     */
    public HashMap<String, String> getCustomHeaders() {
        SQLiteRepository repository = new SQLiteRepository(this.context);
        RegistrationDataSource dataSource = new RegistrationDataSource(repository);
        Registration registration = dataSource.get();

        AppManager appManager = new AppManager(this.context);

        HashMap<String, String> customHeaders = new HashMap<String, String>();

        customHeaders.put("X-App-Version-Name", appManager.getVersionName());
        customHeaders.put("X-App-Version-Code", String.valueOf(appManager.getVersionCode()));
        customHeaders.put("X-Device-System", "Android");
        customHeaders.put("X-Device-Name", appManager.getPhoneName());
        customHeaders.put("X-Device-Model", appManager.getDeviceName());

        //Header an die Webanforderung anfügen (X-Auth-Token)
        customHeaders.put("X-Auth-Token", registration.getAuthToken());
        customHeaders.put("X-Auth-PushRegCode", registration.getPushRegCode());

        return customHeaders;
    }
}
