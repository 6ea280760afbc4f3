/*
 * Contract for listing, inserting, updating and counting stored settings rows.
 */
package com.peldero.dev.operationalforcesalerting.Data.DataSource.Contracts;

import com.peldero.dev.operationalforcesalerting.CrossCutting.DataClasses.Setting;

import java.util.List;

public interface ISettingDataSource {

    List<Setting> getAll();
    void insert(Setting item);
    void update(Setting item);
    long count();

}
