package server;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game server's purchase confirm (not part of this project). On 127.0.0.1, it
 * answers a POSTed form with 200 when receipt_data is JSON whose orderId equals order_id, else 400.
 */
public class ConfirmServer {

    /** Starts the server on the given port (0: any free one). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(confirms(body) ? 200 : 400, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static boolean confirms(String body) {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(keyValue[0], URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        try {
            String orderId = new JSONObject(form.getOrDefault("receipt_data", "")).getString("orderId");
            return orderId.equals(form.get("order_id"));
        } catch (JSONException e) {
            return false;
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println("confirm server at " + url(start(Integer.parseInt(args[0]))));
    }
}
