/*
 * Stand-in for the app's backend and its payment gateway, which can't be had here: a plain
 * in-memory server on 127.0.0.1 (the JDK's com.sun.net.httpserver, any free port) that answers
 * the form POSTs the screens send to constant.prefix + an endpoint name, and the gateway's order
 * status that webview polls at constant.status_url. Users, wallets, accounts, orders and history
 * live in memory and every answer is computed from them; markets, bajis and results are a few
 * seeded rows. As a billing stand-in, every order stays Pending: only test code settles one.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Backend {
    /** What a new user's wallet holds. */
    public static final int JOINING_WALLET = 500;

    /** Markets: id, name, then results as date, patti, number; the last is the latest. */
    private static final String[][][] MARKETS = {
            {{"1", "Kolkata Day"}, {"2026-12-16", "140", "5"}, {"2026-12-17", "236", "1"}},
            {{"2", "Kolkata Night"}, {"2026-12-17", "380", "1"}},
    };

    private final HttpServer server;
    private final Map<String, Integer> wallets = new HashMap<>();
    private final Map<String, List<JSONObject>> history = new HashMap<>();
    private final Map<String, Map<String, String>> accounts = new HashMap<>();
    /** Orders by id: mobile, amount, status. */
    private final Map<String, String[]> orders = new HashMap<>();

    public Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", exchange -> answer(exchange, () -> api(exchange)));
        server.createContext("/order/status", exchange -> answer(exchange, () -> status(exchange)));
        server.createContext("/pay", exchange -> answer(exchange, () -> "<a href=\"upi://pay?tr="
                + exchange.getRequestURI().getQuery() + "\">Pay</a>"));
        server.start();
    }

    public String prefix() {
        return base() + "api/";
    }

    public String statusUrl() {
        return base() + "order/status";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized int wallet(String mobile) {
        return wallets.computeIfAbsent(mobile, m -> JOINING_WALLET);
    }

    public synchronized Map<String, String> account(String mobile) {
        return accounts.get(mobile);
    }

    /** For test code only: a Pending order becomes Success, crediting its wallet, or Failed. */
    public synchronized void settle(String orderId, String status) throws JSONException {
        String[] order = orders.get(orderId);
        if (order == null || !order[2].equals("Pending")) {
            return;
        }
        order[2] = status;
        if (status.equals("Success")) {
            int amount = Integer.parseInt(order[1]);
            wallets.put(order[0], wallet(order[0]) + amount);
            record(order[0], "Deposite", amount, "", "", "1");
        }
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private synchronized String api(HttpExchange exchange) throws IOException, JSONException {
        Map<String, String> form = new HashMap<>();
        for (String pair : read(exchange).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        String mobile = form.getOrDefault("mobile", "");
        String[][] market = market(form.get("market"));
        switch (exchange.getRequestURI().getPath().substring("/api/".length())) {
            case "register":
                if (mobile.isEmpty()) {
                    return done("0", "Enter a mobile number");
                }
                wallet(mobile);
                return done("1", "Registered");
            case "markets":
                JSONArray markets = new JSONArray();
                for (String[][] m : MARKETS) {
                    String[] latest = m[m.length - 1];
                    markets.put(new JSONObject().put("id", m[0][0]).put("name", m[0][1])
                            .put("result", latest[1] + "-" + latest[2]));
                }
                return new JSONObject().put("wallet", String.valueOf(wallet(mobile))).put("markets", markets).toString();
            case "bajis":
                JSONArray bajis = new JSONArray();
                if (market != null) {
                    bajis.put(new JSONObject().put("id", market[0][0] + "1").put("name", "Baji 1")
                            .put("time", "10:00 AM").put("is_open", "1"));
                    bajis.put(new JSONObject().put("id", market[0][0] + "2").put("name", "Baji 2")
                            .put("time", "08:00 AM").put("is_open", "0"));
                }
                return bajis.toString();
            case "bet":
                String[] numbers = form.getOrDefault("number", "").split(",");
                String[] amounts = form.getOrDefault("amount", "").split(",");
                int total = 0;
                for (String amount : amounts) {
                    total += Integer.parseInt(amount);
                }
                if (market == null || numbers.length != amounts.length) {
                    return done("0", "Invalid bid");
                }
                if (total > wallet(mobile)) {
                    return done("0", "Insufficient balance");
                }
                wallets.put(mobile, wallet(mobile) - total);
                for (int i = 0; i < numbers.length; i++) {
                    record(mobile, "Bid " + numbers[i], Integer.parseInt(amounts[i]), market[0][1], form.get("game"), "bid");
                }
                return done("1", "Bid placed");
            case "transactions":
                return new JSONArray(history.getOrDefault(mobile, new ArrayList<>())).toString();
            case "payment":
                String id = "ORD" + (orders.size() + 1);
                orders.put(id, new String[]{mobile, form.get("amount"), "Pending"});
                return new JSONObject().put("status", true).put("order_id", id)
                        .put("results", new JSONObject().put("payment_url", base() + "pay?order_id=" + id)).toString();
            case "withdraw":
                int amount = Integer.parseInt(form.get("amount"));
                if (amount > wallet(mobile)) {
                    return done("0", "Insufficient balance");
                }
                wallets.put(mobile, wallet(mobile) - amount);
                record(mobile, "Withdraw_pending", amount, "", "", "0");
                return done("1", "Withdraw request received");
            case "save_user_account":
                form.remove("mobile");
                accounts.put(mobile, form);
                return done("1", "Account saved");
            case "sn_result":
                JSONArray dates = new JSONArray();
                for (int i = 1; market != null && i < market.length; i++) {
                    dates.put(new JSONObject().put("date", market[i][0]).put("result", new JSONArray().put(
                            new JSONObject().put("game", "singlepatti").put("patti_number", market[i][1])
                                    .put("number", market[i][2]))));
                }
                return dates.toString();
            default:
                return null;
        }
    }

    private synchronized String status(HttpExchange exchange) throws IOException, JSONException {
        String[] order = orders.get(new JSONObject(read(exchange)).optString("order_id"));
        if (order == null) {
            return new JSONObject().put("status", false).put("message", "Order not found").toString();
        }
        return new JSONObject().put("results", new JSONObject().put("status", order[2])).toString();
    }

    private static String[][] market(String id) {
        for (String[][] m : MARKETS) {
            if (m[0][0].equals(id)) {
                return m;
            }
        }
        return null;
    }

    private void record(String mobile, String remark, int amount, String market, String game, String type) throws JSONException {
        history.computeIfAbsent(mobile, m -> new ArrayList<>()).add(0, new JSONObject()
                .put("date", LocalDate.now().toString()).put("remark", remark).put("amount", String.valueOf(amount))
                .put("market", market).put("game", game).put("type", type));
    }

    private static String done(String success, String msg) throws JSONException {
        return new JSONObject().put("success", success).put("msg", msg).toString();
    }

    private static String read(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private interface Answer {
        String get() throws IOException, JSONException;
    }

    private static void answer(HttpExchange exchange, Answer answer) throws IOException {
        String body;
        int code = 200;
        try {
            body = answer.get();
            if (body == null) {
                code = 404;
                body = "";
            }
        } catch (RuntimeException | JSONException e) {
            code = 400;
            body = String.valueOf(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
