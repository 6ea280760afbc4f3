/*
 * Sends alarm-server requests: each public method builds a JSON body from its arguments and passes
 * it, with an operation name and the shared context, crypt and resource manager, to a
 * CryptedHttpClientAsync, which it starts with execute. The response string arrives in an
 * anonymous onResult override, is parsed into AlarmInfoData, LoginData or a Boolean, and is handed
 * to onResult, which this abstract class leaves to its subclass. Results reach the caller only
 * through that callback, never as return values.
 */
package com.peldero.dev.operationalforcesalerting.Service.AlarmServer;

import android.content.Context;

import com.peldero.dev.operationalforcesalerting.Logic.Communication.CryptedHttpClientAsync;
import com.peldero.dev.operationalforcesalerting.Logic.Cryptography.Contracts.ICrypt;
import com.peldero.dev.operationalforcesalerting.Logic.Resource.Contracts.IResourceManager;
import com.peldero.dev.operationalforcesalerting.Service.AlarmServer.Contracts.AlarmInfoData;
import com.peldero.dev.operationalforcesalerting.Service.AlarmServer.Contracts.IAlarmService;
import com.peldero.dev.operationalforcesalerting.Service.AlarmServer.Contracts.LoginData;
import com.peldero.dev.operationalforcesalerting.Service.AlarmServer.Contracts.RefreshPushRegCodeData;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AlarmService implements IAlarmService
{
    /**
     * These three are set once by the constructor and passed unchanged to every
     * CryptedHttpClientAsync this class creates.
     */
    ICrypt crypt;
    Context context;
    IResourceManager resourceManager;

    public AlarmService(Context ctx, ICrypt Icrypt, IResourceManager IresourceManager)
    {
        context = ctx;
        crypt = Icrypt;
        resourceManager = IresourceManager;
    }

    @Override
    public void AlarmInfo(String Token, String AlertId)
    {
        // Any exception while building or starting the request, such as a JSONException from put,
        // is caught and ignored; in that case onResult is never called.
        try
        {
            JSONObject json_request = new JSONObject();

            json_request.put("Token", Token);
            json_request.put("AlertId", AlertId);

            String sData = json_request.toString();

            // The anonymous subclass overrides onResult to turn the response text into an
            // AlarmInfoData before forwarding it.
            new CryptedHttpClientAsync("AlertInfo", sData, context, crypt, resourceManager)
            {
                @Override
                protected void onResult(String value)
                {
                    try
                    {
                        JSONObject json = new JSONObject(value);

                        AlarmInfoData data = new AlarmInfoData();

                        // Only the Beschreibung field is copied; if it is missing, getString
                        // throws, the stack trace is printed and no result is forwarded.
                        data.setBeschreibung(json.getString("Beschreibung"));

                        AlarmService.this.onResult(data);
                    }
                    catch (JSONException ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }.execute();

        }
        catch (Exception ex)
        {

        }
    }

    @Override
    public void SetState( String Token, String AlertId, String State)
    {
        try
        {
            JSONObject json_request = new JSONObject();

            json_request.put("Token", Token);
            json_request.put("State", State);
            json_request.put("AlertId", AlertId);

            String sData = json_request.toString();

            new CryptedHttpClientAsync("SetState", sData, context, crypt, resourceManager)
            {
                @Override
                protected void onResult(String value)
                {
                    // Any response other than the exact text true, including TRUE or a JSON
                    // object, maps to false.
                    Boolean result_value = value.equals("true");

                    // Forwards a Boolean, the same type RefreshPushRegCode delivers, so a shared
                    // onResult cannot tell these two answers apart by type alone.
                    AlarmService.this.onResult(result_value);
                }
            }.execute();
        }
        catch (Exception ex)
        {

        }
    }

    @Override
    public void RefreshToken(String Token)
    {
        try
        {
            JSONObject json_request = new JSONObject();

            json_request.put("Token", Token);

            String sData = json_request.toString();

            new CryptedHttpClientAsync("RefreshToken", sData, context, crypt, resourceManager)
            {
                @Override
                protected void onResult(String value)
                {
                    try
                    {
                        JSONObject json = new JSONObject(value);

                        // All four fields must be present with usable types, TokenExpire as an
                        // int; if any getter throws, nothing is passed to onResult.
                        Boolean Result = json.getBoolean("Result");
                        String Error = json.getString("Error");
                        String RefreshedToken = json.getString("Token");
                        int TokenExpireDate = json.getInt("TokenExpire");

                        LoginData data = new LoginData();

                        data.setError(Error);
                        data.setResult(Result);
                        data.setToken(RefreshedToken);
                        data.setTokenExpire(TokenExpireDate);

                        AlarmService.this.onResult(data);
                    }
                    catch (JSONException ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }.execute();
        }
        catch (Exception ex)
        {

        }
    }

    @Override
    public void RefreshPushRegCode(String Token, RefreshPushRegCodeData Data)
    {
        try
        {
            JSONObject json_request = new JSONObject();

            json_request.put("Token", Token);
            // Every field of Data is copied under its own key; a null Data throws here, the outer
            // handler catches it and no request is sent.
            json_request.put("AppVersionCode", Data.getAppVersionCode());
            json_request.put("DeviceSystem", Data.getDeviceSystem());
            json_request.put("DeviceName", Data.getDeviceName());
            json_request.put("DeviceModel", Data.getDeviceModel());
            json_request.put("PushRegCode", Data.getPushRegCode());

            String sData = json_request.toString();

            new CryptedHttpClientAsync("RefreshPushRegCode", sData, context, crypt, resourceManager)
            {
                @Override
                protected void onResult(String value)
                {
                    try
                    {
                        JSONObject json = new JSONObject(value);

                        // Both Result and Error must be present for parsing to succeed; only the
                        // Result Boolean goes to onResult.
                        Boolean Result = json.getBoolean("Result");
                        String Error = json.getString("Error");

                        AlarmService.this.onResult(Result);
                    }
                    catch (JSONException ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }.execute();
        }
        catch (Exception ex)
        {

        }
    }

}
