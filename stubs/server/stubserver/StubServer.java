// Stand-in for the app's server (every Constants.apiUrl call, formerly http://203.0.113.10/api/...)
// and the weather service's daily forecast (Constants.weatherUrl): one small HTTP server on
// 127.0.0.1 that works on its own state and on the data files in stubs/server/data: master.json
// (states, cities, commodities and app versions), prices.csv, news.json, tips.json, weather.json.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {

    private static final Path DATA = Paths.get("stubs", "server", "data");

    /** One entry per request, "<path>[?query] <body>" (an upload: "multipart <n> bytes"), in the order they came. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    /** Users by userId (the users/register request as sent, plus userId), products by productId
     *  (the product/add request, plus productId and photoFile), feedback by its own id, photos by productId. */
    public final Map<Long, JSONObject> users = Collections.synchronizedMap(new LinkedHashMap<Long, JSONObject>());
    public final Map<Long, JSONObject> products = Collections.synchronizedMap(new LinkedHashMap<Long, JSONObject>());
    public final Map<Long, JSONObject> feedback = Collections.synchronizedMap(new LinkedHashMap<Long, JSONObject>());
    public final Map<Long, byte[]> photos = Collections.synchronizedMap(new LinkedHashMap<Long, byte[]>());
    /** App versions (versionCode): below minimumVersion the update is forced, below currentVersion offered. */
    public volatile int currentVersion, minimumVersion;

    private final Map<String, TreeMap<Integer, JSONObject>> master = new HashMap<>();
    private final Set<String> changed = new HashSet<>();
    private final List<String[]> prices = new ArrayList<>();
    private final List<JSONObject> news = new ArrayList<>();
    private final JSONArray tips;
    private final JSONObject weather;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private long lastUserId, lastProductId, lastFeedbackId;

    public static StubServer start(int port) throws IOException {
        try {
            return new StubServer(port);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private StubServer(int port) throws IOException, JSONException {
        JSONObject data = new JSONObject(read("master.json"));
        currentVersion = data.getJSONObject("appVersion").getInt("current");
        minimumVersion = data.getJSONObject("appVersion").getInt("minimum");
        for (String kind : new String[] {"state", "city", "commodity"}) {
            TreeMap<Integer, JSONObject> rows = new TreeMap<>();
            for (int i = 0; i < data.getJSONArray(kind).length(); i++) {
                JSONObject row = data.getJSONArray(kind).getJSONObject(i);
                rows.put(row.getInt(idKey(kind)), row);
            }
            master.put(kind, rows);
            // ids whose rows differ from the ones the app's bundled database ships with
            JSONArray ids = data.getJSONObject("changed").getJSONArray(kind);
            for (int i = 0; i < ids.length(); i++) changed.add(kind + " " + ids.getInt(i));
        }
        for (String line : read("prices.csv").split("\n")) {
            if (!line.trim().isEmpty() && !line.startsWith("State,")) prices.add(line.trim().split(","));
        }
        JSONArray items = new JSONArray(read("news.json"));
        for (int i = 0; i < items.length(); i++) news.add(items.getJSONObject(i));
        Collections.sort(news, (a, b) -> a.optString("newsDate").compareTo(b.optString("newsDate")));
        tips = new JSONArray(read("tips.json"));
        weather = new JSONObject(read("weather.json"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public String apiUrl() {
        return base() + "api/";
    }

    /**
     * The URL carries no appid, and no request is checked for one, while the real forecast service
     * refuses calls that lack an API key.
     */
    public String weatherUrl() {
        return base() + "data/2.5/forecast/daily?units=metric&cnt=5&q=";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath(), type = exchange.getRequestHeaders().getFirst("Content-Type");
        log.add(exchange.getRequestURI() + " " + (type != null && type.startsWith("multipart/")
                ? "multipart " + body.length + " bytes" : new String(body, UTF_8)));
        int code = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] reply;
        try {
            synchronized (this) {
                JSONObject query = params(exchange.getRequestURI().getRawQuery());
                if (path.startsWith("/api/")) {
                    JSONObject answer = api(path.substring(5).toLowerCase(Locale.ROOT), query, body, type);
                    if (answer == null) {
                        code = 404;
                        answer = refuse("No such service: " + path);
                    }
                    reply = answer.toString().getBytes(UTF_8);
                } else if (path.equals("/data/2.5/forecast/daily")) {
                    JSONObject forecast = forecast(query);
                    code = forecast.has("list") ? 200 : 404;
                    reply = forecast.toString().getBytes(UTF_8);
                } else if (path.matches("/uploads/\\d+/.*") && photos.containsKey(Long.parseLong(path.split("/")[2]))) {
                    reply = photos.get(Long.parseLong(path.split("/")[2]));
                    contentType = URLConnection.guessContentTypeFromName(path);
                    if (contentType == null) contentType = "application/octet-stream";
                } else {
                    code = 404;
                    reply = refuse("Not found: " + path).toString().getBytes(UTF_8);
                }
            }
        } catch (Exception e) {
            code = 500;
            reply = ("{\"status\":false,\"message\":" + JSONObject.quote("Server error: " + e) + "}").getBytes(UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The app server's services; null for an unknown one. */
    private JSONObject api(String path, JSONObject query, byte[] body, String type) throws Exception {
        JSONObject in = path.equals("file/upload") || body.length == 0 ? new JSONObject() : new JSONObject(new String(body, UTF_8));
        switch (path) {
            case "users/register": {
                for (JSONObject user : new ArrayList<>(users.values())) {
                    if (user.optString("mobileNo").equals(in.optString("mobileNo").trim())) {
                        return refuse("This mobile number is already registered.");
                    }
                }
                long id = lastUserId = Math.max(lastUserId, maxKey(users)) + 1;
                users.put(id, in.put("userId", id));
                return ok("Registration successful.", id);
            }
            case "users/update":
            case "users/language":
            case "users/devicetoken": {
                JSONObject user = users.get(in.optLong(path.equals("users/update") ? "userId" : "userid"));
                if (user == null) return refuse("User not found. Please register again.");
                for (Iterator<String> keys = in.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (!key.equalsIgnoreCase("userId")) user.put(key, in.get(key));
                }
                return ok(path.equals("users/update") ? "Profile updated." : path.equals("users/language")
                        ? "Language changed." : "Device registered.", user.getLong("userId"));
            }
            case "feedback": {
                long id = lastFeedbackId = Math.max(lastFeedbackId, maxKey(feedback)) + 1;
                feedback.put(id, in);
                return ok("Thank you for your feedback.", id);
            }
            case "appupgrade/updateversion": {
                int version = in.optInt("appVersion"), level = version < minimumVersion ? 2 : version < currentVersion ? 1 : 0;
                return ok(new String[] {"You have the latest version.", "A new version of the app is available. Update now?",
                        "This version is no longer supported. Please update the app to continue."}[level], level);
            }
            case "list/state":
            case "list/city":
            case "list/commodity": {
                String kind = path.substring(5), idKey = idKey(kind);
                TreeMap<Integer, JSONObject> rows = master.get(kind);
                int maxId = in.optInt("maxId");
                JSONArray insertNew = new JSONArray(), updateOld = new JSONArray(), deleteOld = new JSONArray();
                for (Map.Entry<Integer, JSONObject> row : rows.entrySet()) {
                    if (row.getKey() > maxId) insertNew.put(row.getValue());
                    else if (changed.contains(kind + " " + row.getKey())) updateOld.put(row.getValue());
                }
                for (int id = 1; id <= Math.min(maxId, rows.lastKey()); id++) {
                    if (!rows.containsKey(id)) deleteOld.put(new JSONObject().put(idKey, id));
                }
                return ok(insertNew.length() + " new, " + updateOld.length() + " changed, " + deleteOld.length() + " deleted.",
                        new JSONObject().put("insertNew", insertNew).put("updateOld", updateOld).put("deleteOld", deleteOld));
            }
            case "product/add": {
                if (!users.containsKey(in.optLong("UserId"))) return refuse("Please register before you sell.");
                long id = lastProductId = Math.max(lastProductId, maxKey(products)) + 1;
                products.put(id, in.put("productId", id));
                return ok("Your product is listed.", id);
            }
            case "file/upload": {
                JSONObject product = products.get(query.optLong("productId"));
                if (product == null || product.optLong("UserId") != query.optLong("userId")) {
                    return refuse("No such product of this user.");
                }
                byte[] photo = part(body, type, "stream");
                if (photo == null) return refuse("The upload holds no photo.");
                photos.put(product.getLong("productId"), photo);
                product.put("photoFile", query.optString("fileName", "photo"));
                return ok("Photo saved.", photoUrl(product));
            }
            case "product/delete": {
                long id = in.optLong("productId");
                if (products.remove(id) == null) return refuse("Product not found.");
                photos.remove(id);
                return ok("Product deleted.", id);
            }
            case "product/buy": {
                JSONObject buyer = users.get(in.has("userId") ? in.optLong("userId") : in.optLong("UserId"));
                String lang = buyer == null ? "en" : buyer.optString("language", "en");
                JSONArray found = new JSONArray();
                for (JSONObject product : new ArrayList<>(products.values())) {
                    JSONObject seller = users.get(product.optLong("UserId"));
                    if (seller == null || product.optLong("commodityId") != in.optLong("commodityId")
                            || product.optLong("categoryId") != in.optLong("categoryId")
                            || seller.optLong("stateId") != in.optLong("stateId") || seller.optLong("cityId") != in.optLong("cityId")) {
                        continue;
                    }
                    JSONObject commodity = master.get("commodity").get(product.optInt("commodityId"));
                    found.put(new JSONObject().put("productId", product.getLong("productId"))
                            .put("commodity", commodity == null ? product.optString("ProductName") : name(commodity, "Commodity", lang))
                            .put("productType", product.optString("ProductType"))
                            .put("productDescription", product.optString("ProductDescription"))
                            .put("productQuantity", product.optString("ProductQuantity"))
                            .put("quantityUnit", product.optString("QuantityUnit"))
                            .put("productPrice", product.optString("ProductPrice"))
                            .put("photoUrl", photoUrl(product))
                            .put("userId", seller.getLong("userId"))
                            .put("ownerName", (seller.optString("firstName") + " " + seller.optString("lastName")).trim())
                            .put("ownerContact", seller.optString("mobileNo"))
                            .put("ownerLocation", name(master.get("city").get(seller.optInt("cityId")), "CityName", lang) + ", "
                                    + name(master.get("state").get(seller.optInt("stateId")), "StateName", lang)));
                }
                return found.length() == 0 ? refuse("No one sells this commodity in the chosen city yet.")
                        : ok(found.length() + " products found.", found);
            }
            case "govdata/getsdclist": {
                Set<String> seen = new LinkedHashSet<>();
                JSONArray stateDistrict = new JSONArray();
                for (String[] row : prices) {
                    if (seen.add(row[0] + "," + row[1])) stateDistrict.put(new JSONObject().put("State", row[0]).put("District", row[1]));
                }
                return ok(stateDistrict.length() + " districts.", new JSONObject().put("stateDistrict", stateDistrict));
            }
            case "govdata/getdata": {
                String state = in.optString("State").trim(), district = in.optString("District").trim();
                JSONArray rows = new JSONArray();
                for (String[] row : prices) {
                    if (row[0].equalsIgnoreCase(state) && row[1].equalsIgnoreCase(district)) {
                        rows.put(new JSONObject().put("Commodity", row[3]).put("MaxPrice", row[6]).put("MinPrice", row[5])
                                .put("variety", row[4]).put("Market", row[2]).put("District", row[1]));
                    }
                }
                return rows.length() == 0 ? refuse("No market prices for " + district + ", " + state + ".")
                        : ok(rows.length() + " prices.", rows);
            }
            case "news/get": {
                String since = in.optString("newsDate");
                JSONArray items = new JSONArray();
                for (JSONObject item : news) if (item.getString("newsDate").compareTo(since) > 0) items.put(item);
                return ok(items.length() + " news.", items);
            }
            case "krushitips/get": {
                int after = in.optInt("KrushiTipsId");
                JSONArray items = new JSONArray();
                for (int i = 0; i < tips.length(); i++) {
                    if (tips.getJSONObject(i).getInt("KrushiTipsId") > after) items.put(tips.get(i));
                }
                return ok(items.length() + " tips.", items);
            }
            default:
                return null;
        }
    }

    /** The daily forecast of a city of weather.json, from today, metric; else the service's 404 answer. */
    private JSONObject forecast(JSONObject query) throws JSONException {
        // Only q and cnt are read, and units is ignored, so figures are always Celsius and metres
        // per second, where the real service answers in kelvin when units is left out. q must
        // equal a city key of weather.json apart from case, so a form the real service accepts,
        // such as a city followed by a comma and a country code, finds nothing here.
        String asked = query.optString("q");
        JSONObject cities = weather.getJSONObject("cities");
        for (Iterator<String> names = cities.keys(); names.hasNext(); ) {
            String name = names.next();
            if (!name.equalsIgnoreCase(asked)) continue;
            JSONArray days = cities.getJSONObject(name).getJSONArray("days"), list = new JSONArray();
            // cnt is capped by the days weather.json holds for the city, so cnt=7 with five days
            // gives five entries, while the real service forecasts up to 16 days.
            int count = Math.min(query.optInt("cnt", days.length()), days.length());
            long noon = LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
            for (int i = 0; i < count; i++) {
                JSONArray day = days.getJSONArray(i); // condition id, min, max, humidity, pressure, wind m/s, wind deg
                JSONArray condition = weather.getJSONObject("conditions").getJSONArray(day.getString(0));
                double min = day.getDouble(1), max = day.getDouble(2);
                // The day, night, eve and morn temperatures are not forecast but set at 90, 30, 60
                // and 20 percent of the way from min to max, rounded to two places: min 20 and max
                // 30 give 29, 23, 26 and 22.
                list.put(new JSONObject().put("dt", noon + i * 86400L)
                        .put("temp", new JSONObject().put("day", temp(min + .9 * (max - min))).put("min", min)
                                .put("max", max).put("night", temp(min + .3 * (max - min)))
                                .put("eve", temp(min + .6 * (max - min))).put("morn", temp(min + .2 * (max - min))))
                        .put("pressure", day.getDouble(4)).put("humidity", day.getInt(3))
                        .put("weather", new JSONArray().put(new JSONObject().put("id", day.getInt(0)).put("main", condition.getString(0))
                                .put("description", condition.getString(1)).put("icon", condition.getString(2))))
                        .put("speed", day.getDouble(5)).put("deg", day.getInt(6)));
            }
            // The city object holds only name and country, without the id, coordinates and
            // population of the real service's answer.
            return new JSONObject().put("cod", "200").put("cnt", count).put("list", list)
                    .put("city", new JSONObject().put("name", name).put("country", cities.getJSONObject(name).getString("country")));
        }
        return new JSONObject().put("cod", "404").put("message", "city not found");
    }

    private static double temp(double celsius) {
        return Math.round(celsius * 100) / 100.0;
    }

    private String photoUrl(JSONObject product) throws IOException, JSONException {
        long id = product.getLong("productId");
        return photos.containsKey(id) ? base() + "uploads/" + id + "/" + URLEncoder.encode(product.optString("photoFile"), "UTF-8") : "";
    }

    /** The content of the multipart/form-data part of the given name, or null. */
    private static byte[] part(byte[] body, String type, String name) {
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return null;
        String delimiter = "--" + type.substring(at + 9).split(";")[0].replace("\"", "").trim(), text = new String(body, ISO_8859_1);
        for (int start = text.indexOf(delimiter); start >= 0; ) {
            int head = start + delimiter.length(), content = text.indexOf("\r\n\r\n", head), next = text.indexOf(delimiter, head);
            if (next < 0) return null;
            if (content > 0 && content < next && text.substring(head, content).contains("name=\"" + name + "\"")) {
                return text.substring(content + 4, next - 2).getBytes(ISO_8859_1);
            }
            start = next;
        }
        return null;
    }

    private static String name(JSONObject row, String prefix, String lang) {
        return row == null ? "" : row.optString(prefix + (lang.equals("hi") ? "Hi" : lang.equals("mr") ? "Mr" : "En"));
    }

    private static String idKey(String kind) {
        return Character.toUpperCase(kind.charAt(0)) + kind.substring(1) + "Id";
    }

    private static long maxKey(Map<Long, ?> store) {
        synchronized (store) {
            return store.isEmpty() ? 0 : Collections.max(store.keySet());
        }
    }

    private static JSONObject ok(String message, Object data) throws JSONException {
        return new JSONObject().put("status", true).put("message", message).put("data", data);
    }

    private static JSONObject refuse(String message) throws JSONException {
        return new JSONObject().put("status", false).put("message", message).put("data", JSONObject.NULL);
    }

    private static JSONObject params(String query) throws IOException, JSONException {
        JSONObject params = new JSONObject();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static String read(String file) throws IOException {
        return new String(Files.readAllBytes(DATA.resolve(file)), UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
