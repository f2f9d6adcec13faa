/*
 * Stand-in for the GFS library's JSON API, which cannot be had here. It serves every path of
 * app.api.ApiService that the app calls (POST, JSON body, reply {"success", "invalid_user",
 * "details"}) from in-memory state that each instance loads afresh from api-seed.json, the
 * placeholder cover, book, video and viewer files that its replies point at, and the privacy
 * policy page (PlaceholderFiles).
 * Start: ApiServer.start(port) (0 = a free port), or main on system property gfs.api.port (8086).
 */
package gfs.stubs.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

public final class ApiServer {
    static final String API_KEY = "local-api-key";
    private static final String[] USER_FIELDS = {"email", "password", "firstname", "lastname", "gender",
            "role", "school", "mobile_number", "date_of_birth", "country_id", "region_id"};

    private final HttpServer server;
    private final JsonObject db;
    private boolean verbose;
    private final Map<String, Reply> fixedReplies = new java.util.concurrent.ConcurrentHashMap<>();

    private ApiServer(HttpServer server, JsonObject db) {
        this.server = server;
        this.db = db;
    }

    /** A running server on 127.0.0.1 with fresh state from the seed; port 0 picks a free port. */
    public static ApiServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ApiServer api = new ApiServer(http, loadSeed());
        // No executor: requests are handled one at a time, so the state needs no locking.
        http.createContext("/", api::handle);
        http.start();
        return api;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** From now on, answers the path (e.g. "contents/list") with this status and details, for tests. */
    public void answer(String path, int code, Object details) {
        fixedReplies.put(path, new Reply(code, code < 300, false, json(details)));
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = start(Integer.getInteger("gfs.api.port", 8086));
        api.verbose = true;
        System.out.println("GFS API stand-in listening on http://127.0.0.1:" + api.getPort() + "/");
    }

    private static JsonObject loadSeed() throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("/api-seed.json");
        if (in == null) in = Files.newInputStream(Paths.get("stubs/api-server/resources/api-seed.json"));
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    // ---- HTTP ----

    /** One reply: the status code and the envelope's fields. */
    private static final class Reply {
        final int code;
        final boolean success;
        final boolean invalidUser;
        final JsonElement details;

        Reply(int code, boolean success, boolean invalidUser, JsonElement details) {
            this.code = code;
            this.success = success;
            this.invalidUser = invalidUser;
            this.details = details;
        }
    }

    private static Reply ok(Object details) {
        return new Reply(200, true, false, json(details));
    }

    private static Reply created(Object details) {
        return new Reply(201, true, false, json(details));
    }

    /** An error status with a message; the app reads it from the error body. */
    private static Reply fail(int code, String message) {
        return new Reply(code, false, false, json(message));
    }

    /** 200 with success false: the app shows these details (or reads none). */
    private static Reply refuse(Object details) {
        return new Reply(200, false, false, json(details));
    }

    /** The user id is unknown (or deactivated): the app closes the screen. */
    private static Reply invalidUser(Object details) {
        return new Reply(200, false, true, json(details));
    }

    private static JsonElement json(Object o) {
        return o == null ? JsonNull.INSTANCE : o instanceof JsonElement ? (JsonElement) o : new Gson().toJsonTree(o);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/";
        Reply reply;
        try {
            if ("GET".equals(ex.getRequestMethod()) && (path.startsWith("/files/") || path.startsWith("/viewer/") || path.equals("/privacy"))) {
                PlaceholderFiles.serve(ex, path, this::content);
                return;
            }
            if (!API_KEY.equals(ex.getRequestHeaders().getFirst("X-API-KEY"))) {
                reply = fail(401, "Invalid API key.");
            } else if (!"POST".equals(ex.getRequestMethod())) {
                reply = fail(405, "Use POST.");
            } else {
                JsonElement body;
                try (Reader reader = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
                    body = JsonParser.parseReader(reader);
                }
                reply = fixedReplies.containsKey(path.substring(1)) ? fixedReplies.get(path.substring(1))
                        : route(path.substring(1), body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(), base);
            }
        } catch (RuntimeException e) {
            reply = fail(e instanceof com.google.gson.JsonParseException ? 400 : 500, String.valueOf(e.getMessage()));
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", reply.success);
        out.addProperty("invalid_user", reply.invalidUser);
        out.add("details", reply.details);
        byte[] bytes = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(out).getBytes(StandardCharsets.UTF_8);
        if (verbose) System.out.println(ex.getRequestMethod() + " " + path + " -> " + reply.code);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Reply route(String path, JsonObject b, String base) {
        switch (path) {
            case "users/login": return login(b);
            case "users/insert": return insertUser(b);
            case "users/update": return updateUser(b);
            case "users/social_media_login": return socialLogin(b);
            case "users/forgot_password": return forgotPassword(b);
            case "users/change_password": return changePassword(b);
            case "users/deactivate": return deactivate(b);
            case "contents/get": return getContent(b, base);
            case "contents/search": return search(b, base);
            case "contents/search_by_title": return searchBy("title", b, base);
            case "contents/search_by_author": return searchBy("author", b, base);
            case "contents/search_grouped": return searchGrouped(b, base);
            case "contents/list": return listContents(b, base);
            case "contents/list_related": return listRelated(b, base);
            case "contents/list_categorized": return listCategorized(b, base);
            case "contents/list_grouped": return listGrouped(b, base);
            case "contents/fake_featured": return featured(base);
            case "contents/send_to": return sendTo(b);
            case "tags/get": return getTag(b, base);
            case "categories/list": return listCategories(b);
            case "views/insert": return insertView(b);
            case "user_lists/insert": return insertListItem(b);
            case "user_lists/delete": return deleteListItem(b);
            case "user_lists/list": return listUserList(b, base);
            case "leads/insert": return insertLead(b);
            default: return fail(404, "Unknown path: " + path);
        }
    }

    // ---- users ----

    private Reply login(JsonObject b) {
        JsonObject u = userByEmail(str(b, "email"));
        if (u == null || empty(str(u, "password")) || !str(u, "password").equals(str(b, "password"))) {
            return fail(400, "Invalid email or password.");
        }
        if (deactivated(u)) return fail(400, "This account has been deactivated.");
        return ok(profile(u));
    }

    private Reply insertUser(JsonObject b) {
        String email = str(b, "email");
        if (!validEmail(email) || empty(str(b, "password"))) {
            return fail(400, "Please provide a valid email address and a password.");
        }
        if (userByEmail(email) != null) return fail(400, "The email address " + email + " is already registered.");
        JsonObject u = new JsonObject();
        u.addProperty("user_id", nextId("users", "user_id"));
        for (String f : USER_FIELDS) u.addProperty(f, orEmpty(str(b, f)));
        db.getAsJsonArray("users").add(u);
        return created(profile(u));
    }

    /** Sets the fields that the request holds (an empty password is ignored). */
    private Reply updateUser(JsonObject b) {
        JsonObject u = user(str(b, "user_id"));
        if (u == null) return invalidUser(null);
        String email = str(b, "email");
        if (email != null) {
            if (!validEmail(email)) return fail(400, "Please provide a valid email address.");
            JsonObject other = userByEmail(email);
            if (other != null && other != u) return fail(400, "The email address " + email + " is already registered.");
        }
        for (String f : USER_FIELDS) {
            String v = str(b, f);
            if (v != null && !(f.equals("password") && v.isEmpty())) u.addProperty(f, v);
        }
        return ok(profile(u));
    }

    /** Finds the user by Google id, Facebook id or e-mail, or makes one (201) without password or role. */
    private Reply socialLogin(JsonObject b) {
        String email = str(b, "email");
        String google = str(b, "google_id");
        String fb = str(b, "fb_id");
        if (empty(google) && empty(fb)) return fail(400, "A Google or Facebook account is required.");
        JsonObject found = null;
        for (JsonElement e : db.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if ((!empty(google) && google.equals(str(u, "google_id"))) || (!empty(fb) && fb.equals(str(u, "fb_id")))
                    || (email != null && email.equalsIgnoreCase(str(u, "email")))) {
                found = u;
                break;
            }
        }
        int code = 200;
        if (found == null) {
            if (!validEmail(email)) return fail(400, "Your account has no valid email address.");
            found = new JsonObject();
            found.addProperty("user_id", nextId("users", "user_id"));
            for (String f : USER_FIELDS) found.addProperty(f, orEmpty(str(b, f)));
            db.getAsJsonArray("users").add(found);
            code = 201;
        } else if (deactivated(found)) {
            return fail(400, "This account has been deactivated.");
        }
        if (!empty(google)) found.addProperty("google_id", google);
        if (!empty(fb)) found.addProperty("fb_id", fb);
        return new Reply(code, true, false, profile(found));
    }

    private Reply forgotPassword(JsonObject b) {
        String email = str(b, "email");
        if (!validEmail(email)) return fail(400, "Please provide a valid email address.");
        JsonObject u = userByEmail(email);
        if (u == null || deactivated(u)) return fail(404, "The email address " + email + " does not exist.");
        JsonObject reset = new JsonObject();
        reset.addProperty("user_id", str(u, "user_id"));
        reset.addProperty("email", email);
        reset.addProperty("created", now());
        db.getAsJsonArray("password_resets").add(reset);
        return ok("A link to reset your password has been sent to " + email + ".");
    }

    /** Checks the old password when the user has one. */
    private Reply changePassword(JsonObject b) {
        JsonObject u = user(str(b, "user_id"));
        if (u == null) return invalidUser("Please log in again.");
        String stored = str(u, "password");
        String newPassword = str(b, "new_password");
        if (!empty(stored) && !stored.equals(str(b, "old_password"))) return refuse("Your old password is incorrect.");
        if (newPassword == null || newPassword.length() < 6) {
            return refuse("Your new password must have at least 6 characters.");
        }
        u.addProperty("password", newPassword);
        return ok("Your password has been changed.");
    }

    private Reply deactivate(JsonObject b) {
        JsonObject u = user(str(b, "user_id"));
        if (u == null) return invalidUser("Please log in again.");
        if (empty(str(u, "password")) || !str(u, "password").equals(str(b, "password"))) {
            return refuse("The password you entered is incorrect.");
        }
        u.addProperty("deactivated", true);
        return ok("Your account has been deactivated.");
    }

    /** The user as the app sees it: the password only as a hash, empty when none is set. */
    private static JsonObject profile(JsonObject u) {
        JsonObject p = new JsonObject();
        p.addProperty("user_id", str(u, "user_id"));
        for (String f : USER_FIELDS) p.addProperty(f, orEmpty(str(u, f)));
        p.addProperty("password", empty(str(u, "password")) ? "" : sha256(str(u, "password")));
        return p;
    }

    /** An active user by id, or null. */
    private JsonObject user(String id) {
        JsonObject u = find("users", "user_id", id);
        return u == null || deactivated(u) ? null : u;
    }

    private JsonObject userByEmail(String email) {
        for (JsonElement e : db.getAsJsonArray("users")) {
            if (email != null && email.equalsIgnoreCase(str(e.getAsJsonObject(), "email"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean deactivated(JsonObject u) {
        return u.has("deactivated") && u.get("deactivated").getAsBoolean();
    }

    // ---- contents ----

    /** By content_id, or by title, author and type; the user's listed flag is set when user_id is given. */
    private Reply getContent(JsonObject b, String base) {
        String userId = str(b, "user_id");
        if (!empty(userId) && user(userId) == null) return invalidUser(null);
        JsonObject c;
        if (!empty(str(b, "content_id"))) {
            c = content(str(b, "content_id"));
        } else {
            List<JsonObject> found = contents(x -> str(b, "title") != null && str(b, "title").equalsIgnoreCase(str(x, "title"))
                    && (empty(str(b, "author")) || str(b, "author").equalsIgnoreCase(str(x, "author")))
                    && (empty(str(b, "type")) || str(b, "type").equalsIgnoreCase(str(x, "type"))));
            c = found.isEmpty() ? null : found.get(0);
        }
        // Not found: 200 without details, since the app reads the body of every reply here.
        return c == null ? refuse(null) : ok(out(c, userId, base));
    }

    /** Keyword in the title, author, category or a tag; pages of limit (20) from offset (page 1). */
    private Reply search(JsonObject b, String base) {
        String keyword = lower(str(b, "keyword"));
        if (keyword.isEmpty()) return fail(400, "Please enter a keyword.");
        List<JsonObject> found = contents(c -> {
            if (lower(str(c, "title")).contains(keyword) || lower(str(c, "author")).contains(keyword)
                    || lower(str(find("categories", "category_id", str(c, "category_id")), "name")).contains(keyword)) {
                return true;
            }
            for (JsonElement t : c.getAsJsonArray("tags")) {
                if (lower(str(find("tags", "tag_id", str(t.getAsJsonObject(), "tag_id")), "name")).contains(keyword)) return true;
            }
            return false;
        });
        found.sort(order("title ASC"));
        return ok(outAll(page(found, b, 20), str(b, "user_id"), base));
    }

    /** Keyword in the title or the author, of the type in where["b.type"], ordered and paged. */
    private Reply searchBy(String field, JsonObject b, String base) {
        String keyword = lower(str(b, "keyword"));
        JsonObject where = b.has("where") && b.get("where").isJsonObject() ? b.getAsJsonObject("where") : new JsonObject();
        List<JsonObject> found = contents(c -> lower(str(c, field)).contains(keyword) && matches(c, where));
        found.sort(order(str(b, "order")));
        return ok(outAll(page(found, b, 20), str(b, "user_id"), base));
    }

    /** Groups 1 books by title, 2 videos by title, 3 books by author, 4 videos by author; empty groups left out. */
    private Reply searchGrouped(JsonObject b, String base) {
        String keyword = lower(str(b, "keyword"));
        if (keyword.isEmpty()) return fail(400, "Please enter a keyword.");
        String[][] kinds = {{"BOOK", "title", "Books by title"}, {"VIDEO", "title", "Videos by title"},
                {"BOOK", "author", "Books by author"}, {"VIDEO", "author", "Videos by author"}};
        JsonArray groups = new JsonArray();
        for (int i = 0; i < kinds.length; i++) {
            String[] kind = kinds[i];
            List<JsonObject> found = contents(c -> kind[0].equals(str(c, "type")) && lower(str(c, kind[1])).contains(keyword));
            found.sort(order(str(b, "order")));
            found = page(found, b, 6);
            if (!found.isEmpty()) groups.add(group(0, kind[2], i + 1, outAll(found, str(b, "user_id"), base)));
        }
        return ok(groups);
    }

    /** Filtered by where (the "b." keys of ContentSummary) and type, ordered, in pages. */
    private Reply listContents(JsonObject b, String base) {
        JsonObject where = b.has("where") && b.get("where").isJsonObject() ? b.getAsJsonObject("where") : new JsonObject();
        String type = str(b, "type");
        List<JsonObject> found = contents(c -> matches(c, where) && (empty(type) || type.equalsIgnoreCase(str(c, "type"))));
        found.sort(order(str(b, "order")));
        return ok(outAll(page(found, b, 20), str(b, "user_id"), base));
    }

    /** Contents of the same type sharing tags or the category, most shared first; 404 when none. */
    private Reply listRelated(JsonObject b, String base) {
        JsonObject c = content(str(b, "content_id"));
        if (c == null) return fail(404, "Content not found.");
        List<String> tags = tagIds(c);
        Map<JsonObject, Integer> score = new java.util.HashMap<>();
        for (JsonObject x : contents(x -> x != c && str(x, "type").equals(str(c, "type")))) {
            int s = str(x, "category_id").equals(str(c, "category_id")) ? 1 : 0;
            for (String t : tagIds(x)) if (tags.contains(t)) s += 2;
            if (s > 0) score.put(x, s);
        }
        List<JsonObject> related = new ArrayList<>(score.keySet());
        related.sort(Comparator.<JsonObject>comparingInt(score::get).reversed().thenComparing(order("title ASC")));
        if (related.isEmpty()) return fail(404, "No related content.");
        return ok(outAll(related.subList(0, Math.min(10, related.size())), str(b, "user_id"), base));
    }

    /** One row per category of the type (or only category id and its children) that holds contents. */
    private Reply listCategorized(JsonObject b, String base) {
        String type = str(b, "type");
        String id = str(b, "id");
        JsonArray rows = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject();
            String catId = str(cat, "category_id");
            if ((!empty(type) && !type.equalsIgnoreCase(str(cat, "type")))
                    || (!empty(id) && !id.equals(catId) && !id.equals(str(cat, "parent_category_id")))) {
                continue;
            }
            List<JsonObject> items = contents(c -> catId.equals(str(c, "category_id")));
            items.sort(order("title ASC"));
            if (items.isEmpty()) continue;
            rows.add(group(Integer.parseInt(catId), str(cat, "name"), 0,
                    summaries(items.subList(0, Math.min(10, items.size())), base)));
        }
        return ok(rows);
    }

    /** Groups by first letter of the title ("alphabetical") or by author ("author"). */
    private Reply listGrouped(JsonObject b, String base) {
        String type = str(b, "type");
        boolean byAuthor = "author".equalsIgnoreCase(str(b, "group_by"));
        Comparator<String> names = String.CASE_INSENSITIVE_ORDER;
        TreeMap<String, List<JsonObject>> groups = new TreeMap<>(lower(str(b, "order")).contains("desc") ? names.reversed() : names);
        List<JsonObject> items = contents(c -> empty(type) || type.equalsIgnoreCase(str(c, "type")));
        items.sort(order("title ASC"));
        for (JsonObject c : items) {
            String title = str(c, "title");
            String key = byAuthor ? str(c, "author")
                    : Character.isLetter(title.charAt(0)) ? title.substring(0, 1).toUpperCase(Locale.ROOT) : "#";
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(c);
        }
        JsonArray out = new JsonArray();
        groups.forEach((key, list) -> out.add(group(0, key, typeCode(type) + (byAuthor ? 2 : 0), summaries(list, base))));
        return ok(out);
    }

    /** Home: the banners and the featured sections of the seed, then the most viewed books. */
    private Reply featured(String base) {
        JsonArray banners = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("banners")) {
            JsonObject banner = e.getAsJsonObject().deepCopy();
            String id = str(banner, "banner_id");
            banner.addProperty("file_name", base + "files/banner-" + id + ".png");
            banner.addProperty("orig_file_name", "banner-" + id + ".png");
            if (banner.has("content")) {
                JsonObject c = content(str(banner.getAsJsonObject("content"), "content_id"));
                if (c == null) continue;
                banner.add("content", out(c, null, base));
            }
            banners.add(banner);
        }
        JsonArray sections = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("featured")) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement ref : e.getAsJsonObject().getAsJsonArray("contents")) {
                JsonObject c = content(str(ref.getAsJsonObject(), "content_id"));
                if (c != null) items.add(c);
            }
            if (!items.isEmpty()) sections.add(section(str(e.getAsJsonObject(), "name"), outAll(items, null, base)));
        }
        List<JsonObject> viewed = contents(c -> "BOOK".equals(str(c, "type")) && number(str(c, "views")) > 0);
        viewed.sort(order("views DESC"));
        if (!viewed.isEmpty()) sections.add(section("Most Viewed Books", outAll(viewed.subList(0, Math.min(10, viewed.size())), null, base)));
        JsonObject home = new JsonObject();
        home.add("banners", banners);
        home.add("featured", sections);
        return ok(home);
    }

    private static JsonObject section(String name, JsonArray contents) {
        JsonObject s = new JsonObject();
        s.addProperty("name", name);
        s.add("contents", contents);
        return s;
    }

    /** Checks the names and the friend's address; every outcome is 200, the app shows the details. */
    private Reply sendTo(JsonObject b) {
        JsonObject c = content(str(b, "content_id"));
        if (c == null) return refuse("The content was not found.");
        if (empty(str(b, "recipient_name"))) return refuse("Please enter your friend's name.");
        if (!validEmail(str(b, "recipient_email"))) return refuse("Please enter a valid email address for your friend.");
        if (empty(str(b, "sender_name"))) return refuse("Please enter your name.");
        JsonObject sent = b.deepCopy();
        sent.addProperty("created", now());
        db.getAsJsonArray("sent").add(sent);
        return ok("\"" + str(c, "title") + "\" has been sent to " + str(b, "recipient_name") + ".");
    }

    /** The tag (ContentGroup) with its contents. */
    private Reply getTag(JsonObject b, String base) {
        JsonObject tag = find("tags", "tag_id", str(b, "tag_id"));
        if (tag == null) return fail(404, "Tag not found.");
        List<JsonObject> items = contents(c -> tagIds(c).contains(str(tag, "tag_id")));
        items.sort(order("title ASC"));
        JsonObject group = tag.deepCopy();
        group.add("contents", outAll(items, str(b, "user_id"), base));
        return ok(group);
    }

    /** Top categories (of the type, if given) with their children. */
    private Reply listCategories(JsonObject b) {
        String type = str(b, "type");
        JsonArray out = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject();
            if (!empty(str(cat, "parent_category_id")) || (!empty(type) && !type.equalsIgnoreCase(str(cat, "type")))) continue;
            JsonObject o = cat.deepCopy();
            JsonArray children = new JsonArray();
            for (JsonElement child : db.getAsJsonArray("categories")) {
                if (str(cat, "category_id").equals(str(child.getAsJsonObject(), "parent_category_id"))) {
                    JsonObject ch = child.getAsJsonObject().deepCopy();
                    ch.addProperty("parent_category_name", str(cat, "name"));
                    children.add(ch);
                }
            }
            o.add("children", children);
            out.add(o);
        }
        return ok(out);
    }

    private Reply insertView(JsonObject b) {
        JsonObject c = content(str(b, "content_id"));
        if (c == null) return fail(404, "Content not found.");
        c.addProperty("views", String.valueOf(number(str(c, "views")) + 1));
        JsonObject d = new JsonObject();
        d.addProperty("content_id", str(c, "content_id"));
        d.addProperty("views", str(c, "views"));
        return ok(d);
    }

    // ---- a user's list ----

    private Reply insertListItem(JsonObject b) {
        String userId = str(b, "user_id");
        if (empty(userId)) return fail(400, "user_id is required.");
        if (user(userId) == null) return invalidUser(null);
        JsonObject c = content(str(b, "content_id"));
        if (c == null) return fail(404, "Content not found.");
        if (listItem(userId, str(c, "content_id")) != null) return ok("Already in My List.");
        JsonObject item = new JsonObject();
        item.addProperty("user_id", userId);
        JsonObject ref = new JsonObject();
        ref.addProperty("content_id", str(c, "content_id"));
        item.add("content", ref);
        item.addProperty("created", now());
        db.getAsJsonArray("user_lists").add(item);
        return created("Added to My List.");
    }

    private Reply deleteListItem(JsonObject b) {
        String userId = str(b, "user_id");
        if (empty(userId)) return fail(400, "user_id is required.");
        if (user(userId) == null) return invalidUser(null);
        JsonObject item = listItem(userId, str(b, "content_id"));
        if (item == null) return fail(404, "Not in My List.");
        db.getAsJsonArray("user_lists").remove(item);
        return ok("Removed from My List.");
    }

    /** The user's list of the type, newest first, in pages of limit from offset (page 1). */
    private Reply listUserList(JsonObject b, String base) {
        String userId = str(b, "user_id");
        if (empty(userId)) return fail(400, "user_id is required.");
        if (user(userId) == null) return invalidUser(null);
        String type = str(b, "type");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("user_lists")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject c = content(str(item.getAsJsonObject("content"), "content_id"));
            if (userId.equals(str(item, "user_id")) && c != null && (empty(type) || type.equalsIgnoreCase(str(c, "type")))) {
                JsonObject row = new JsonObject();
                row.addProperty("created", str(item, "created"));
                row.add("content", out(c, userId, base));
                items.add(row);
            }
        }
        items.sort(order("created DESC"));
        JsonArray out = new JsonArray();
        page(items, b, 20).forEach(out::add);
        return ok(out);
    }

    private JsonObject listItem(String userId, String contentId) {
        for (JsonElement e : db.getAsJsonArray("user_lists")) {
            JsonObject item = e.getAsJsonObject();
            if (userId.equals(str(item, "user_id")) && str(item.getAsJsonObject("content"), "content_id").equals(contentId)) return item;
        }
        return null;
    }

    private Reply insertLead(JsonObject b) {
        if (empty(str(b, "name"))) return fail(400, "Please enter your name.");
        if (!validEmail(str(b, "email"))) return fail(400, "Please enter a valid email address.");
        JsonObject lead = b.deepCopy();
        lead.addProperty("lead_id", nextId("leads", "lead_id"));
        lead.addProperty("created", now());
        db.getAsJsonArray("leads").add(lead);
        return created(lead);
    }

    // ---- content helpers ----

    /** A content that is not deleted, or null. */
    JsonObject content(String id) {
        JsonObject c = find("contents", "content_id", id);
        return c == null || (c.has("deleted") && c.get("deleted").getAsBoolean()) ? null : c;
    }

    private List<JsonObject> contents(Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("contents")) {
            JsonObject c = e.getAsJsonObject();
            if (content(str(c, "content_id")) != null && filter.test(c)) out.add(c);
        }
        return out;
    }

    /** Each key of where, without its "b." prefix, equals the content's field (user_id is not one); a title only begins it. */
    private static boolean matches(JsonObject c, JsonObject where) {
        for (Map.Entry<String, JsonElement> e : where.entrySet()) {
            String key = e.getKey().startsWith("b.") ? e.getKey().substring(2) : e.getKey();
            String value = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : null;
            if (key.equals("user_id") || value == null) continue;
            if (key.equals("title") ? !lower(str(c, key)).startsWith(lower(value)) : !value.equalsIgnoreCase(str(c, key))) return false;
        }
        return true;
    }

    /** "field ASC|DESC", numbers compared as numbers; title ascending by default. */
    private static Comparator<JsonObject> order(String order) {
        String[] parts = empty(order) ? new String[]{"title"} : order.trim().split("\\s+");
        String field = parts[0].startsWith("b.") ? parts[0].substring(2) : parts[0];
        Comparator<JsonObject> cmp = (x, y) -> {
            String a = orEmpty(str(x, field));
            String b = orEmpty(str(y, field));
            return a.matches("\\d+") && b.matches("\\d+") ? Long.compare(Long.parseLong(a), Long.parseLong(b))
                    : a.compareToIgnoreCase(b);
        };
        return parts.length > 1 && parts[1].equalsIgnoreCase("DESC") ? cmp.reversed() : cmp;
    }

    /** Page offset (counted from 1; 0 is page 1) of limit items. */
    private static <T> List<T> page(List<T> items, JsonObject b, int defaultLimit) {
        int limit = number(str(b, "limit")) > 0 ? (int) number(str(b, "limit")) : defaultLimit;
        int offset = (int) Math.max(1, number(str(b, "offset")));
        int from = Math.min(items.size(), (offset - 1) * limit);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + limit)));
    }

    /** A content as Content2: category name, tags, addresses of cover, file and viewer, listed flag. */
    private JsonObject out(JsonObject c, String userId, String base) {
        JsonObject o = c.deepCopy();
        String id = str(c, "content_id");
        String ext = PlaceholderFiles.extension(str(c, "content_file_orig_name"));
        o.addProperty("category_name", str(find("categories", "category_id", str(c, "category_id")), "name"));
        JsonArray tags = new JsonArray();
        for (String tagId : tagIds(c)) {
            JsonObject t = new JsonObject();
            t.addProperty("content_id", id);
            t.addProperty("tag_id", tagId);
            t.addProperty("tag_name", str(find("tags", "tag_id", tagId), "name"));
            t.addProperty("created", str(c, "created"));
            tags.add(t);
        }
        o.add("tags", tags);
        o.addProperty("cover_id", id);
        o.addProperty("cover_name", base + "files/cover-" + id + ".png");
        o.addProperty("cover_ellipse", base + "files/cover-" + id + ".png");
        o.addProperty("cover_orig_name", "cover-" + id + ".png");
        o.addProperty("content_file_id", id);
        o.addProperty("content_file_name", base + "files/" + id + ext);
        // An epub is read from its file; other books (pdf) and videos open the web viewer page.
        o.addProperty("viewer_url", ext.equals(".epub") ? base + "files/" + id + ext : base + "viewer/" + id);
        o.addProperty("content_slug", lower(str(c, "title")).replaceAll("[^a-z0-9]+", "-"));
        o.addProperty("user_listed", !empty(userId) && listItem(userId, id) != null);
        return o;
    }

    private JsonArray outAll(List<JsonObject> items, String userId, String base) {
        JsonArray out = new JsonArray();
        for (JsonObject c : items) out.add(out(c, userId, base));
        return out;
    }

    /** Contents as the app's Content rows: id, title, author, covers, count. */
    private static JsonArray summaries(List<JsonObject> items, String base) {
        JsonArray out = new JsonArray();
        for (JsonObject c : items) {
            JsonObject s = new JsonObject();
            s.addProperty("id", str(c, "content_id"));
            s.addProperty("title", str(c, "title"));
            s.addProperty("author", str(c, "author"));
            JsonArray covers = new JsonArray();
            covers.add(base + "files/cover-" + str(c, "content_id") + ".png");
            s.add("covers", covers);
            s.addProperty("count", 1);
            out.add(s);
        }
        return out;
    }

    /** A CategorizedContent. */
    private static JsonObject group(int categoryId, String title, int type, JsonArray contents) {
        JsonObject g = new JsonObject();
        g.addProperty("category_id", categoryId);
        g.addProperty("title", title);
        g.addProperty("type", type);
        g.add("content_list", contents);
        return g;
    }

    private static int typeCode(String type) {
        return "VIDEO".equalsIgnoreCase(type) ? 2 : 1;
    }

    private static List<String> tagIds(JsonObject c) {
        List<String> ids = new ArrayList<>();
        if (c.has("tags")) for (JsonElement t : c.getAsJsonArray("tags")) ids.add(str(t.getAsJsonObject(), "tag_id"));
        return ids;
    }

    // ---- plain helpers ----

    private JsonObject find(String table, String key, String id) {
        for (JsonElement e : db.getAsJsonArray(table)) {
            if (id != null && id.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    private String nextId(String table, String key) {
        long max = 0;
        for (JsonElement e : db.getAsJsonArray(table)) max = Math.max(max, number(str(e.getAsJsonObject(), key)));
        return String.valueOf(max + 1);
    }

    /** The value of a primitive field as text, or null. */
    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : null;
    }

    private static long number(String s) {
        return s != null && s.matches("\\d+") ? Long.parseLong(s) : 0;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static String lower(String s) {
        return orEmpty(s).trim().toLowerCase(Locale.ROOT);
    }

    private static boolean validEmail(String email) {
        return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static String sha256(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
