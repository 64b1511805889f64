/*
 * Stand-in for the licence server that the game's start (engineModule.SplashScreen) asks for a
 * pass value. The real server can't be had; this one always refuses: to every connection it
 * answers -1, which is never the pass value, and closes it.
 *
 * Run: java stubs/LicenceServer.java [port] [connections]
 * It listens on the loopback address (port 9999 by default) and ends after the given number of
 * connections (default: runs until stopped).
 */
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class LicenceServer {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9999;
        int connections = args.length > 1 ? Integer.parseInt(args[1]) : -1;
        try (ServerSocket server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress())) {
            System.out.println("licence stand-in listening on " + port + " (always refuses)");
            for (int served = 0; connections < 0 || served < connections; served++) {
                try (Socket client = server.accept()) {
                    DataOutputStream out = new DataOutputStream(client.getOutputStream());
                    out.writeLong(-1L);
                    out.flush();
                }
            }
        }
    }
}
