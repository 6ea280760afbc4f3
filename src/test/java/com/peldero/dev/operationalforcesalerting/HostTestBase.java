/*
 * Gives each Robolectric test a clean start and shared helpers. register writes an auth token and
 * push code into the stored registration, registration reads it back, and idle drains the main
 * looper so results posted there are handled.
 */
package com.peldero.dev.operationalforcesalerting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.peldero.dev.operationalforcesalerting.CrossCutting.DataClasses.Registration;
import com.peldero.dev.operationalforcesalerting.Data.DataSource.RegistrationDataSource;
import com.peldero.dev.operationalforcesalerting.Logic.Communication.CryptedHttpClientAsync;
import com.peldero.dev.operationalforcesalerting.Logic.Repository.SQLiteRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import alarmserver.AlarmServerStandIn;

/**
 * The host's part: a fresh process, AsyncTasks run in turn, the alarm server stand-in on this
 * machine with the app's server address pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {
    protected Application app;
    protected AlarmServerStandIn server;

    @Before
    public void startHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // These flags are static and would otherwise keep values from an earlier test.
        MainActivity.AppStarted = false;
        BootUpActivity.AppStarted = false;
        AlertActivity.AppStarted = false;
        InfoAlertActivity.AppStarted = false;
        // doInBackground then runs at once on the calling thread, but onPostExecute is still
        // posted to the main looper, hence idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        server = new AlarmServerStandIn();
        // ServerUrl is static, so setting it before each test also undoes any test that pointed it
        // elsewhere.
        CryptedHttpClientAsync.ServerUrl = server.start();
    }

    @After
    public void stopHost() {
        server.stop();
    }

    protected void register(String authToken, String pushRegCode) {
        RegistrationDataSource dataSource = new RegistrationDataSource(new SQLiteRepository(app));
        // get yields a registration even on an empty database, so register works before anything
        // is stored. A null push code keeps the stored one.
        Registration registration = dataSource.get();
        registration.setAuthToken(authToken);
        registration.setPushRegCode(pushRegCode);
        dataSource.update(registration);
    }

    protected Registration registration() {
        return new RegistrationDataSource(new SQLiteRepository(app)).get();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
