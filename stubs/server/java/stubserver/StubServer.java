// Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1.
// Its state lives in memory, seeded from stubs/server/data.json and stubs/server/files/; every
// reply is computed from that state and the request, and every write changes the state.
// Replies: {"errno":0,"errmsg":"","data":{...}}; a non-zero errno is an API error.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class StubServer {
    public static final int ERRNO_LOGIN_EXPIRED = 10007;
    public static final int ERRNO_NO_USER = 10002;
    public static final int ERRNO_BAD_SIGN = 10003;
    public static final int ERRNO_NOT_FOUND = 10004;
    public static final int ERRNO_ON_SHELF = 20004;
    private static final File HOME = new File("stubs/server");

    private final HttpServer http;
    private final String base;
    private final JSONObject state;
    private final JSONArray logs = new JSONArray();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    /** One endpoint: reads the request, changes the state, returns the reply's data. */
    interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    /** A request's parameters (query, form or multipart fields) and uploaded files. */
    public static class Request {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
    }

    /** An API error: the reply's errno and errmsg. */
    public static class ApiException extends Exception {
        final int errno;

        public ApiException(int errno, String message) {
            super(message);
            this.errno = errno;
        }
    }

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        String seed = new String(Files.readAllBytes(new File(HOME, "data.json").toPath()), StandardCharsets.UTF_8);
        state = JSON.parseObject(seed.replace("{base}", base));
        state.put("logs", logs);
        File[] seeded = new File(HOME, "files").listFiles();
        for (File file : seeded == null ? new File[0] : seeded) {
            files.put(file.getName(), Files.readAllBytes(file.toPath()));
        }
        endpoints.put("/conn_info/get", this::connInfo);
        endpoints.put("/user/login", this::login);
        endpoints.put("/log/upload", this::uploadLog);
        endpoints.put("/bookshelf/del", this::deleteFromShelf);
        endpoints.put("/Comment/zan", this::likeComment);
        DialogueEditor editor = new DialogueEditor(this);
        endpoints.put("/dnovel/edit_chapter", editor::editChapter);
        endpoints.put("/dnovel/publish", editor::publish);
        endpoints.put("/dnovel/draft", editor::draft);
        endpoints.put("/dnovel/cover", editor::uploadCover);
        endpoints.put("/upload/user_pic", editor::uploadPicture);
        endpoints.put("/upload/audio", editor::uploadAudio);
        endpoints.put("/task/complete_task", this::completeTask);
        endpoints.put("/v2/Library/lists", request -> FindLists.library(state, request));
        for (String kind : new String[]{"charge", "gift", "purchase"}) {
            endpoints.put("/usercenter/" + kind + "_list", request -> moneyRecords(kind, request));
        }
        endpoints.put("/v2/Classification/categories", request -> FindLists.categories(state, request));
        endpoints.put("/v2/Classification/lists", request -> FindLists.classification(state, request));
        endpoints.put("/alexander/list", this::channelList);
        endpoints.put("/alexander/read", this::readChapter);
        endpoints.put("/alexander/like", this::likeChapter);
        endpoints.put("/alexander/next", this::nextChapter);
        endpoints.put("/alexander/save_position", this::saveReadPosition);
        endpoints.put("/alexander/menu", this::catalog);
        endpoints.put("/comment/list", this::novelComments);
        endpoints.put("/book/tag_list", this::tagList);
        endpoints.put("/user/author_page", this::authorPage);
        AudioBooks audioBooks = new AudioBooks(this);
        endpoints.put("/audiobook/detail", audioBooks::detail);
        endpoints.put("/audiobook/catalog", audioBooks::catalog);
        endpoints.put("/audiobook/read", audioBooks::read);
        endpoints.put("/book/consumption_remind", audioBooks::consumptionRemind);
        endpoints.put("/bookshelf/add", audioBooks::addToShelf);
        endpoints.put("/novel/detail", request -> bookItem(novel(request.params.get("novel_id"))));
        http.createContext("/", this::serve);
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        server.http.start();
        return server;
    }

    /** host:port, for ServerConfig.serverHost. */
    public String host() {
        return base.substring("http://".length());
    }

    public JSONObject state() {
        return state;
    }

    public byte[] file(String name) {
        return files.get(name);
    }

    /** Keeps a file to be served back; returns its url. */
    String keepFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return url("/files/" + name);
    }

    String url(String path) {
        return base + path;
    }

    /** A dialogue novel by its dnovel_id; errno 10004 when there is none. */
    public JSONObject novel(String id) throws ApiException {
        JSONArray novels = state.getJSONArray("novels");
        return find(novels == null ? new JSONArray() : novels, "dnovel_id", id);
    }

    public void stop() {
        http.stop(0);
    }

    /** The app config; a request that carries a push channel records it for its cuid. */
    private Object connInfo(Request request) {
        if (request.params.containsKey("channel")) {
            state.getJSONObject("push_channels").put(request.params.get("cuid"), request.params.get("channel"));
        }
        return state.getJSONObject("config");
    }

    /** The sign-in stand-in: signs in the demo user with a new token. */
    private Object login(Request request) throws ApiException {
        for (Object item : state.getJSONArray("users")) {
            JSONObject user = (JSONObject) item;
            if (user.getBooleanValue("demo")) {
                String token = UUID.randomUUID().toString();
                sessions.put(token, user.getString("uid"));
                JSONObject data = new JSONObject(user);
                data.put("token", token);
                return data;
            }
        }
        throw new ApiException(ERRNO_NO_USER, "no demo user");
    }

    /** Records a task (task_key) as done by the signed-in user. */
    private Object completeTask(Request request) throws ApiException {
        String uid = request.params.get("userid");
        if (uid == null || uid.isEmpty()) {
            throw new ApiException(ERRNO_LOGIN_EXPIRED, "not signed in");
        }
        JSONObject task = new JSONObject();
        task.put("uid", uid);
        task.put("task_key", request.params.get("task_key"));
        state.getJSONArray("tasks").add(task);
        return task;
    }

    JSONObject signedIn(Request request) {
        String uid = sessions.get(String.valueOf(request.params.get("token")));
        for (Object item : state.getJSONArray("users")) {
            if (((JSONObject) item).getString("uid").equals(uid)) return (JSONObject) item;
        }
        return null;
    }

    JSONObject user(Request request) throws ApiException {
        JSONObject user = signedIn(request);
        if (user == null) throw new ApiException(ERRNO_LOGIN_EXPIRED, "not signed in");
        return user;
    }

    /** The user's shelf (books as the shelf lists them), made on first use. */
    JSONArray shelf(JSONObject user) {
        JSONObject shelves = state.getJSONObject("shelf");
        if (!shelves.containsKey(user.getString("uid"))) shelves.put(user.getString("uid"), new JSONArray());
        return shelves.getJSONArray(user.getString("uid"));
    }

    /** Takes the books of novel_ids (a comma list) off the user's shelf. */
    private Object deleteFromShelf(Request request) throws ApiException {
        List<String> ids = Arrays.asList(String.valueOf(request.params.get("novel_ids")).split(","));
        shelf(user(request)).removeIf(item -> ids.contains(((JSONObject) item).getString("novel_id")));
        return new JSONObject();
    }

    /** Keeps an uploaded log file signed with its time, and serves it back by URL. */
    private Object uploadLog(Request request) throws Exception {
        Map<String, String> signed = new HashMap<>();
        signed.put("time", request.params.get("time"));
        if (!sign(signed).equals(request.params.get("sign")) || !request.files.containsKey("file")) {
            throw new ApiException(ERRNO_BAD_SIGN, "bad sign");
        }
        String name = "log-" + logs.size() + "-" + request.fileNames.get("file");
        files.put(name, request.files.get("file"));
        JSONObject log = new JSONObject();
        log.put("name", name);
        log.put("url", base + "/files/" + name);
        log.put("cuid", request.params.get("cuid"));
        logs.add(log);
        return log;
    }

    /** Counts one more like on the comment comment_id. */
    private Object likeComment(Request request) throws ApiException {
        JSONObject comment = find(state.getJSONArray("comments"), "id", request.params.get("comment_id"));
        comment.put("like_num", comment.getIntValue("like_num") + 1);
        return comment;
    }

    /** The user's money records of one kind (of the request's key when it names one), newest first. */
    private Object moneyRecords(String kind, Request request) {
        JSONArray list = new JSONArray();
        String key = request.params.getOrDefault("key", "");
        for (Object item : state.getJSONObject("money_records").getJSONArray(kind)) {
            JSONObject record = (JSONObject) item;
            if (record.getString("uid").equals(request.params.get("userid"))
                    && (key.isEmpty() || key.equals(record.getString("key")))) {
                list.add(record);
            }
        }
        list.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("ctime"), ((JSONObject) a).getLongValue("ctime")));
        JSONObject data = new JSONObject();
        data.put("list", list);
        return data;
    }

    /** The item of the list whose field key equals value; errno 10004 when there is none. */
    static JSONObject find(JSONArray list, String key, String value) throws ApiException {
        for (Object item : list) {
            if (String.valueOf(((JSONObject) item).get(key)).equals(value)) return (JSONObject) item;
        }
        throw new ApiException(ERRNO_NOT_FOUND, "no such " + key + " " + value);
    }

    static final int PAGE_SIZE = 4;

    /** A novel as a list item (BookItem): its counts, schemas, author and tags. */
    JSONObject bookItem(JSONObject novel) throws ApiException {
        String id = novel.getString("dnovel_id");
        JSONObject author = find(state.getJSONArray("users"), "uid", novel.getString("author_id"));
        JSONObject item = new JSONObject(novel);
        item.put("author", author.getString("nickname"));
        item.put("author_pic", author.getString("avatar"));
        item.put("author_schema", "landevan://other_personal?user_id=" + novel.getString("author_id"));
        item.put("schema", "landevan://novel_detail?novel_id=" + id);
        JSONArray chapters = novel.getJSONArray("chapters");
        String first = chapters == null || chapters.isEmpty() ? "" : chapters.getJSONObject(0).getString("chapter_id");
        item.put("read_schema", "landevan://novel_read?novel_id=" + id + "&chapter_id=" + first);
        item.put("comment_url", "landevan://comment?novel_id=" + id);
        item.put("comment_num", commentCount(id));
        JSONArray tags = new JSONArray();
        for (Object tagId : novel.getJSONArray("tags")) {
            JSONObject tag = new JSONObject();
            tag.put("tag_id", tagId);
            tag.put("tag_name", find(state.getJSONArray("tags"), "id", (String) tagId).getString("title"));
            tag.put("tag_schema", "landevan://tag?id=" + tagId);
            tags.add(tag);
        }
        item.put("tag", tags);
        return item;
    }

    /** How many comments the novel has, as the lists show it. */
    private String commentCount(String novelId) {
        int comments = 0;
        for (Object comment : state.getJSONArray("comments")) {
            if (novelId.equals(((JSONObject) comment).getString("novel_id"))) comments++;
        }
        return String.valueOf(comments);
    }

    /** One page (1-based) of the novels that pass the filter, as {page, is_next, list}. */
    private JSONObject page(Predicate<JSONObject> filter, int page) throws ApiException {
        JSONArray list = new JSONArray();
        int index = 0;
        boolean next = false;
        for (Object item : state.getJSONArray("novels")) {
            if (!filter.test((JSONObject) item)) continue;
            if (index >= (page - 1) * PAGE_SIZE && index < page * PAGE_SIZE) list.add(bookItem((JSONObject) item));
            next = index++ >= page * PAGE_SIZE;
        }
        JSONObject data = new JSONObject();
        data.put("page", page);
        data.put("is_next", next ? 1 : 0);
        data.put("list", list);
        return data;
    }

    /** A channel's novels by page (all channels without channel_id), with the channel's header. */
    private Object channelList(Request request) throws ApiException {
        String channel = request.params.get("channel_id");
        JSONObject data = page(novel -> channel == null || channel.equals(novel.getString("channel")),
                Integer.parseInt(request.params.get("page")));
        JSONObject header = channel == null ? new JSONObject() : find(state.getJSONArray("channels"), "id", channel);
        data.put("channel_name", header.getString("name"));
        data.put("channel_icon", header.getString("icon"));
        data.put("channel_colour", header.getString("colour"));
        return data;
    }

    /** The novels carrying tag `id`, by page, with the tag's name. */
    private Object tagList(Request request) throws ApiException {
        String tag = request.params.get("id");
        JSONObject data = page(novel -> novel.getJSONArray("tags").contains(tag), Integer.parseInt(request.params.get("page")));
        data.put("tag_name", find(state.getJSONArray("tags"), "id", tag).getString("title"));
        return data;
    }

    /** An author's name and head, and a page of their novels after last_id (from the first without). */
    private Object authorPage(Request request) throws ApiException {
        String author = request.params.get("author");
        String lastId = request.params.get("last_id");
        boolean[] after = {lastId == null || lastId.isEmpty()};
        JSONObject user = find(state.getJSONArray("users"), "uid", author);
        JSONObject data = new JSONObject();
        data.put("author", user.getString("nickname"));
        data.put("author_pic", user.getString("avatar"));
        data.put("data", page(novel -> {
            boolean take = after[0] && author.equals(novel.getString("author_id"));
            after[0] |= novel.getString("dnovel_id").equals(lastId);
            return take;
        }, 1));
        return data;
    }

    /** Who asks: the signed-in user, else the device (cuid). */
    private static String reader(Request request) {
        String uid = request.params.get("userid");
        return uid == null || uid.isEmpty() ? "cuid:" + request.params.get("cuid") : uid;
    }

    /** The reader's positions by novel, made on first use. */
    private JSONObject readPositions(Request request) {
        JSONObject positions = state.getJSONObject("read_positions");
        if (positions == null) state.put("read_positions", positions = new JSONObject());
        JSONObject mine = positions.getJSONObject(reader(request));
        if (mine == null) positions.put(reader(request), mine = new JSONObject());
        return mine;
    }

    /** The chapter chapter_id of novel_id; without one, where the reader left off, or the first. */
    private Object readChapter(Request request) throws ApiException {
        String novelId = request.params.get("novel_id");
        JSONObject novel = novel(novelId);
        JSONArray chapters = novel.getJSONArray("chapters");
        if (chapters == null || chapters.isEmpty()) throw new ApiException(ERRNO_NOT_FOUND, "no chapters");
        JSONObject position = readPositions(request).getJSONObject(novelId);
        String chapterId = request.params.get("chapter_id");
        if (chapterId == null || chapterId.isEmpty()) {
            chapterId = position != null ? position.getString("chapter_id") : chapters.getJSONObject(0).getString("chapter_id");
        }
        JSONObject chapter = find(chapters, "chapter_id", chapterId);
        int index = chapters.indexOf(chapter);
        JSONObject data = new JSONObject();
        data.put("novel_name", novel.getString("name"));
        data.put("chapter_id", chapterId);
        data.put("title", chapter.getString("title"));
        data.put("dialog", chapter.getJSONArray("dialog"));
        data.put("role", chapter.getJSONArray("role"));
        data.put("is_next", index + 1 < chapters.size() ? 1 : 0);
        data.put("next_title", index + 1 < chapters.size() ? chapters.getJSONObject(index + 1).getString("title") : "");
        data.put("line_num", position != null && chapterId.equals(position.getString("chapter_id")) ? position.getIntValue("line") : 0);
        data.put("has_login", request.params.containsKey("userid") ? "1" : "0");
        data.putAll(likes(novel, chapterId, request));
        JSONObject comment = new JSONObject();
        comment.put("num", commentCount(novelId));
        comment.put("schema", "landevan://comment?novel_id=" + novelId);
        data.put("comment", comment);
        return data;
    }

    /** A chapter's like count and whether the signed-in user liked it. */
    private static JSONObject likes(JSONObject novel, String chapterId, Request request) {
        JSONArray users = likers(novel, chapterId);
        JSONObject data = new JSONObject();
        data.put("like_num", String.valueOf(users.size()));
        data.put("is_like", users.contains(request.params.get("userid")) ? 1 : 0);
        return data;
    }

    /** The users who liked the chapter, made on first use. */
    private static JSONArray likers(JSONObject novel, String chapterId) {
        JSONObject likes = novel.getJSONObject("likes");
        if (likes == null) novel.put("likes", likes = new JSONObject());
        JSONArray users = likes.getJSONArray(chapterId);
        if (users == null) likes.put(chapterId, users = new JSONArray());
        return users;
    }

    /** The signed-in user likes the chapter (once); errno 10007 when signed out. */
    private Object likeChapter(Request request) throws ApiException {
        String uid = request.params.get("userid");
        if (uid == null) throw new ApiException(ERRNO_LOGIN_EXPIRED, "not signed in");
        JSONObject novel = novel(request.params.get("novel_id"));
        String chapterId = request.params.get("chapter_id");
        JSONArray users = likers(novel, chapterId);
        if (!users.contains(uid)) users.add(uid);
        return likes(novel, chapterId, request);
    }

    /** The chapter after chapter_id; errno 10004 after the last. */
    private Object nextChapter(Request request) throws ApiException {
        String novelId = request.params.get("novel_id");
        JSONArray chapters = novel(novelId).getJSONArray("chapters");
        int index = chapters.indexOf(find(chapters, "chapter_id", request.params.get("chapter_id")));
        if (index + 1 >= chapters.size()) throw new ApiException(ERRNO_NOT_FOUND, "last chapter");
        JSONObject data = new JSONObject();
        data.put("novel_id", novelId);
        data.put("chapter_id", chapters.getJSONObject(index + 1).getString("chapter_id"));
        return data;
    }

    /** Keeps the reader's chapter and line in the novel (the signed-in user's, else the device's). */
    private Object saveReadPosition(Request request) {
        JSONObject position = new JSONObject();
        position.put("chapter_id", request.params.get("chapter_id"));
        position.put("line", Integer.parseInt(request.params.get("line")));
        readPositions(request).put(request.params.get("novel_id"), position);
        return position;
    }

    /** A novel's chapters (the reader's catalog). */
    private Object catalog(Request request) throws ApiException {
        String novelId = request.params.get("novel_id");
        JSONArray chapters = novel(novelId).getJSONArray("chapters");
        JSONArray list = new JSONArray();
        for (Object item : chapters == null ? new JSONArray() : chapters) {
            JSONObject chapter = (JSONObject) item;
            JSONObject entry = new JSONObject();
            entry.put("chapter_id", chapter.getIntValue("chapter_id"));
            entry.put("title", chapter.getString("title"));
            entry.put("schema", "landevan://novel_read?novel_id=" + novelId + "&chapter_id=" + chapter.getString("chapter_id"));
            entry.put("pay_status_text", "免费");
            list.add(entry);
        }
        JSONObject data = new JSONObject();
        data.put("count", list.size());
        data.put("list", list);
        return data;
    }

    /** A novel's comments, 4 after last_id (from the first without it), with the novel's cover, name and author. */
    private Object novelComments(Request request) throws ApiException {
        JSONObject novel = bookItem(novel(request.params.get("novel_id")));
        String lastId = request.params.get("last_id");
        boolean after = lastId == null || lastId.isEmpty();
        JSONArray list = new JSONArray();
        boolean next = false;
        for (Object item : state.getJSONArray("comments")) {
            JSONObject comment = (JSONObject) item;
            if (!novel.getString("dnovel_id").equals(comment.getString("novel_id"))) continue;
            if (after && list.size() == PAGE_SIZE) next = true;
            if (after && list.size() < PAGE_SIZE) {
                JSONObject user = find(state.getJSONArray("users"), "uid", comment.getString("uid"));
                JSONObject row = new JSONObject(comment);
                row.put("userid", comment.getString("uid"));
                row.put("user_name", user.getString("nickname"));
                row.put("headimgurl", user.getString("avatar"));
                row.put("zan_num", comment.getIntValue("like_num"));
                list.add(row);
            }
            after |= comment.getString("id").equals(lastId);
        }
        JSONObject data = new JSONObject();
        data.put("cover", novel.getJSONObject("cover").getJSONObject("normal").getString("url"));
        data.put("name", novel.getString("name"));
        data.put("author", novel.getString("author"));
        data.put("is_next", next ? 1 : 0);
        data.put("list", list);
        return data;
    }

    /** MD5 (hex) of the parameters sorted by name as name=value pairs joined with '&'. */
    static String sign(Map<String, String> params) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) text.append('&');
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                send(exchange, 200, files.get(path.substring(7)));
                return;
            }
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject reply = new JSONObject();
            try {
                Request request = read(exchange);
                String token = request.params.get("token");
                if (token != null && !token.equals("") && !String.valueOf(request.params.get("userid")).equals(sessions.get(token))) {
                    throw new ApiException(ERRNO_LOGIN_EXPIRED, "login expired");
                }
                reply.put("errno", 0);
                reply.put("errmsg", "");
                reply.put("data", endpoint.handle(request));
            } catch (ApiException e) {
                reply.put("errno", e.errno);
                reply.put("errmsg", e.getMessage());
                reply.put("data", new JSONObject());
            }
            send(exchange, 200, reply.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), request.params);
        }
        return request;
    }

    static void parseQuery(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Splits a multipart body by its boundary into form fields and files. */
    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, part.length() - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName == null) {
                request.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                request.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                request.fileNames.put(name, fileName);
            }
        }
    }

    private static String attribute(String headers, String name) {
        int start = headers.indexOf(" " + name + "=\"");
        if (start < 0) start = headers.indexOf(";" + name + "=\"");
        if (start < 0) return null;
        start += name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
