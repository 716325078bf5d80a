/*
 * Stand-in for the app's backend (UrlConfig.URL_IP, https://api.example/) and its media host, which
 * can't be had here. The app reaches it through the JVM's proxy settings: plain HTTP through
 * http.proxyHost and http.proxyPort, so each request arrives with its absolute URI, and HTTPS
 * through https.proxyHost and https.proxyPort, a tunnel that answers the CONNECT and carries the
 * bytes to a TLS side with a certificate for api.example, made at the first start by the JDK's
 * keytool; the host trusts it through clientSocketFactory(). Both sides route requests by the
 * query's r. It answers, from a JSON data file, the routes this version calls:
 *   default/user/collect  the news collected by the user (userId with a token this server issued)
 *                         or else by the device (DeviceId), in the data file's order
 *   default/login/login   phone and password of a user in the data file: a new assoc_token
 *   default/new/newinfo   one news item, with its content
 * Other r values get HTTP 404. A path under /upload/ serves that file from the data file's folder.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class StandInServer {
    private static final char[] PASSWORD = "standin".toCharArray();
    /** The key and certificate for api.example. */
    private static KeyStore keys;

    private final HttpServer server;
    private final HttpsServer tlsServer;
    private final ServerSocket tunnel;
    private final ExecutorService threads = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        return thread;
    });
    private final Path folder;
    private final JsonObject data;
    /** assoc_token -> userId, for the tokens this server issued. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    /** Starts on 127.0.0.1; port 0 takes a free one for plain HTTP, the tunnel always does. */
    public StandInServer(Path dataFile, int port) throws Exception {
        folder = dataFile.toAbsolutePath().getParent();
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys(), PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        tlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(tls));
        tlsServer.createContext("/", this::handle);
        tlsServer.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        threads.execute(() -> {
            try {
                while (true) {
                    Socket client = tunnel.accept();
                    threads.execute(() -> connect(client));
                }
            } catch (IOException closed) {
                // stopped
            }
        });
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public int tunnelPort() {
        return tunnel.getLocalPort();
    }

    /** Sockets that trust this server's certificate, for the host to hand to HttpsURLConnection. */
    public SSLSocketFactory clientSocketFactory() throws Exception {
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        trusted.setCertificateEntry("api", keys().getCertificate("api"));
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trusted);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, trustManagers.getTrustManagers(), null);
        return tls.getSocketFactory();
    }

    public void stop() {
        server.stop(0);
        tlsServer.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
            // already closed
        }
        threads.shutdown();
    }

    private static synchronized KeyStore keys() throws Exception {
        if (keys == null) {
            Path file = Files.createTempDirectory("standin").resolve("api.p12");
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keystore", file.toString(), "-storetype", "PKCS12", "-storepass", new String(PASSWORD),
                    "-alias", "api", "-keyalg", "EC", "-dname", "CN=api.example", "-ext", "SAN=dns:api.example", "-validity", "2")
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool could not make the certificate");
            }
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(file)) {
                store.load(in, PASSWORD);
            }
            keys = store;
        }
        return keys;
    }

    /** One CONNECT to the tunnel: answers it, then carries the bytes both ways to the TLS side. */
    private void connect(Socket client) {
        try (client; Socket target = new Socket("127.0.0.1", tlsServer.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            for (int lastFour = 0; lastFour != 0x0d0a0d0a; ) {
                int c = in.read();
                if (c < 0) {
                    return;
                }
                lastFour = lastFour << 8 | c;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            threads.execute(() -> {
                try {
                    in.transferTo(target.getOutputStream());
                    target.shutdownOutput();
                } catch (IOException closed) {
                    // the other way ended first
                }
            });
            target.getInputStream().transferTo(client.getOutputStream());
        } catch (IOException closed) {
            // either side went away
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/upload/")) {
            Path file = folder.resolve(path.substring("/upload/".length()));
            if (Files.isRegularFile(file)) {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(file));
            } else {
                send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        JsonObject reply;
        switch (String.valueOf(params.get("r"))) {
            case "default/user/collect":
                reply = collect(params);
                break;
            case "default/login/login":
                reply = login(params);
                break;
            case "default/new/newinfo":
                reply = newinfo(params);
                break;
            default:
                send(exchange, 404, "text/plain", "no such route".getBytes(StandardCharsets.UTF_8));
                return;
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject collect(Map<String, String> params) {
        JsonObject collections = data.getAsJsonObject("collections");
        String userId = params.get("userId");
        JsonArray ids;
        if (userId != null) {
            if (!userId.equals(tokens.get(String.valueOf(params.get("assoc_token"))))) {
                return reply(0, "登录已失效，请重新登录");
            }
            ids = collections.getAsJsonObject("users").getAsJsonArray(userId);
        } else {
            ids = collections.getAsJsonObject("devices").getAsJsonArray(String.valueOf(params.get("DeviceId")));
        }
        JsonArray list = new JsonArray();
        if (ids != null) {
            for (JsonElement id : ids) {
                JsonObject news = news(id.getAsString());
                if (news != null) {
                    list.add(news);
                }
            }
        }
        JsonObject reply = reply(1, "成功");
        reply.add("list", list);
        return reply;
    }

    private JsonObject login(Map<String, String> params) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("phone").getAsString().equals(params.get("phone"))
                    && user.get("password").getAsString().equals(params.get("password"))) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, user.get("userId").getAsString());
                JsonObject reply = reply(1, "登录成功");
                reply.add("userId", user.get("userId"));
                reply.addProperty("assoc_token", token);
                reply.add("image", user.get("image"));
                return reply;
            }
        }
        return reply(0, "手机号或密码错误");
    }

    private JsonObject newinfo(Map<String, String> params) {
        JsonObject news = news(params.get("newId"));
        if (news == null) {
            return reply(0, "该新闻不存在");
        }
        JsonObject reply = reply(1, "成功");
        reply.add("info", news);
        return reply;
    }

    private JsonObject news(String newId) {
        for (JsonElement element : data.getAsJsonArray("news")) {
            if (element.getAsJsonObject().get("newId").getAsString().equals(newId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject reply(int state, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("state", state);
        reply.addProperty("message", message);
        return reply;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
