// Stand-in for the game's config server, a game server not rebuilt here: a plain HTTP server on
// loopback that answers GET /config?lang=xx with stubs/cloud-config/xx.json, or en.json for a
// language it has no file for. Run it alone with
//   java stubs/host/cloudstub/CloudConfigServer.java 8765 stubs/cloud-config
package cloudstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class CloudConfigServer {

    /**
     * Starts the server on the loopback port given (0 picks a free one); the folder holds one
     * config document per language.
     */
    public static HttpServer start(int port, final File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/config", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getQuery();
                String language = query != null && query.startsWith("lang=") ? query.substring(5) : "en";
                File document = new File(folder, language + ".json");
                if (!document.isFile()) {
                    document = new File(folder, "en.json");
                }
                byte[] body = Files.readAllBytes(document.toPath());
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("config server on http://127.0.0.1:" + server.getAddress().getPort() + "/config");
    }
}
