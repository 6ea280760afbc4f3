/*
 * Gets the stored Setting and saves it back; the shown SettingManager keeps a single row.
 */
package com.peldero.dev.operationalforcesalerting.Logic.App.Contracts;

import com.peldero.dev.operationalforcesalerting.CrossCutting.DataClasses.Setting;

public interface ISettingManager {
    Setting GetSetting();
    void SaveSetting(Setting setting);
}
