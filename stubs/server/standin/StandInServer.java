package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the outside servers the app calls, which can't be reached here: one program on this
 * machine's loopback (stubs/hosts points the app's host names at it). It does their work for real:
 * the speed test's download (https) streams bytes at a steady rate and its upload counts what it
 * is sent; the public-IP echo services answer with the caller's address; the country lookup
 * answers from the address ranges of stubs/server/countries.txt; www.google.com answers, as the
 * internet check wants; the hotspot service keeps the hotspots it is sent (besides those of
 * stubs/server/hotspots.txt) and answers the ones nearest a position, with their distance; the
 * geocoder answers from the places of stubs/server/places.txt; the whois server (port 43) answers
 * from the records of stubs/server/whois.txt. Every request is logged to target/standin.log.
 *
 * Run alone: java -cp target/test-classes standin.StandInServer (as root: it listens on 80, 443 and 43).
 */
public class StandInServer {
    public static final String LOG = "target/standin.log";
    /** The download's size and its rate: 512 KiB at 1 MiB/s, in 16 KiB steps. */
    static final int DOWNLOAD_BYTES = 512 * 1024, STEP = 16 * 1024, STEP_MS = 16;
    static final List<String> ECHO = Arrays.asList("checkip.amazonaws.com", "ipecho.net", "icanhazip.com",
            "curlmyip.com", "www.trackip.net", "myip.dnsomatic.com");
    private static boolean started;
    /** The hotspots the service knows: each is id, name, latitude, longitude, strength, link speed, security. */
    static final List<String[]> HOTSPOTS = new ArrayList<String[]>();

    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }

    /** Starts the servers once; a second start in the same run finds them listening already. */
    public static synchronized void start() throws Exception {
        if (started)
            return;
        for (String line : Files.readAllLines(Paths.get("stubs/server/hotspots.txt")))
            if (!line.startsWith("#") && line.contains("|"))
                hotspot(line.split("\\|"));
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 50);
            http.createContext("/", StandInServer::handle);
            http.setExecutor(Executors.newCachedThreadPool(StandInServer::daemon));
            http.start();
            HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            https.createContext("/", StandInServer::handle);
            https.setExecutor(Executors.newCachedThreadPool(StandInServer::daemon));
            https.start();
            final ServerSocket whois = new ServerSocket(43, 50, loopback);
            daemon(() -> {
                while (true)
                    try (Socket caller = whois.accept()) {
                        whois(caller);
                    } catch (IOException e) {
                        // one caller's failure is not the server's
                    }
            }).start();
        } catch (BindException e) {
            // started by an earlier test class of this run, from its own class loader
        }
        started = true;
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "stand-in server");
        t.setDaemon(true);
        return t;
    }

    /** The certificate the build makes for the https host (target/standin.p12), which the run trusts. */
    private static SSLContext tls() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/standin.p12")) {
            keys.load(in, "standin".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "standin".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        return tls;
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            String caller = ex.getRemoteAddress().getAddress().getHostAddress();
            if (host.equals("lh3.googleusercontent.com")) {
                download(ex);
            } else if (host.equals("speedtest.example") && path.equals("/voicereminder_android/testupload.php")) {
                long received = count(ex.getRequestBody());
                log(ex, received + " bytes received");
                reply(ex, 200, "text/plain", "received " + received + " bytes");
                return;
            } else if (ECHO.contains(host)) {
                reply(ex, 200, "text/plain", caller + "\n");
            } else if (host.equals("geo.example") && path.equals("/V5/config/ipToCountry.php")) {
                country(ex, query(ex, "ip"));
            } else if (host.equals("hotspot-service.example") && path.equals("/wifiservices/addHotspot")) {
                String hotspot = body(ex);
                String[] added = hotspot(new String[] {field(hotspot, "hotspotname"), field(hotspot, "latitude"), field(hotspot, "longitude"),
                        field(hotspot, "signalstrength"), field(hotspot, "linkspeed"), field(hotspot, "securitytype")});
                reply(ex, 200, "application/json", "{\"status\":\"ok\",\"id\":\"" + added[0] + "\"}");
            } else if (host.equals("hotspot-service.example") && path.equals("/wifiservices/wifiDistanceNew")) {
                String position = body(ex);
                nearest(ex, Double.parseDouble(field(position, "latitude")), Double.parseDouble(field(position, "longitude")));
            } else if (host.equals("maps.google.com") && path.equals("/maps/api/geocode/json")) {
                geocode(ex, query(ex, "address"));
            } else if (host.equals("www.google.com")) {
                reply(ex, 200, "text/html", "<html><body>stand-in</body></html>");
            } else {
                reply(ex, 404, "text/plain", "no such page here");
            }
            log(ex, "" + ex.getResponseCode());
        } catch (Exception e) {
            log(ex, "failed: " + e);
            throw new IOException(e);
        } finally {
            ex.close();
        }
    }

    private static void download(HttpExchange ex) throws Exception {
        ex.getResponseHeaders().set("Content-Type", "image/jpeg");
        ex.sendResponseHeaders(200, DOWNLOAD_BYTES);
        byte[] step = new byte[STEP];
        for (int i = 0; i < STEP; i++)
            step[i] = (byte) i;
        OutputStream out = ex.getResponseBody();
        for (int sent = 0; sent < DOWNLOAD_BYTES; sent += STEP) {
            out.write(step);
            out.flush();
            Thread.sleep(STEP_MS);
        }
    }

    private static long count(InputStream in) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        for (int n; (n = in.read(buffer)) != -1; )
            total += n;
        return total;
    }

    /** The country of an address, from the table's ranges ("first last code name" per line). */
    private static void country(HttpExchange ex, String ip) throws Exception {
        long address = number(ip);
        for (String line : Files.readAllLines(Paths.get("stubs/server/countries.txt"))) {
            String[] f = line.trim().split("\\s+", 4);
            if (line.startsWith("#") || f.length < 4)
                continue;
            if (address >= number(f[0]) && address <= number(f[1])) {
                reply(ex, 200, "application/json", "{\"countryCode\":\"" + f[2] + "\",\"countryName\":\"" + f[3] + "\"}");
                return;
            }
        }
        reply(ex, 404, "application/json", "{\"error\":\"no country for " + ip + "\"}");
    }

    /** A whois query ("=name" or "name", one line) answered as the registry does, its footer after ">>>". */
    private static void whois(Socket caller) throws IOException {
        String query = new BufferedReader(new InputStreamReader(caller.getInputStream(), StandardCharsets.US_ASCII)).readLine();
        String domain = query == null ? "" : query.replaceFirst("^=", "").trim();
        String answer = "No match for \"" + domain.toUpperCase(Locale.US) + "\".\r\n";
        for (String record : new String(Files.readAllBytes(Paths.get("stubs/server/whois.txt")), StandardCharsets.UTF_8).split("\n\\s*\n"))
            if (record.matches("(?s)(.*\n)?\\s*Domain Name: " + Pattern.quote(domain.toUpperCase(Locale.US)) + "\\s*(\n.*)?"))
                answer = record.replaceAll("(?m)^#.*\n", "").replace("\n", "\r\n") + "\r\n";
        OutputStream out = caller.getOutputStream();
        out.write((answer + ">>> Last update of whois database: " + java.time.Instant.now() + " <<<\r\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
        log("WHOIS " + domain);
    }

    private static synchronized String[] hotspot(String[] f) {
        String[] hotspot = {"" + (HOTSPOTS.size() + 1), f[0], f[1], f[2], f[3], f[4], f[5]};
        HOTSPOTS.add(hotspot);
        return hotspot;
    }

    /** The ten hotspots nearest the position, nearest first, with their distance in km. */
    private static void nearest(HttpExchange ex, final double lat, final double lng) throws IOException {
        List<String[]> all;
        synchronized (StandInServer.class) {
            all = new ArrayList<String[]>(HOTSPOTS);
        }
        all.sort(Comparator.comparingDouble(h -> km(lat, lng, Double.parseDouble(h[2]), Double.parseDouble(h[3]))));
        StringBuilder json = new StringBuilder("[");
        for (String[] h : all.subList(0, Math.min(10, all.size()))) {
            json.append(json.length() > 1 ? "," : "").append(String.format(Locale.US,
                    "{\"id\":\"%s\",\"hotspotname\":\"%s\",\"latitude\":\"%s\",\"longitude\":\"%s\",\"signalstrength\":\"%s\","
                            + "\"linkspeed\":\"%s\",\"securitytype\":\"%s\",\"distance\":\"%.3f\"}",
                    h[0], h[1].replace("\"", "'"), h[2], h[3], h[4], h[5], h[6], km(lat, lng, Double.parseDouble(h[2]), Double.parseDouble(h[3]))));
        }
        reply(ex, 200, "application/json", json.append("]").toString());
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A place's position, in the geocoder's answer form, from the table ("name|latitude|longitude" per line). */
    private static void geocode(HttpExchange ex, String address) throws Exception {
        for (String line : Files.readAllLines(Paths.get("stubs/server/places.txt"))) {
            String[] f = line.split("\\|");
            if (!line.startsWith("#") && f.length == 3 && f[0].equalsIgnoreCase(address.trim())) {
                reply(ex, 200, "application/json", "{\"status\":\"OK\",\"results\":[{\"formatted_address\":\"" + f[0]
                        + "\",\"geometry\":{\"location\":{\"lat\":" + f[1] + ",\"lng\":" + f[2] + "}}}]}");
                return;
            }
        }
        reply(ex, 200, "application/json", "{\"status\":\"ZERO_RESULTS\",\"results\":[]}");
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A field of the flat JSON object the app sends: a string or a number. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\"([^\"]*)\"|(-?[0-9.Ee+-]+))").matcher(json);
        if (!m.find())
            throw new IllegalArgumentException("no " + name + " in " + json);
        return m.group(2) != null ? m.group(2) : m.group(3);
    }

    private static long number(String ip) throws Exception {
        long n = 0;
        for (byte b : InetAddress.getByName(ip).getAddress())
            n = n << 8 | (b & 0xff);
        return n;
    }

    private static String query(HttpExchange ex, String name) throws Exception {
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&"))
            if (pair.startsWith(name + "="))
                return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
        return "";
    }

    static void reply(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static void log(HttpExchange ex, String what) {
        log(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI() + " " + what);
    }

    private static synchronized void log(String line) {
        try (FileWriter log = new FileWriter(LOG, true)) {
            log.write(line + "\n");
        } catch (IOException e) {
            // the log is for reading afterwards only
        }
    }
}
