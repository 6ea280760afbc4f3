/*
 * Holds the outcome of a token refresh as a success flag, an error text, the new token and its
 * expiry. Only the token has a getter, so it is the one field read back.
 */
package com.peldero.dev.operationalforcesalerting.CrossCutting.DataClasses;

/**
 * Outcome of a token refresh, handed to RegistrationManager.onResult.
 */
public class Login {
    private String error;
    private boolean result;
    private String token;
    private int tokenExpire;

    public void setError(String value) {
        this.error = value;
    }

    public void setResult(boolean value) {
        this.result = value;
    }

    public void setToken(String value) {
        this.token = value;
    }
    public String getToken() {
        return this.token;
    }

    public void setTokenExpire(int value) {
        this.tokenExpire = value;
    }
}
