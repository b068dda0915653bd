// Stand-in for the shop's server, which can't be had here: it answers the launch screen's
// start-up picture query and serves the pictures of one folder. Not part of the app.
package shopserver;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The query gets a picUrl per file of the folder (code 10000), or code 10001 when it has none;
 * /pics/NAME serves a file. Usage: ShopServer PORT FOLDER (port 0 picks a free one).
 */
public class ShopServer {

    public static HttpServer start(int port, final File pics) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String[] files = pics.list();
                List<String> names = files == null ? new ArrayList<String>() : Arrays.asList(files);
                Collections.sort(names);
                if (path.equals("/mall/CreateStartup/queryList")) {
                    List<Map<String, String>> data = new ArrayList<>();
                    for (String name : names) {
                        data.add(Collections.singletonMap("picUrl", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/pics/" + name));
                    }
                    Map<String, Object> reply = new HashMap<>();
                    reply.put("code", data.isEmpty() ? 10001 : 10000);
                    reply.put("data", data);
                    send(exchange, 200, "application/json", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("/pics/") && names.contains(path.substring(6))) {
                    send(exchange, 200, URLConnection.guessContentTypeFromName(path), Files.readAllBytes(new File(pics, path.substring(6)).toPath()));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("shop server on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
