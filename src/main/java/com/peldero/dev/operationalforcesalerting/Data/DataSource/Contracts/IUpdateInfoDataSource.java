/*
 * Contract for reading, adding and rewriting the stored database version record.
 */
package com.peldero.dev.operationalforcesalerting.Data.DataSource.Contracts;

import com.peldero.dev.operationalforcesalerting.CrossCutting.DataClasses.UpdateInfo;

public interface IUpdateInfoDataSource {

    UpdateInfo get();

    void insert(UpdateInfo item);

    void update(UpdateInfo item);

}
