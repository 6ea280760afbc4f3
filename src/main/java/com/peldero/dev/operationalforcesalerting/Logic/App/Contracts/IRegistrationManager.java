package com.peldero.dev.operationalforcesalerting.Logic.App.Contracts;

import com.peldero.dev.operationalforcesalerting.CrossCutting.DataClasses.Registration;

public interface IRegistrationManager {
    /**
     * False while the stored auth token is empty or not yet set; LocalStoreTest checks both cases.
     */
    boolean IsLoggedIn();
    void SaveRegistration(Registration registration);
    void GetRegistration();
    void RefreshToken(Registration registration);

    /**
     * Receives a Registration from GetRegistration or a Login from RefreshToken.
     */
    void onResult(Object result);
}
