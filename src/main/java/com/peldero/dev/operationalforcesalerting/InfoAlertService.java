package com.peldero.dev.operationalforcesalerting;

import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

/**
 * Bound-only variant for info alerts: nothing is reported to the server, and it uses a single
 * short vibration and its own sound.
 */
public class InfoAlertService extends AlertService {
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {
        public InfoAlertService getServiceInstance() {
            return InfoAlertService.this;
        }
    }

    private final IBinder binder = new LocalBinder();

    //Set received on the server
    @Override
    public void setReceived(final String alertId) {
        //do nothing for InfoAlert
    }

    //Set response on the server
    @Override
    public void setResponse(final String alertId, final boolean response) {
        //do nothing for InfoAlert
    }

    //Vibration pattern
    @Override
    protected long[] getVibrationPattern() {
        // One 200 ms vibration after no delay, then a 1000 ms pause, so one pass lasts 1200 ms.
        return new long[] {
                0,      // start
                200,    // vibrate for x milliseconds
                1000    // pause for x milliseconds
        };
    }

    //Alarm sound
    @Override
    protected Uri getAlertSoundResourceUri() {
        String packageName = getApplicationContext().getPackageName();
        // Built the same way as the full alert sound, but with the other raw resource.
        return Uri.parse("android.resource://" + packageName + "/" + R.raw.firestorm_ton1);
    }
}
