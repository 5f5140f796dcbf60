package cn.com.zennotor.finance;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import standin.StandInServer;

/**
 * Base of the tests that reach the server stand-in (stubs/server): it is started before the test class and ended
 * after it.
 */
public abstract class StandInTest {

    private static Process server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.launch();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.destroy();
    }
}
