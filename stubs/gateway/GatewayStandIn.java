// Stand-in for the aTouch home-automation gateway (a device that can't be had here).
// Used by the tests and runnable by hand; it is NOT the real device. It answers the app's TCP text
// lines and UDP discovery / IP-setup packets from its own small in-memory state, loaded from
// stubs/gateway/house.properties (format described at the top of that file).
//
// By hand (from the project root):
//   java stubs/gateway/GatewayStandIn.java [--port N] [--data stubs/gateway/house.properties]
//        [--udp 127.0.0.2] [--udp-port 1500] [--no-udp] [--register-mode ok|prog|full]
// In tests (same JVM):
//   GatewayStandIn gw = GatewayStandIn.start(0, Path.of("stubs/gateway/house.properties"));
//   ... gw.port() ... gw.device('O', 1).status ... gw.stop();
// All state changes happen under synchronized (gw); lock on it to read a consistent state.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public class GatewayStandIn {

    /** Device type chars in the order of models/ATDevice.Type (also the order of the E,L pages). */
    public static final String TYPES = "ODSMPTCIZGAeigwsWB";
    /** Alarm-family types (ATDevice.Type.isBSECType): zones with the installer code. */
    public static final String BSEC_TYPES = "ZAeigws";
    /** Types switched with the alarm code (R,A,T,id,mode,code): alarm, sirens, cuts, simulator. */
    public static final String CODE_TYPES = "Aeigws";
    public static final String SEARCH_40 = "1234567890123456789012345678901234567890";
    public static final String SEARCH_39 = "123456789012345678901234567890123456789";
    public static final int APP_UDP_PORT = 1500;
    static final int ROOMS_PER_PAGE = 8;
    static final String ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    // ---------------------------------------------------------------- state

    public static final class House {
        public String name = "", ddns = "", serial = "", version = "";
        public int port, softwareVersion, hardwareVersion;
    }

    /** What UDP discovery reports; ip/port/gateway/mask change with an IP-setup packet. */
    public static final class Net {
        public byte[] mac = new byte[6];
        public String ip = "127.0.0.1", gateway = "127.0.0.1", mask = "255.0.0.0";
        public int port;
    }

    public static final class Phone {
        public String uuid, name;
        public Phone(String uuid, String name) { this.uuid = uuid; this.name = name; }
    }

    public static final class Room {
        public int id, icon;
        public String name;
        /** Saved scenario (R,B,B,room,7): "T,id" -> {status, hue, saturation, color}. */
        public final Map<String, int[]> scenario = new LinkedHashMap<>();
    }

    public static final class Device {
        public char type;
        public int id, icon, room, status, mode;
        public String name = "", error = "00";
        public int hue, saturation, color;                            // RGB (C), white LED (W)
        public int target;                                            // thermostat (T)
        public String cycle = "W";                                    // thermostat: W | S
        public int bass, treble, loudness, preset, input, frequency;  // music (M)
        public int zone;                                              // security types
        public String keys = "";                                      // keypad program k z k z ...
        public boolean glow;                                          // keypad glow
        public int progMode;                                          // 0 normal, 1 learn, 2 erase, 3 erase all
        public String module = "";                                    // module address for E,S,M
        public int lastLevel;                                         // level restored by R,O

        public String key() { return type + "," + id; }
    }

    public final House house = new House();
    public final Net net = new Net();
    /** Phone slots, index 1..9 (index 0 unused); null = free. */
    public final Phone[] phones = new Phone[10];
    public final List<Room> rooms = new ArrayList<>();
    public final List<Device> devices = new ArrayList<>();
    public String alarmCode = "1234", installerCode = "123456";
    /** Alarm event log, oldest first: entry i has position i+1; "code[,field[,field]]". */
    public final List<String> log = new ArrayList<>();
    /** "T,id" of the keypad that answers E,D (the key "the user presses"). */
    public String pressedKeypad = "";
    /** Every command received, decrypted, in order (for tests). */
    public final List<String> received = new CopyOnWriteArrayList<>();

    private volatile String registerMode = "ok";
    private volatile boolean running;
    private ServerSocket server;
    private DatagramSocket udp;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();

    // ---------------------------------------------------------------- start / stop / API

    /** TCP on 127.0.0.1:port (0 = free port) with the bundled data; no UDP. */
    public static GatewayStandIn start(int port) throws IOException {
        return start(port, defaultDataPath());
    }

    /** TCP on 127.0.0.1:port (0 = free port) with the given data file; no UDP. */
    public static GatewayStandIn start(int port, Path data) throws IOException {
        return start(port, data, null, -1);
    }

    /** As above, plus UDP discovery on udpHost:udpPort (loopback only; udpPort 0 = free, < 0 = no UDP). */
    public static GatewayStandIn start(int port, Path data, String udpHost, int udpPort) throws IOException {
        GatewayStandIn gw = new GatewayStandIn();
        gw.load(data);
        gw.running = true;
        gw.server = new ServerSocket();
        gw.server.setReuseAddress(true);
        gw.server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        gw.net.port = gw.server.getLocalPort();
        daemon("gw-accept", gw::acceptLoop);
        if (udpHost != null && udpPort >= 0) {
            try {
                gw.startUdp(udpHost, udpPort);
            } catch (IOException | RuntimeException e) {
                gw.stop();
                throw e;
            }
        }
        return gw;
    }

    public static Path defaultDataPath() {
        for (String p : new String[] {"stubs/gateway/house.properties", "main/stubs/gateway/house.properties"}) {
            if (Files.isRegularFile(Path.of(p))) return Path.of(p);
        }
        throw new IllegalStateException("house.properties not found; pass the data path");
    }

    public int port() { return server.getLocalPort(); }

    public int udpPort() { return udp == null ? -1 : udp.getLocalPort(); }

    /** Number of phones (TCP connections) currently connected. */
    public int connections() { return conns.size(); }

    /** "ok" registers phones; "prog" answers C,U,0,0 (press PROG); "full" answers C,U,9,0 (memory full). */
    public void setRegisterMode(String mode) {
        if (!mode.equals("ok") && !mode.equals("prog") && !mode.equals("full"))
            throw new IllegalArgumentException("register mode: ok|prog|full");
        registerMode = mode;
    }

    public String registerMode() { return registerMode; }

    public synchronized Device device(char type, int id) {
        for (Device d : devices) if (d.type == type && d.id == id) return d;
        return null;
    }

    public synchronized Room room(int id) {
        for (Room r : rooms) if (r.id == id) return r;
        return null;
    }

    /** Sends "0,&lt;reply&gt;" to every connected phone (e.g. statusLine(d) after a test changed d). */
    public void push(String reply) {
        for (Conn c : conns) c.send(reply);
    }

    public void stop() {
        running = false;
        try { if (server != null) server.close(); } catch (IOException ignored) { }
        if (udp != null) udp.close();
        for (Conn c : conns) c.close();
        conns.clear();
    }

    // ---------------------------------------------------------------- main

    public static void main(String[] args) throws Exception {
        int port = 0, udpPort = APP_UDP_PORT;
        String udpHost = "127.0.0.2", mode = "ok";
        Path data = null;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[++i]); break;
                case "--data": data = Path.of(args[++i]); break;
                case "--udp": udpHost = args[++i]; break;
                case "--udp-port": udpPort = Integer.parseInt(args[++i]); break;
                case "--no-udp": udpHost = null; break;
                case "--register-mode": mode = args[++i]; break;
                default:
                    System.err.println("usage: java stubs/gateway/GatewayStandIn.java [--port N] [--data FILE]"
                            + " [--udp 127.0.0.2] [--udp-port 1500] [--no-udp] [--register-mode ok|prog|full]");
                    System.exit(2);
            }
        }
        GatewayStandIn gw = start(port, data == null ? defaultDataPath() : data, udpHost, udpPort);
        gw.setRegisterMode(mode);
        System.out.println("[gw] listening on 127.0.0.1:" + gw.port() + " (tcp)"
                + (gw.udp == null ? "" : ", udp on " + udpHost + ":" + gw.udpPort()));
        System.out.println("PORT=" + gw.port());
        Runtime.getRuntime().addShutdownHook(new Thread(gw::stop));
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- data file

    private void load(Path path) throws IOException {
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) { p.load(r); }
        house.name = p.getProperty("house.name", "House");
        house.ddns = p.getProperty("house.ddns", "");
        house.port = Integer.parseInt(p.getProperty("house.port", "0"));
        house.softwareVersion = Integer.parseInt(p.getProperty("house.software", "1"));
        house.hardwareVersion = Integer.parseInt(p.getProperty("house.hardware", "1"));
        house.serial = p.getProperty("house.serial", "0");
        house.version = p.getProperty("house.version", "");
        String[] mac = p.getProperty("net.mac", "00:1A:2B:3C:4D:5E").split("[:-]");
        for (int i = 0; i < 6; i++) net.mac[i] = (byte) Integer.parseInt(mac[i], 16);
        net.ip = p.getProperty("net.ip", net.ip);
        net.gateway = p.getProperty("net.gateway", net.gateway);
        net.mask = p.getProperty("net.mask", net.mask);
        alarmCode = p.getProperty("alarm.code", alarmCode);
        installerCode = p.getProperty("alarm.installerCode", installerCode);
        pressedKeypad = p.getProperty("keypad.pressed", "");

        List<String> keys = new ArrayList<>(p.stringPropertyNames());
        keys.sort(GatewayStandIn::compareKeys);
        for (String k : keys) {
            String v = p.getProperty(k).trim();
            String[] parts = k.split("\\.");
            String[] f = v.split(",", -1);
            switch (parts[0]) {
                case "phone": phones[Integer.parseInt(parts[1])] = new Phone(f[0].trim(), f.length > 1 ? f[1] : ""); break;
                case "room": {
                    Room r = new Room();
                    r.id = Integer.parseInt(parts[1]);
                    r.icon = Integer.parseInt(f[0].trim());
                    r.name = f[1];
                    rooms.add(r);
                    break;
                }
                case "device": devices.add(parseDevice(parts[1].charAt(0), Integer.parseInt(parts[2]), f)); break;
                case "log": log.add(v); break;
                default: break;
            }
        }
        devices.sort(Comparator.comparingInt((Device d) -> TYPES.indexOf(d.type)).thenComparingInt(d -> d.id));
    }

    private static Device parseDevice(char type, int id, String[] f) {
        Device d = new Device();
        d.type = type;
        d.id = id;
        d.name = f[0];
        d.icon = Integer.parseInt(f[1].trim());
        d.room = Integer.parseInt(f[2].trim());
        d.status = Integer.parseInt(f[3].trim());
        d.mode = Integer.parseInt(f[4].trim());
        for (int i = 5; i < f.length; i++) {
            String[] kv = f[i].split("=", 2);
            String k = kv[0].trim(), v = kv[1].trim();
            switch (k) {
                case "error": d.error = v; break;
                case "hue": d.hue = Integer.parseInt(v); break;
                case "sat": d.saturation = Integer.parseInt(v); break;
                case "color": d.color = Integer.parseInt(v); break;
                case "target": d.target = Integer.parseInt(v); break;
                case "cycle": d.cycle = v; break;
                case "bass": d.bass = Integer.parseInt(v); break;
                case "treble": d.treble = Integer.parseInt(v); break;
                case "loudness": d.loudness = Integer.parseInt(v); break;
                case "preset": d.preset = Integer.parseInt(v); break;
                case "input": d.input = Integer.parseInt(v); break;
                case "frequency": d.frequency = Integer.parseInt(v); break;
                case "zone": d.zone = Integer.parseInt(v); break;
                case "keys": d.keys = v; break;
                case "glow": d.glow = v.equals("1"); break;
                case "module": d.module = v; break;
                default: throw new IllegalArgumentException("unknown device key " + k);
            }
        }
        d.lastLevel = d.status;
        return d;
    }

    /** Orders property keys part by part, numbers as numbers. */
    private static int compareKeys(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.min(x.length, y.length); i++) {
            int c = x[i].matches("\\d+") && y[i].matches("\\d+")
                    ? Integer.compare(Integer.parseInt(x[i]), Integer.parseInt(y[i])) : x[i].compareTo(y[i]);
            if (c != 0) return c;
        }
        return Integer.compare(x.length, y.length);
    }

    // ---------------------------------------------------------------- cipher (ATProtocol)

    /** Key of payload char p: code(U[i]) + code(U[0]) - 96, i = p+1 (p <= 38) or p-39 (p >= 39). */
    static int cipherKey(String uuid, int p) {
        int i = p <= 38 ? p + 1 : p - 39;
        if (i >= uuid.length()) i %= uuid.length(); // payloads over 79 chars: the app itself would throw
        return uuid.charAt(i) + uuid.charAt(0) - 96;
    }

    /** Payload as the app's encryptMessage makes it (without the "uid," prefix). */
    public static String encrypt(String uuid, String payload) { return shift(uuid, payload, 1); }

    /** Payload as the app's decryptOut reads it (without the "uid," prefix). */
    public static String decrypt(String uuid, String payload) { return shift(uuid, payload, -1); }

    private static String shift(String uuid, String s, int dir) {
        if (uuid == null || uuid.isEmpty()) return s;
        StringBuilder out = new StringBuilder(s.length());
        for (int p = 0; p < s.length(); p++) {
            char c = s.charAt(p);
            int at = ALPHABET.indexOf(c);
            int key = cipherKey(uuid, p);
            if (at < 0 || key <= 0) { out.append(c); continue; }
            out.append(ALPHABET.charAt(Math.floorMod(at + dir * key, ALPHABET.length())));
        }
        return out.toString();
    }

    // ---------------------------------------------------------------- TCP

    private static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private static void log(String s) { System.out.println(s); }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = server.accept();
                Conn c = new Conn(s);
                conns.add(c);
                log("[gw] connected " + c.who);
                daemon("gw-" + c.who, c);
            } catch (IOException e) {
                if (running) log("[gw] accept failed: " + e);
            }
        }
    }

    private final class Conn implements Runnable {
        final Socket socket;
        final String who;
        final OutputStream out;

        Conn(Socket s) throws IOException {
            socket = s;
            who = s.getInetAddress().getHostAddress() + ":" + s.getPort();
            out = s.getOutputStream();
        }

        public void run() {
            try (InputStream in = socket.getInputStream()) {
                java.io.ByteArrayOutputStream line = new java.io.ByteArrayOutputStream();
                int b;
                while ((b = in.read()) != -1) {
                    if (b != '\n') { if (b != '\r') line.write(b); continue; }
                    String text = line.toString(StandardCharsets.UTF_8);
                    line.reset();
                    if (!text.isEmpty()) onLine(this, text);
                }
            } catch (IOException e) {
                if (running) log("[gw] " + who + " read: " + e.getMessage());
            } finally {
                conns.remove(this);
                close();
                log("[gw] disconnected " + who);
            }
        }

        synchronized void send(String reply) {
            try {
                out.write(("0," + reply + "\r\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                log("[gw] -> " + who + " 0," + reply);
            } catch (IOException e) {
                log("[gw] -> " + who + " failed: " + e.getMessage());
            }
        }

        void close() {
            try { socket.close(); } catch (IOException ignored) { }
        }
    }

    private void onLine(Conn c, String line) {
        log("[gw] <- " + c.who + " " + line);
        int comma = line.indexOf(',');
        if (comma < 0) { log("[gw]    ignored (no prefix)"); return; }
        String head = line.substring(0, comma), cmd = line.substring(comma + 1);
        if (!head.equals("0")) {
            Phone ph = null;
            if (head.matches("[1-9]")) synchronized (this) { ph = phones[head.charAt(0) - '0']; }
            if (ph == null) { log("[gw]    ignored: no phone registered in slot " + head); return; }
            cmd = decrypt(ph.uuid, cmd);
            log("[gw]    decrypted (slot " + head + "): " + cmd);
        }
        received.add(cmd);
        synchronized (this) {
            List<String> replies = new ArrayList<>();
            List<Device> changed = new ArrayList<>();
            List<String> pushes = new ArrayList<>();
            try {
                handle(cmd.split(",", -1), replies, changed, pushes);
            } catch (RuntimeException e) {
                log("[gw]    malformed request, no answer: " + e);
            }
            if (replies.isEmpty()) log("[gw]    (no answer)");
            for (String r : replies) c.send(r);
            for (Device d : changed) push(statusLine(d));
            for (String p : pushes) push(p);
        }
    }

    // ---------------------------------------------------------------- requests

    private void handle(String[] f, List<String> out, List<Device> changed, List<String> pushes) {
        String op = f[0] + "," + (f.length > 1 ? f[1] : "");
        switch (op) {
            case "E,V":
                out.add("I,V," + house.softwareVersion + "," + house.hardwareVersion + "," + house.serial + "," + house.version);
                break;
            case "R,U": out.add(register(f.length > 2 ? f[2] : "")); break;
            case "E,H": out.add("I,H," + house.ddns + "," + house.port + "," + house.name); break;
            case "R,H": out.add("C,H," + ok(saveHouse(Arrays.copyOfRange(f, 2, f.length)))); break;
            case "E,T": {
                int n = num(f[2]);
                Phone ph = n >= 1 && n <= 9 ? phones[n] : null;
                out.add("I,T," + n + "," + (ph == null ? "" : ph.name));
                break;
            }
            case "R,T": {
                int n = num(f[2]);
                boolean ok = n >= 1 && n <= 9 && phones[n] != null;
                if (ok) phones[n].name = clean(join(f, 3, f.length));
                out.add("C,T," + n + "," + ok(ok));
                break;
            }
            case "R,p": {
                int n = num(f[2]);
                boolean ok = n >= 1 && n <= 9 && phones[n] != null;
                if (ok) phones[n] = null;
                out.add("C,p," + ok(ok) + "," + n);
                break;
            }
            case "E,g": roomsPage(num(f[2]), out); break;
            case "E,G": {
                Room r = room(num(f[2]));
                out.add(r == null ? "I,G," + num(f[2]) + ",0,0" : "I,G," + r.id + "," + r.icon + "," + r.name);
                break;
            }
            case "R,G": out.add("C,G," + num(f[2]) + "," + ok(saveRoom(f))); break;
            case "E,L": devicesPage(num(f[2]), out); break;
            case "E,N": {
                Device d = device(f[2].charAt(0), num(f[3]));
                if (d == null) out.add("I,N," + f[2] + "," + f[3] + ",05");
                else if (!d.error.equals("00")) out.add("I,N," + d.key() + "," + d.error);
                else out.add("I,N," + d.key() + "," + d.name + "," + d.icon + "," + d.room);
                break;
            }
            case "R,N": {
                Device d = device(f[2].charAt(0), num(f[3]));
                int icon = num(f[f.length - 2]), roomId = num(f[f.length - 1]);
                boolean ok = d != null && f.length >= 7 && (roomId == 0 || room(roomId) != null);
                if (ok) {
                    d.name = clean(join(f, 4, f.length - 2));
                    d.icon = icon;
                    d.room = roomId;
                }
                out.add("C,N," + f[2] + "," + f[3] + "," + ok(ok));
                break;
            }
            case "E,C": {
                Device d = device(f[2].charAt(0), num(f[3]));
                String p = f[4], v = "0";
                if (d != null && p.equals("5")) v = String.valueOf(d.target);
                if (d != null && p.equals("3")) v = d.cycle;
                out.add("I,C," + f[2] + "," + f[3] + "," + p + "," + v);
                break;
            }
            case "R,C": out.add("C,C," + f[2] + "," + f[3] + "," + ok(setConfig(f, changed, pushes))); break;
            case "E,s": {
                if (f[2].equals("a")) for (Device d : devices) out.add(statusLine(d));
                else {
                    Device d = device(f[2].charAt(0), num(f[3]));
                    out.add(d == null ? "I,s," + f[2] + "," + f[3] + ",999,0" : statusLine(d));
                }
                break;
            }
            case "R,O": case "R,o": {
                boolean ok = switchDevice(device(f[2].charAt(0), num(f[3])), f[1].equals("O"), changed);
                out.add("C," + f[1] + "," + f[2] + "," + f[3] + "," + ok(ok));
                break;
            }
            case "R,A": out.add("C,A," + f[2] + "," + f[3] + "," + ok(setAnalog(f, changed))); break;
            case "R,a": {
                Device d = device(f[2].charAt(0), num(f[3]));
                boolean ok = d != null && d.type == 'T' && usable(d);
                if (ok) setStatus(d, d.status, 1, changed);
                out.add("C,a," + f[2] + "," + f[3] + "," + ok(ok));
                break;
            }
            case "R,B": out.add("C,B," + f[2] + "," + f[3] + "," + ok(scenario(f, changed))); break;
            case "E,P": getParameter(f, out); break;
            case "R,P": setParameter(f, out); break;
            case "E,E": {
                int last = num(f[4]);
                int pos = last == 0 ? log.size() : last;
                if (pos >= 1 && pos <= log.size()) out.add("I,E," + f[2] + "," + f[3] + "," + pos + "," + log.get(pos - 1));
                break;
            }
            case "E,D": {
                String[] k = pressedKeypad.split(",");
                Device d = k.length == 2 ? device(k[0].charAt(0), num(k[1])) : null;
                if (d != null && !d.keys.isEmpty()) out.add("I,D," + d.key() + "," + d.keys);
                break;
            }
            case "R,D": {
                Device d = device(f[2].charAt(0), num(f[3]));
                boolean ok = d != null && f.length > 4 && f[4].matches("\\d+(z\\d+)*");
                if (ok) d.keys = f[4];
                out.add("C,D," + f[2] + "," + f[3] + "," + ok(ok));
                break;
            }
            case "E,M": {
                Device d = device(f[2].charAt(0), num(f[3]));
                boolean ok = d != null && d.type == 'I';
                out.add("I,M," + f[2] + "," + f[3] + "," + ok(ok) + "," + (ok && d.glow ? 1 : 0));
                break;
            }
            case "R,M": {
                Device d = device(f[2].charAt(0), num(f[3]));
                boolean ok = d != null && d.type == 'I' && (f[4].equals("0") || f[4].equals("1"));
                if (ok) d.glow = f[4].equals("1");
                out.add("C,M," + f[2] + "," + f[3] + "," + ok(ok) + "," + (ok && d.glow ? 1 : 0));
                break;
            }
            case "R,m": {
                Device d = device(f[2].charAt(0), num(f[3]));
                int mode = num(f[4]);
                if (d != null && mode >= 0 && mode <= 3) d.progMode = mode;
                out.add("C,m," + f[2] + "," + f[3] + "," + (d == null ? 0 : d.progMode));
                break;
            }
            case "E,S": {
                int id = num(f[3]);
                String addr = "00";
                for (Device d : devices) if (d.id == id && !d.module.isEmpty()) { addr = d.module; break; }
                out.add("I,S,M," + id + "," + addr);
                break;
            }
            default: log("[gw]    unknown request " + op); break;
        }
    }

    private String register(String uuid) {
        if (registerMode.equals("prog") || uuid.isEmpty()) return "C,U,0,0";
        if (registerMode.equals("full")) return "C,U,9,0";
        for (int i = 1; i <= 9; i++) if (phones[i] != null && phones[i].uuid.equals(uuid)) return "C,U," + i + ",1";
        for (int i = 1; i <= 9; i++) {
            if (phones[i] == null) {
                phones[i] = new Phone(uuid, "");
                return "C,U," + i + ",1";
            }
        }
        return "C,U,9,0";
    }

    /** R,H,ddns,port,name; the app drops empty parts, so 2 fields mean an empty ddns or name. */
    private boolean saveHouse(String[] f) {
        String ddns, port, name;
        if (f.length >= 3) { ddns = f[0]; port = f[1]; name = join(f, 2, f.length); }
        else if (f.length == 2 && f[0].matches("\\d+")) { ddns = ""; port = f[0]; name = f[1]; }
        else if (f.length == 2) { ddns = f[0]; port = f[1]; name = ""; }
        else return false;
        if (!port.matches("\\d+")) return false;
        house.ddns = ddns;
        house.port = Integer.parseInt(port);
        house.name = clean(name);
        return true;
    }

    private void roomsPage(int page, List<String> out) {
        List<Room> sorted = new ArrayList<>(rooms);
        sorted.sort(Comparator.comparingInt(r -> r.id));
        int from = (page - 1) * ROOMS_PER_PAGE, to = Math.min(sorted.size(), from + ROOMS_PER_PAGE);
        if (page < 1 || from >= sorted.size()) return; // an empty I,g line would crash the app
        StringBuilder sb = new StringBuilder("I,g");
        for (int i = from; i < to; i++) sb.append(',').append(sorted.get(i).id);
        if (to < sorted.size()) sb.append(",+"); // a lone "+" field
        out.add(sb.toString());
    }

    private void devicesPage(int page, List<String> out) {
        List<Character> types = new ArrayList<>();
        for (char t : TYPES.toCharArray()) for (Device d : devices) if (d.type == t) { types.add(t); break; }
        if (page == 1 && types.isEmpty()) out.add("I,L,O,"); // no devices: an empty first page
        if (page < 1 || page > types.size()) return;
        char t = types.get(page - 1);
        StringBuilder sb = new StringBuilder("I,L," + t);
        for (Device d : devices) if (d.type == t) sb.append(',').append(d.id);
        if (page < types.size()) sb.append(",+");
        out.add(sb.toString());
    }

    /** R,G,id,icon,name; icon 0 and name 0 delete the room (its devices go to room 0). */
    private boolean saveRoom(String[] f) {
        int id = num(f[2]);
        if (id < 1 || f.length < 5) return false;
        int icon = num(f[3]);
        String name = clean(join(f, 4, f.length));
        Room r = room(id);
        if (icon == 0 && name.equals("0")) {
            if (r == null) return false;
            rooms.remove(r);
            for (Device d : devices) if (d.room == id) d.room = 0;
            return true;
        }
        if (name.isEmpty() || name.equals("0")) return false;
        if (r == null) { r = new Room(); r.id = id; rooms.add(r); }
        r.icon = icon;
        r.name = name;
        return true;
    }

    /** R,C,T,id,3,W|S (cycle, applied to every thermostat and told to every phone as I,C) or R,C,T,id,5,value (target). */
    private boolean setConfig(String[] f, List<Device> changed, List<String> pushes) {
        Device d = device(f[2].charAt(0), num(f[3]));
        if (d == null || d.type != 'T' || f.length < 6) return false;
        if (f[4].equals("5") && f[5].matches("-?\\d+")) { d.target = Integer.parseInt(f[5]); return true; }
        if (f[4].equals("3") && (f[5].equals("W") || f[5].equals("S"))) {
            for (Device t : devices) {
                if (t.type != 'T') continue;
                t.cycle = f[5];
                pushes.add("I,C," + t.key() + ",3," + t.cycle);
                if (t.mode > 1) setStatus(t, t.status, t.cycle.equals("S") ? 3 : 2, changed);
            }
            return true;
        }
        return false;
    }

    private static boolean usable(Device d) {
        return d.error.equals("00") || d.error.equals("01") || d.error.equals("06");
    }

    private boolean switchDevice(Device d, boolean on, List<Device> changed) {
        if (d == null || !usable(d)) return false;
        // Sensors never switch; alarm types need their code (R,A) unless being programmed; the presence simulator switches from its cell.
        if (d.type == 'Z' || (CODE_TYPES.indexOf(d.type) >= 0 && d.type != 's' && d.progMode == 0)) return false;
        switch (d.type) {
            case 'T': setStatus(d, d.status, on ? (d.cycle.equals("S") ? 3 : 2) : 0, changed); break;
            case 'D': case 'C': case 'W': case 'M': {
                int full = d.type == 'M' ? 15 : 100;
                setStatus(d, on ? (d.lastLevel > 0 ? d.lastLevel : full) : 0, 0, changed);
                break;
            }
            default: setStatus(d, on ? 100 : 0, 0, changed); break;
        }
        return true;
    }

    /** R,A,T,id,level[,hue|color[,sat]] or, for alarm types, R,A,T,id,mode,code. */
    private boolean setAnalog(String[] f, List<Device> changed) {
        Device d = device(f[2].charAt(0), num(f[3]));
        if (d == null || !usable(d) || d.type == 'Z' || d.type == 'T' || f.length < 5) return false;
        int v = num(f[4]);
        if (CODE_TYPES.indexOf(d.type) >= 0) {
            if (f.length < 6 || !sameCode(f[5], alarmCode)) return false;
            if (d.type == 'A' && v != 0 && v != 20 && v != 50 && v != 100) return false;
            setStatus(d, d.type == 'A' ? v : (v > 0 ? 100 : 0), 0, changed);
            return true;
        }
        if (d.type == 'M') {
            setStatus(d, Math.max(0, Math.min(31, Math.round(v * 31f / 100f))), 0, changed);
            return true;
        }
        if (d.type == 'C' && f.length > 5) {
            d.hue = num(f[5]);
            if (f.length > 6) d.saturation = num(f[6]);
        }
        if (d.type == 'W' && f.length > 5) d.color = num(f[5]);
        setStatus(d, Math.max(0, Math.min(100, v)), 0, changed);
        return true;
    }

    private static boolean sameCode(String given, String expected) {
        try {
            return Long.parseLong(given.trim()) == Long.parseLong(expected.trim()); // the app sends code.toInt()
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Sets a device's status; it is pushed (I,s) to every phone even if unchanged, as confirmation. */
    private void setStatus(Device d, int status, int mode, List<Device> changed) {
        d.status = status;
        d.mode = mode;
        if (status > 0) d.lastLevel = status;
        if (!changed.contains(d)) changed.add(d);
    }

    /** R,B,B,room,6 runs the room's scenario; R,B,B,room,7 saves the room's current states as it. */
    private boolean scenario(String[] f, List<Device> changed) {
        Room r = room(num(f[3]));
        if (!f[2].equals("B") || r == null || f.length < 5) return false;
        if (f[4].equals("7")) {
            r.scenario.clear();
            for (Device d : devices) {
                if (d.room == r.id && "ODSMPCGW".indexOf(d.type) >= 0 && usable(d))
                    r.scenario.put(d.key(), new int[] {d.status, d.hue, d.saturation, d.color});
            }
            return true;
        }
        if (!f[4].equals("6")) return false;
        for (Map.Entry<String, int[]> e : r.scenario.entrySet()) {
            String[] k = e.getKey().split(",");
            Device d = device(k[0].charAt(0), num(k[1]));
            if (d == null) continue;
            int[] s = e.getValue();
            d.hue = s[1];
            d.saturation = s[2];
            d.color = s[3];
            setStatus(d, s[0], 0, changed);
        }
        return true;
    }

    /** E,P,T,id,0: all music parameters, or the zone of a security type; E,P,M,id,p: one value. */
    private void getParameter(String[] f, List<String> out) {
        Device d = device(f[2].charAt(0), num(f[3]));
        String p = f[4], head = "I,P," + f[2] + "," + f[3] + "," + p;
        if (d == null) { out.add(head); return; }
        if (p.equals("0") && BSEC_TYPES.indexOf(d.type) >= 0) out.add(head + "," + d.zone);
        else if (p.equals("0") && d.type == 'M')
            out.add(head + "," + d.bass + "," + d.treble + "," + d.loudness + "," + d.preset + "," + d.input + "," + d.frequency);
        else if (d.type == 'M' && musicValue(d, p) != null) out.add(head + "," + musicValue(d, p));
        else out.add(head);
    }

    /** Value of one music parameter as the app reads it (input is sent 1-based: the app subtracts 1). */
    private static String musicValue(Device d, String p) {
        switch (p) {
            case "1": return String.valueOf(d.bass);
            case "2": return String.valueOf(d.treble);
            case "3": return String.valueOf(d.loudness);
            case "4": return String.valueOf(d.preset);
            case "5": return String.valueOf(d.input + 1);
            case "6": return String.valueOf(d.frequency);
            default: return null;
        }
    }

    /** R,P,M,id,p,N|P|value (music) or R,P,T,id,0,zone,installerCode (security types). */
    private void setParameter(String[] f, List<String> out) {
        Device d = device(f[2].charAt(0), num(f[3]));
        String head = "C,P," + f[2] + "," + f[3];
        if (d != null && BSEC_TYPES.indexOf(d.type) >= 0) {
            boolean ok = f.length >= 7 && f[4].equals("0") && sameCode(f[6], installerCode)
                    && num(f[5]) >= 0 && num(f[5]) <= 10;
            if (ok) d.zone = num(f[5]);
            out.add(head + "," + ok(ok));
            return;
        }
        if (d == null || d.type != 'M' || f.length < 6 || musicValue(d, f[4]) == null) {
            out.add(head + ",0");
            return;
        }
        String a = f[5];
        int step = a.equals("N") ? 1 : a.equals("P") ? -1 : 0;
        boolean isValue = step == 0;
        if (isValue && !a.matches("-?\\d+")) { out.add(head + ",0"); return; }
        int v = isValue ? Integer.parseInt(a) : 0;
        switch (f[4]) {
            case "1": d.bass = clamp(isValue ? v : d.bass + step, -7, 7); break;
            case "2": d.treble = clamp(isValue ? v : d.treble + step, -7, 7); break;
            case "3": d.loudness = isValue ? clamp(v, 0, 1) : 1 - d.loudness; break;
            case "4": d.preset = isValue ? clamp(v, 1, 9) : Math.floorMod(d.preset - 1 + step, 9) + 1; break;
            case "5": d.input = isValue ? clamp(v - 1, 0, 2) : Math.floorMod(d.input + step, 3); break;
            case "6": {
                int fq = isValue ? v : d.frequency + 10 * step;
                d.frequency = fq > 10800 ? 8750 : fq < 8750 ? 10800 : fq;
                break;
            }
            default: break;
        }
        out.add(head + "," + f[4] + "," + musicValue(d, f[4]));
    }

    /** I,s,T,id,status,mode (+ ,hue,sat for C; + ,color for W); 900/999/ERROR in the status field. */
    public static String statusLine(Device d) {
        String base = "I,s," + d.key() + ",";
        if (d.error.equals("900") || d.error.equals("999") || d.error.equals("ERROR")) return base + d.error + ",0";
        String s = base + d.status + "," + d.mode;
        if (d.type == 'C') s += "," + d.hue + "," + d.saturation;
        if (d.type == 'W') s += "," + d.color;
        return s;
    }

    private static int clamp(int v, int lo, int hi) { return Math.max(lo, Math.min(hi, v)); }

    private static int num(String s) { return Integer.parseInt(s.trim()); }

    private static String ok(boolean b) { return b ? "1" : "0"; }

    private static String join(String[] f, int from, int to) {
        return from >= to ? "" : String.join(",", Arrays.copyOfRange(f, from, to));
    }

    /** Names go back out in comma-separated lines, so a ',' would break the app's parser. */
    private static String clean(String name) { return name.replace(',', ' '); }

    // ---------------------------------------------------------------- UDP

    private void startUdp(String host, int port) throws IOException {
        InetAddress addr = InetAddress.getByName(host);
        if (!addr.isLoopbackAddress()) throw new IllegalArgumentException("UDP address must be loopback: " + host);
        DatagramSocket s = new DatagramSocket(null);
        s.setReuseAddress(true); // the app's MulticastSocket holds *:1500 on the same machine
        s.bind(new InetSocketAddress(addr, port));
        udp = s;
        daemon("gw-udp", this::udpLoop);
    }

    private void udpLoop() {
        byte[] buf = new byte[512];
        while (running && !udp.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                udp.receive(p);
                onUdp(Arrays.copyOf(p.getData(), p.getLength()), p.getAddress(), p.getPort());
            } catch (IOException e) {
                if (running) log("[gw-udp] receive failed: " + e.getMessage());
            }
        }
    }

    private void onUdp(byte[] d, InetAddress from, int fromPort) throws IOException {
        String text = new String(d, StandardCharsets.ISO_8859_1);
        log("[gw-udp] <- " + from.getHostAddress() + ":" + fromPort + " " + d.length + " bytes"
                + (text.matches("\\d+") ? " " + text : ""));
        if (!from.isLoopbackAddress()) { log("[gw-udp]    ignored (not loopback)"); return; }
        if (text.equals(SEARCH_40) || text.equals(SEARCH_39)) {
            byte[] reply = discoveryPacket();
            sendUdp(reply, from, APP_UDP_PORT);
            if (fromPort != APP_UDP_PORT) sendUdp(reply, from, fromPort);
        } else if (d.length == 40 || d.length == 39) {
            ipSetup(d);
        } else {
            log("[gw-udp]    ignored");
        }
    }

    private void sendUdp(byte[] data, InetAddress to, int port) throws IOException {
        if (!to.isLoopbackAddress()) return;
        udp.send(new DatagramPacket(data, data.length, to, port));
        log("[gw-udp] -> " + to.getHostAddress() + ":" + port + " " + data.length + " bytes (discovery)");
    }

    /** 35 bytes (new protocol): [0..5] MAC, [13..16] IP reversed, [17..18] port LE, [19..22] gateway reversed, [31..34] mask reversed. */
    public synchronized byte[] discoveryPacket() {
        byte[] r = new byte[35];
        System.arraycopy(net.mac, 0, r, 0, 6);
        putReversed(r, 16, net.ip);
        r[17] = (byte) (net.port & 0xFF);
        r[18] = (byte) ((net.port >> 8) & 0xFF);
        putReversed(r, 22, net.gateway);
        putReversed(r, 34, net.mask);
        return r;
    }

    /** GatewayDiscovered.toData(): [0..5] MAC, [18..21] IP reversed, [22..23] port LE, [24..27] gateway reversed, new: [36..39] mask reversed. */
    private synchronized void ipSetup(byte[] d) {
        if (!Arrays.equals(Arrays.copyOf(d, 6), net.mac)) { log("[gw-udp]    IP setup for another MAC, ignored"); return; }
        net.ip = getReversed(d, 21);
        net.port = (d[22] & 0xFF) | ((d[23] & 0xFF) << 8);
        net.gateway = getReversed(d, 27);
        if (d.length == 40) net.mask = getReversed(d, 39);
        log("[gw-udp]    IP setup: ip " + net.ip + " port " + net.port + " gateway " + net.gateway + " mask " + net.mask
                + " (reported by discovery only; the TCP server stays on 127.0.0.1:" + port() + ")");
    }

    /** Writes a.b.c.d as d at first-3 ... a at first (first = index of the first octet). */
    private static void putReversed(byte[] r, int first, String ip) {
        String[] o = ip.split("\\.");
        for (int i = 0; i < 4; i++) r[first - i] = (byte) Integer.parseInt(o[i]);
    }

    private static String getReversed(byte[] d, int first) {
        return (d[first] & 0xFF) + "." + (d[first - 1] & 0xFF) + "." + (d[first - 2] & 0xFF) + "." + (d[first - 3] & 0xFF);
    }
}
