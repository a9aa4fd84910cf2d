// Stand-in for the maker's report server: a plain HTTP server on loopback for the report SDK's requests.
package com.belletra.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Takes the form-encoded requests posted to /1001 .. /1008 (the report codes), keeps each as a map
 * of its parameters plus "code", and answers {} or, for the account request (1001), the account id
 * made from its app and device. Run: java -cp target/classes com.belletra.stub.ReportServer [port]
 */
public class ReportServer implements HttpHandler {
    public final HttpServer server;
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());

    public ReportServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        for (int code = 1001; code <= 1008; code++) {
            server.createContext("/" + code, this);
        }
        server.start();
    }

    /** The address for the server_url setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The account id given to the account request with these parameters. */
    public static String accountOf(Map<String, String> request) {
        return "u" + Integer.toHexString((request.get("app") + "/" + request.get("dev")).hashCode());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> request = read(ex);
        requests.add(request);
        answer(ex, "1001".equals(request.get("code")) ? "{\"account\":\"" + accountOf(request) + "\"}" : "{}");
    }

    /** The request's form (body, or query when the body is empty) as a map, plus "code" from the path. */
    static Map<String, String> read(HttpExchange ex) throws IOException {
        String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (form.isEmpty() && ex.getRequestURI().getRawQuery() != null) {
            form = ex.getRequestURI().getRawQuery();
        }
        Map<String, String> request = new LinkedHashMap<>();
        request.put("code", ex.getRequestURI().getPath().substring(1));
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                request.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return request;
    }

    static void answer(HttpExchange ex, String reply) throws IOException {
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        ReportServer reports = new ReportServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        new GameServer(reports.server);
        System.out.println("report and game server at " + reports.url());
    }
}
