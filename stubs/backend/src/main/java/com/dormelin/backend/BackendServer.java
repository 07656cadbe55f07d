/*
 * Stand-in for the app's backend, which can't be had here: its HTTP JSON API (the ApiUrls
 * endpoints) and its chat socket. A plain server on this machine that keeps in memory what the
 * app sends and answers from it. It is not the real service rebuilt.
 *
 * HTTP: form posts ("token", "data" = a JSON text) answered with the envelope the app's callbacks
 * read: code ("N00000" success, "E03000" lost session, other "E..." codes for a refusal),
 * message and data. A session token is read with the app's own TokenEncoder.
 * Socket: frames are JSON SocketData{connectionType, infoType, data} followed by "#\t#"; a client
 * names itself with infoType 100001, notes (110001) go to their addressee, club messages
 * (110002) to the club's members.
 * Run it on its own: README, section "Backend".
 */
package com.dormelin.backend;

import com.dormelin.util.TokenEncoder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class BackendServer {
    public static final String SUCCESS = "N00000";
    public static final String LOST_SESSION = "E03000";
    public static final String REFUSED = "E01000";
    static final String FRAME_END = "#\t#";
    static final int CHECK_IN_REWARD = 10;

    /** A refusal: its code and message go into the envelope. */
    static final class Failure extends Exception {
        final String code;

        Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Endpoint {
        JsonElement answer(Call call) throws Failure;
    }

    /** One registered user. */
    static final class User {
        final String id;
        String password;
        final JsonObject info = new JsonObject();
        final List<JsonObject> cars = new ArrayList<>();
        LocalDate lastCheckIn;
        int checkInDays;

        User(String id) {
            this.id = id;
        }
    }

    /** One request: its form fields and the user its token names. */
    final class Call {
        final Map<String, String> form;

        Call(Map<String, String> form) {
            this.form = form;
        }

        JsonObject data() throws Failure {
            String text = form.get("data");
            try {
                return text == null ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Failure(REFUSED, "data is not a JSON object");
            }
        }

        String text(String key) throws Failure {
            JsonElement value = data().get(key);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        User user() throws Failure {
            User user = userOf(form.get("token"));
            if (user == null) throw new Failure(LOST_SESSION, "not signed in");
            return user;
        }
    }

    final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    final Map<String, User> users = new HashMap<>();
    /** Session key (what login hands out, encoded) to user id. */
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, String> emailCodes = new HashMap<>();
    /** Splash and advert banners, each with its "flag". */
    final List<JsonObject> banners = new ArrayList<>();
    /** The newest app version per appType: versionCode, url, description. */
    final Map<String, JsonObject> versions = new HashMap<>();
    final JsonObject shareTopic = new JsonObject();
    /** Club id to member user ids. */
    final Map<String, Set<String>> clubMembers = new HashMap<>();
    /** User id to its open socket connections. */
    final Map<String, List<Peer>> online = new HashMap<>();
    private final Set<Peer> peers = new HashSet<>();
    String country = "中国";

    private HttpServer http;
    private final List<ServerSocket> socketServers = new ArrayList<>();

    public BackendServer() {
        shareTopic.addProperty("theme", "");
        shareTopic.addProperty("topicName", "");
        shareTopic.addProperty("isShow", "0");
        endpoints.put("api/email_code", this::emailCode);
        endpoints.put("api/register", this::register);
        endpoints.put("api/login", this::login);
        endpoints.put("api/logout", call -> {
            synchronized (this) {
                sessions.remove(sessionKey(call.form.get("token")));
            }
            return new JsonObject();
        });
        endpoints.put("api/userInfo", call -> userInfo(call.user()));
        endpoints.put("api/updateUserInfo", this::updateUser);
        endpoints.put("api/user_check_in", this::checkIn);
        endpoints.put("api/messageCount", this::messageCount);
        endpoints.put("api/carList", call -> gson.toJsonTree(call.user().cars));
        endpoints.put("api/countryCheck", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("country", country);
            return data;
        });
        endpoints.put("api/banner", this::banner);
        endpoints.put("api/versionCheck", call -> {
            JsonObject version = versions.get(String.valueOf(call.text("appType")));
            return version == null ? new JsonObject() : version;
        });
        endpoints.put("api/shareArticleName", call -> shareTopic);
    }

    /**
     * Starts the HTTP server and the socket servers (the chat socket first, then the game's) on
     * this machine; port 0 picks a free one.
     */
    public BackendServer start(int httpPort, int... socketPorts) throws IOException {
        InetAddress local = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(local, httpPort), 0);
        http.createContext("/", this::handle);
        http.start();
        for (int port : socketPorts) {
            ServerSocket socketServer = new ServerSocket(port, 50, local);
            socketServers.add(socketServer);
            Thread acceptor = new Thread(() -> acceptPeers(socketServer), "backend-socket");
            acceptor.setDaemon(true);
            acceptor.start();
        }
        return this;
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    /** The chat socket's port. */
    public int socketPort() {
        return socketServers.get(0).getLocalPort();
    }

    /** The base address the app's url_server setting names. */
    public String baseUrl() {
        return "http://127.0.0.1:" + httpPort() + "/";
    }

    public void stop() throws IOException {
        http.stop(0);
        for (ServerSocket socketServer : socketServers) socketServer.close();
        List<Peer> open;
        synchronized (this) {
            open = new ArrayList<>(peers);
        }
        for (Peer peer : open) peer.close();
    }

    /** The e-mail code last sent to this address (the stand-in sends no mail; it prints it). */
    public synchronized String emailCodeFor(String email) {
        return emailCodes.get(email);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject reply = new JsonObject();
        try {
            // Endpoints by their path under ApiUrls.serverUrl: "api/" + a name, or a Retrofit path.
            Endpoint endpoint = endpoints.get(path.substring(1));
            if (endpoint == null) throw new Failure("E00404", "no such endpoint: " + path);
            JsonElement data = endpoint.answer(new Call(readForm(exchange)));
            reply.addProperty("code", SUCCESS);
            reply.addProperty("message", "ok");
            reply.add("data", data);
        } catch (Failure f) {
            reply.addProperty("code", f.code);
            reply.addProperty("message", f.getMessage());
        } catch (RuntimeException e) {
            reply.addProperty("code", "E00500");
            reply.addProperty("message", String.valueOf(e));
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Reads a url-encoded form from the body (and the query). */
    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** The session key inside a request token: TokenEncoder.encode(key + "@" + deviceId). */
    static String sessionKey(String token) {
        if (token == null) return null;
        try {
            String plain = TokenEncoder.decode(token);
            int at = plain == null ? -1 : plain.lastIndexOf('@');
            return at < 0 ? plain : plain.substring(0, at);
        } catch (RuntimeException e) {
            return null;
        }
    }

    synchronized User userOf(String token) {
        String id = sessions.get(sessionKey(token));
        return id == null ? null : users.get(id);
    }

    private synchronized User findUser(String name) {
        for (User user : users.values()) {
            for (String key : new String[] {"email", "phone", "userName"}) {
                JsonElement value = user.info.get(key);
                if (value != null && !value.isJsonNull() && value.getAsString().equals(name)) return user;
            }
        }
        return null;
    }

    /** Opens a session for the user and returns its key (the app keeps it as its user token). */
    public synchronized String newSession(String userId) {
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, userId);
        return key;
    }

    /** What login and register hand back: the encoded session key and the user's name. */
    private synchronized JsonObject signIn(User user) {
        JsonObject data = new JsonObject();
        data.addProperty("loginToken", TokenEncoder.encode(newSession(user.id)));
        data.addProperty("userName", user.info.get("userName").getAsString());
        data.addProperty("userId", user.id);
        return data;
    }

    /** Creates a user named by its e-mail address and returns its id. */
    public synchronized String addUser(String email, String password) {
        User user = new User(String.valueOf(users.size() + 1));
        user.password = password;
        user.info.addProperty("userId", user.id);
        user.info.addProperty("userName", email);
        user.info.addProperty("email", email);
        user.info.addProperty("avatar", "");
        user.info.addProperty("userType", 0);
        user.info.addProperty("userLevel", 1);
        user.info.addProperty("levelName", "Lv1");
        user.info.addProperty("nextLevelPercent", 0);
        user.info.addProperty("money", 0);
        user.info.addProperty("registerTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        users.put(user.id, user);
        return user.id;
    }

    /** Whether the user has named itself on an open socket connection. */
    public synchronized boolean isOnline(String userId) {
        return !online.getOrDefault(userId, new ArrayList<>()).isEmpty();
    }

    private JsonElement emailCode(Call call) throws Failure {
        String email = call.text("email");
        if (email == null || !email.trim().contains("@")) throw new Failure(REFUSED, "invalid e-mail address");
        email = email.trim();
        if (findUser(email) != null) throw new Failure(REFUSED, "e-mail already registered");
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (this) {
            emailCodes.put(email, code);
        }
        System.out.println("backend: e-mail code for " + email + ": " + code);
        return new JsonObject();
    }

    private JsonElement register(Call call) throws Failure {
        String email = call.text("email");
        String password = call.text("password");
        String code = call.text("code");
        if (email == null || password == null || password.isEmpty()) throw new Failure(REFUSED, "e-mail and password needed");
        email = email.trim();
        User user;
        synchronized (this) {
            if (code == null || !code.equals(emailCodes.get(email))) throw new Failure(REFUSED, "wrong e-mail code");
            if (findUser(email) != null) throw new Failure(REFUSED, "e-mail already registered");
            emailCodes.remove(email);
            user = users.get(addUser(email, password));
        }
        return signIn(user);
    }

    private JsonElement login(Call call) throws Failure {
        String name = call.text("userName");
        User user = name == null ? null : findUser(name);
        if (user == null || !user.password.equals(call.text("password"))) {
            throw new Failure(REFUSED, "wrong user name or password");
        }
        return signIn(user);
    }

    private synchronized JsonElement userInfo(User user) {
        return user.info.deepCopy();
    }

    private JsonElement updateUser(Call call) throws Failure {
        User user = call.user();
        JsonObject data = call.data();
        synchronized (this) {
            for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                String key = e.getKey();
                if (key.equals("userId") || key.equals("money") || key.equals("userLevel")) continue;
                User other = key.equals("email") ? findUser(e.getValue().getAsString()) : null;
                if (other != null && other != user) throw new Failure(REFUSED, "e-mail already registered");
                user.info.add(key, e.getValue());
            }
        }
        return userInfo(user);
    }

    private JsonElement checkIn(Call call) throws Failure {
        User user = call.user();
        LocalDate today = LocalDate.now();
        JsonObject data = new JsonObject();
        synchronized (this) {
            if (today.equals(user.lastCheckIn)) throw new Failure(REFUSED, "already checked in today");
            user.checkInDays = today.minusDays(1).equals(user.lastCheckIn) ? user.checkInDays + 1 : 1;
            user.lastCheckIn = today;
            user.info.addProperty("money", user.info.get("money").getAsInt() + CHECK_IN_REWARD);
            data.addProperty("money", CHECK_IN_REWARD);
            data.addProperty("score", CHECK_IN_REWARD);
            data.addProperty("continuousDays", user.checkInDays);
            data.addProperty("isCheckIn", "2");
        }
        return data;
    }

    /** Unread counts; notes, comments and likes are kept by the areas that add them. */
    private JsonElement messageCount(Call call) throws Failure {
        User user = call.user();
        JsonObject data = new JsonObject();
        synchronized (this) {
            data.addProperty("messageCount", countOf(user, "unreadNotes"));
            data.addProperty("shareArticleCommentCount", countOf(user, "unreadComments"));
            data.addProperty("shareArticleLikeCount", countOf(user, "unreadLikes"));
        }
        return data;
    }

    private static int countOf(User user, String key) {
        JsonElement value = user.info.get(key);
        return value == null ? 0 : value.getAsInt();
    }

    private synchronized JsonElement banner(Call call) throws Failure {
        String flag = call.text("flag");
        JsonArray list = new JsonArray();
        for (JsonObject banner : banners) {
            if (flag == null || flag.equals(banner.get("flag").getAsString())) list.add(banner);
        }
        return list;
    }

    // ---- socket ----

    /** One socket connection; userId is set once the client names itself (infoType 100001). */
    final class Peer implements Runnable {
        final Socket socket;
        final Writer out;
        volatile String userId;

        Peer(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        synchronized void send(JsonObject frame) {
            try {
                out.write(gson.toJson(frame) + FRAME_END);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        public void run() {
            StringBuilder pending = new StringBuilder();
            char[] buffer = new char[2048];
            try (Reader in = new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    pending.append(buffer, 0, n);
                    int end;
                    while ((end = pending.indexOf(FRAME_END)) >= 0) {
                        String frame = pending.substring(0, end).trim();
                        pending.delete(0, end + FRAME_END.length());
                        if (!frame.isEmpty()) receive(this, frame);
                    }
                }
            } catch (IOException | RuntimeException e) {
                // a broken connection ends like a closed one
            }
            close();
        }

        void close() {
            synchronized (BackendServer.this) {
                peers.remove(this);
                if (userId != null && online.containsKey(userId)) online.get(userId).remove(this);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void acceptPeers(ServerSocket socketServer) {
        while (!socketServer.isClosed()) {
            try {
                Peer peer = new Peer(socketServer.accept());
                synchronized (this) {
                    peers.add(peer);
                }
                Thread t = new Thread(peer, "backend-peer");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    void receive(Peer peer, String text) {
        JsonObject frame = new JsonParser().parse(text).getAsJsonObject();
        JsonElement element = frame.get("data");
        JsonObject data = element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        int infoType = frame.get("infoType").getAsInt();
        if (infoType == 100001) {
            User user = userOf(data.has("token") ? data.get("token").getAsString() : null);
            if (user != null) {
                synchronized (this) {
                    peer.userId = user.id;
                    online.computeIfAbsent(user.id, k -> new ArrayList<>()).add(peer);
                }
            }
            return;
        }
        if (peer.userId == null) return; // not named: nothing is relayed
        List<String> to = new ArrayList<>();
        synchronized (this) {
            User sender = users.get(peer.userId);
            if (infoType == 110001 && data.has("toUserId")) {
                data.addProperty("userId", peer.userId);
                to.add(data.get("toUserId").getAsString());
            } else if (infoType == 110002 && data.has("clubId")) {
                Set<String> members = clubMembers.getOrDefault(data.get("clubId").getAsString(), new HashSet<>());
                if (!members.contains(peer.userId)) return;
                for (String key : new String[] {"userName", "avatar", "userType"}) {
                    data.add(key, sender.info.get(key));
                }
                data.addProperty("userId", peer.userId);
                for (String member : members) {
                    if (!member.equals(peer.userId)) to.add(member);
                }
            }
        }
        frame.add("data", data);
        for (String userId : to) {
            List<Peer> peers;
            synchronized (this) {
                peers = new ArrayList<>(online.getOrDefault(userId, new ArrayList<>()));
            }
            for (Peer p : peers) p.send(frame);
        }
    }

    /**
     * Runs the stand-in on its own: BackendServer [httpPort [socketPort [gameSocketPort]]], by
     * default on the ports the app's settings name (8080, 8081, 8082).
     */
    public static void main(String[] args) throws IOException {
        int[] ports = {8080, 8081, 8082};
        for (int i = 0; i < args.length && i < ports.length; i++) ports[i] = Integer.parseInt(args[i]);
        BackendServer server = new BackendServer().start(ports[0], ports[1], ports[2]);
        System.out.println("backend stand-in: HTTP " + server.baseUrl() + ", sockets 127.0.0.1:" + ports[1] + " and " + ports[2]);
    }
}
