// Stand-in for the cricket app's remote API (matches, commentary, scorecards, squads, match detail,
// feed, video categories/likes and file hosting): a small local HTTP server that loads stubs/data at
// start, keeps its state in memory and derives every reply from that state.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    /** Root-relative attribute values in served pages ("/images/x.png") are made absolute. */
    private static final Pattern ROOT_RELATIVE_ATTR = Pattern.compile(
            "(\\s(?:src|href|content)\\s*=\\s*[\"'])/(?!/)", Pattern.CASE_INSENSITIVE);

    private final HttpServer server;
    private final ExecutorService pool;
    private final Path uploadDir;

    /** Matches by id, in data file name order. */
    private final Map<String, JsonObject> matches = new LinkedHashMap<String, JsonObject>();
    /** Feed items (stored with paths, not absolute URLs), newest first. */
    private final List<JsonObject> feed = new ArrayList<JsonObject>();
    private int nextFeedId;
    private final List<JsonObject> categories = new ArrayList<JsonObject>();
    private final Map<String, JsonObject> videos = new LinkedHashMap<String, JsonObject>();
    /** video_id -> device ids currently liking it. */
    private final Map<String, Set<String>> likes = new HashMap<String, Set<String>>();
    private final Map<String, byte[]> images;
    private final Map<String, byte[]> pages;
    private final Map<String, byte[]> videoFiles;

    private ApiServer(int port, Path dataDir) throws IOException {
        loadMatches(dataDir.resolve("matches"));
        images = loadFiles(dataDir.resolve("images"));
        pages = loadFiles(dataDir.resolve("pages"));
        videoFiles = loadFiles(dataDir.resolve("videos"));
        loadFeed(dataDir.resolve("feed.json"));
        loadVideos(dataDir.resolve("videos.json"));
        uploadDir = Files.createTempDirectory("stubserver-uploads");

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(pool);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    route(ex);
                } catch (HttpError e) {
                    sendError(ex, e.status, e.getMessage());
                } catch (RuntimeException e) {
                    sendError(ex, 500, "internal error: " + e);
                } finally {
                    ex.close();
                }
            }
        });
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks any free port. */
    public static ApiServer start(int port, Path dataDir) {
        try {
            return new ApiServer(port, dataDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        deleteTree(uploadDir);
    }

    public static void main(String[] args) throws InterruptedException {
        int port = Integer.parseInt(System.getProperty("api.port", "8089"));
        Path data = Paths.get("stubs", "data");
        final ApiServer s = start(port, data);
        final CountDownLatch done = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                s.stop();
                done.countDown();
            }
        }));
        System.out.println("stubserver.ApiServer listening on http://127.0.0.1:" + s.port()
                + " (data " + data.toAbsolutePath() + ")");
        done.await();
    }

    // ------------------------------------------------------------------ loading

    private void loadMatches(Path dir) throws IOException {
        TreeMap<String, Path> files = new TreeMap<String, Path>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*.json")) {
            for (Path p : ds) {
                files.put(p.getFileName().toString(), p);
            }
        }
        for (Path p : files.values()) {
            JsonObject m = readJson(p).getAsJsonObject();
            matches.put(m.getAsJsonObject("match").get("id").getAsString(), m);
        }
    }

    private static Map<String, byte[]> loadFiles(Path dir) throws IOException {
        Map<String, byte[]> out = new HashMap<String, byte[]>();
        if (!Files.isDirectory(dir)) {
            return out;
        }
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir)) {
            for (Path p : ds) {
                if (Files.isRegularFile(p)) {
                    out.put(p.getFileName().toString(), Files.readAllBytes(p));
                }
            }
        }
        return out;
    }

    private void loadFeed(Path file) throws IOException {
        int maxId = 0;
        for (JsonElement e : readJson(file).getAsJsonObject().getAsJsonArray("feed")) {
            JsonObject src = e.getAsJsonObject();
            String url = str(src, "url");
            String title = str(src, "url_title");
            if (title.isEmpty() && url.startsWith("/pages/")) {
                title = pageTitle(url.substring("/pages/".length()));
            }
            JsonObject item = feedItem(str(src, "feed_id"), str(src, "feed_type"), str(src, "feed_text"),
                    str(src, "data"), url, title, str(src, "thumbnail"));
            feed.add(item);
            try {
                maxId = Math.max(maxId, Integer.parseInt(item.get("feed_id").getAsString()));
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not take part in numbering
            }
        }
        nextFeedId = maxId + 1;
    }

    private void loadVideos(Path file) throws IOException {
        JsonObject root = readJson(file).getAsJsonObject();
        for (JsonElement e : root.getAsJsonArray("categories")) {
            categories.add(e.getAsJsonObject());
        }
        for (JsonElement e : root.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            videos.put(v.get("video_id").getAsString(), v);
        }
    }

    private String pageTitle(String name) {
        byte[] page = pages.get(name);
        if (page == null) {
            return "";
        }
        Matcher m = TITLE.matcher(new String(page, StandardCharsets.UTF_8));
        if (!m.find()) {
            return "";
        }
        return m.group(1).trim().replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&");
    }

    private static JsonElement readJson(Path p) throws IOException {
        try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r);
        }
    }

    // ------------------------------------------------------------------ routing

    private void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String base = baseUrl(ex);

        if (path.startsWith("/images/")) {
            serveBytes(ex, images, path.substring("/images/".length()), null);
            return;
        }
        if (path.startsWith("/pages/")) {
            serveBytes(ex, pages, path.substring("/pages/".length()), base);
            return;
        }
        if (path.startsWith("/videos/")) {
            serveBytes(ex, videoFiles, path.substring("/videos/".length()), null);
            return;
        }
        if (path.startsWith("/uploads/")) {
            serveUpload(ex, path.substring("/uploads/".length()));
            return;
        }

        if ("/addfeed".equals(path)) {
            sendJson(ex, 200, addFeed(ex, base));
            return;
        }
        if ("/likevideo".equals(path)) {
            Map<String, String> form = formParams(ex);
            sendJson(ex, 200, likeVideo(require(form, "device_id"), require(form, "video_id")));
            return;
        }

        Map<String, String> q = parseUrlEncoded(ex.getRequestURI().getRawQuery());
        drain(ex);
        JsonObject reply;
        if ("/matches".equals(path)) {
            reply = matchList(base);
        } else if ("/comments".equals(path)) {
            reply = comments(findMatch(q));
        } else if ("/scorecards".equals(path)) {
            reply = scorecards(findMatch(q));
        } else if ("/playersbymatch".equals(path)) {
            reply = players(findMatch(q), base);
        } else if ("/matchdetail".equals(path)) {
            reply = matchDetail(findMatch(q));
        } else if ("/feed".equals(path)) {
            reply = feedList(base);
        } else if ("/categories".equals(path)) {
            reply = categoryList(base);
        } else if ("/videos".equals(path)) {
            reply = videoList(require(q, "category_id"), require(q, "device_id"), base);
        } else {
            throw new HttpError(404, "no such endpoint: " + path);
        }
        sendJson(ex, 200, reply);
    }

    private static String require(Map<String, String> params, String name) {
        String v = params.get(name);
        if (v == null) {
            throw new HttpError(404, "missing parameter: " + name);
        }
        return v;
    }

    private JsonObject findMatch(Map<String, String> q) {
        String matchId = require(q, "matchid");
        String seriesId = require(q, "seriesid");
        JsonObject m = matches.get(matchId);
        if (m == null || !seriesId.equals(m.getAsJsonObject("match").getAsJsonObject("series").get("id").getAsString())) {
            throw new HttpError(404, "unknown match " + matchId + " in series " + seriesId);
        }
        return m;
    }

    // ------------------------------------------------------------------ matches

    private JsonObject matchList(String base) {
        JsonArray list = new JsonArray();
        for (JsonObject m : matches.values()) {
            JsonObject entry = m.getAsJsonObject("match").deepCopy();
            JsonArray innings = m.getAsJsonObject("fullScorecard").getAsJsonArray("innings");
            boolean live = "live".equalsIgnoreCase(str(entry, "currentMatchState"));
            String battingSide = innings.size() > 0
                    ? str(innings.get(innings.size() - 1).getAsJsonObject(), "team") : "";
            for (String side : new String[]{"home", "away"}) {
                JsonObject team = entry.getAsJsonObject(side + "Team");
                if (team == null) {
                    continue; // not decided yet
                }
                team.addProperty("isBatting", live && side.equals(battingSide));
                team.addProperty("logoUrl", absolute(base, str(team, "logoUrl")));
            }
            if (innings.size() > 0) {
                JsonObject scores = new JsonObject();
                scores.addProperty("homeScore", teamScore(innings, "home"));
                scores.addProperty("awayScore", teamScore(innings, "away"));
                entry.add("scores", scores);
            }
            list.add(entry);
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("total", list.size());
        JsonObject matchList = new JsonObject();
        matchList.add("matches", list);
        JsonObject out = new JsonObject();
        out.add("meta", meta);
        out.add("matchList", matchList);
        return out;
    }

    /** "137/3 (16)" for each innings of that side, joined with " & "; "" if it has not batted. */
    private static String teamScore(JsonArray innings, String side) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : innings) {
            JsonObject inn = e.getAsJsonObject();
            if (!side.equals(str(inn, "team"))) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(" & ");
            }
            sb.append(inningsRuns(inn)).append('/').append(inningsWickets(inn))
                    .append(" (").append(str(inn, "over")).append(')');
        }
        return sb.toString();
    }

    private static int inningsExtras(JsonObject inn) {
        return num(inn, "bye") + num(inn, "legBye") + num(inn, "wide") + num(inn, "noBall");
    }

    private static int inningsRuns(JsonObject inn) {
        int runs = inningsExtras(inn);
        for (JsonElement b : inn.getAsJsonArray("batsmen")) {
            runs += num(b.getAsJsonObject(), "runs");
        }
        return runs;
    }

    private static int inningsWickets(JsonObject inn) {
        int w = 0;
        for (JsonElement b : inn.getAsJsonArray("batsmen")) {
            String how = str(b.getAsJsonObject(), "howOut").trim();
            if (!how.isEmpty() && !"not out".equalsIgnoreCase(how)) {
                w++;
            }
        }
        return w;
    }

    /** "16" -> 96 balls, "3.2" -> 20 balls. */
    private static int balls(String overs) {
        if (overs.isEmpty()) {
            return 0;
        }
        int dot = overs.indexOf('.');
        if (dot < 0) {
            return Integer.parseInt(overs) * 6;
        }
        return Integer.parseInt(overs.substring(0, dot)) * 6 + Integer.parseInt(overs.substring(dot + 1));
    }

    private static String rate(int runs, int balls, int per) {
        if (balls == 0) {
            return "0.00";
        }
        return String.format(Locale.ROOT, "%.2f", runs * (double) per / balls);
    }

    private static JsonObject comments(JsonObject m) {
        JsonObject out = new JsonObject();
        out.add("commentary", m.getAsJsonObject("commentary").deepCopy());
        return out;
    }

    private static JsonObject scorecards(JsonObject m) {
        JsonArray innings = new JsonArray();
        for (JsonElement e : m.getAsJsonObject("fullScorecard").getAsJsonArray("innings")) {
            JsonObject src = e.getAsJsonObject();
            int runs = inningsRuns(src);
            JsonObject inn = new JsonObject();
            inn.addProperty("id", str(src, "id"));
            inn.addProperty("name", str(src, "name"));
            inn.addProperty("over", str(src, "over"));
            inn.addProperty("run", String.valueOf(runs));
            inn.addProperty("runRate", rate(runs, balls(str(src, "over")), 6));
            inn.addProperty("extra", String.valueOf(inningsExtras(src)));
            inn.addProperty("bye", String.valueOf(num(src, "bye")));
            inn.addProperty("legBye", String.valueOf(num(src, "legBye")));
            inn.addProperty("wide", String.valueOf(num(src, "wide")));
            inn.addProperty("noBall", String.valueOf(num(src, "noBall")));
            JsonArray batsmen = new JsonArray();
            for (JsonElement be : src.getAsJsonArray("batsmen")) {
                JsonObject b = be.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("id", num(b, "id"));
                o.addProperty("name", str(b, "name"));
                o.addProperty("balls", String.valueOf(num(b, "balls")));
                o.addProperty("runs", String.valueOf(num(b, "runs")));
                o.addProperty("fours", String.valueOf(num(b, "fours")));
                o.addProperty("sixes", String.valueOf(num(b, "sixes")));
                o.addProperty("strikeRate", rate(num(b, "runs"), num(b, "balls"), 100));
                o.addProperty("howOut", str(b, "howOut"));
                batsmen.add(o);
            }
            inn.add("batsmen", batsmen);
            JsonArray bowlers = new JsonArray();
            for (JsonElement be : src.getAsJsonArray("bowlers")) {
                JsonObject b = be.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("id", num(b, "id"));
                o.addProperty("name", str(b, "name"));
                o.addProperty("runsConceded", String.valueOf(num(b, "runsConceded")));
                o.addProperty("economy", rate(num(b, "runsConceded"), balls(str(b, "overs")), 6));
                o.addProperty("maidens", String.valueOf(num(b, "maidens")));
                o.addProperty("overs", str(b, "overs"));
                o.addProperty("wides", String.valueOf(num(b, "wides")));
                o.addProperty("wickets", String.valueOf(num(b, "wickets")));
                bowlers.add(o);
            }
            inn.add("bowlers", bowlers);
            innings.add(inn);
        }
        JsonObject full = new JsonObject();
        full.add("innings", innings);
        JsonObject out = new JsonObject();
        out.add("fullScorecard", full);
        return out;
    }

    private static JsonObject players(JsonObject m, String base) {
        JsonObject pim = m.getAsJsonObject("playersInMatch").deepCopy();
        for (String side : new String[]{"homeTeam", "awayTeam"}) {
            JsonObject team = pim.getAsJsonObject(side);
            if (team == null || !team.has("players")) {
                continue;
            }
            for (JsonElement p : team.getAsJsonArray("players")) {
                JsonObject player = p.getAsJsonObject();
                if (player.has("imageURL")) {
                    player.addProperty("imageURL", absolute(base, str(player, "imageURL")));
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("playersInMatch", pim);
        return out;
    }

    private static JsonObject matchDetail(JsonObject m) {
        JsonObject entry = m.getAsJsonObject("match");
        JsonArray innings = m.getAsJsonObject("fullScorecard").getAsJsonArray("innings");
        String crr = "";
        if (innings.size() > 0) {
            JsonObject latest = innings.get(innings.size() - 1).getAsJsonObject();
            crr = rate(inningsRuns(latest), balls(str(latest, "over")), 6);
        }
        JsonObject series = new JsonObject();
        series.addProperty("name", str(entry.getAsJsonObject("series"), "name"));
        JsonObject meta = new JsonObject();
        meta.addProperty("matchName", str(entry, "name"));
        meta.addProperty("currentRunRate", crr);
        meta.addProperty("hasFullScorecard", innings.size() > 0);
        meta.add("series", series);
        JsonObject out = new JsonObject();
        out.add("meta", meta);
        out.add("matchDetail", m.getAsJsonObject("detail").getAsJsonObject("matchDetail").deepCopy());
        return out;
    }

    // ------------------------------------------------------------------ feed

    private static JsonObject feedItem(String id, String type, String text, String data, String url,
                                       String urlTitle, String thumbnail) {
        JsonObject o = new JsonObject();
        o.addProperty("feed_id", id);
        o.addProperty("feed_type", type);
        o.addProperty("feed_text", text);
        o.addProperty("data", data);
        o.addProperty("url", url);
        o.addProperty("url_title", urlTitle);
        o.addProperty("thumbnail", thumbnail);
        return o;
    }

    private static JsonObject withAbsoluteUrls(JsonObject item, String base) {
        JsonObject o = item.deepCopy();
        for (String k : new String[]{"data", "url", "thumbnail"}) {
            o.addProperty(k, absolute(base, str(o, k)));
        }
        return o;
    }

    private synchronized JsonObject feedList(String base) {
        JsonArray arr = new JsonArray();
        for (JsonObject item : feed) {
            arr.add(withAbsoluteUrls(item, base));
        }
        JsonObject out = new JsonObject();
        out.add("response_obj", arr);
        return out;
    }

    private JsonObject addFeed(HttpExchange ex, String base) throws IOException {
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = headerParam(contentType, "boundary");
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")
                || boundary == null || boundary.isEmpty()) {
            drain(ex);
            throw new HttpError(400, "expected multipart/form-data with a boundary");
        }
        Map<String, Part> parts = parseMultipart(readBody(ex), boundary);

        String type = text(parts, "post_type").trim().toUpperCase(Locale.ROOT);
        String text = text(parts, "text");
        if (type.isEmpty() || text.trim().isEmpty()) {
            throw new HttpError(400, "post_type and text are required");
        }
        String url = "";
        String urlTitle = "";
        Part file = null;
        if ("IMAGE".equals(type)) {
            file = filePart(parts, "data");
            if (file == null) {
                throw new HttpError(400, "an IMAGE post needs a file part \"data\"");
            }
        } else if ("URL".equals(type)) {
            url = text(parts, "url").trim();
            urlTitle = text(parts, "url_title");
            file = filePart(parts, "thumbnail");
            if (url.isEmpty() || file == null) {
                throw new HttpError(400, "a URL post needs \"url\" and a file part \"thumbnail\"");
            }
        } else if (!"OTHER".equals(type)) {
            throw new HttpError(400, "post_type must be OTHER, IMAGE or URL");
        }

        synchronized (this) {
            String id = String.valueOf(nextFeedId++);
            String stored = "";
            if (file != null) {
                String name = id + "-" + safeName(file.filename);
                Files.write(uploadDir.resolve(name), file.body);
                stored = "/uploads/" + name;
            }
            JsonObject item = feedItem(id, type, text,
                    "IMAGE".equals(type) ? stored : "", url, urlTitle, "URL".equals(type) ? stored : "");
            feed.add(0, item);
            JsonObject out = new JsonObject();
            out.add("response_obj", withAbsoluteUrls(item, base));
            return out;
        }
    }

    private static String text(Map<String, Part> parts, String name) {
        Part p = parts.get(name);
        return p == null ? "" : new String(p.body, StandardCharsets.UTF_8);
    }

    private static Part filePart(Map<String, Part> parts, String name) {
        Part p = parts.get(name);
        return p != null && p.filename != null && p.body.length > 0 ? p : null;
    }

    private static String safeName(String filename) {
        String base = filename.replace('\\', '/');
        base = base.substring(base.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
        while (base.startsWith(".")) {
            base = base.substring(1);
        }
        return base.isEmpty() ? "upload" : base;
    }

    // ------------------------------------------------------------------ videos

    private JsonObject categoryList(String base) {
        JsonArray arr = new JsonArray();
        for (JsonObject c : categories) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(c, "id"));
            o.addProperty("name", str(c, "name"));
            o.addProperty("thumb_image", absolute(base, str(c, "thumb_image")));
            arr.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("response_obj", arr);
        return out;
    }

    private synchronized JsonObject videoList(String categoryId, String deviceId, String base) {
        boolean known = false;
        for (JsonObject c : categories) {
            known |= categoryId.equals(str(c, "id"));
        }
        if (!known) {
            throw new HttpError(404, "unknown category " + categoryId);
        }
        JsonArray arr = new JsonArray();
        for (JsonObject v : videos.values()) {
            if (!categoryId.equals(str(v, "category_id"))) {
                continue;
            }
            String id = str(v, "video_id");
            JsonObject o = new JsonObject();
            o.addProperty("video_id", id);
            o.addProperty("title", str(v, "title"));
            o.addProperty("thumb", absolute(base, str(v, "thumb")));
            o.addProperty("video", absolute(base, str(v, "video")));
            o.addProperty("is_liked", likers(id).contains(deviceId));
            o.addProperty("total_likes", String.valueOf(likeCount(v)));
            arr.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("response_obj", arr);
        return out;
    }

    private synchronized JsonObject likeVideo(String deviceId, String videoId) {
        JsonObject v = videos.get(videoId);
        if (v == null) {
            throw new HttpError(404, "unknown video " + videoId);
        }
        Set<String> set = likers(videoId);
        boolean liked = !set.remove(deviceId);
        if (liked) {
            set.add(deviceId);
        }
        JsonObject r = new JsonObject();
        r.addProperty("is_liked", liked);
        r.addProperty("likecount", likeCount(v));
        JsonObject out = new JsonObject();
        out.add("response_obj", r);
        return out;
    }

    private Set<String> likers(String videoId) {
        Set<String> s = likes.get(videoId);
        if (s == null) {
            s = new HashSet<String>();
            likes.put(videoId, s);
        }
        return s;
    }

    private int likeCount(JsonObject video) {
        return num(video, "likes") + likers(str(video, "video_id")).size();
    }

    // ------------------------------------------------------------------ files

    private static void checkName(String name) {
        if (name.isEmpty() || name.contains("..") || name.contains("/") || name.contains("\\")) {
            throw new HttpError(name.contains("..") ? 400 : 404, "bad file name");
        }
    }

    private void serveBytes(HttpExchange ex, Map<String, byte[]> files, String name, String rewriteBase)
            throws IOException {
        drain(ex);
        checkName(name);
        byte[] body = files.get(name);
        if (body == null) {
            throw new HttpError(404, "no such file: " + name);
        }
        if (rewriteBase != null && name.toLowerCase(Locale.ROOT).endsWith(".html")) {
            String html = new String(body, StandardCharsets.UTF_8);
            html = ROOT_RELATIVE_ATTR.matcher(html).replaceAll("$1" + Matcher.quoteReplacement(rewriteBase) + "/");
            body = html.getBytes(StandardCharsets.UTF_8);
        }
        send(ex, 200, contentType(name), body);
    }

    private void serveUpload(HttpExchange ex, String name) throws IOException {
        drain(ex);
        checkName(name);
        Path p = uploadDir.resolve(name);
        if (!Files.isRegularFile(p)) {
            throw new HttpError(404, "no such file: " + name);
        }
        send(ex, 200, contentType(name), Files.readAllBytes(p));
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".html") || n.endsWith(".htm")) return "text/html; charset=utf-8";
        if (n.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    // ------------------------------------------------------------------ HTTP helpers

    private String baseUrl(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host");
    }

    private static String absolute(String base, String path) {
        return path.startsWith("/") && !path.startsWith("//") ? base + path : path;
    }

    private static void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendError(HttpExchange ex, int status, String message) throws IOException {
        JsonObject err = new JsonObject();
        err.addProperty("status", status);
        err.addProperty("error", message);
        sendJson(ex, status, err);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.flush();
        }
    }

    private static byte[] readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void drain(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        while (in.read(buf) > 0) {
            // discard
        }
    }

    private static Map<String, String> formParams(HttpExchange ex) throws IOException {
        Map<String, String> params = parseUrlEncoded(ex.getRequestURI().getRawQuery());
        params.putAll(parseUrlEncoded(new String(readBody(ex), StandardCharsets.ISO_8859_1)));
        return params;
    }

    private static Map<String, String> parseUrlEncoded(String raw) {
        Map<String, String> out = new LinkedHashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(decode(k), decode(v));
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        } catch (IllegalArgumentException e) {
            throw new HttpError(400, "bad url encoding");
        }
    }

    /** Value of a parameter such as boundary=... in a header like Content-Type (quotes removed). */
    private static String headerParam(String header, String name) {
        if (header == null) {
            return null;
        }
        for (String piece : header.split(";")) {
            String t = piece.trim();
            int eq = t.indexOf('=');
            if (eq > 0 && t.substring(0, eq).trim().equalsIgnoreCase(name)) {
                String v = t.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ multipart

    private static final class Part {
        final String filename;
        final byte[] body;

        Part(String filename, byte[] body) {
            this.filename = filename;
            this.body = body;
        }
    }

    /**
     * Splits a multipart/form-data body on its boundary. Each part's headers are read up to the
     * blank line; Content-Disposition gives the field name and, for files, the filename. Other
     * headers (Content-Type, Content-Length, Content-Transfer-Encoding) are accepted and not needed,
     * as the part ends where the next boundary line starts.
     */
    private static Map<String, Part> parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = {'\r', '\n', '\r', '\n'};
        Map<String, Part> parts = new LinkedHashMap<String, Part>();

        int pos = indexOf(body, delim, 0);
        if (pos < 0) {
            throw new HttpError(400, "multipart body has no boundary");
        }
        pos += delim.length;
        while (true) {
            if (startsWith(body, pos, new byte[]{'-', '-'})) {
                return parts;                                  // closing delimiter
            }
            while (pos < body.length && (body[pos] == ' ' || body[pos] == '\t')) {
                pos++;                                         // transport padding
            }
            if (!startsWith(body, pos, new byte[]{'\r', '\n'})) {
                throw new HttpError(400, "malformed multipart body");
            }
            pos += 2;
            int headersEnd;
            int contentStart;
            if (startsWith(body, pos, new byte[]{'\r', '\n'})) {
                headersEnd = pos;                              // a part without headers
                contentStart = pos + 2;
            } else {
                headersEnd = indexOf(body, crlf2, pos);
                if (headersEnd < 0) {
                    throw new HttpError(400, "malformed multipart part headers");
                }
                contentStart = headersEnd + 4;
            }
            int end = indexOf(body, nextDelim, contentStart);
            if (end < 0) {
                throw new HttpError(400, "multipart body is not closed");
            }
            String headers = new String(body, pos, headersEnd - pos, StandardCharsets.UTF_8);
            String name = null;
            String filename = null;
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Disposition")) {
                    String value = line.substring(colon + 1);
                    name = headerParam(value, "name");
                    filename = headerParam(value, "filename");
                }
            }
            byte[] content = new byte[end - contentStart];
            System.arraycopy(body, contentStart, content, 0, content.length);
            if (name != null && !parts.containsKey(name)) {
                parts.put(name, new Part(filename, content));
            }
            pos = end + nextDelim.length;
        }
    }

    private static boolean startsWith(byte[] a, int from, byte[] prefix) {
        if (from + prefix.length > a.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (a[from + i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    private static int indexOf(byte[] a, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (a[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ misc

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static void deleteTree(Path dir) {
        try {
            if (!Files.exists(dir)) {
                return;
            }
            List<Path> paths = new ArrayList<Path>();
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir)) {
                for (Path p : ds) {
                    paths.add(p);
                }
            }
            Collections.sort(paths);
            for (Path p : paths) {
                Files.deleteIfExists(p);
            }
            Files.deleteIfExists(dir);
        } catch (IOException ignored) {
            // best effort: it is a temp directory
        }
    }

    /** An error reply with an HTTP status and a short message. */
    private static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
