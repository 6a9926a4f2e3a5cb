/*
 * Small working replacement for the app maker's update server, which can't be had: a plain HTTP
 * server on this machine. It answers GET <any path>?i=<app id> with the six lines of that app's
 * record in its data file (status, region flag, extra info, update title, update message, store
 * URL), and 404 for an id that the file does not hold. The file holds one record a line, app id
 * first, its seven fields separated by tabs; it is read anew for each request.
 *
 * Start: java -cp target/classes updateserver.UpdateServer [port [data file]]
 */
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class UpdateServer {
    public static final int PORT = 8089;
    public static final String DATA = "stubs/updateserver/apps.tsv";

    public static HttpServer start(int port, final Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getQuery();
                String id = query != null && query.startsWith("i=") ? query.substring(2) : null;
                byte[] answer = null;
                for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
                    String[] fields = line.split("\t", 2);
                    if (fields.length == 2 && fields[0].equals(id)) {
                        answer = (fields[1].replace('\t', '\n') + "\n").getBytes(StandardCharsets.UTF_8);
                    }
                }
                if (answer == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.sendResponseHeaders(200, answer.length);
                    try (OutputStream body = exchange.getResponseBody()) {
                        body.write(answer);
                    }
                }
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        Path data = Paths.get(args.length > 1 ? args[1] : DATA);
        start(port, data);
        System.out.println("Update server on http://localhost:" + port + "/ answering from " + data);
    }
}
