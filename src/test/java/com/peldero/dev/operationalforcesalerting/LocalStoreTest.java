/*
 * Checks local storage through the data sources and managers on a fresh database per test. It
 * covers the single setting row, in-place registration updates, update-info rows, the login check
 * and the shared job queue.
 */
package com.peldero.dev.operationalforcesalerting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.peldero.dev.operationalforcesalerting.CrossCutting.DataClasses.Registration;
import com.peldero.dev.operationalforcesalerting.CrossCutting.DataClasses.Setting;
import com.peldero.dev.operationalforcesalerting.CrossCutting.DataClasses.UpdateInfo;
import com.peldero.dev.operationalforcesalerting.Data.DataSource.RegistrationDataSource;
import com.peldero.dev.operationalforcesalerting.Data.DataSource.SettingDataSource;
import com.peldero.dev.operationalforcesalerting.Data.DataSource.UpdateInfoDataSource;
import com.peldero.dev.operationalforcesalerting.Logic.App.RegistrationManager;
import com.peldero.dev.operationalforcesalerting.Logic.App.SettingManager;
import com.peldero.dev.operationalforcesalerting.Logic.Cryptography.RSACrypt;
import com.peldero.dev.operationalforcesalerting.Logic.Repository.SQLiteRepository;
import com.peldero.dev.operationalforcesalerting.Logic.Resource.ResourceManager;
import com.peldero.dev.operationalforcesalerting.Logic.Worker.Job;
import com.peldero.dev.operationalforcesalerting.Logic.Worker.JobQueue;
import com.peldero.dev.operationalforcesalerting.Logic.Worker.JobQueueSingleton;

import org.junit.Test;

public class LocalStoreTest extends HostTestBase {

    @Test
    public void settingIsInsertedThenUpdated() {
        SettingDataSource dataSource = new SettingDataSource(new SQLiteRepository(app));
        SettingManager manager = new SettingManager(dataSource);
        // With nothing saved, GetSetting still returns a setting with notification 0.
        Setting setting = manager.GetSetting();
        assertEquals(0, setting.getNotification());

        setting.setNotification(2);
        manager.SaveSetting(setting);
        setting = manager.GetSetting();
        assertEquals(2, setting.getNotification());

        setting.setNotification(1);
        manager.SaveSetting(setting);
        assertEquals(1, manager.GetSetting().getNotification());
        // Two saves still leave one row, so saving changes the existing setting rather than adding
        // one.
        assertEquals(1, dataSource.count());
    }

    @Test
    public void registrationUpdateKeepsStoredPushCodeWhenNewOneIsNull() {
        register("token1", "push1");
        long id = registration().getId();
        // A null push code leaves the stored push1 in place, and the row keeps its id.
        register("token2", null);

        Registration stored = registration();
        assertEquals(id, stored.getId());
        assertEquals("token2", stored.getAuthToken());
        assertEquals("push1", stored.getPushRegCode());
    }

    @Test
    public void updateInfoIsNullUntilInsertedThenUpdated() {
        UpdateInfoDataSource dataSource = new UpdateInfoDataSource(new SQLiteRepository(app));
        UpdateInfo info = new UpdateInfo();
        info.setDbVersion(3);
        // No row exists yet, so this update changes nothing and get still returns null.
        dataSource.update(info);
        assertNull(dataSource.get());

        // After the insert, the update changes the version from 3 to 4.
        dataSource.insert(info);
        info.setDbVersion(4);
        dataSource.update(info);
        assertEquals(4, dataSource.get().getDbVersion());
    }

    @Test
    public void loggedInNeedsNonEmptyToken() {
        // onResult is overridden with an empty body; these checks never wait for a result.
        RegistrationManager manager = new RegistrationManager(app, new RSACrypt(), new ResourceManager(app), new RegistrationDataSource(new SQLiteRepository(app))) {
            @Override
            public void onResult(Object result) {
            }
        };
        assertFalse(manager.IsLoggedIn());
        // An empty token counts as logged out. A non-empty token counts as logged in even when no
        // new push code is given.
        register("", "push1");
        assertFalse(manager.IsLoggedIn());
        register("token1", null);
        assertTrue(manager.IsLoggedIn());
    }

    @Test
    public void jobQueueIsLastInFirstOutAndJobsCountFailures() {
        Job first = new TestJob();
        Job second = new TestJob();
        // getInstance returns one shared queue; popping both jobs leaves it empty for later users.
        JobQueue queue = JobQueueSingleton.getInstance();
        assertSame(queue, JobQueueSingleton.getInstance());
        queue.push(first);
        queue.push(second);
        // The job pushed last comes out first.
        assertSame(second, queue.pop());
        assertSame(first, queue.pop());
        assertTrue(queue.empty());

        // Each job keeps its own count, starting at 0 and returning the new value: 1 and 2 for
        // first, 1 for second.
        assertEquals(1, first.IncrementFailedCount());
        assertEquals(2, first.IncrementFailedCount());
        assertEquals(1, second.IncrementFailedCount());
    }

    /**
     * A minimal Job so that the queue and counters can be tested; Run returns null and Validate
     * accepts any result.
     */
    private static class TestJob extends Job {
        @Override
        public Object Run() {
            return null;
        }

        @Override
        public boolean Validate(Object result) {
            return true;
        }
    }
}
