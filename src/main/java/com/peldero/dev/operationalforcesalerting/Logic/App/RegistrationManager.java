/*
 * Coordinates the stored registration with the alarm server: it reads and saves the registration
 * through the data source and refreshes the auth token remotely. Results are delivered through
 * onResult instead of return values. GetRegistration passes a Registration, and RefreshToken
 * passes a Login once the server answers. The class is abstract, so it is used through a subclass.
 */
package com.peldero.dev.operationalforcesalerting.Logic.App;

import android.content.Context;

import com.peldero.dev.operationalforcesalerting.CrossCutting.DataClasses.Login;
import com.peldero.dev.operationalforcesalerting.CrossCutting.DataClasses.Registration;
import com.peldero.dev.operationalforcesalerting.Data.DataSource.Contracts.IRegistrationDataSource;
import com.peldero.dev.operationalforcesalerting.Logic.App.Contracts.IRegistrationManager;
import com.peldero.dev.operationalforcesalerting.Logic.Cryptography.Contracts.ICrypt;
import com.peldero.dev.operationalforcesalerting.Logic.Resource.Contracts.IResourceManager;
import com.peldero.dev.operationalforcesalerting.Service.AlarmServer.AlarmService;
import com.peldero.dev.operationalforcesalerting.Service.AlarmServer.Contracts.LoginData;

public abstract class RegistrationManager implements IRegistrationManager {

    Context context;
    IResourceManager resourceManager;
    ICrypt crypt;
    IRegistrationDataSource registrationDataSource;

    public RegistrationManager(Context appContext, ICrypt crypt, IResourceManager resourceManager, IRegistrationDataSource dataSource) {
        this.context = appContext;
        this.crypt = crypt;
        this.resourceManager = resourceManager;
        this.registrationDataSource = dataSource;
    }

    @Override
    public boolean IsLoggedIn() {
        // Logged in only when the stored token is non-empty; an empty string counts as logged out.
        Registration item = this.registrationDataSource.get();
        // No stored registration yields a null token
        return item.getAuthToken() != null && item.getAuthToken().length() > 0;

    }
    @Override
    public void SaveRegistration(Registration registration) {
        // Inserts or updates, depending on whether a row exists and the registration carries an
        // id.
        this.registrationDataSource.update(registration);
    }

    @Override
    public void GetRegistration() {
        Registration registration = this.registrationDataSource.get();
        this.onResult(registration);
    }

    @Override
    public void RefreshToken(final Registration registration) {
        // An anonymous AlarmService subclass receives the server reply in its onResult.
        AlarmService alarmService = new AlarmService(context, crypt, resourceManager) {
            @Override
            public void onResult(Object object) {
                Login login = new Login();
                // Store Authorization Token
                LoginData loginData = (LoginData)object;
                // Only a successful reply replaces and persists the token. On failure the stored
                // registration is left as is, but a Login carrying the error is still passed on.
                if (loginData.getResult()) {
                    registration.setAuthToken(loginData.getToken());
                    RegistrationManager.this.SaveRegistration(registration);
                }

                login.setError(loginData.getError());
                login.setResult(loginData.getResult());
                login.setToken(loginData.getToken());
                login.setTokenExpire(loginData.getTokenExpire());
                RegistrationManager.this.onResult(login);
            }
        };
        alarmService.RefreshToken(registration.getAuthToken());
    }
}
