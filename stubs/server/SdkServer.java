// Stand-in for the SDK's servers, which are not rebuilt here: the union server (union.sdk.example:
// accounts, verify codes, pay orders, statistics events) and the channel agent (agent.sdk.example:
// access tokens). One HTTPS server on 127.0.0.1:443, started in the JVM of a test or the example;
// stubs/hosts points both names at it, and its key is the PKCS12 file that the build makes with
// keytool, the same file that the SDK's side trusts. Everything is kept in memory and each answer
// is worked out from the request.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

public class SdkServer {
    private static HttpsServer server;
    /** user name -> MD5 password */
    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, Integer> userIds = new HashMap<>();
    /** issued authorize code -> user name */
    private static final Map<String, String> authorizeCodes = new HashMap<>();
    /** phone number -> verify code */
    private static final Map<String, String> verifyCodes = new HashMap<>();
    private static final List<JSONObject> events = new ArrayList<>();
    private static final List<Map<String, String>> orders = new ArrayList<>();
    private static final SecureRandom random = new SecureRandom();
    private static int orderCount;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", SdkServer::handle);
        server.start();
    }

    /** The statistics events received so far, in order. */
    public static synchronized List<JSONObject> events() {
        return new ArrayList<>(events);
    }

    /** The pay order requests received so far, in order. */
    public static synchronized List<Map<String, String>> orders() {
        return new ArrayList<>(orders);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], UTF_8), URLDecoder.decode(keyValue[1], UTF_8));
            }
        }
        JSONObject answer;
        try {
            answer = answer(exchange.getRequestURI().getPath(), form);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = String.valueOf(answer).getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static synchronized JSONObject answer(String path, Map<String, String> form) throws JSONException {
        String user = form.get("user_name");
        String tel = form.get("tel");
        switch (path) {
            case "/user/quick_sign_up_info": {
                String name;
                do {
                    name = "player" + (100000 + random.nextInt(900000));
                } while (passwords.containsKey(name));
                return new JSONObject().put("code", 10).put("user_name", name).put("password", newToken().substring(0, 8));
            }
            case "/user/sign_up":
                if (user == null || form.get("password") == null || passwords.containsKey(user)) {
                    return refuse("this user name can not be signed up");
                }
                passwords.put(user, form.get("password"));
                userIds.put(user, 10000 + userIds.size());
                return authorize(user);
            case "/user/login":
                if (!passwords.containsKey(user) || !passwords.get(user).equals(form.get("password"))) {
                    return refuse("wrong user name or password");
                }
                return authorize(user);
            case "/user/verify_code": {
                String code = String.format("%06d", random.nextInt(1000000));
                verifyCodes.put(tel, code);
                System.out.println("[sdk server] SMS to " + tel + ": verify code " + code);
                return new JSONObject().put("code", 0);
            }
            case "/user/reset_password":
                if (!passwords.containsKey(tel)) {
                    return refuse("no account for this phone number");
                }
                if (form.get("password") == null || !verifyCodes.containsKey(tel) || !verifyCodes.get(tel).equals(form.get("verify_code"))) {
                    return refuse("wrong verify code");
                }
                verifyCodes.remove(tel);
                passwords.put(tel, form.get("password"));
                return new JSONObject().put("code", 0);
            case "/pay/order":
                if (form.get("cp_trade_no") == null || form.get("total_fee") == null) {
                    return refuse("cp_trade_no and total_fee are required");
                }
                orders.add(form);
                String order = "order_no=" + (++orderCount) + "&pay_type=" + form.get("pay_type") + "&out_trade_no=" + form.get("cp_trade_no")
                        + "&subject=" + form.get("product") + "&total_fee=" + form.get("total_fee");
                System.out.println("[sdk server] order: " + order);
                return new JSONObject().put("code", 38).put("order", order);
            case "/datum/event": {
                JSONObject event = new JSONObject(form);
                events.add(event);
                System.out.println("[sdk server] event: " + event);
                return new JSONObject().put("code", 0);
            }
            case "/login/token": {
                String name = authorizeCodes.remove(form.get("session_id"));
                if (name == null) {
                    return new JSONObject().put("ret", 0).put("msg", "unknown session_id");
                }
                JSONObject token = new JSONObject().put("access_token", newToken());
                return new JSONObject().put("ret", 1).put("content", new JSONObject().put("user_id", String.valueOf(userIds.get(name))))
                        .put("msg", new JSONObject().put("content", token.toString()));
            }
            default:
                return null;
        }
    }

    private static JSONObject authorize(String user) throws JSONException {
        String code = newToken();
        authorizeCodes.put(code, user);
        return new JSONObject().put("code", 0).put("user_name", user).put("authorize_code", code);
    }

    private static JSONObject refuse(String msg) throws JSONException {
        return new JSONObject().put("code", 1).put("msg", msg);
    }

    private static String newToken() {
        return new BigInteger(80, random).toString(36);
    }
}
