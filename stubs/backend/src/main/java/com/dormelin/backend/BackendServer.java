/*
 * Stand-in for the app's backend, which can't be had here: its HTTP JSON API (the ApiUrls
 * endpoints) and its chat and game sockets. A plain server on this machine that keeps in memory what the
 * app sends and answers from it. It is not the real service rebuilt.
 *
 * HTTP: form posts ("token", "data" = a JSON text) answered with the envelope the app's callbacks
 * read: code ("N00000" success, "E03000" lost session, other "E..." codes for a refusal),
 * message and data. A session token is read with the app's own TokenEncoder.
 * Socket: frames are JSON SocketData{connectionType, infoType, data} followed by "#\t#"; a client
 * names itself with infoType 100001, notes (110001) go to their addressee, club messages
 * (110002) to the club's members (on the socket they came by). Game frames (2xxxxx) are answered
 * plainly from what the server holds (materials, lands, bosses); the game server is not rebuilt.
 * Purchases are never made by a request: only a test's grantCarFeature marks one as paid.
 * Run it on its own: README, section "Backend".
 */
package com.dormelin.backend;

import com.dormelin.util.PasswordCipher;
import com.dormelin.util.TokenEncoder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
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
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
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
        /** The MD5 of the password hash that login sends (change_password sends that MD5 itself). */
        String password;
        final JsonObject info = new JsonObject();
        final List<JsonObject> cars = new ArrayList<>();
        LocalDate lastCheckIn;
        int checkInDays;
        /** The car features paid for, code to time; only a test's grantCarFeature adds to it. */
        final Map<Integer, String> paidFeatures = new HashMap<>();
        /** The game's materials: material id to the quantity held (9 is experience). */
        final Map<Integer, Integer> materials = new HashMap<>();

        User(String id) {
            this.id = id;
        }

        /** Takes coins from the user's balance (user.info "money"), refused past it; call while holding the server. */
        void spend(int coins, String refusal) throws Failure {
            int balance = info.get("money").getAsInt();
            if (coins > balance) throw new Failure(REFUSED, refusal);
            info.addProperty("money", balance - coins);
        }
    }

    /** One request: its form fields, its uploaded files (multipart) and the user its token names. */
    final class Call {
        final Map<String, String> form;
        final Map<String, byte[]> files = new LinkedHashMap<>();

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
            if (user == null) {
                // A guest's token names no session at all ("null"): refused. A session that was given and is gone
                // is a lost one (E03000, which tells the app that the user was signed out elsewhere).
                String key = sessionKey(form.get("token"));
                if (key == null || key.isEmpty() || key.equals("null")) throw new Failure(REFUSED, "not signed in");
                throw new Failure(LOST_SESSION, "not signed in");
            }
            return user;
        }
    }

    final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Pages and files served as they are, by path (without the leading "/"): content type and bytes. */
    final Map<String, Object[]> pages = new HashMap<>();
    final Map<String, User> users = new HashMap<>();
    /** Session key (what login hands out, encoded) to user id. */
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, String> emailCodes = new HashMap<>();
    /** Splash and advert banners, each with its "flag". */
    final List<JsonObject> banners = new ArrayList<>();
    /** The newest app version per appType: versionCode, url, description. */
    final Map<String, JsonObject> versions = new HashMap<>();
    final JsonObject shareTopic = new JsonObject();
    /** Private notes sent, oldest first: messageId, fromUserId, toUserId, messageContent, createTime. */
    final List<JsonObject> notes = new ArrayList<>();
    /** Club id to member user ids. */
    final Map<String, Set<String>> clubMembers = new HashMap<>();
    /** Club messages sent, oldest first: clubMessageId, clubId, userId, messageContent, messageType. */
    final List<JsonObject> clubMessages = new ArrayList<>();
    /** The car features on offer, by the codes the app's feature grid knows (1-9). */
    final List<JsonObject> carFeatures = new ArrayList<>();
    /** Bound cars by serial number (sn); each names its owner (userId). */
    final Map<String, JsonObject> carsBySn = new HashMap<>();
    private int lastCarId;
    /** The game's lands held by users: userLandId, userId, userName, avatar, latitude, longitude. */
    final List<JsonObject> lands = new ArrayList<>();
    /** The game's boss battles by monsterPositionId. */
    final Map<String, Battle> battles = new HashMap<>();
    /** The location game's HTTP requests and what its operator makes (GameArea). */
    public final GameArea game;

    /** A boss battle: the boss's blood and award per material id, and the users fighting it. */
    static final class Battle {
        final Map<Integer, Integer> blood = new LinkedHashMap<>();
        final Map<Integer, Integer> award = new LinkedHashMap<>();
        final Set<String> members = new LinkedHashSet<>();
        /** Where the boss (an observatory) stands on the map, latitude and longitude; null if nowhere. */
        double[] place;
    }
    /** The share feed's part (its requests and stores); the events' part uses its users' rows. */
    final ShareArea share;
    /** User id to its open socket connections. */
    final Map<String, List<Peer>> online = new HashMap<>();
    private final Set<Peer> peers = new HashSet<>();
    String country = "中国";
    /** The SOLOWHEEL screens' ranking, car types and routes (SoloWheelArea). */
    public SoloWheelArea soloWheel;

    /** The agreement page and the forgotten password (it plays the SMS service's server: sendPhoneCode). */
    public final AccountArea account;
    /** The game's store, rankings, manors (buildings, engines) and notes (GameManorArea). */
    public final GameManorArea manor;

    /** The vehicle requests: firmware, ride statistics, the phone's positions (CarArea). */
    public final CarArea carArea;
    /** The routes and reported positions, and the clubs and lucky money (each area's own file). */
    public final RouteArea routes;
    public final ClubArea clubs;
    /** The "Me" area: honors, tasks, pages, feedback, devices, after-sales, note lists, shops, coach. */
    public final InfoArea info;
    /** The car features: lights, music albums, hand-drawn routes, recorded actions (CarFeatureArea). */
    public final CarFeatureArea carFeature;

    private ServerSocket http;
    /** The robot's cloud actions. */
    public final RobotArea robot;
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
        endpoints.put("api/unread_count", this::messageCount);
        endpoints.put("api/send_note_message", this::sendNote);
        endpoints.put("api/get_note_messages", this::noteMessages);
        endpoints.put("api/club_message_send", this::sendClubMessage);
        endpoints.put("api/carList", call -> {
            User user = call.user();
            synchronized (this) {
                return gson.toJsonTree(user.cars);
            }
        });
        endpoints.put("api/countryCheck", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("country", country);
            return data;
        });
        endpoints.put("api/banner", this::banner);
        endpoints.put("api/versionCheck", call -> {
            // A signed-in user whose session is gone is told so (E03000); a guest is answered.
            try {
                call.user();
            } catch (Failure refused) {
                if (refused.code.equals(LOST_SESSION)) throw refused;
            }
            // None published: no data, which the app reads as "this is the latest version".
            return versions.get(String.valueOf(call.text("appType")));
        });
        endpoints.put("api/shareArticleName", call -> shareTopic);
        String[] features = {"Remote control", "Route", "Find car", "Fence", "Action recorder", "Paint", "Check",
                "Music", "Lights"};
        for (int code = 1; code <= features.length; code++) {
            JsonObject feature = new JsonObject();
            feature.addProperty("carFeatureId", String.valueOf(code));
            feature.addProperty("carFeatureCode", code);
            feature.addProperty("featureName", features[code - 1]);
            feature.addProperty("description", features[code - 1]);
            feature.addProperty("price", 100);
            feature.addProperty("userLevel", 1);
            feature.addProperty("supportCarTypes", "");
            carFeatures.add(feature);
        }
        // Purchases: nothing is sold here; a purchase is made only by a test's grantCarFeature.
        Endpoint notSold = call -> {
            call.user();
            throw new Failure(REFUSED, "not paid: purchases are not available");
        };
        endpoints.put("api/carFeatureBuy", notSold);
        endpoints.put("api/exchangeItemBuy", notSold);
        endpoints.put("api/recharge_card", call -> {
            call.user();
            throw new Failure(REFUSED, "card not available");
        });
        endpoints.put("api/carFeature", call -> features(call.user(), null));
        endpoints.put("api/carFeatureDetail", this::featureDetail);
        endpoints.put("api/carFeatureLog", this::featureLog);
        endpoints.put("getCurrentCarFeatureList", call -> features(call.user(), call.text("carType")));
        endpoints.put("api/carActive", this::carActive);
        endpoints.put("api/uploadCar", this::bindCar);
        endpoints.put("api/modifyNickName", call -> {
            JsonObject car = carOf(call.user(), call.text("carId"));
            synchronized (this) {
                car.addProperty("carName", String.valueOf(call.text("carName")));
            }
            return new JsonObject();
        });
        endpoints.put("api/deleteCar", call -> {
            User user = call.user();
            JsonObject car = carOf(user, call.text("carId"));
            synchronized (this) {
                user.cars.remove(car);
                carsBySn.remove(car.get("sn").getAsString());
            }
            return new JsonObject();
        });
        // Each area's requests and stores are in a file of its own (README, "Backend"), registered here.
        account = new AccountArea(this);
        soloWheel = new SoloWheelArea(this);
        carArea = new CarArea(this);
        share = new ShareArea(this);
        new TaskArea(this);
        routes = new RouteArea(this);
        clubs = new ClubArea(this);
        info = new InfoArea(this);
        game = new GameArea(this);
        robot = new RobotArea(this);
        manor = new GameManorArea(this);
        carFeature = new CarFeatureArea(this);
    }

    /**
     * Starts the HTTP server and the socket servers (the chat socket first, then the game's) on
     * this machine; port 0 picks a free one.
     */
    public BackendServer start(int httpPort, int... socketPorts) throws IOException {
        InetAddress local = InetAddress.getLoopbackAddress();
        http = listen(local, httpPort);
        Thread httpAcceptor = new Thread(() -> {
            while (!http.isClosed()) {
                try {
                    Socket client = http.accept();
                    Thread t = new Thread(() -> handle(client), "backend-http");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "backend-http");
        httpAcceptor.setDaemon(true);
        httpAcceptor.start();
        for (int port : socketPorts) {
            ServerSocket socketServer = listen(local, port);
            socketServers.add(socketServer);
            Thread acceptor = new Thread(() -> acceptPeers(socketServer), "backend-socket");
            acceptor.setDaemon(true);
            acceptor.start();
        }
        return this;
    }

    /** A server socket on the port even while the last run's closed connections wait out (TIME_WAIT) there. */
    private static ServerSocket listen(InetAddress local, int port) throws IOException {
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(local, port), 50);
        return socket;
    }

    public int httpPort() {
        return http.getLocalPort();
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
        http.close();
        for (ServerSocket socketServer : socketServers) socketServer.close();
        List<Peer> open;
        synchronized (this) {
            open = new ArrayList<>(peers);
        }
        for (Peer peer : open) peer.close();
    }

    /** Publishes a newer app version for an appType (what the version check answers): the operator's release. */
    public synchronized void addVersion(String appType, String versionCode, String url, String description) {
        JsonObject version = new JsonObject();
        version.addProperty("versionCode", versionCode);
        version.addProperty("url", url);
        version.addProperty("description", description);
        versions.put(appType, version);
    }

    /** The e-mail code last sent to this address (the stand-in sends no mail; it prints it). */
    public synchronized String emailCodeFor(String email) {
        return emailCodes.get(email);
    }

    // ---- HTTP ----

    /** Serves a page or file the server holds (as it is), by its path under the base address. */
    public synchronized void addPage(String path, String contentType, byte[] body) {
        pages.put(path, new Object[] {contentType, body});
    }

    /**
     * Serves one HTTP/1.1 request and closes the connection. The request line is read as it
     * comes: the app's Retrofit calls put raw JSON ({, }, ") in their queries.
     */
    private void handle(Socket client) {
        try (Socket socket = client) {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String[] requestLine = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
            byte[] body;
            if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
                ByteArrayOutputStream chunks = new ByteArrayOutputStream();
                for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                    chunks.write(in.readNBytes(size));
                }
                body = chunks.toByteArray();
            } else {
                body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            }
            String target = requestLine.length > 1 ? requestLine[1] : "/";
            int q = target.indexOf('?');
            String path = URLDecoder.decode(q < 0 ? target : target.substring(0, q), StandardCharsets.UTF_8).substring(1);
            String contentType = "application/json; charset=utf-8";
            byte[] answer;
            Object[] page;
            synchronized (this) {
                page = pages.get(path);
            }
            if (page != null) {
                contentType = (String) page[0];
                answer = (byte[]) page[1];
            } else {
                Call call = new Call(new HashMap<>());
                readForm(q < 0 ? "" : target.substring(q + 1), call);
                String type = headers.getOrDefault("content-type", "");
                if (type.startsWith("multipart/form-data")) {
                    readMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), call);
                } else {
                    readForm(new String(body, StandardCharsets.UTF_8), call);
                }
                answer = answer(path, call).toString().getBytes(StandardCharsets.UTF_8);
            }
            OutputStream out = socket.getOutputStream();
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + contentType + "\r\nContent-Length: " + answer.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(answer);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // a broken request ends with the connection
        }
    }

    /** The envelope for one request, by its path under ApiUrls.serverUrl: "api/" + a name, or a Retrofit path. */
    private JsonObject answer(String path, Call call) {
        JsonObject reply = new JsonObject();
        try {
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) throw new Failure("E00404", "no such endpoint: /" + path);
            JsonElement data = endpoint.answer(call);
            reply.addProperty("code", SUCCESS);
            reply.addProperty("message", "ok");
            if (data != null) reply.add("data", data);
        } catch (Failure f) {
            reply.addProperty("code", f.code);
            reply.addProperty("message", f.getMessage());
        } catch (RuntimeException e) {
            reply.addProperty("code", "E00500");
            reply.addProperty("message", String.valueOf(e));
        }
        return reply;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) throw new IOException("connection closed");
            if (b != '\r') line.write(b);
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    /** Reads url-encoded fields (a query or a form body) into the call. */
    private static void readForm(String text, Call call) {
        for (String part : text.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                call.form.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Reads a multipart body: plain parts into the form, parts with a file name into the call's files. */
    private static void readMultipart(byte[] body, String boundary, Call call) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (int at = text.indexOf(delimiter); at >= 0; ) {
            int next = text.indexOf(delimiter, at + delimiter.length());
            if (next < 0) break;
            String part = text.substring(at + delimiter.length(), next);
            at = next;
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (name == null) continue;
            if (fileName != null) {
                call.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                call.form.putIfAbsent(name + ".filename", fileName);
            } else {
                call.form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String key) {
        int at = head.indexOf(" " + key + "=\"");
        if (at < 0) at = head.indexOf(";" + key + "=\"");
        if (at < 0) return null;
        int from = at + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    /** The time now as the server writes it in its records (yyyy-MM-dd HH:mm:ss). */
    static String now() {
        return now("yyyy-MM-dd HH:mm:ss");
    }

    /** The time now in the given pattern (some screens read other forms). */
    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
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

    synchronized User findUser(String name) {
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
        user.password = PasswordCipher.encrypt(password);
        user.info.addProperty("userId", user.id);
        user.info.addProperty("userName", email);
        user.info.addProperty("email", email);
        user.info.addProperty("avatar", "");
        user.info.addProperty("userType", 0);
        user.info.addProperty("userLevel", 1);
        user.info.addProperty("levelName", "Lv1");
        user.info.addProperty("nextLevelPercent", 0);
        user.info.addProperty("money", 0);
        user.info.addProperty("registerTime", now(ClubArea.TIME));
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
        if (user == null || !user.password.equals(PasswordCipher.encrypt(String.valueOf(call.text("password"))))) {
            throw new Failure(REFUSED, "wrong user name or password");
        }
        return signIn(user);
    }

    /** What the server keeps of a user (a copy), as userInfo answers it. */
    public synchronized JsonObject userInfo(String userId) {
        return users.get(userId).info.deepCopy();
    }

    private synchronized JsonElement userInfo(User user) {
        return user.info.deepCopy();
    }

    private JsonElement updateUser(Call call) throws Failure {
        User user = call.user();
        JsonObject data = call.data();
        JsonElement code = data.remove("code"); // a new phone number comes with the code sent to it
        synchronized (this) {
            if (code != null && !account.usePhoneCode(String.valueOf(call.text("phone")), code.getAsString())) {
                throw new Failure(REFUSED, "wrong code");
            }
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

    /** Keeps a note to another user; the reply is what the sender relays on the socket. */
    private JsonElement sendNote(Call call) throws Failure {
        User user = call.user();
        String to = call.text("toUserId");
        String content = call.text("messageContent");
        if (content == null || content.trim().isEmpty()) throw new Failure(REFUSED, "empty note");
        JsonObject reply = new JsonObject();
        synchronized (this) {
            if (to == null || !users.containsKey(to)) throw new Failure(REFUSED, "no such user");
            JsonObject note = new JsonObject();
            note.addProperty("messageId", String.valueOf(notes.size() + 1));
            note.addProperty("fromUserId", user.id);
            note.addProperty("toUserId", to);
            note.addProperty("messageContent", content);
            note.addProperty("createTime", now());
            notes.add(note);
            reply.addProperty("userId", user.id);
            for (String key : new String[] {"toUserId", "messageId", "messageContent"}) reply.add(key, note.get(key));
        }
        return reply;
    }

    /** The notes between the user and fromUserId, newest first, each with its sender's name and avatar. */
    private JsonElement noteMessages(Call call) throws Failure {
        User user = call.user();
        String peer = call.text("fromUserId");
        JsonArray list = new JsonArray();
        synchronized (this) {
            for (int i = notes.size() - 1; i >= 0; i--) {
                JsonObject note = notes.get(i);
                String from = note.get("fromUserId").getAsString();
                String to = note.get("toUserId").getAsString();
                if (!(from.equals(user.id) && to.equals(peer) || from.equals(peer) && to.equals(user.id))) continue;
                if (to.equals(user.id)) note.addProperty("read", true); // seen: no longer in new_note_list's counts
                JsonObject item = note.deepCopy();
                item.add("fromUserName", users.get(from).info.get("userName"));
                item.add("fromAvatar", users.get(from).info.get("avatar"));
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        return data;
    }

    /** Makes the user a member of the club (clubs themselves are ClubArea's). */
    public synchronized void addClubMember(String clubId, String userId) {
        clubMembers.computeIfAbsent(clubId, k -> new LinkedHashSet<>()).add(userId);
    }

    /** Keeps a member's message to the club; the reply is what the sender relays on the socket. */
    private JsonElement sendClubMessage(Call call) throws Failure {
        User user = call.user();
        JsonObject data = call.data();
        String clubId = call.text("clubId");
        JsonObject reply = new JsonObject();
        synchronized (this) {
            if (clubId == null || !clubMembers.getOrDefault(clubId, new HashSet<>()).contains(user.id)) {
                throw new Failure(REFUSED, "not a member of the club");
            }
            JsonObject message = new JsonObject();
            message.addProperty("clubMessageId", clubMessages.size() + 1);
            message.addProperty("clubId", clubId);
            message.addProperty("userId", user.id);
            message.add("messageContent", data.get("messageContent"));
            message.add("messageType", data.get("messageType"));
            message.addProperty("createTime", now(ClubArea.TIME));
            clubMessages.add(message);
            for (String key : new String[] {"clubId", "clubMessageId", "messageContent", "messageType"}) reply.add(key, message.get(key));
        }
        return reply;
    }

    /** Unread counts: notes not yet read (InfoArea); comments and likes are kept by the areas that add them. */
    private JsonElement messageCount(Call call) throws Failure {
        User user = call.user();
        JsonObject data = new JsonObject();
        synchronized (this) {
            data.addProperty("messageCount", info.unreadNotes(user.id));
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

    // ---- purchases and cars ----

    /** Marks a car feature as paid for the user: the only way a purchase is made (tests call it). */
    public synchronized void grantCarFeature(String userId, int carFeatureCode) {
        users.get(userId).paidFeatures.put(carFeatureCode, now());
    }

    /** The features on offer (for a car type if given), each with the user's "available" flag. */
    private synchronized JsonElement features(User user, String carType) {
        JsonArray list = new JsonArray();
        for (JsonObject feature : carFeatures) {
            String types = feature.get("supportCarTypes").getAsString();
            if (carType != null && !types.isEmpty() && !types.contains(carType)) continue;
            JsonObject item = feature.deepCopy();
            int paid = user.paidFeatures.containsKey(feature.get("carFeatureCode").getAsInt()) ? 1 : 0;
            item.addProperty("available", paid);
            item.addProperty("isPurchased", paid);
            list.add(item);
        }
        return list;
    }

    /** The user's paid features, each with the time it was paid (createTime). */
    private JsonElement featureLog(Call call) throws Failure {
        User user = call.user();
        JsonArray log = new JsonArray();
        synchronized (this) {
            for (JsonObject feature : carFeatures) {
                String time = user.paidFeatures.get(feature.get("carFeatureCode").getAsInt());
                if (time == null) continue;
                JsonObject item = feature.deepCopy();
                item.addProperty("createTime", time);
                log.add(item);
            }
        }
        return log;
    }

    private JsonElement featureDetail(Call call) throws Failure {
        User user = call.user();
        String code = call.text("carFeatureCode");
        for (JsonElement feature : features(user, null).getAsJsonArray()) {
            if (feature.getAsJsonObject().get("carFeatureCode").getAsString().equals(code)) return feature;
        }
        throw new Failure(REFUSED, "no such car feature");
    }

    /** Whether the car can be bound: "1" when it is free or the user's own, "2" when another user's. */
    private JsonElement carActive(Call call) throws Failure {
        User user = call.user();
        String sn = call.text("sn");
        if (sn == null || sn.isEmpty()) throw new Failure(REFUSED, "no serial number");
        synchronized (this) {
            JsonObject car = carsBySn.get(sn);
            return new JsonPrimitive(car == null || car.get("userId").getAsString().equals(user.id) ? "1" : "2");
        }
    }

    /** Binds a car to the user (or updates the user's own) and hands back its carId. */
    private JsonElement bindCar(Call call) throws Failure {
        User user = call.user();
        JsonObject data = call.data();
        String sn = call.text("sn");
        if (sn == null || sn.isEmpty()) throw new Failure(REFUSED, "no serial number");
        JsonObject reply = new JsonObject();
        synchronized (this) {
            JsonObject car = carsBySn.get(sn);
            if (car != null && !car.get("userId").getAsString().equals(user.id)) {
                throw new Failure(REFUSED, "the car is bound to another user");
            }
            if (car == null) {
                car = new JsonObject();
                car.addProperty("userCarId", String.valueOf(++lastCarId));
                car.addProperty("userId", user.id);
                car.addProperty("isCarOwner", "1");
                carsBySn.put(sn, car);
                user.cars.add(car);
            }
            for (String key : new String[] {"sn", "bleName", "bleAddress", "carType", "carName", "connectType", "batteryType"}) {
                if (data.has(key)) car.add(key, data.get(key));
            }
            reply.add("carId", car.get("userCarId"));
        }
        return reply;
    }

    private synchronized JsonObject carOf(User user, String carId) throws Failure {
        for (JsonObject car : user.cars) {
            if (car.get("userCarId").getAsString().equals(carId)) return car;
        }
        throw new Failure(REFUSED, "no such car");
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
        if (infoType >= 200000) {
            game(peer, infoType, data);
            return;
        }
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
        sendTo(peer, to, frame);
    }

    /** Sends a frame to the users' connections on the same socket server as the peer's. */
    private void sendTo(Peer peer, Iterable<String> userIds, JsonObject frame) {
        for (String userId : userIds) {
            List<Peer> peers;
            synchronized (this) {
                peers = new ArrayList<>(online.getOrDefault(userId, new ArrayList<>()));
            }
            for (Peer p : peers) {
                if (p.socket.getLocalPort() == peer.socket.getLocalPort()) p.send(frame);
            }
        }
    }

    private static JsonObject frame(int infoType, JsonElement data) {
        JsonObject frame = new JsonObject();
        frame.addProperty("connectionType", 1);
        frame.addProperty("infoType", infoType);
        frame.add("data", data);
        return frame;
    }

    // ---- game socket: materials, user query, lands, boss battles ----

    /** Adds a land held by the user (the game's land occupation is not rebuilt here). */
    public synchronized void addLand(String userId, double latitude, double longitude) {
        User user = users.get(userId);
        JsonObject land = new JsonObject();
        land.addProperty("userLandId", lands.size() + 1);
        land.addProperty("userId", Long.parseLong(userId));
        land.add("userName", user.info.get("userName"));
        land.add("avatar", user.info.get("avatar"));
        land.addProperty("latitude", latitude);
        land.addProperty("longitude", longitude);
        lands.add(land);
    }

    /** Puts a boss at a monster position, with its blood and its award per material id. */
    public synchronized void addBoss(String monsterPositionId, Map<Integer, Integer> blood, Map<Integer, Integer> award) {
        Battle battle = new Battle();
        battle.blood.putAll(blood);
        battle.award.putAll(award);
        battles.put(monsterPositionId, battle);
    }

    private static JsonArray quantities(Map<Integer, Integer> map) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Integer> e : map.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("materialId", e.getKey());
            item.addProperty("quantity", e.getValue());
            list.add(item);
        }
        return list;
    }

    private int landCount(String userId) {
        int n = 0;
        for (JsonObject land : lands) {
            if (land.get("userId").getAsString().equals(userId)) n++;
        }
        return n;
    }

    private JsonArray members(Battle battle) {
        JsonArray list = new JsonArray();
        for (String id : battle.members) {
            JsonObject member = new JsonObject();
            member.addProperty("userId", Long.parseLong(id));
            member.add("userName", users.get(id).info.get("userName"));
            member.add("avatar", users.get(id).info.get("avatar"));
            list.add(member);
        }
        return list;
    }

    /** Answers a game frame from the sender (a named user) with what the server holds. */
    private void game(Peer peer, int infoType, JsonObject data) {
        List<JsonObject> frames = new ArrayList<>();
        Set<String> to = new LinkedHashSet<>();
        to.add(peer.userId);
        synchronized (this) {
            User user = users.get(peer.userId);
            String position = data.has("monsterPositionId") ? data.get("monsterPositionId").getAsString() : "";
            Battle battle = battles.get(position);
            if (infoType == 200001) { // a material's quantity changed by this much (for the user named); answer the total
                user = data.has("userId") ? users.getOrDefault(data.get("userId").getAsString(), user) : user;
                to.add(user.id);
                int materialId = data.get("materialId").getAsInt();
                int held = user.materials.getOrDefault(materialId, 0), change = Math.round(data.get("quantity").getAsFloat());
                int total = held + change < 0 ? held : user.materials.merge(materialId, change, Integer::sum); // none below zero: refused
                JsonObject reply = new JsonObject();
                if (data.has("syncId")) reply.addProperty("syncId", data.get("syncId").getAsInt());
                reply.addProperty("userId", Long.parseLong(user.id));
                reply.addProperty("materialId", materialId);
                reply.addProperty("quantity", total);
                reply.addProperty("time", System.currentTimeMillis());
                frames.add(frame(200002, reply));
            } else if (infoType == 200003) { // a user's game figures and rankings
                User asked = users.get(data.get("userId").getAsString());
                if (asked == null) return;
                int experience = asked.materials.getOrDefault(9, 0);
                int lands = landCount(asked.id);
                int experienceRanking = 1;
                int landRanking = 1;
                for (User other : users.values()) {
                    if (other.materials.getOrDefault(9, 0) > experience) experienceRanking++;
                    if (landCount(other.id) > lands) landRanking++;
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("userId", Long.parseLong(asked.id));
                reply.add("levelName", asked.info.get("levelName"));
                reply.addProperty("experience", experience);
                reply.addProperty("experienceRanking", experienceRanking);
                reply.addProperty("landAmount", lands);
                reply.addProperty("landRanking", landRanking);
                frames.add(frame(200003, reply));
            } else if (infoType == 220003) { // the lands in the square of landCount grid cells (0.003°) around a place
                double latitude = data.get("latitude").getAsDouble();
                double longitude = data.get("longitude").getAsDouble();
                double half = Math.sqrt(data.get("landCount").getAsDouble()) * 0.003 / 2;
                JsonArray near = new JsonArray();
                for (JsonObject land : lands) {
                    if (Math.abs(land.get("latitude").getAsDouble() - latitude) <= half
                            && Math.abs(land.get("longitude").getAsDouble() - longitude) <= half) near.add(land);
                }
                frames.add(frame(220003, near));
            } else if (battle != null && infoType == 210007) { // a boss's health
                frames.add(frame(210007, quantities(battle.blood)));
            } else if (battle != null && (infoType == 210001 || infoType == 210003)) { // join, attack
                if (battle.members.add(user.id) || infoType == 210001) frames.add(frame(210004, members(battle)));
                if (infoType == 210003) {
                    int materialId = data.get("materialId").getAsInt();
                    battle.blood.computeIfPresent(materialId, (k, v) -> Math.max(0, v - data.get("quantity").getAsInt()));
                    frames.add(frame(210005, quantities(battle.blood)));
                    if (battle.blood.values().stream().allMatch(v -> v == 0)) {
                        frames.add(frame(210006, quantities(battle.award)));
                        battles.remove(position);
                    }
                }
                to.addAll(battle.members);
            } else if (battle != null && infoType == 210002 && battle.members.remove(user.id)) { // quit
                JsonObject quitter = new JsonObject();
                quitter.add("userName", user.info.get("userName"));
                JsonArray quit = new JsonArray();
                quit.add(quitter);
                frames.add(frame(210002, quit));
                frames.add(frame(210004, members(battle)));
                to = new LinkedHashSet<>(battle.members);
            }
        }
        for (JsonObject frame : frames) sendTo(peer, to, frame);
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
