/*
 * Keeps a single settings record. GetSetting returns the first stored row, or a new Setting with
 * id zero and notification zero when none exist. SaveSetting inserts or updates depending on the
 * id.
 */
package com.peldero.dev.operationalforcesalerting.Logic.App;

import com.peldero.dev.operationalforcesalerting.CrossCutting.DataClasses.Setting;
import com.peldero.dev.operationalforcesalerting.Data.DataSource.Contracts.ISettingDataSource;
import com.peldero.dev.operationalforcesalerting.Logic.App.Contracts.ISettingManager;

import java.util.List;

public class SettingManager implements ISettingManager {

    ISettingDataSource dataSource;

    public SettingManager(ISettingDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public Setting GetSetting() {
        Setting setting = new Setting();

        if (dataSource.count() > 0) {
            List<Setting> settings = dataSource.getAll();
            setting = settings.get(0);
        }

        return setting;
    }
    public void SaveSetting(Setting setting) {
        // An id of zero, as on a new Setting, means the row is not yet stored, so it is inserted.
        if (setting.getId() > 0) {
            dataSource.update(setting);
        } else {
            dataSource.insert(setting);
        }
    }
}
