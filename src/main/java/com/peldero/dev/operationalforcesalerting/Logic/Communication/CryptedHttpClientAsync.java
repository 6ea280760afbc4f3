package com.peldero.dev.operationalforcesalerting.Logic.Communication;

import android.content.Context;
import android.os.AsyncTask;

import com.peldero.dev.operationalforcesalerting.Logic.Cryptography.Contracts.ICrypt;
import com.peldero.dev.operationalforcesalerting.Logic.Resource.Contracts.IResourceManager;
import com.peldero.dev.operationalforcesalerting.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Posts the data, encrypted for the alarm server, to the server's address for the action and
 * hands the decrypted reply to onResult on the main thread. A failed request calls nothing.
 */
public abstract class CryptedHttpClientAsync extends AsyncTask<Void, Void, String> {
    //API of the alarm server, on the portal's host; runs and tests point it at this machine
    public static String ServerUrl = "https://app.alarm-portal.example/api/";

    private String action;
    private String data;
    private ICrypt crypt;
    private IResourceManager resourceManager;

    public CryptedHttpClientAsync(String action, String data, Context context, ICrypt crypt, IResourceManager resourceManager) {
        this.action = action;
        this.data = data;
        this.crypt = crypt;
        this.resourceManager = resourceManager;
    }

    protected abstract void onResult(String value);

    @Override
    protected String doInBackground(Void... params) {
        try {
            // The request is encrypted with the server's public key. The reply is read with the
            // client's private key below.
            String request = crypt.Encrypt(data, resourceManager.getResourceBytes(R.raw.server_public));

            // ServerUrl is read here, when the task runs, not when it is built. A change to the
            // static field therefore reaches tasks that are created but not yet run.
            HttpURLConnection connection = (HttpURLConnection) new URL(ServerUrl + action).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            OutputStream output = connection.getOutputStream();
            output.write(request.getBytes(StandardCharsets.UTF_8));
            output.close();

            InputStream input = connection.getInputStream();
            // The \\A delimiter makes next() return the whole body at once. An empty body throws,
            // so the task returns null.
            String reply = new Scanner(input, "UTF-8").useDelimiter("\\A").next();
            input.close();

            return crypt.Decrypt(reply, resourceManager.getResourceBytes(R.raw.client_private));
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            onResult(result);
        }
    }
}
