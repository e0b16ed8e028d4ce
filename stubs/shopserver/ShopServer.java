/*
 * Stand-in for the shop's servers. The plug-in reaches them only through the host app's request
 * calls; here they are one small HTTP server on 127.0.0.1 that keeps its own data
 * (stubs/shop-data.json) and answers each request from that data and the request's parameters.
 * Nothing here calls an outside address.
 *
 * Paths (mtop calls: the host sends `body` as the request body and hands the reply body to the
 * plug-in as it is; a non-200 reply is a failure):
 *   POST /homepage/main/v1005                 home floors: {homepage{page_id,floors}, new_user, feeds}
 *   POST /homepage/feeds                      one feed page: {feeds{page_id,floor_id,items,themeMap}}
 *   POST /homepage/preview?id=N&...           preview page: {page_id, floors, feeds}
 *   POST /mtop/market/search/placeHolder      search hint: {lid, words[{queryName,queryType}]}
 *   POST /mtop/mf/tips/get                    login tip for body [{},TYPE]: {icon, content, color}
 *   POST /mtop/mf/resource/homePage/secFloor  second floor: {id, guidedImage, jumpUrl, openGuide}
 *   POST /mtop/mf/resource/reach              reach resources (ad icon, floating pendant, pop-ups) for
 *                                             body [{},{"pageType":N}] (or {"pageType":N}):
 *                                             {iconResource, pendantResource, popUpsResource}, each
 *                                             {id, linkUrl, imgUrl, pageUrl, popType, purpose, adUrl,
 *                                             adDesc, actId, couponRemindTime, popTime, pageType}
 *   POST /mtop/content/interactive/like       body [{},{"contentId":ID,"action":BOOL}]:
 *                                             {contentId, isLiked, likeAmount}
 * gpipe: POST /shop/gpipe with {"model":M,"action":A,"params":{...}} (or an array of those, answered
 * by an array): {"code":0,"message":"ok","result":R}, a non-zero code for an unknown action or id.
 *   Homepage.BuildHome {id}          {data:[...]}     landing list / store goods / category goods
 *   Homepage.GetUclassInfo {id}      {data:{...}}     store header
 *   Homepage.GetUclassList {id}      {data:[{data:[...]}]} category tabs (entry 0 is the parent)
 *   Product.CouponList {gid, userId} {data:{total,list}} coupons of those goods
 *   Couponv2.Fetch {config_id}       {code, description} claims a coupon once
 * Files: GET /img/NAME.png (a small solid PNG, colour from NAME, shape from ?w=&h=),
 *        GET /skin/NAME.zip (icons/ICON.png for each icon the data lists for that skin: the file
 *        stubs/skin-icons/ICON.png, a placeholder with the button's word, where there is one).
 *
 * In the data, ${server} stands for this server's base URL and "${now+SECONDS}" (quoted) for a
 * time in seconds relative to the moment the data is loaded.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ShopServer {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Pattern NOW = Pattern.compile("\"\\$\\{now([+-]\\d+)?\\}\"");

    private static HttpServer server;
    private static String baseUrl;
    private static JsonObject data;
    /** contentId -> liked, as recorded by the like calls */
    private static final Map<String, Boolean> likes = new HashMap<String, Boolean>();
    /** config_id of the coupons claimed */
    private static final Set<Integer> claimed = new HashSet<Integer>();
    /** config_id -> coupons left */
    private static final Map<Integer, Integer> stock = new HashMap<Integer, Integer>();

    /**
     * Starts the server once per class loader (each Robolectric sandbox has its own) and returns its
     * base URL, also set as the property shop.server.
     */
    public static synchronized String start() {
        if (server != null) {
            return baseUrl;
        }
        try {
            int port = Integer.parseInt(System.getProperty("shop.port", "0"));
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    serve(exchange);
                }
            });
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            load();
            // Started from a daemon thread, the server's own thread is a daemon too and never keeps
            // the JVM alive.
            Thread starter = new Thread(new Runnable() {
                @Override
                public void run() {
                    server.start();
                }
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
            System.setProperty("shop.server", baseUrl);
            return baseUrl;
        } catch (IOException | InterruptedException | RuntimeException e) {
            if (server != null) {
                server.stop(0);
            }
            server = null;
            throw new IllegalStateException("shop server: " + e.getMessage(), e);
        }
    }

    /**
     * Reloads the data, forgets the recorded likes and claimed coupons, and points the property
     * shop.server (JVM-wide) at this server again.
     */
    public static synchronized void reset() {
        if (server == null) {
            start();
        } else {
            load();
            System.setProperty("shop.server", baseUrl);
        }
    }

    private static void load() {
        String path = System.getProperty("shop.data", "stubs/shop-data.json");
        String text;
        try {
            text = new String(Files.readAllBytes(new File(path).toPath()), UTF8);
        } catch (IOException e) {
            throw new IllegalStateException("shop server: can't read " + path, e);
        }
        text = text.replace("${server}", baseUrl);
        long now = System.currentTimeMillis() / 1000;
        Matcher m = NOW.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            long offset = m.group(1) == null ? 0 : Long.parseLong(m.group(1).replace("+", ""));
            m.appendReplacement(sb, String.valueOf(now + offset));
        }
        m.appendTail(sb);
        // The parser is lenient: the file may hold // comments.
        data = new JsonParser().parse(new StringReader(sb.toString())).getAsJsonObject();
        likes.clear();
        claimed.clear();
        stock.clear();
        for (JsonElement c : arr(data, "coupons")) {
            JsonObject coupon = c.getAsJsonObject();
            stock.put(coupon.get("config_id").getAsInt(), coupon.get("stock").getAsInt());
        }
    }

    private static synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        String body = readBody(ex.getRequestBody());
        try {
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                String name = path.substring(5, path.length() - 4);
                reply(ex, 200, "image/png", png(name, toInt(query.get("w"), 16), toInt(query.get("h"), 16)));
                return;
            }
            if (path.startsWith("/skin/") && path.endsWith(".zip")) {
                JsonObject skin = obj(obj(data, "skins"), path.substring(6, path.length() - 4));
                if (skin == null) {
                    json(ex, 404, error(404, "no such skin"));
                } else {
                    reply(ex, 200, "application/zip", skinZip(skin));
                }
                return;
            }
            JsonElement result;
            if (path.equals("/shop/gpipe")) {
                JsonElement req = parse(body);
                if (req != null && req.isJsonArray()) {
                    JsonArray replies = new JsonArray();
                    for (JsonElement r : req.getAsJsonArray()) {
                        replies.add(gpipe(r));
                    }
                    result = replies;
                } else {
                    result = gpipe(req);
                }
            } else {
                result = mtop(path, query, parse(body));
            }
            if (result == null) {
                json(ex, 404, error(404, "no such path: " + path));
            } else {
                json(ex, 200, result);
            }
        } catch (RuntimeException e) {
            json(ex, 500, error(500, String.valueOf(e)));
        }
    }

    // ---- mtop and homepage paths ----

    private static JsonElement mtop(String path, Map<String, String> query, JsonElement body) {
        if (path.equals("/homepage/main/v1005")) {
            JsonObject home = obj(data, "home");
            JsonObject reply = new JsonObject();
            reply.add("homepage", expandPage(home));
            if (data.has("new_user")) {
                reply.add("new_user", data.get("new_user"));
            }
            reply.add("feeds", feedPage(feedQueryId(body, home), 0));
            return reply;
        } else if (path.equals("/homepage/feeds")) {
            JsonObject reply = new JsonObject();
            reply.add("feeds", feedPage(str(param(body, "query_id")), toInt(str(param(body, "index")), 0)));
            return reply;
        } else if (path.equals("/homepage/preview")) {
            JsonObject page = obj(obj(data, "previews"), query.get("id"));
            if (page == null) {
                return null;
            }
            JsonObject reply = expandPage(page);
            reply.add("feeds", feedPage(feedQueryId(body, page), 0));
            return reply;
        } else if (path.equals("/mtop/market/search/placeHolder")) {
            return data.get("search_placeholder");
        } else if (path.equals("/mtop/mf/tips/get")) {
            String type = body != null && body.isJsonArray() && body.getAsJsonArray().size() > 1
                    ? body.getAsJsonArray().get(1).getAsString() : "1";
            JsonObject tip = obj(obj(data, "tips"), type);
            return tip != null ? tip : new JsonObject();
        } else if (path.equals("/mtop/mf/resource/homePage/secFloor")) {
            return data.get("second_floor");
        } else if (path.equals("/mtop/mf/resource/reach")) {
            String pageType = str(param(body, "pageType"));
            JsonObject reach = obj(obj(data, "reach"), pageType == null ? "1" : pageType);
            return reach != null ? reach : new JsonObject();
        } else if (path.equals("/mtop/content/interactive/like")) {
            String contentId = str(param(body, "contentId"));
            JsonObject extend = likeExtend(contentId);
            if (extend == null) {
                return null;
            }
            boolean wasLiked = extend.has("isLiked") && extend.get("isLiked").getAsBoolean();
            JsonElement action = param(body, "action");
            boolean liked = action != null && action.getAsBoolean();
            likes.put(contentId, liked);
            JsonObject reply = new JsonObject();
            reply.addProperty("contentId", contentId);
            reply.addProperty("isLiked", liked);
            reply.addProperty("likeAmount", likeAmount(extend, wasLiked, liked));
            return reply;
        }
        return null;
    }

    /**
     * A page whose floors list may name floors of the home page by their floor_id.
     */
    private static JsonObject expandPage(JsonObject page) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : page.entrySet()) {
            out.add(e.getKey(), e.getValue());
        }
        JsonArray floors = new JsonArray();
        for (JsonElement f : arr(page, "floors")) {
            if (f.isJsonPrimitive()) {
                for (JsonElement h : arr(obj(data, "home"), "floors")) {
                    if (h.getAsJsonObject().get("floor_id").getAsInt() == f.getAsInt()) {
                        floors.add(h);
                    }
                }
            } else {
                floors.add(f);
            }
        }
        out.add("floors", floors);
        return out;
    }

    /**
     * The body's query_id, else the first tab of the page's slide_flow floor, else the default feed.
     */
    private static String feedQueryId(JsonElement body, JsonObject page) {
        String queryId = str(param(body, "query_id"));
        if (queryId != null && queryId.length() > 0) {
            return queryId;
        }
        for (JsonElement f : expandPage(page).getAsJsonArray("floors")) {
            JsonObject floor = f.getAsJsonObject();
            if ("slide_flow".equals(str(floor.get("module_key")))) {
                return str(floor.getAsJsonObject("data").getAsJsonArray("items").get(0)
                        .getAsJsonObject().get("query_id"));
            }
        }
        return "";
    }

    /**
     * Page `index` (from 0) of the feed for queryId: page_size items; none past the end.
     */
    private static JsonObject feedPage(String queryId, int index) {
        JsonObject feed = obj(obj(data, "feeds"), queryId == null ? "" : queryId);
        JsonObject page = new JsonObject();
        if (feed == null) {
            page.add("items", new JsonArray());
            return page;
        }
        page.add("page_id", feed.get("page_id"));
        page.add("floor_id", feed.get("floor_id"));
        if (feed.has("themeMap")) {
            page.add("themeMap", feed.get("themeMap"));
        }
        JsonArray all = feed.getAsJsonArray("items");
        int size = feed.get("page_size").getAsInt();
        JsonArray items = new JsonArray();
        for (int i = index * size; index >= 0 && i < all.size() && i < (index + 1) * size; i++) {
            items.add(withLikeState(all.get(i).getAsJsonObject()));
        }
        page.add("items", items);
        return page;
    }

    /**
     * An operation item with the like state recorded for its id.
     */
    private static JsonObject withLikeState(JsonObject item) {
        JsonObject operation = obj(obj(item, "data"), "operation");
        if (operation == null || !operation.has("extend")) {
            return item;
        }
        String id = str(operation.get("id"));
        if (!likes.containsKey(id)) {
            return item;
        }
        JsonObject extend = operation.getAsJsonObject("extend");
        boolean wasLiked = extend.has("isLiked") && extend.get("isLiked").getAsBoolean();
        JsonObject copy = new JsonParser().parse(item.toString()).getAsJsonObject();
        JsonObject copyExtend = copy.getAsJsonObject("data").getAsJsonObject("operation").getAsJsonObject("extend");
        copyExtend.addProperty("isLiked", likes.get(id));
        copyExtend.addProperty("likeAmount", likeAmount(extend, wasLiked, likes.get(id)));
        return copy;
    }

    private static int likeAmount(JsonObject extend, boolean wasLiked, boolean liked) {
        int amount = extend.has("likeAmount") ? extend.get("likeAmount").getAsInt() : 0;
        return amount - (wasLiked ? 1 : 0) + (liked ? 1 : 0);
    }

    /**
     * The extend (like state) of the feed operation with this id, or null.
     */
    private static JsonObject likeExtend(String contentId) {
        JsonObject feeds = obj(data, "feeds");
        if (contentId == null || feeds == null) {
            return null;
        }
        for (Map.Entry<String, JsonElement> feed : feeds.entrySet()) {
            for (JsonElement item : arr(feed.getValue().getAsJsonObject(), "items")) {
                JsonObject operation = obj(obj(item.getAsJsonObject(), "data"), "operation");
                if (operation != null && contentId.equals(str(operation.get("id"))) && operation.has("extend")) {
                    return operation.getAsJsonObject("extend");
                }
            }
        }
        return null;
    }

    // ---- gpipe ----

    private static JsonObject gpipe(JsonElement request) {
        if (request == null || !request.isJsonObject()) {
            return envelope(400, "bad request", null);
        }
        JsonObject req = request.getAsJsonObject();
        String action = str(req.get("model")) + "." + str(req.get("action"));
        JsonObject params = req.has("params") && req.get("params").isJsonObject()
                ? req.getAsJsonObject("params") : new JsonObject();
        String id = str(params.get("id"));
        if (action.equals("Homepage.BuildHome")) {
            return listResult(obj(data, "pages"), id, "no such page: ");
        } else if (action.equals("Homepage.GetUclassInfo")) {
            return listResult(obj(data, "stores"), id, "no such store: ");
        } else if (action.equals("Homepage.GetUclassList")) {
            return listResult(obj(data, "categories"), id, "no such category: ");
        } else if (action.equals("Product.CouponList")) {
            return couponList(str(params.get("gid")), str(params.get("userId")));
        } else if (action.equals("Couponv2.Fetch")) {
            return fetchCoupon(params.has("config_id") ? params.get("config_id").getAsInt() : 0);
        }
        return envelope(404, "no such action: " + action, null);
    }

    private static JsonObject listResult(JsonObject table, String id, String missing) {
        JsonElement value = table == null || id == null ? null : table.get(id);
        if (value == null) {
            return envelope(404, missing + id, null);
        }
        JsonObject result = new JsonObject();
        result.add("data", value);
        return envelope(0, "ok", result);
    }

    /**
     * The coupons that hold any of the goods in gids ("g1,g2,..."), with the user's claimed state.
     */
    private static JsonObject couponList(String gids, String userId) {
        Set<String> wanted = new HashSet<String>();
        if (gids != null) {
            for (String g : gids.split(",")) {
                wanted.add(g.trim());
            }
        }
        JsonArray list = new JsonArray();
        for (JsonElement c : arr(data, "coupons")) {
            JsonObject coupon = c.getAsJsonObject();
            boolean match = false;
            for (JsonElement g : coupon.getAsJsonArray("gids")) {
                match |= wanted.contains(g.getAsString());
            }
            if (!match) {
                continue;
            }
            int configId = coupon.get("config_id").getAsInt();
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> e : coupon.entrySet()) {
                if (!e.getKey().equals("gids") && !e.getKey().equals("stock")) {
                    out.add(e.getKey(), e.getValue());
                }
            }
            boolean mine = userId != null && claimed.contains(configId);
            int left = stock.get(configId);
            out.addProperty("unused", mine ? 1 : 0);
            out.addProperty("btn_status", mine ? 3 : left <= 0 ? 4 : 0);
            out.addProperty("btn_txt", mine ? "Claimed" : left <= 0 ? "All claimed" : "Claim");
            list.add(out);
        }
        JsonObject inner = new JsonObject();
        inner.addProperty("total", list.size());
        inner.add("list", list);
        JsonObject result = new JsonObject();
        result.addProperty("code", 0);
        result.add("data", inner);
        return envelope(0, "ok", result);
    }

    private static JsonObject fetchCoupon(int configId) {
        JsonObject result = new JsonObject();
        if (!stock.containsKey(configId)) {
            result.addProperty("code", 1001);
            result.addProperty("description", "This coupon does not exist");
        } else if (claimed.contains(configId)) {
            result.addProperty("code", 1002);
            result.addProperty("description", "You have already claimed this coupon");
        } else if (stock.get(configId) <= 0) {
            result.addProperty("code", 1003);
            result.addProperty("description", "All of these coupons have been claimed");
        } else {
            claimed.add(configId);
            stock.put(configId, stock.get(configId) - 1);
            result.addProperty("code", 0);
            result.addProperty("description", "Coupon claimed");
        }
        return envelope(0, "ok", result);
    }

    private static JsonObject envelope(int code, String message, JsonElement result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.add("result", result == null ? JsonNull.INSTANCE : result);
        return reply;
    }

    private static JsonObject error(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }

    // ---- files ----

    /**
     * A solid PNG (RGB, 8 bit) whose colour comes from the name; w and h give its shape, scaled to
     * at most 64 pixels a side.
     */
    private static byte[] png(String name, int w, int h) throws IOException {
        float scale = Math.min(1f, 64f / Math.max(1, Math.max(w, h)));
        int width = Math.max(1, Math.round(w * scale));
        int height = Math.max(1, Math.round(h * scale));
        int hash = name.hashCode() * 0x9E3779B1;
        hash ^= hash >>> 15;
        float hue = ((hash >>> 8) % 360) / 360f;
        int rgb = java.awt.Color.HSBtoRGB(hue, 0.35f + (hash & 0x3f) / 255f, 0.85f);
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0, p = 0; y < height; y++) {
            raw[p++] = 0;
            for (int x = 0; x < width; x++) {
                raw[p++] = (byte) (rgb >> 16);
                raw[p++] = (byte) (rgb >> 8);
                raw[p++] = (byte) rgb;
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(idat, new Deflater(9));
        z.write(raw);
        z.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, width);
        writeInt(ihdr, height);
        ihdr.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        writeInt(out, body.length);
        byte[] t = type.getBytes(UTF8);
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    private static byte[] skinZip(JsonObject skin) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        for (JsonElement icon : arr(skin, "icons")) {
            zip.putNextEntry(new ZipEntry("icons/" + icon.getAsString() + ".png"));
            File made = new File("stubs/skin-icons", icon.getAsString() + ".png");
            zip.write(made.isFile() ? Files.readAllBytes(made.toPath()) : png(icon.getAsString(), 32, 32));
            zip.closeEntry();
        }
        zip.close();
        return out.toByteArray();
    }

    // ---- helpers ----

    private static void json(HttpExchange ex, int status, JsonElement body) throws IOException {
        reply(ex, status, "application/json; charset=utf-8", body.toString().getBytes(UTF8));
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), UTF8);
    }

    private static JsonElement parse(String body) {
        if (body == null || body.trim().isEmpty()) {
            return null;
        }
        try {
            return new JsonParser().parse(body);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A parameter from a body that is an object, or an array holding objects ([{}, {...}]).
     */
    private static JsonElement param(JsonElement body, String name) {
        if (body == null) {
            return null;
        }
        if (body.isJsonObject()) {
            return body.getAsJsonObject().get(name);
        }
        if (body.isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray()) {
                if (e.isJsonObject() && e.getAsJsonObject().has(name)) {
                    return e.getAsJsonObject().get(name);
                }
            }
        }
        return null;
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static JsonObject obj(JsonObject parent, String key) {
        if (parent == null || key == null) {
            return null;
        }
        JsonElement e = parent.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static JsonArray arr(JsonObject parent, String key) {
        JsonElement e = parent == null ? null : parent.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int toInt(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
