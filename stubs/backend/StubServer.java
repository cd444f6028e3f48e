// Stand-in for the app's backend (not reachable here): answers every request, GET or POST, with
// the file at the same path under a folder that the user makes; a path that ends in "/" answers
// with that folder's index.json. Each request is logged with its body.
//   java -cp target/classes backend.StubServer FOLDER [PORT]   (port 8680 by default)
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StubServer {
    private final HttpServer server;

    public StubServer(File root, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("StubServer: " + exchange.getRequestMethod() + " " + path + (body.isEmpty() ? "" : " " + body));
            File file = new File(root, path.endsWith("/") ? path + "index.json" : path);
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] answer = Files.readAllBytes(file.toPath());
            String name = file.getName();
            String type = name.endsWith(".json") ? "application/json" : name.endsWith(".png") ? "image/png" : "text/html";
            exchange.getResponseHeaders().set("Content-Type", type + (type.startsWith("image") ? "" : "; charset=utf-8"));
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8680;
        new StubServer(new File(args[0]), port).start();
        System.out.println("StubServer: serving " + args[0] + " on http://localhost:" + port + "/");
    }
}
