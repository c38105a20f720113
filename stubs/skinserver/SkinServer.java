// Stand-in for the skin server at mine.vanillaplus.example: HTTPS on 127.0.0.1:443, serving a folder's
// files under /api/ (FOLDER/skins/NAME.png, FOLDER/capes/NAME.png), 404 for a missing one. Its
// certificate comes from -Djavax.net.ssl.keyStore=stubs/skinserver.p12; stubs/hosts points the name here.
package skinserver;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public final class SkinServer {

    public static void start(Path folder) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/api/", exchange -> {
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring("/api/".length()));
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    public static void main(String[] args) throws Exception {
        start(Path.of(args[0]));
        System.out.println("Serving " + args[0]);
    }
}
