// Stand-in for the app's content server (GlobalDef.API_IP), which is not available: the theme,
// sticker, music and app-update lists, the country lookup and the remote-config values, built at
// request time from the files in the data folder (a JSON descriptor per item plus its files), and
// those files themselves (thumbnails, zips, mp3). Bound to 127.0.0.1. Routes and JSON shapes:
// data/README.md.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ContentServer {
    private static final String ROOT = "App/VideoEditor/";
    private static final Pattern STICKER_LIST = Pattern.compile(ROOT + "Stickers/VideoMaker_\\w+_Stickers\\.php");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");
    private static final Gson GSON = new Gson();

    private static HttpServer server;
    private static String baseUrl;

    private ContentServer() {
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 = any free port) and returns its base URL, ending in
     * '/'. While it runs, another call returns the same URL.
     */
    public static synchronized String start(int port) throws IOException {
        if (server != null) return baseUrl;
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        }));
        s.createContext("/", ContentServer::handle);
        s.start();
        server = s;
        baseUrl = "http://127.0.0.1:" + s.getAddress().getPort() + "/";
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            baseUrl = null;
        }
    }

    public static synchronized String baseUrl() {
        return baseUrl;
    }

    /**
     * stubs/server/data under the working folder, or the folder named by the system property
     * server.data.
     */
    public static File dataDir() {
        return new File(System.getProperty("server.data", "stubs/server/data")).getAbsoluteFile();
    }

    /**
     * Arguments: [port [dataFolder]]; the port defaults to 8080.
     */
    public static void main(String[] args) throws IOException {
        if (args.length > 1) System.setProperty("server.data", args[1]);
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Content server at " + url + " serving " + dataDir());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8").substring(1);
            if (path.contains("..")) {
                sendJson(exchange, 404, null);
                return;
            }
            route(exchange, path);
        } catch (RuntimeException e) {
            sendBytes(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void route(HttpExchange exchange, String path) throws IOException {
        File data = dataDir();
        if (path.equals("country")) {
            sendFile(exchange, new File(data, "country.txt"), "text/plain; charset=utf-8");
        } else if (path.equals(ROOT + "Themes/VideoMaker_Themes.php")) {
            sendJson(exchange, 200, themeList(data));
        } else if (path.startsWith(ROOT + "Themes/Thumb/")) {
            sendFile(exchange, new File(data, "themes/" + baseName(rest(path, ROOT + "Themes/Thumb/")) + "/thumb.png"), "image/png");
        } else if (path.startsWith(ROOT + "Themes/Source/")) {
            File content = new File(data, "themes/" + baseName(rest(path, ROOT + "Themes/Source/")) + "/content");
            sendZip(exchange, content, baseName(rest(path, ROOT + "Themes/Source/")) + "/");
        } else if (STICKER_LIST.matcher(path).matches()) {
            sendJson(exchange, 200, stickerList(data));
        } else if (path.startsWith(ROOT + "Stickers/Sticker_Zip/")) {
            String folder = baseName(rest(path, ROOT + "Stickers/Sticker_Zip/"));
            sendZip(exchange, new File(data, "stickers/" + folder + "/images"), folder + "/");
        } else if (path.startsWith(ROOT + "Stickers/Sticker_IMG_Pack/")) {
            sendFile(exchange, new File(data, "stickers/" + baseName(rest(path, ROOT + "Stickers/Sticker_IMG_Pack/")) + "/back.png"), "image/png");
        } else if (path.startsWith(ROOT + "Stickers/Sticker_List_Thumb/")) {
            String image = rest(path, ROOT + "Stickers/Sticker_List_Thumb/");
            int slash = image.indexOf('/');
            sendFile(exchange, new File(data, "stickers/" + image.substring(0, slash + 1) + "images" + image.substring(slash)), "image/png");
        } else if (path.startsWith(ROOT + "Stickers/Sticker_Tab_Icon/")) {
            sendFile(exchange, tabIcon(data, rest(path, ROOT + "Stickers/Sticker_Tab_Icon/")), "image/png");
        } else if (path.equals(ROOT + "Music/VideoMaker_Music.php")) {
            sendJson(exchange, 200, musicList(data));
        } else if (path.startsWith(ROOT + "Music/Source/")) {
            sendFile(exchange, new File(data, "music/" + rest(path, ROOT + "Music/Source/")), "audio/mpeg");
        } else if (path.equals("remote_config")) {
            File values = new File(data, "remote_config.json");
            sendJson(exchange, values.isFile() ? 200 : 404, values.isFile() ? readJson(values) : null);
        } else if (path.equals(ROOT + "Update/check_update.php")) {
            File entry = new File(data, "update/" + query(exchange, "package") + ".json");
            if (entry.isFile()) {
                JsonObject update = new JsonObject();
                update.add("appInfo", readJson(entry));
                sendJson(exchange, 200, update);
            } else {
                sendJson(exchange, 404, null);
            }
        } else {
            sendJson(exchange, 404, null);
        }
    }

    // ---- lists, built from the data folder on each request

    private static JsonObject themeList(File data) throws IOException {
        JsonArray themes = new JsonArray();
        for (File dir : folders(new File(data, "themes"))) {
            JsonObject desc = readJson(new File(dir, "theme.json"));
            String folder = dir.getName();
            File content = new File(dir, "content");
            JsonObject theme = new JsonObject();
            theme.add("name", desc.get("name"));
            theme.addProperty("thumb", folder + ".png");
            theme.addProperty("url", folder + ".zip");
            theme.addProperty("totalFiles", files(content, "").size());
            theme.add("volume", desc.get("volume"));
            theme.add("filters", desc.get("filters"));
            String audioName = desc.get("audioName").getAsString();
            JsonObject music = new JsonObject();
            music.addProperty("audioName", audioName);
            music.addProperty("duration", mp3Seconds(new File(content, "Audio/" + audioName + ".mp3")));
            theme.add("music", music);
            themes.add(theme);
        }
        JsonObject result = new JsonObject();
        result.add("listThemes", themes);
        return result;
    }

    private static JsonObject stickerList(File data) throws IOException {
        JsonArray stickers = new JsonArray();
        for (File dir : folders(new File(data, "stickers"))) {
            JsonObject desc = readJson(new File(dir, "pack.json"));
            String folder = dir.getName();
            JsonObject sticker = new JsonObject();
            sticker.add("name", desc.get("name"));
            sticker.addProperty("folder", folder);
            sticker.addProperty("thumb", folder + ".png");
            sticker.addProperty("thumbBack", folder + ".png");
            sticker.addProperty("totalImage", stickerImages(dir).length);
            sticker.add("typeSticker", desc.get("typeSticker"));
            sticker.addProperty("zipName", folder + ".zip");
            sticker.add("unlock", desc.get("unlock"));
            stickers.add(sticker);
        }
        JsonObject result = new JsonObject();
        result.add("listStickers", stickers);
        return result;
    }

    private static JsonObject musicList(File data) throws IOException {
        JsonArray songs = new JsonArray();
        File[] files = new File(data, "music").listFiles((d, n) -> n.endsWith(".mp3"));
        if (files != null) {
            Arrays.sort(files);
            for (File mp3 : files) {
                String base = baseName(mp3.getName());
                File descFile = new File(mp3.getParentFile(), base + ".json");
                JsonObject song = new JsonObject();
                song.addProperty("name", descFile.isFile() ? readJson(descFile).get("name").getAsString() : base);
                song.addProperty("audioFileName", mp3.getName());
                song.addProperty("duration", mp3Seconds(mp3));
                songs.add(song);
            }
        }
        JsonObject result = new JsonObject();
        result.add("listMusic", songs);
        return result;
    }

    /**
     * A pack's tab icon, asked for by the pack's name (or its thumb name).
     */
    private static File tabIcon(File data, String name) throws IOException {
        for (File dir : folders(new File(data, "stickers"))) {
            JsonElement packName = readJson(new File(dir, "pack.json")).get("name");
            if (name.equals(packName.getAsString()) || baseName(name).equals(dir.getName())) {
                return new File(dir, "icon.png");
            }
        }
        return new File(data, "stickers/" + name);
    }

    private static File[] stickerImages(File dir) {
        File[] images = new File(dir, "images").listFiles((d, n) -> n.matches("image_\\d+\\.png"));
        return images == null ? new File[0] : images;
    }

    private static List<File> folders(File parent) {
        List<File> result = new ArrayList<>();
        File[] dirs = parent.listFiles(File::isDirectory);
        if (dirs != null) {
            Arrays.sort(dirs);
            result.addAll(Arrays.asList(dirs));
        }
        return result;
    }

    /**
     * The regular files under dir, by their path relative to it, sorted.
     */
    private static List<String> files(File dir, String prefix) {
        List<String> result = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children == null) return result;
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                result.addAll(files(child, prefix + child.getName() + "/"));
            } else {
                result.add(prefix + child.getName());
            }
        }
        return result;
    }

    /**
     * The play time of an MPEG audio layer III file, in whole seconds (rounded), counted frame by
     * frame after any ID3v2 tag.
     */
    static int mp3Seconds(File file) throws IOException {
        byte[] b = Files.readAllBytes(file.toPath());
        int pos = 0;
        if (b.length > 10 && b[0] == 'I' && b[1] == 'D' && b[2] == '3') {
            pos = 10 + ((b[6] & 0x7f) << 21 | (b[7] & 0x7f) << 14 | (b[8] & 0x7f) << 7 | (b[9] & 0x7f));
        }
        int[][] bitrates = {
                {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
                {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};
        int[] rates = {44100, 48000, 32000};
        double seconds = 0;
        while (pos + 4 <= b.length) {
            if ((b[pos] & 0xff) != 0xff || (b[pos + 1] & 0xe0) != 0xe0) {
                pos++;
                continue;
            }
            int version = (b[pos + 1] >> 3) & 3; // 3 = MPEG-1, 2 = MPEG-2, 0 = MPEG-2.5
            int bitrateIndex = (b[pos + 2] >> 4) & 0xf;
            int rateIndex = (b[pos + 2] >> 2) & 3;
            if (version == 1 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
                pos++;
                continue;
            }
            boolean mpeg1 = version == 3;
            int rate = rates[rateIndex] / (mpeg1 ? 1 : version == 2 ? 2 : 4);
            int bitrate = bitrates[mpeg1 ? 0 : 1][bitrateIndex] * 1000;
            int samples = mpeg1 ? 1152 : 576;
            int padding = (b[pos + 2] >> 1) & 1;
            pos += samples / 8 * bitrate / rate + padding;
            seconds += (double) samples / rate;
        }
        return (int) Math.round(seconds);
    }

    // ---- answers

    private static String rest(String path, String prefix) {
        return path.substring(prefix.length());
    }

    private static String baseName(String name) {
        int dot = name.indexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    private static String query(HttpExchange exchange, String key) throws IOException {
        String q = exchange.getRequestURI().getRawQuery();
        if (q == null) return "";
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return "";
    }

    private static JsonObject readJson(File file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * The NetResponse envelope: {"meta":{"code","success","message"},"data":...}.
     */
    private static void sendJson(HttpExchange exchange, int code, JsonObject data) throws IOException {
        JsonObject meta = new JsonObject();
        meta.addProperty("code", code);
        meta.addProperty("success", code == 200);
        meta.addProperty("message", code == 200 ? "OK" : "Not found");
        JsonObject body = new JsonObject();
        body.add("meta", meta);
        if (data != null) body.add("data", data);
        sendBytes(exchange, code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendFile(HttpExchange exchange, File file, String type) throws IOException {
        if (!file.isFile()) {
            sendJson(exchange, 404, null);
            return;
        }
        sendBytes(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    /**
     * A zip of the files under dir, each entry named prefix + its relative path, with the folder
     * entries before the files in them.
     */
    private static void sendZip(HttpExchange exchange, File dir, String prefix) throws IOException {
        if (!dir.isDirectory()) {
            sendJson(exchange, 404, null);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(prefix));
            zip.closeEntry();
            List<String> folders = new ArrayList<>();
            for (String name : files(dir, "")) {
                int slash = name.lastIndexOf('/');
                if (slash > 0 && !folders.contains(name.substring(0, slash + 1))) {
                    folders.add(name.substring(0, slash + 1));
                    zip.putNextEntry(new ZipEntry(prefix + name.substring(0, slash + 1)));
                    zip.closeEntry();
                }
                zip.putNextEntry(new ZipEntry(prefix + name));
                zip.write(Files.readAllBytes(new File(dir, name).toPath()));
                zip.closeEntry();
            }
        }
        sendBytes(exchange, 200, "application/zip", bytes.toByteArray());
    }

    /**
     * Sends the body, or only its tail for a "Range: bytes=N-" request (a resumed download).
     */
    private static void sendBytes(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        int from = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (code == 200 && range != null) {
            Matcher m = RANGE.matcher(range);
            // Only the open-ended form bytes=N- is honoured here. A closed range such as
            // bytes=0-99, or a start at or past the end, gets the whole body with 200, where HTTP
            // servers usually answer a satisfiable closed range with 206 and just that slice.
            if (m.matches() && Long.parseLong(m.group(1)) < body.length) {
                from = Integer.parseInt(m.group(1));
                code = 206;
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        if (head) exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length - from));
        exchange.sendResponseHeaders(code, head ? -1 : body.length - from);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, from, body.length - from);
            }
        }
    }
}
