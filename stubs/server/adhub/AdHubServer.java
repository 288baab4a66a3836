/*
 * Stand-in for the AdHub ad server, an ad service that can't be had here. It serves the publishers'
 * apps of the data file apps.txt beside it, on 127.0.0.1:
 *   GET /init?key=K       app K's settings: its app key and networks, with the formats they serve;
 *   GET /?key=K&format=F  the waterfall for format F: K's networks that serve it, in the file's order.
 * An unknown key gets 404. Tests start it in-process; alone it runs as
 *   java -cp target/test-classes adhub.AdHubServer [port] [data file]
 */
package adhub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public final class AdHubServer {
    public static final Path DATA = Paths.get("stubs/server/adhub/apps.txt");

    /** Each app key's networks in waterfall order, each as {name, type, format=placement, ...}. */
    private final Map<String, List<String[]>> apps = new LinkedHashMap<>();
    private final HttpServer server;

    public AdHubServer(Path data, int port) throws IOException {
        for (String line : Files.readAllLines(data)) {
            String[] words = line.trim().split("\\s+");
            if (words.length > 2 && !words[0].startsWith("#")) {
                apps.computeIfAbsent(words[0], key -> new ArrayList<>()).add(Arrays.copyOfRange(words, 1, words.length));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/init", exchange -> answer(exchange, true));
        server.createContext("/", exchange -> answer(exchange, false));
        server.start();
    }

    /** The base URL that the SDK's adhub.url setting takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, boolean init) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        String key = query.get("key");
        List<String[]> networks = apps.get(key);
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (String[] network : networks == null ? new ArrayList<String[]>() : networks) {
            String head = "{\"name\":\"" + network[0] + "\",\"type\":\"" + network[1] + "\"";
            StringJoiner formats = new StringJoiner(",", "[", "]");
            for (int i = 2; i < network.length; i++) {
                String[] served = network[i].split("=", 2);
                formats.add("{\"format\":\"" + served[0] + "\"}");
                if (!init && served[0].equals(query.get("format"))) {
                    list.add(head + ",\"placement\":\"" + (served.length > 1 ? served[1] : "") + "\"}");
                }
            }
            if (init) {
                list.add(head + ",\"formats\":" + formats + "}");
            }
        }
        String body = networks == null ? "{\"error\":\"unknown app key\"}"
                : init ? "{\"appKey\":\"" + key + "\",\"networks\":" + list + "}" : "{\"networks\":" + list + "}";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(networks == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        AdHubServer server = new AdHubServer(args.length > 1 ? Paths.get(args[1]) : DATA,
                args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("AdHub server stand-in on " + server.url());
    }
}
