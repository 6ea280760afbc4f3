package com.peldero.dev.operationalforcesalerting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Has no layout and finishes straight away. It only forwards a notification tap.
 */
public class NotificationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Goes to the running alert if AlertActivity.AppStarted is set, and otherwise to
        // MainActivity.
        if (AlertActivity.AppStarted) {
            //If Alert runs, notification can be ignored -> take you to alarm
            Intent resume = new Intent(getApplication(), AlertActivity.class);
            // NEW_TASK is needed to start from the application context, and SINGLE_TOP with
            // CLEAR_TOP reuses an existing instance.
            resume.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getApplication().startActivity(resume);
        } else {
            //In other cases take you to the App
            Intent resume = new Intent(getApplication(), MainActivity.class);
            resume.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getApplication().startActivity(resume);
        }

        finish();
    }
}
