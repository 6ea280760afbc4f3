/*
 * Carries one description text; AlarmServerTest reads it from the result AlarmService hands to
 * onResult.
 */
package com.peldero.dev.operationalforcesalerting.Service.AlarmServer.Contracts;

public class AlarmInfoData
{
    private String beschreibung;

    public void setBeschreibung(String value)
    {
        this.beschreibung = value;
    }
    public String getBeschreibung()
    {
        return this.beschreibung;
    }
}
