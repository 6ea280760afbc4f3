/*
 * Drives the push-token, token-refresh and alarm-info paths against the local alarm server that
 * HostTestBase starts. It checks both the stored registration and what the server recorded.
 * Services are built through Robolectric and their entry points called directly; idle then runs
 * the replies posted to the main looper.
 */
package com.peldero.dev.operationalforcesalerting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;

import com.peldero.dev.operationalforcesalerting.Logic.Communication.CryptedHttpClientAsync;
import com.peldero.dev.operationalforcesalerting.Logic.Cryptography.RSACrypt;
import com.peldero.dev.operationalforcesalerting.Logic.Resource.ResourceManager;
import com.peldero.dev.operationalforcesalerting.Service.AlarmServer.AlarmService;
import com.peldero.dev.operationalforcesalerting.Service.AlarmServer.Contracts.AlarmInfoData;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowService;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlarmServerTest extends HostTestBase {

    /**
     * Calls onNewToken as Firebase would on a new push code; idle lets any reply to a send reach
     * the main thread.
     */
    private void newPushToken(String code) {
        Robolectric.buildService(AppFirebaseMessagingService.class).create().get().onNewToken(code);
        idle();
    }

    private ShadowService refreshToken() {
        // Starts the service once with flags 0 and start id 1. The returned shadow tells whether
        // the service stopped itself.
        TokenRefreshService service = Robolectric.buildService(TokenRefreshService.class).create().startCommand(0, 1).get();
        idle();
        return shadowOf(service);
    }

    @Test
    public void newPushTokenIsStoredAndSentOnceLoggedIn() throws Exception {
        newPushToken("push1");
        assertEquals("push1", registration().getPushRegCode());
        // Not logged in yet, so the code is stored but nothing reaches the server.
        assertTrue(server.devices.isEmpty());

        // A null push code keeps the stored push1, and adding token1 makes the server accept it.
        register("token1", null);
        server.tokens.add("token1");
        newPushToken("push2");
        assertEquals("push2", registration().getPushRegCode());
        JSONObject device = server.devices.get("token1");
        assertEquals("push2", device.getString("PushRegCode"));
        assertEquals(27, device.getInt("AppVersionCode"));
        assertEquals("Android", device.getString("DeviceSystem"));
    }

    @Test
    public void tokenRefreshStoresNewTokenAndSendsPushCodeWithIt() throws Exception {
        register("token1", "push1");
        server.tokens.add("token1");
        // The refresh swaps the token: the server now knows only the new one, and the stored push1
        // was sent under it.
        assertTrue(refreshToken().isStoppedBySelf());

        String token = registration().getAuthToken();
        assertNotEquals("token1", token);
        assertEquals(Collections.singleton(token), server.tokens);
        assertEquals("push1", server.devices.get(token).getString("PushRegCode"));
    }

    @Test
    public void refusedTokenRefreshStoresTheServersEmptyToken() {
        // not logged in: nothing to refresh, the service stops at once
        assertTrue(refreshToken().isStoppedBySelf());

        // The server does not know stale, so it refuses. The empty token it returns is stored, the
        // push code stays, and no device record is made.
        register("stale", "push1");
        assertTrue(refreshToken().isStoppedBySelf());

        assertEquals("", registration().getAuthToken());
        assertEquals("push1", registration().getPushRegCode());
        assertTrue(server.devices.isEmpty());
    }

    @Test
    public void rsaRoundTripOfTextLongerThanOneBlock() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 100; i++) {
            text.append("Einsatz ").append(i).append(" Ä ");
        }
        RSACrypt crypt = new RSACrypt();
        String data = crypt.Encrypt(text.toString(), new ResourceManager(app).getResourceBytes(R.raw.server_public));
        // The text is 1390 UTF-8 bytes: 100 × 12 plus 190 digit bytes, with each Ä taking two.
        // That fills 6 chunks of 245, each 256 bytes once encrypted.
        assertEquals(6 * 256, Base64.decode(data, Base64.NO_WRAP).length);
        assertEquals(text.toString(), crypt.Decrypt(data, Files.readAllBytes(Paths.get("stubs/server_private.der"))));
    }

    @Test
    public void onlyAnExpectedReplyIsHandedOn() {
        register("token1", null);
        server.tokens.add("token1");
        server.alerts.put("4711", "Brand");
        List<Object> results = new ArrayList<>();
        AlarmService service = new AlarmService(app, new RSACrypt(), new ResourceManager(app)) {
            @Override
            public void onResult(Object result) {
                results.add(result);
            }
        };

        service.AlarmInfo("token1", "4711");
        idle();
        assertEquals("Brand", ((AlarmInfoData) results.get(0)).getBeschreibung());

        // The server does not know 0815, so no result is added. The request to local port 1 is
        // then expected to fail, and a failed request calls nothing. HostTestBase resets the
        // address before the next test.
        service.AlarmInfo("token1", "0815");
        idle();
        CryptedHttpClientAsync.ServerUrl = "http://127.0.0.1:1/api/";
        service.AlarmInfo("token1", "4711");
        idle();
        assertEquals(1, results.size());
    }
}
