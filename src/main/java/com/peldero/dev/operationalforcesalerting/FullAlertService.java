/*
 * Specializes AlertService for full alerts: it hands itself out through a local binder and, when
 * told an alert was received or answered, reports that state to the alarm server. Each report
 * first loads the stored registration through a RegistrationManager, and only inside that callback
 * builds an AlarmService and sends SetState with the registration's auth token. It also supplies
 * its own vibration pattern and alarm sound.
 */
package com.peldero.dev.operationalforcesalerting;

import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import com.peldero.dev.operationalforcesalerting.CrossCutting.DataClasses.Registration;
import com.peldero.dev.operationalforcesalerting.Data.DataSource.RegistrationDataSource;
import com.peldero.dev.operationalforcesalerting.Logic.App.RegistrationManager;
import com.peldero.dev.operationalforcesalerting.Logic.Cryptography.Contracts.ICrypt;
import com.peldero.dev.operationalforcesalerting.Logic.Cryptography.RSACrypt;
import com.peldero.dev.operationalforcesalerting.Logic.Repository.SQLiteRepository;
import com.peldero.dev.operationalforcesalerting.Logic.Resource.Contracts.IResourceManager;
import com.peldero.dev.operationalforcesalerting.Logic.Resource.ResourceManager;
import com.peldero.dev.operationalforcesalerting.Service.AlarmServer.AlarmService;
import com.peldero.dev.operationalforcesalerting.Service.AlarmServer.Contracts.IAlarmService;

public class FullAlertService extends AlertService {
    @Override
    public IBinder onBind(Intent intent) {
        // The same binder instance is returned for every binding intent, so all clients reach this
        // one service object.
        return binder;
    }

    public class LocalBinder extends Binder {
        /**
         * Lets a client in the same process cast the IBinder it receives in onServiceConnected and
         * call this service's methods directly.
         */
        public FullAlertService getServiceInstance() {
            return FullAlertService.this;
        }
    }

    private final IBinder binder = new LocalBinder();

    //Set received on the server
    @Override
    public void setReceived(final String alertId) {
        // crypt and resourceManager are final because the anonymous AlarmService built in the
        // callback captures them; every call builds fresh helpers and a fresh repository.
        final ICrypt crypt = new RSACrypt();
        final IResourceManager resourceManager = new ResourceManager(this);
        SQLiteRepository repository = new SQLiteRepository(this);
        RegistrationDataSource registrationDataSource = new RegistrationDataSource(repository);
        RegistrationManager registrationManager = new RegistrationManager(this, crypt, resourceManager, registrationDataSource) {
            @Override
            public void onResult(Object objResult) {
                // The callback result is cast without a check, so GetRegistration must deliver a
                // Registration here.
                Registration registration = (Registration)objResult;

                IAlarmService alarmService = new AlarmService(FullAlertService.this, crypt, resourceManager) {
                    // The server's reply to the state change is ignored.
                    @Override
                    public void onResult(Object objResult) {
                    }
                };

                //Report the alert as received
                alarmService.SetState(registration.getAuthToken(), alertId, "RECEIVED");
            }
        };

        // Nothing is sent until this call delivers the registration to onResult above; the server
        // call happens inside that callback.
        registrationManager.GetRegistration();
    }

    //Set response on the server
    @Override
    public void setResponse(final String alertId, final boolean response) {
        final ICrypt crypt = new RSACrypt();
        final IResourceManager resourceManager = new ResourceManager(this);
        SQLiteRepository repository = new SQLiteRepository(this);
        RegistrationDataSource registrationDataSource = new RegistrationDataSource(repository);
        RegistrationManager registrationManager = new RegistrationManager(this, crypt, resourceManager, registrationDataSource) {
            @Override
            public void onResult(Object objResult) {
                Registration registration = (Registration)objResult;

                IAlarmService alarmService = new AlarmService(FullAlertService.this, crypt, resourceManager) {
                    @Override
                    public void onResult(Object objResult) {
                    }
                };

                //Send answer (positive / negative)
                if(response)
                    alarmService.SetState(registration.getAuthToken(), alertId, "ACCEPTED");
                else
                    alarmService.SetState(registration.getAuthToken(), alertId, "DENIED");
            }
        };

        // Same flow as setReceived: true is sent as "ACCEPTED" and false as "DENIED", and no other
        // state is sent from here.
        registrationManager.GetRegistration();
    }

    //Vibration pattern
    @Override
    protected long[] getVibrationPattern() {
        // 19 entries summing to 5900 ms per pass: the S groups use 200 ms steps, the O group 500
        // ms steps, and a 1000 ms entry ends the pattern.
        return new long[] {
                0,      // start
                200, 200, 200, 200, 200, 500, // S
                500, 200, 500, 200, 500, 500, // O
                200, 200, 200, 200, 200, // S
                1000
        };
    }

    //Alarm sound
    @Override
    protected Uri getAlertSoundResourceUri() {
        String packageName = getApplicationContext().getPackageName();
        return Uri.parse("android.resource://" + packageName + "/" + R.raw.firestorm_ton2);
    }
}
