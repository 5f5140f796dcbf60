package cn.com.zennotor.finance;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import standin.StandInServer;

/**
 * Starts the app on this machine: Robolectric builds its sandbox only through its JUnit runner,
 * so this runs {@link Launcher} as a one-test request, with the server stand-in (stubs/server) up in its own
 * process. README: {@code mvn -B -q test-compile exec:exec}.
 */
public class Start {

    public static void main(String[] args) throws Exception {
        if (args.length > 0) System.setProperty("launcher.seconds", args[0]);
        Process server = StandInServer.launch();
        Result result = new JUnitCore().run(Request.aClass(Launcher.class));
        if (server != null) server.destroy();
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
