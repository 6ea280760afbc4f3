/*
 * Carries a push registration code together with the app version code and the device's system,
 * name and model, each behind a getter and a setter. The device record the tests read back from
 * the server holds PushRegCode, AppVersionCode and DeviceSystem, with 27 and "Android" as the last
 * two.
 */
package com.peldero.dev.operationalforcesalerting.Service.AlarmServer.Contracts;

public class RefreshPushRegCodeData
{
    private String pushRegCode;
    private int appVersionCode;
    private String deviceSystem;
    private String deviceName;
    private String deviceModel;

    public void setPushRegCode(String value)
    {
        this.pushRegCode = value;
    }
    public String getPushRegCode()
    {
        return this.pushRegCode;
    }

    public void setAppVersionCode(int value)
    {
        this.appVersionCode = value;
    }
    public int getAppVersionCode()
    {
        return this.appVersionCode;
    }

    public void setDeviceSystem(String value)
    {
        this.deviceSystem = value;
    }
    public String getDeviceSystem()
    {
        return this.deviceSystem;
    }

    public void setDeviceName(String value)
    {
        this.deviceName = value;
    }
    public String getDeviceName()
    {
        return this.deviceName;
    }

    public void setDeviceModel(String value)
    {
        this.deviceModel = value;
    }
    public String getDeviceModel()
    {
        return this.deviceModel;
    }
}
