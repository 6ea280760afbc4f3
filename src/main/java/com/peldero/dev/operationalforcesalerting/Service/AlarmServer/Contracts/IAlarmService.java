/*
 * Contract for alarm-server operations whose answers come back through onResult as an Object
 * rather than as return values.
 */
package com.peldero.dev.operationalforcesalerting.Service.AlarmServer.Contracts;

public interface IAlarmService
{
    void AlarmInfo( String Token, String AlertId);

    void SetState(String Token, String AlertId, String State);

    void RefreshToken(String Token);

    void RefreshPushRegCode(String Token, RefreshPushRegCodeData Data);

    void onResult(Object result);
}
