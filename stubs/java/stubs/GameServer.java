/*
 * Serves the game's /DT/ pages from a JDK HTTP server on the loopback address, with the JVM-wide
 * URL handler factory that start installs sending .example hosts to it. handle parses the query,
 * and the synchronized answer computes JSON from in-memory accounts, coins, orders, item uses and
 * scores. rank pages are read from the file name by ranking, and any other page answers 404, or
 * 503 while setDown holds.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the game's server, which can't be had here: the JDK's HTTP server on 127.0.0.1,
 * port 0. The http and https hosts that the code names under .example are routed to it for the
 * whole JVM; other hosts keep the JDK's own handlers. It keeps accounts, coins, orders, items,
 * item uses and scores in memory and computes every answer from the request.
 */
public final class GameServer {
    /** Each item's price in coins and the quantity one purchase gives. */
    public static final Map<String, int[]> PRICES = new HashMap<String, int[]>();
    static {
        PRICES.put("potion", new int[] {10, 1});
        PRICES.put("bomb", new int[] {30, 3});
    }

    private static HttpServer server;
    private static int state = 1;
    private static boolean down;
    private static final Map<String, Integer> uids = new HashMap<String, Integer>();
    private static final Map<Integer, Integer> coins = new HashMap<Integer, Integer>();
    private static final Set<String> orders = new HashSet<String>();
    /** Every item use received, as "uid item datetime payload". */
    public static final List<String> uses = Collections.synchronizedList(new ArrayList<String>());
    private static final Map<String, Map<Integer, Integer>> scores = new HashMap<String, Map<Integer, Integer>>();

    private GameServer() {
    }

    /** Starts the server once and routes the .example hosts to it. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/DT/", GameServer::handle);
        server.start();
        final URL base = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        final URL https = new URL("https://127.0.0.1/");
        URL.setURLStreamHandlerFactory(protocol -> {
            if (!protocol.equals("http") && !protocol.equals("https")) {
                return null;
            }
            final URL own = protocol.equals("http") ? base : https;
            return new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    // Both context URLs were made before the factory, so they keep the JDK's handlers.
                    return u.getHost().endsWith(".example") ? new URL(base, u.getFile()).openConnection()
                            : new URL(own, u.toString()).openConnection();
                }
            };
        });
    }

    /** The State that server_state answers; 1 unless a test sets another. */
    public static synchronized void setState(int value) {
        state = value;
    }

    /** While down, every request is answered 503. */
    public static synchronized void setDown(boolean value) {
        down = value;
    }

    /** The coins that the server holds for an account. */
    public static synchronized int coins(int uid) {
        return coins.getOrDefault(uid, 0);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            body = answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()));
            if (body == null) {
                status = down ? 503 : 404;
                body = "";
            }
        } catch (JSONException | RuntimeException e) {
            status = 500;
            body = String.valueOf(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static int number(Map<String, String> q, String key) {
        return Integer.parseInt(q.getOrDefault(key, "0"));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The JSON answer for a path, or null for an unknown page (or any page while down). */
    private static synchronized String answer(String path, Map<String, String> q) throws JSONException {
        if (down) {
            return null;
        }
        String page = path.substring("/DT/".length());
        JSONObject out = new JSONObject().put("Result", 0);
        int uid = number(q, "UID");
        switch (page) {
            case "server_state.php":
                return new JSONObject().put("State", state).toString();
            case "auth_register.php": {
                String email = q.get("EMAIL");
                if (email == null || email.isEmpty()) {
                    break;
                }
                if (!uids.containsKey(email)) {
                    uids.put(email, uids.size() + 1001);
                }
                uid = uids.get(email);
                return out.put("Result", 1).put("UID", uid).put("Coins", coins(uid)).toString();
            }
            case "auth_confirm.php": {
                String email = q.containsKey("EMAIL") ? q.get("EMAIL") : q.get("REMAIL");
                Integer known = uids.get(email);
                if (known != null) {
                    out.put("Result", known == uid ? 1 : 2).put("UID", known).put("Coins", coins(known))
                            .put("Synctime", now());
                }
                break;
            }
            case "coin_charge.php": {
                String id = q.getOrDefault("ID", "");
                String order = q.get("ORDERID");
                if (!id.matches("coin_[0-9]+") || order == null || !uids.containsValue(uid)) {
                    break;
                }
                if (!orders.add(order)) {
                    return out.put("Result", 2).put("Total", coins(uid)).toString();
                }
                int charged = Integer.parseInt(id.substring("coin_".length()));
                coins.put(uid, coins(uid) + charged);
                out.put("Result", 1).put("Charged", charged).put("Total", coins(uid)).put("Datetime", now());
                break;
            }
            case "item_purchase.php": {
                String item = q.get("ITEMID");
                int[] price = PRICES.get(item);
                if (price == null || coins(uid) < price[0] * price[1]) {
                    break;
                }
                coins.put(uid, coins(uid) - price[0] * price[1]);
                out.put("Result", 1).put("ItemID", item).put("Quantity", price[1]).put("Cost", price[0])
                        .put("Total", coins(uid)).put("Datetime", now());
                break;
            }
            case "item_use.php": {
                String datetime = now();
                uses.add(uid + " " + q.get("ITEMID") + " " + datetime + " " + q.get("PAYLOAD"));
                out.put("Result", 1).put("Datetime", datetime);
                break;
            }
            case "item_use_sync.php": {
                int count = number(q, "COUNT");
                for (int n = 0; n < count; n++) {
                    if (!q.containsKey("ITEMID_" + n) || !q.containsKey("DATETIME_" + n)) {
                        return out.toString();
                    }
                }
                for (int n = 0; n < count; n++) {
                    uses.add(uid + " " + q.get("ITEMID_" + n) + " " + q.get("DATETIME_" + n) + " "
                            + q.get("PAYLOAD_" + n));
                }
                out.put("Result", 1);
                break;
            }
            case "rank_register.php": {
                String mode = q.get("MODE");
                if (mode == null || !q.containsKey("SCORE")) {
                    break;
                }
                scores.computeIfAbsent(mode, m -> new TreeMap<Integer, Integer>()).merge(uid, number(q, "SCORE"), Math::max);
                out.put("Result", 1);
                break;
            }
            default:
                return ranking(page, uid, out);
        }
        return out.toString();
    }

    /** rank_MODE_top.php: that mode's best scores, highest first; rank_MODE_my.php: a uid's rank. */
    private static String ranking(String page, int uid, JSONObject out) throws JSONException {
        String[] parts = page.replace(".php", "").split("_");
        if (parts.length != 3 || !parts[0].equals("rank")) {
            return null;
        }
        List<Map.Entry<Integer, Integer>> ranked = new ArrayList<Map.Entry<Integer, Integer>>(
                scores.getOrDefault(parts[1], new TreeMap<Integer, Integer>()).entrySet());
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        if (parts[2].equals("top")) {
            JSONArray top = new JSONArray();
            for (Map.Entry<Integer, Integer> e : ranked) {
                top.put(new JSONObject().put("UID", e.getKey()).put("Score", e.getValue()));
            }
            return out.put("Result", 1).put("Ranking", top).toString();
        }
        for (int i = 0; i < ranked.size(); i++) {
            if (ranked.get(i).getKey() == uid) {
                return out.put("Result", 1).put("Rank", i + 1).put("Score", ranked.get(i).getValue()).toString();
            }
        }
        return parts[2].equals("my") ? out.toString() : null;
    }
}
