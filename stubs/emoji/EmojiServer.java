/*
 * Serves fixed emoticon data over HTTP on the loopback address: the constructor reads the data
 * file relative to the working directory, replaces each {base} with this server's own URL before
 * parsing, so image links point back here, and starts the server at once. Each request is logged;
 * any path under /img/ gets the same 48x48 image, GIF when the path ends in .gif and PNG
 * otherwise. Other paths go through answer: an unknown path gets HTTP 404, an unknown emoji code
 * gets code 404 inside an HTTP 200 reply, and only answered callback paths are recorded.
 */
package emoji;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the BQMM emoticon server, which can't be had: a small server on the JDK's own
 * HttpServer that answers the calls of com.ixdetec.sop.api.endpoints from the data file next to
 * it (stubs/emoji/emoji-data.json: categories with their packages, and emoji), with replies shaped
 * as ApiResponse {"code":0,"message":...,"data":...,"list":[...]}. It records each callback
 * (/callback/...) and serves the images the data links to as solid-colour PNG or GIF.
 * Run: EmojiServer [port] (default 8095); the app's side finds it through bqmm.server.
 */
public class EmojiServer {
    private final HttpServer server;
    private final PrintStream log;
    private final JSONArray categories;
    private final JSONArray emojis;
    private final List<String> callbacks = Collections.synchronizedList(new ArrayList<>());

    public EmojiServer(int port, PrintStream log) throws IOException {
        this.log = log;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String data = new String(Files.readAllBytes(Paths.get("stubs/emoji/emoji-data.json")), StandardCharsets.UTF_8);
        JSONObject all = JSON.parseObject(data.replace("{base}", url()));
        categories = all.getJSONArray("categories");
        emojis = all.getJSONArray("emojis");
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        EmojiServer server = new EmojiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8095, System.out);
        System.out.println("emoticon server at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Each callback received: "path?query body". */
    public List<String> callbacks() {
        return callbacks;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        log.println(exchange.getRequestMethod() + " " + path + "?" + query + " " + body);
        byte[] reply;
        String type = "application/json;charset=UTF-8";
        int status = 200;
        if (path.startsWith("/img/")) {
            String format = path.endsWith(".gif") ? "gif" : "png";
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            int rgb = new Color(0xF5C242).getRGB();
            for (int x = 0; x < 48; x++) {
                for (int y = 0; y < 48; y++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, format, out);
            reply = out.toByteArray();
            type = "image/" + format;
        } else {
            JSONObject answer = answer(path, body);
            if (answer == null) {
                status = 404;
                answer = new JSONObject().fluentPut("code", 404).fluentPut("message", "not found");
            } else if (path.startsWith("/callback/")) {
                callbacks.add(path + "?" + query + (body.isEmpty() ? "" : " " + body));
            }
            reply = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The reply to one call; null when the path is unknown. */
    private JSONObject answer(String path, String body) {
        if (path.equals("/category")) {
            return ok(null, categories);
        }
        if (path.startsWith("/category/code/")) {
            String code = path.substring("/category/code/".length()).split("\\$")[0];
            return ok(null, matching(categories, "code", Collections.singletonList(code)));
        }
        if (path.startsWith("/emoji/code/")) {
            JSONArray found = matching(emojis, "emoCode", Collections.singletonList(path.substring("/emoji/code/".length())));
            return found.isEmpty() ? new JSONObject().fluentPut("code", 404).fluentPut("message", "no such emoji") : ok(found.get(0), null);
        }
        if (path.equals("/emoji/codes") || path.equals("/emoji/big_emo_code") || path.equals("/emoji/small_emo_code")) {
            JSONArray codes = JSON.parseObject(body).getJSONArray("codes");
            return ok(null, matching(emojis, "emoCode", codes == null ? Collections.emptyList() : codes.toJavaList(String.class)));
        }
        if (path.equals("/callback/emojis") || path.equals("/callback/events") || path.startsWith("/callback/package/")) {
            return ok(null, null);
        }
        return null;
    }

    private static JSONArray matching(JSONArray items, String key, List<String> values) {
        JSONArray found = new JSONArray();
        for (Object item : items) {
            if (values.contains(((JSONObject) item).getString(key))) {
                found.add(item);
            }
        }
        return found;
    }

    private static JSONObject ok(Object data, JSONArray list) {
        return new JSONObject().fluentPut("code", 0).fluentPut("message", "ok").fluentPut("data", data).fluentPut("list", list);
    }
}
