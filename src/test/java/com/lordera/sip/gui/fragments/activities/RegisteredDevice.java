package com.lordera.sip.gui.fragments.activities;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import java.util.List;

import org.robolectric.RuntimeEnvironment;

import server.ServerStandIn;
import unnamed.ApiClient;
import unnamed.HttpConnection;
import unnamed.SipPreferences;

/** The server stand-in with this device registered and validated on it, and the app pointed at it, as after the start. */
final class RegisteredDevice {

    final Application app = RuntimeEnvironment.getApplication();
    final ServerStandIn server;
    final String cli;

    RegisteredDevice() throws Exception {
        server = new ServerStandIn(0);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        HttpConnection.setContext(app);
        SipPreferences.load(app);
        SipPreferences.setMessageServer(app, server.url());
        SipPreferences.setPhonebookServer(app, server.url());
        cli = ApiClient.registerDevice(app, "030123456", "49", SipPreferences.getDeviceId2(),
                null, null, null, null, null, null, null).getCli();
        SipPreferences.setValidatedCli(app, cli);
        List<ServerStandIn.Sms> sms = server.outbox();
        ApiClient.validateDevice(app, sms.get(sms.size() - 1).text.substring(0, 4));
    }

    /** Runs the main looper until done or 10 s have passed; tasks and the server answer on other threads. */
}
