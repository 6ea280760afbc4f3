/*
 * Refreshes the stored auth token and re-sends the push registration code to the alarm server each
 * time the service is started. Work runs as a chain of asynchronous callbacks: the stored
 * registration is loaded, a new token is requested with it, the registration is saved with that
 * token, and then the push code and device details are sent. The same crypt, resource manager and
 * data source are shared by every step of the chain. The service stops itself with the start id
 * when the server answers, or at once when there is no registration or token.
 */
package com.peldero.dev.operationalforcesalerting;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.peldero.dev.operationalforcesalerting.CrossCutting.DataClasses.Login;
import com.peldero.dev.operationalforcesalerting.CrossCutting.DataClasses.Registration;
import com.peldero.dev.operationalforcesalerting.Data.DataSource.Contracts.IRegistrationDataSource;
import com.peldero.dev.operationalforcesalerting.Data.DataSource.RegistrationDataSource;
import com.peldero.dev.operationalforcesalerting.Logic.App.AppManager;
import com.peldero.dev.operationalforcesalerting.Logic.App.RegistrationManager;
import com.peldero.dev.operationalforcesalerting.Logic.Cryptography.Contracts.ICrypt;
import com.peldero.dev.operationalforcesalerting.Logic.Cryptography.RSACrypt;
import com.peldero.dev.operationalforcesalerting.Logic.Repository.SQLiteRepository;
import com.peldero.dev.operationalforcesalerting.Logic.Resource.Contracts.IResourceManager;
import com.peldero.dev.operationalforcesalerting.Logic.Resource.ResourceManager;
import com.peldero.dev.operationalforcesalerting.Service.AlarmServer.AlarmService;
import com.peldero.dev.operationalforcesalerting.Service.AlarmServer.Contracts.RefreshPushRegCodeData;

public class TokenRefreshService extends Service {

    /**
     * Android creates services through this no-argument constructor, so it must stay public and
     * take no parameters.
     */
    public TokenRefreshService()
    {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // These dependencies are built fresh for every start and captured by the nested
            // callbacks below, so they must stay effectively final.
            ICrypt cryption = new RSACrypt();
            IResourceManager resourceManager = new ResourceManager(this.getApplicationContext());
            SQLiteRepository repo = new SQLiteRepository(this.getApplicationContext());
            IRegistrationDataSource dataSource = new RegistrationDataSource(repo);

            // Each manager is an anonymous subclass whose onResult holds the next step, so the
            // order of the chain is set by nesting rather than by statement order.
            RegistrationManager manager = new RegistrationManager(this, cryption, resourceManager, dataSource) {
                @Override
                public void onResult(final Object result) {
                    // A null result casts to null and falls through to the else branch, which
                    // stops the service.
                    final Registration registration = (Registration)result;
                    if(registration != null && registration.getAuthToken() != null) {
                        RegistrationManager manager = new RegistrationManager(TokenRefreshService.this, cryption, resourceManager, dataSource) {
                            @Override
                            public void onResult(Object result) {
                                Login login = (Login)result;

                                // The token is written into the same Registration object that is
                                // then saved and used for the server call.
                                registration.setAuthToken(login.getToken());
                                RegistrationManager saveManager = new RegistrationManager(TokenRefreshService.this, cryption, resourceManager, dataSource) {
                                    @Override
                                    public void onResult(Object result) {

                                    }
                                };
                                // Its onResult is empty, so the push call below starts without
                                // waiting for the save to finish.
                                saveManager.SaveRegistration(registration);

                                // Sent once the refresh has answered, so it carries the refreshed token.
                                if(registration != null && registration.getAuthToken() != null) {
                                    AppManager appManager = new AppManager(TokenRefreshService.this);
                                    RefreshPushRegCodeData data = new RefreshPushRegCodeData();
                                    data.setPushRegCode(registration.getPushRegCode());
                                    data.setAppVersionCode(appManager.getVersionCode());
                                    data.setDeviceSystem("Android");
                                    data.setDeviceName(appManager.getPhoneName());
                                    data.setDeviceModel(appManager.getDeviceName());

                                    AlarmService service = new AlarmService(TokenRefreshService.this, cryption, resourceManager) {
                                        @Override
                                        public void onResult(Object result) {
                                            // stopSelf(startId) only stops the service if no later
                                            // start has arrived since, so an overlapping start
                                            // keeps it running.
                                            stopSelf(startId);
                                        }
                                    };
                                    // The server response is ignored; its arrival ends the work.
                                    service.RefreshPushRegCode(registration.getAuthToken(), data);
                                }
                            }
                        };
                        manager.RefreshToken(registration);
                    } else {
                        // Without a registration or token there is nothing to refresh, so the
                        // start ends here.
                        stopSelf(startId);
                    }
                }
            };
            // Only exceptions thrown synchronously inside this try block are caught below.
            manager.GetRegistration();

        } catch(Exception exc)
        {
            exc.printStackTrace();
        }
        // This returns the base class's default restart mode, because the actual work finishes
        // later in the callbacks.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null means clients cannot bind, so the service can only be started.
        return null;
    }
}
