/*
 * Stand-in for the learning-management server, for the library's tests and example: not the real
 * server. It serves, over HTTPS on localhost only, the endpoints under /direct/ that the
 * controllers call, from one JSON data file (stubs/data.json): it checks passwords, keeps sessions
 * by the JSESSIONID cookie, logs each request's path and query, and answers 404 for what the data
 * doesn't hold.
 *
 * Its self-signed keystore (CN=localhost, SAN dns:localhost, password changeit) was made with:
 *   keytool -genkeypair -alias localhost -keyalg RSA -keysize 2048 -validity 36500 -dname CN=localhost
 *     -ext SAN=dns:localhost -storetype PKCS12 -keystore stubs/localhost.p12 -storepass changeit
 *
 * Run: java -cp "target/test-classes:$(cat target/classpath.txt)" standin.StandInServer [port] [data file]
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StandInServer {
    private static final char[] KEYSTORE_PASSWORD = "changeit".toCharArray();

    /**
     * The address that every URL it hands out starts with, e.g. https://localhost:8443/.
     */
    @NotNull
    public final String base;

    /**
     * The path and query of each request, as a server's access log records them.
     */
    public final List<String> accessLog = new CopyOnWriteArrayList<>();

    private final HttpsServer server;
    private final JsonObject data;
    /** Session id (the JSESSIONID cookie) to session. */
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    /** Site id or user eid to that place's content items, as served. */
    private final Map<String, JsonArray> siteContent = new HashMap<>(), userContent = new HashMap<>();
    /** Decoded download path of each content item to its text. */
    private final Map<String, String> texts = new HashMap<>();

    /**
     * Reads the data and the keystore and starts serving on localhost at the port, or at a free
     * one for 0.
     */
    public StandInServer(final int port, @NotNull final Path dataFile, @NotNull final Path keystore) throws Exception {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        final KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            keyStore.load(in, KEYSTORE_PASSWORD);
        }
        final KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, KEYSTORE_PASSWORD);
        final SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        base = "https://localhost:" + server.getAddress().getPort() + "/";
        loadContent("siteContent", "/site/", siteContent);
        loadContent("userContent", "/user/", userContent);
        server.start();
    }

    /**
     * Starts the stand-in; arguments: port (8443) and data file (stubs/data.json).
     */
    public static void main(final String[] args) throws Exception {
        final StandInServer standIn = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8443,
                Path.of(args.length > 1 ? args[1] : "stubs/data.json"), Path.of("stubs/localhost.p12"));
        System.out.println("Stand-in server at " + standIn.base);
    }

    /**
     * Stops serving.
     */
    public void stop() {
        server.stop(0);
    }

    /** A reply with a status other than 200, thrown from anywhere in a route. */
    private static final class Status extends RuntimeException {
        final int code;

        Status(final int code) {
            this.code = code;
        }
    }

    private void handle(final HttpExchange exchange) throws IOException {
        int code = 200;
        byte[] body;
        String type = "application/json;charset=UTF-8";
        accessLog.add(exchange.getRequestURI().toString());
        try {
            final String path = exchange.getRequestURI().getPath();
            final Object reply = route(exchange, path);
            if (reply instanceof byte[])
                type = "image/png";
            else if (reply instanceof String)
                type = "text/plain;charset=UTF-8";
            if (exchange.getResponseHeaders().containsKey("Set-Cookie"))
                code = 201; // a new session
            body = reply instanceof byte[] ? (byte[]) reply : reply.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Status status) {
            code = status.code;
            body = new byte[0];
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** Answers one request: a JsonElement, the text of a file, or the bytes of an image. */
    @NotNull
    private Object route(final HttpExchange exchange, final String path) throws IOException {
        final Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        final JsonObject session = sessions.get(cookie(exchange));
        final JsonObject user = session == null ? null : one("users", u -> u.get("id").equals(session.get("userId")));
        if (texts.containsKey(path))
            return texts.get(path);
        if (exchange.getRequestMethod().equals("POST")) {
            // A form body's parameters join the query's, as a servlet container reads them.
            query.putAll(query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            final String[] newSession = match("session/new|session\\.json", path);
            if (newSession != null) {
                final JsonObject created = signIn(exchange, query.get("_username"), query.get("_password"));
                return newSession[0].equals("session/new") ? created.get("id").getAsString() : collection("session", List.of(created));
            }
            if (match("user/validatePassword", path) != null) {
                if (check(query.get("username"), query.get("password")) == null)
                    throw new Status(401);
                return "";
            }
            throw new Status(404);
        }
        if (match("session\\.json", path) != null) {
            final JsonElement userId = signedIn(user).get("id");
            return collection("session", sessions.values().stream()
                    .filter(s -> s.get("userId").equals(userId)).collect(Collectors.toList()));
        }
        if (match("session/current\\.json", path) != null)
            return signedIn(session);
        if (match("site\\.json", path) != null)
            return collection("site", sitesOf(signedIn(user)).stream().map(s -> entity("site", s)).collect(Collectors.toList()));
        final String[] site = match("site/([^/]+)(/exists)?\\.json", path);
        if (site != null)
            return entity("site", found(one("sites", s -> s.get("id").getAsString().equals(site[1]))));
        if (match("membership\\.json", path) != null) {
            final JsonElement userId = signedIn(user).get("id");
            return collection("membership", all("memberships", m -> m.get("userId").equals(userId))
                    .stream().map(this::membership).collect(Collectors.toList()));
        }
        if (match("announcement/motd\\.json", path) != null)
            return announcements(all("motd", a -> true));
        if (match("announcement/user\\.json", path) != null) {
            final List<JsonObject> sites = sitesOf(signedIn(user));
            return announcements(all("announcements", a -> sites.stream().anyMatch(s -> s.get("id").equals(a.get("siteId")))));
        }
        final String[] siteNews = match("announcement/site/([^/]+)\\.json", path);
        if (siteNews != null)
            return announcements(all("announcements", a -> a.get("siteId").getAsString().equals(siteNews[1])));
        final String[] message = match("announcement/message/([^/]+)/([^/]+)\\.json", path);
        if (message != null)
            return announcement(a -> a.get("siteId").getAsString().equals(message[1]) && a.get("id").getAsString().equals(message[2]));
        final String[] msg = match("announcement/msg/([^/]+)/([^/]+)/([^/]+)\\.json", path);
        if (msg != null)
            return announcement(a -> a.get("siteId").getAsString().equals(msg[1])
                    && a.get("channel").getAsString().equals(msg[2]) && a.get("announcementId").getAsString().equals(msg[3]));
        final String[] news = match("announcement/([^/]+)\\.json", path);
        if (news != null)
            return announcement(a -> a.get("id").getAsString().equals(news[1]));
        final String[] siteFiles = match("content/site/([^/]+)\\.json", path);
        if (siteFiles != null)
            return collection("content", found(siteContent.get(siteFiles[1])));
        if (match("content/my\\.json", path) != null)
            return collection("content", found(userContent.get(signedIn(user).get("eid").getAsString())));
        final String[] userFiles = match("content/user/([^/]+)\\.json", path);
        if (userFiles != null)
            return collection("content", found(userContent.get(userFiles[1])));
        final String[] profilePath = match("profile/([^/]+)(\\.json|/image)", path);
        if (profilePath != null) {
            final JsonObject profile = found(one("profiles", o -> o.get("userUuid").getAsString().equals(profilePath[1])));
            if (profilePath[2].equals(".json"))
                return entity("profile", profile.get("userUuid").getAsString(), profile);
            final ByteArrayOutputStream png = new ByteArrayOutputStream();
            // This stub always answers with a blank, transparent 64×64 PNG, whatever the profile;
            // the real server serves the user's own picture.
            ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB), "png", png);
            return png.toByteArray();
        }
        if (match("user\\.json", path) != null)
            return collection("user", all("users", u -> true).stream().map(u -> entity("user", u)).collect(Collectors.toList()));
        if (match("user/current\\.json", path) != null)
            return entity("user", signedIn(user));
        final String[] account = match("user/([^/]+)(\\.json|/exists)", path);
        if (account != null) {
            final JsonObject found = found(one("users", u -> u.get("eid").getAsString().equals(account[1])));
            return account[2].equals(".json") ? entity("user", found) : "";
        }
        throw new Status(404);
    }

    // sessions and users

    private JsonObject signIn(final HttpExchange exchange, final String eid, final String password) {
        final JsonObject user = check(eid, password);
        if (user == null)
            throw new Status(401);
        final long now = System.currentTimeMillis();
        final JsonObject session = new JsonObject();
        final String id = UUID.randomUUID().toString();
        session.addProperty("active", true);
        session.addProperty("creationTime", now);
        session.addProperty("currentTime", now);
        session.addProperty("lastAccessedTime", now);
        session.addProperty("maxInactiveInterval", 1800);
        session.add("attributeNames", new JsonObject());
        session.add("attributes", new JsonObject());
        session.add("userEid", user.get("eid"));
        session.add("userId", user.get("id"));
        // These sessions never expire and their times are never updated, unlike a servlet
        // container's sessions, which are dropped after maxInactiveInterval seconds without use.
        sessions.put(id, entity("session", id, session));
        exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/; Secure; HttpOnly");
        return sessions.get(id);
    }

    @Nullable
    private JsonObject check(final String eid, final String password) {
        return one("users", u -> u.get("eid").getAsString().equals(eid) && u.get("password").getAsString().equals(password));
    }

    /** The signed-in user or session; 401 without one. */
    @NotNull
    private static JsonObject signedIn(@Nullable final JsonObject userOrSession) {
        if (userOrSession == null)
            throw new Status(401);
        return userOrSession;
    }

    /** The sites where the user has a membership. */
    private List<JsonObject> sitesOf(final JsonObject user) {
        return all("sites", site -> one("memberships", m -> m.get("userId").equals(user.get("id"))
                && m.get("locationReference").getAsString().equals("/site/" + site.get("id").getAsString())) != null);
    }

    /** A membership with the fields of its user joined in. */
    private JsonObject membership(final JsonObject membership) {
        final JsonObject user = one("users", u -> u.get("id").equals(membership.get("userId")));
        final JsonObject item = membership.deepCopy();
        for (String field : new String[]{"eid", "displayId", "displayName", "email", "sortName"})
            item.add("user" + Character.toUpperCase(field.charAt(0)) + field.substring(1), user.get(field));
        return entity("membership", item);
    }

    // announcements and content

    private JsonObject announcements(final List<JsonObject> announcements) {
        return collection("announcement", announcements.stream().map(a -> entity("announcement", a)).collect(Collectors.toList()));
    }

    private JsonObject announcement(final Predicate<JsonObject> test) {
        final JsonObject found = one("announcements", test);
        return entity("announcement", found(found != null ? found : one("motd", test)));
    }

    /** Makes each place's content items as served, and registers their texts for download. */
    private void loadContent(final String key, final String prefix, final Map<String, JsonArray> places) {
        for (Map.Entry<String, JsonElement> place : data.getAsJsonObject(key).entrySet()) {
            final JsonArray items = new JsonArray();
            for (JsonElement element : place.getValue().getAsJsonArray()) {
                final JsonObject item = element.getAsJsonObject();
                final String id = prefix + place.getKey() + item.get("container").getAsString() + item.get("title").getAsString();
                final String text = item.get("text").getAsString();
                texts.put("/access/content" + id, text);
                final JsonObject served = entity("content", id, item);
                served.addProperty("size", text.getBytes(StandardCharsets.UTF_8).length);
                served.addProperty("url", base + encode("access/content" + id));
                items.add(served);
            }
            places.put(place.getKey(), items);
        }
    }

    // JSON

    /**
     * A copy of an item as served: no password or text, every relative URL made absolute, and
     * the entity fields made from the prefix and the id.
     */
    private JsonObject entity(final String prefix, final String id, final JsonObject raw) {
        final JsonObject item = raw.deepCopy();
        item.remove("password");
        item.remove("text");
        if (!item.has("id"))
            item.addProperty("id", id);
        final String reference = "/" + prefix + (id.startsWith("/") ? "" : "/") + id;
        item.addProperty("entityReference", reference);
        item.addProperty("entityURL", encode("direct" + reference));
        item.addProperty("entityId", id);
        final JsonElement title = item.has("title") ? item.get("title") : item.get("displayName");
        item.addProperty("entityTitle", title != null ? title.getAsString() : id);
        return resolve(item);
    }

    private JsonObject entity(final String prefix, final JsonObject raw) {
        return entity(prefix, raw.get("id").getAsString(), raw);
    }

    /** Prefixes the base address to each relative url, *Url or *URL string, at any depth. */
    private <T extends JsonElement> T resolve(final T element) {
        if (element.isJsonArray())
            element.getAsJsonArray().forEach(this::resolve);
        if (element.isJsonObject())
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                final JsonElement value = field.getValue();
                if (field.getKey().matches("url|.*Url|.*URL") && value.isJsonPrimitive() && !value.getAsString().startsWith("https:"))
                    field.setValue(new JsonPrimitive(base + value.getAsString()));
                else
                    resolve(value);
            }
        return element;
    }

    /** A relative path with each character that a URL can't hold escaped. */
    private static String encode(final String path) {
        try {
            return new URI(null, null, path, null).toASCIIString();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JsonObject collection(final String prefix, final Iterable<? extends JsonElement> items) {
        final JsonObject collection = new JsonObject();
        final JsonArray array = new JsonArray();
        items.forEach(array::add);
        collection.addProperty("entityPrefix", prefix);
        collection.add(prefix + "_collection", array);
        return collection;
    }

    private List<JsonObject> all(final String key, final Predicate<JsonObject> test) {
        return StreamSupport.stream(data.getAsJsonArray(key).spliterator(), false)
                .map(JsonElement::getAsJsonObject).filter(test).collect(Collectors.toList());
    }

    @Nullable
    private JsonObject one(final String key, final Predicate<JsonObject> test) {
        return all(key, test).stream().findFirst().orElse(null);
    }

    /** The thing asked for; 404 when the data doesn't hold it. */
    @NotNull
    private static <T> T found(@Nullable final T thing) {
        if (thing == null)
            throw new Status(404);
        return thing;
    }

    // HTTP

    /** The groups of the pattern matched against the whole path under /direct/, or null. */
    @Nullable
    private static String[] match(final String pattern, final String path) {
        final Matcher matcher = Pattern.compile("/direct/(?:" + pattern + ")").matcher(path);
        if (!matcher.matches())
            return null;
        final String[] groups = new String[matcher.groupCount() + 1];
        for (int i = 0; i <= matcher.groupCount(); i++)
            groups[i] = matcher.group(i) == null ? "" : matcher.group(i);
        groups[0] = groups[0].substring("/direct/".length());
        return groups;
    }

    private static Map<String, String> query(@Nullable final String rawQuery) {
        final Map<String, String> query = new HashMap<>();
        if (rawQuery != null)
            for (String pair : rawQuery.split("&")) {
                final String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        return query;
    }

    /** The JSESSIONID cookie's value, or "" without one. */
    @NotNull
    private static String cookie(final HttpExchange exchange) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String cookie : header.split(";"))
                if (cookie.trim().startsWith("JSESSIONID="))
                    return cookie.trim().substring("JSESSIONID=".length());
        return "";
    }
}
