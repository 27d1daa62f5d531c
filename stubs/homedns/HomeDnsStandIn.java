// Stand-in for the HomeDNS websocket server (a sign-in service that can't be had here).
// Used by tests in the same JVM (start / port / stop, read access to its state) and runnable by hand:
//   java -cp <test classpath> standin.HomeDnsStandIn [--port N] [--users path]
// It answers the requests aTouch sends (network/socket/SocketService.kt, Requests.kt) from its own
// in-memory state: users read from users.properties beside this file, sessions made at login,
// notification targets. Nothing is persisted. Every request and reply is logged to stdout.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.extensions.IExtension;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.protocols.IProtocol;
import org.java_websocket.protocols.Protocol;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeDnsStandIn {

    /** The bundled users file, relative to the repository root (Maven's working directory). */
    public static final String DEFAULT_USERS = "stubs/homedns/users.properties";
    /** The only path the app connects to: ws://host:port/ws/ */
    public static final String PATH = "/ws/";

    private static final class User {
        final int id;
        final String name, md5;   // md5: the password's MD5 as hex, as the app sends it
        User(int id, String name, String md5) { this.id = id; this.name = name; this.md5 = md5; }
    }

    private final Map<Integer, User> users;
    private final Map<String, Integer> sessions = new ConcurrentHashMap<>();     // token -> user id
    private final List<JSONObject> targets = new ArrayList<>();                  // guarded by this
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger pings = new AtomicInteger();
    private final SecureRandom random = new SecureRandom();
    private int nextTargetId = 1;
    private final Server server;

    private HomeDnsStandIn(Map<Integer, User> users, int port) {
        this.users = users;
        // Subprotocols the app asks for ("domotalk", "ping-pong"); the empty one accepts a client asking none.
        List<IProtocol> protocols = Arrays.<IProtocol>asList(
                new Protocol("domotalk"), new Protocol("ping-pong"), new Protocol(""));
        Draft draft = new Draft_6455(Collections.<IExtension>emptyList(), protocols);
        this.server = new Server(new InetSocketAddress("127.0.0.1", port), draft);
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the users of the given file. */
    public static HomeDnsStandIn start(int port, Path usersFile) throws IOException {
        HomeDnsStandIn s = new HomeDnsStandIn(loadUsers(usersFile), port);
        s.server.setReuseAddr(true);
        s.server.setDaemon(true);
        s.server.start();
        try {
            if (!s.server.started.await(10, TimeUnit.SECONDS)) throw new IOException("stand-in did not start");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted while starting", e);
        }
        if (s.server.startError != null) throw new IOException("stand-in could not start", s.server.startError);
        log("listening on ws://127.0.0.1:" + s.port() + PATH + " with " + s.users.size() + " user(s)");
        return s;
    }

    public static HomeDnsStandIn start(int port, String usersFile) throws IOException {
        return start(port, Paths.get(usersFile));
    }

    /** Starts with the bundled users file (stubs/homedns/users.properties). */
    public static HomeDnsStandIn start(int port) throws IOException {
        return start(port, Paths.get(DEFAULT_USERS));
    }

    public int port() { return server.getPort(); }

    public void stop() {
        try { server.stop(1000); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    /** The notificationIds registered for a user, in order, duplicates kept. */
    public synchronized List<String> notificationIdsOf(int userId) {
        List<String> ids = new ArrayList<>();
        for (JSONObject t : targets) if (t.optInt("user") == userId) ids.add(t.optString("notificationId"));
        return ids;
    }

    /** A copy of all notification targets. */
    public synchronized JSONArray targets() {
        return new JSONArray(targets.stream().map(HomeDnsStandIn::copy).collect(Collectors.toList()));
    }

    /** Registers a target directly (e.g. to test that the app does not register twice). */
    public synchronized void addTarget(int userId, String notificationId) {
        try {
            targets.add(new JSONObject().put("id", nextTargetId++).put("user", userId)
                    .put("platform", "Android").put("notificationId", notificationId));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Session tokens handed out, token -> user id. */
    public Map<String, Integer> sessions() { return new LinkedHashMap<>(sessions); }

    /** The raw text of every request received, in order. */
    public List<String> requests() { synchronized (requests) { return new ArrayList<>(requests); } }

    /** How many websocket pings the clients sent (the app pings every 2 s). */
    public int pings() { return pings.get(); }

    /** Answers one request text with one reply; also usable without a socket. */
    public JSONObject handle(String text) {
        int cb = -1;
        try {
            JSONObject req = new JSONObject(text);
            if (!(req.opt("callback_id") instanceof Number)) return error(cb, 400, "integer callback_id missing");
            cb = req.getInt("callback_id");
            JSONObject options = req.optJSONObject("options");
            if (options == null) options = new JSONObject();
            String request = req.optString("verb") + " " + req.optString("subject");
            switch (request) {
                case "read user": return readUsers(cb);
                case "create session": return createSession(cb, options);
                case "read userNotificationTarget": return readTargets(cb, req, options);
                case "create userNotificationTarget": return createTarget(cb, req, options);
                case "delete userNotificationTarget": return deleteTargets(cb, req);
                default: return error(cb, 404, "unknown request: " + request);
            }
        } catch (JSONException e) {
            return error(cb, 400, "bad request: " + e.getMessage());
        }
    }

    private JSONObject readUsers(int cb) throws JSONException {
        JSONArray payload = new JSONArray();
        for (User u : users.values()) payload.put(new JSONObject().put("id", u.id).put("name", u.name));
        return reply(cb, 200, "payload", payload);
    }

    private JSONObject createSession(int cb, JSONObject options) throws JSONException {
        User u = users.get(options.optInt("userId", 0));
        if (u == null) return error(cb, 404, "no such user");
        if (!u.md5.equalsIgnoreCase(options.optString("password"))) return error(cb, 403, "wrong password");
        String token = newId();
        sessions.put(token, u.id);
        return reply(cb, 200, "token", token, "user", u.id);
    }

    private synchronized JSONObject readTargets(int cb, JSONObject req, JSONObject options) throws JSONException {
        Integer user = sessionUser(req);
        if (user == null) return error(cb, 401, "invalid session token");
        JSONObject filter = options.optJSONObject("filters");   // an object here, not an array
        JSONArray payload = new JSONArray();
        for (JSONObject t : targets) {
            if (t.optInt("user") == user && (filter == null || matches(t, filter))) payload.put(copy(t));
        }
        return reply(cb, 200, "payload", payload);
    }

    private synchronized JSONObject createTarget(int cb, JSONObject req, JSONObject options) throws JSONException {
        Integer user = sessionUser(req);
        if (user == null) return error(cb, 401, "invalid session token");
        JSONObject o = options.optJSONObject("object");
        if (o == null) return error(cb, 404, "options.object missing");
        if (o.has("user") && o.optInt("user") != user) return error(cb, 403, "target of another user");
        JSONObject t = new JSONObject().put("id", nextTargetId++).put("user", user);
        for (String f : Arrays.asList("manufacturer", "name", "model", "version", "platform")) t.put(f, o.optString(f));
        String nid = o.optString("notificationId", "");
        t.put("notificationId", nid.isEmpty() ? newId() : nid);   // the app omits it when it has none
        targets.add(t);
        return reply(cb, 200, "payload", copy(t));
    }

    private synchronized JSONObject deleteTargets(int cb, JSONObject req) throws JSONException {
        // The app sends no token here unless SessionHelper.token is set: a token is checked only when given.
        Integer user = sessionUser(req);
        if (req.has("token") && user == null) return error(cb, 401, "invalid session token");
        JSONArray filters = req.optJSONArray("filters");       // a top-level array here
        if (filters == null || filters.length() == 0) return error(cb, 404, "filters missing");
        List<JSONObject> kept = new ArrayList<>();
        for (JSONObject t : targets) {
            boolean hit = user == null || t.optInt("user") == user;
            for (int i = 0; hit && i < filters.length(); i++) {
                JSONObject f = filters.optJSONObject(i);
                hit = f != null && matches(t, f);
            }
            if (!hit) kept.add(t);
        }
        int removed = targets.size() - kept.size();
        if (removed == 0) return error(cb, 404, "no such notification target");
        targets.retainAll(kept);
        return reply(cb, 200, "payload", new JSONObject().put("deleted", removed));
    }

    private Integer sessionUser(JSONObject req) {
        String token = req.optString("token", "");
        return token.isEmpty() ? null : sessions.get(token);
    }

    /** {field, operation:"equal", value}; field names compare case-insensitively, "userid" means user. */
    private static boolean matches(JSONObject target, JSONObject filter) {
        if (!"equal".equals(filter.optString("operation"))) return false;
        String field = filter.optString("field");
        if (field.equalsIgnoreCase("userid")) field = "user";
        for (Iterator<String> it = target.keys(); it.hasNext(); ) {
            String name = it.next();
            if (name.equalsIgnoreCase(field)) {
                return String.valueOf(target.opt(name)).equals(String.valueOf(filter.opt("value")));
            }
        }
        return false;
    }

    private String newId() {   // 32 hex digits, so it can never spell "key"
        return String.format("%032x", new BigInteger(128, random));
    }

    /** {callback_id, code, status, name1: value1, ...}; the app treats only 401/403/404 as errors. */
    private static JSONObject reply(int cb, int code, Object... namesAndValues) throws JSONException {
        JSONObject o = new JSONObject().put("callback_id", cb).put("code", code)
                .put("status", code == 200 ? "ok" : "error");
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) o.put((String) namesAndValues[i], namesAndValues[i + 1]);
        return o;
    }

    private static JSONObject error(int cb, int code, String message) {
        try { return reply(cb, code, "error", message); } catch (JSONException e) { throw new IllegalStateException(e); }
    }

    private static JSONObject copy(JSONObject o) {
        try { return new JSONObject(o.toString()); } catch (JSONException e) { throw new IllegalStateException(e); }
    }

    private static Map<Integer, User> loadUsers(Path file) throws IOException {
        Properties p = new Properties();
        try (InputStream in = Files.newInputStream(file)) { p.load(in); }
        Map<Integer, User> users = new TreeMap<>();
        for (String name : p.stringPropertyNames()) {
            if (!name.startsWith("user.") || !name.endsWith(".name")) continue;
            String id = name.substring(5, name.length() - 5);
            String md5 = p.getProperty("user." + id + ".md5");
            if (md5 == null) throw new IOException(file + ": user." + id + ".md5 missing");
            users.put(Integer.parseInt(id), new User(Integer.parseInt(id), p.getProperty(name), md5.trim()));
        }
        if (users.isEmpty()) throw new IOException(file + ": no user.<id>.name entries");
        return users;
    }

    private static void log(String line) { System.out.println("[homedns] " + line); }

    private final class Server extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        volatile Exception startError;

        Server(InetSocketAddress address, Draft draft) {
            super(address, Collections.singletonList(draft));
        }

        @Override
        public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft,
                ClientHandshake request) throws InvalidDataException {
            String path = request.getResourceDescriptor();
            if (!PATH.equals(path)) {
                log("refused handshake for path " + path);
                throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "path must be " + PATH);
            }
            return super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
        }

        @Override public void onStart() { started.countDown(); }

        @Override public void onOpen(WebSocket conn, ClientHandshake handshake) {
            log("open " + conn.getRemoteSocketAddress() + " asked [" + handshake.getFieldValue("Sec-WebSocket-Protocol")
                    + "] got [" + conn.getProtocol() + "]");
        }

        @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            log("close " + conn.getRemoteSocketAddress() + " code " + code);
        }

        @Override public void onMessage(WebSocket conn, String text) {
            requests.add(text);
            log("<- " + text);
            String reply = handle(text).toString();
            if (reply.contains("key")) log("WARNING: this reply contains \"key\"; the app drops such frames");
            log("-> " + reply);
            conn.send(reply);
        }

        @Override public void onWebsocketPing(WebSocket conn, Framedata f) {
            pings.incrementAndGet();
            super.onWebsocketPing(conn, f);   // answers with a pong
        }

        @Override public void onError(WebSocket conn, Exception ex) {
            log("error " + ex);
            if (conn == null) {   // the server itself failed, e.g. the port is taken
                startError = ex;
                started.countDown();
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = 8080;   // the app's default port (ui/settings/NotificationsViewModel.kt)
        String usersFile = DEFAULT_USERS;
        for (int i = 0; i < args.length; i++) {
            if ("--port".equals(args[i]) && i + 1 < args.length) port = Integer.parseInt(args[++i]);
            else if ("--users".equals(args[i]) && i + 1 < args.length) usersFile = args[++i];
            else throw new IllegalArgumentException("usage: HomeDnsStandIn [--port N] [--users path]");
        }
        HomeDnsStandIn s = start(port, usersFile);
        System.out.println("port " + s.port());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }
}
