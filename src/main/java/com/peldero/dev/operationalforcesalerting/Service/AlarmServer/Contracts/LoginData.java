/*
 * Carries a login outcome as a success flag, an error text, a token and an integer expiry, each
 * with a getter and a setter. It has the same fields as Login, which exposes only the token.
 */
package com.peldero.dev.operationalforcesalerting.Service.AlarmServer.Contracts;

public class LoginData
{
    private String error;
    private boolean result;
    private String token;
    private int tokenExpire;

    public void setError(String value)
    {
        this.error = value;
    }
    public String getError()
    {
        return this.error;
    }

    public void setResult(boolean value)
    {
        this.result = value;
    }
    public boolean getResult()
    {
        return this.result;
    }

    public void setToken(String value)
    {
        this.token = value;
    }
    public String getToken()
    {
        return this.token;
    }

    public void setTokenExpire(int value)
    {
        this.tokenExpire = value;
    }
    public int getTokenExpire()
    {
        return this.tokenExpire;
    }
}
