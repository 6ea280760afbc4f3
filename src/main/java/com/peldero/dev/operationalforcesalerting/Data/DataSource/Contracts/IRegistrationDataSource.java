/*
 * Contract for loading the current registration and saving it back.
 */
package com.peldero.dev.operationalforcesalerting.Data.DataSource.Contracts;

import com.peldero.dev.operationalforcesalerting.CrossCutting.DataClasses.Registration;

public interface IRegistrationDataSource {

    Registration get();

    void update(Registration item);
}
