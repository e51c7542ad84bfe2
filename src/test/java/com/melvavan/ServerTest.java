package com.melvavan;

import jolws.JolwsServer;

import org.junit.After;
import org.junit.Before;

/** A test against a fresh JOLWS stand-in, which the app's server setting points at. */
public abstract class ServerTest {
    JolwsServer server;

    @Before
    public void startServer() throws Exception {
        server = JolwsServer.start(0);
        App.useServer(server);
    }

    @After
    public void stopServer() {
        App.cancelRequests();
        server.stop();
    }
}
