package engineModule;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import org.junit.Before;
import org.junit.Test;
import testsupport.Emulator;

/** The start: with no key file the licence check asks the server, is refused and ends the MIDlet. */
public class LicenceCheckTest {

    @Before
    public void device() {
        Emulator.start();
        // Emulator is set up once per JVM, so the flag may still be true from an earlier test.
        Emulator.destroyed = false;
    }

    /**
     * Closed before returning: the port was free a moment ago, and nothing listens on it until
     * someone binds it.
     */
    private static int freePort() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    private static void start(int port) {
        Emulator.attributes.setProperty("Licence-Server", "127.0.0.1:" + port);
        try {
            new MainMIDlet().startApp();
        } catch (RuntimeException afterTheEnd) {
            // The host has ended the MIDlet by then; building the canvas after that may fail.
        }
    }

    @Test
    public void theStandInRefusesAndTheMidletEnds() throws Exception {
        int port = freePort();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process server = new ProcessBuilder(java, "stubs/LicenceServer.java", String.valueOf(port), "1")
                .redirectErrorStream(true).start();
        try {
            System.out.println(new java.io.BufferedReader(new java.io.InputStreamReader(server.getInputStream())).readLine());
            start(port);
            assertTrue(Emulator.destroyed);
        } finally {
            server.destroy();
        }
    }

    @Test
    public void withNothingListeningTheMidletEnds() throws Exception {
        start(freePort());
        assertTrue(Emulator.destroyed);
    }
}
