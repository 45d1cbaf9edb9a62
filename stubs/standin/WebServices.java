// Stand-in for the web services the mod calls (Mojang API, session server, TLauncher, MineSkin): it serves the skins of a local folder and signs their textures with its own key.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class WebServices {
    private static final Gson GSON = new Gson();
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    private record Reply(int status, String type, byte[] body) {
        static Reply json(int status, Object value) {
            return new Reply(status, "application/json", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }
    }

    private interface Route {
        Reply answer(String rest, HttpExchange exchange, byte[] body) throws Exception;
    }

    private final Path folder;
    private final String base;
    private final KeyPair keys;
    private final HttpClient http = HttpClient.newHttpClient();
    // Every image a textures property was made for, keyed by its SHA-256 in hex.
    private final Map<String, byte[]> textures = new ConcurrentHashMap<>();

    private WebServices(Path folder, String base) throws Exception {
        this.folder = folder.toAbsolutePath().normalize();
        this.base = base;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        // A fresh key pair is made on each start, so no signature made here verifies against the
        // key that the game and authlib trust for textures.
        this.keys = generator.generateKeyPair();
    }

    public static HttpServer start(int port, Path folder) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        WebServices web = new WebServices(folder, "http://127.0.0.1:" + server.getAddress().getPort());
        // The MineSkin route may download from this same server, so requests need more than one thread. They are
        // daemons, so the game runner does not wait for them as if they were the mod's background work.
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task);
            thread.setDaemon(true);
            return thread;
        }));
        route(server, "/users/profiles/minecraft/", (name, exchange, body) -> web.file(name + ".png") == null
                ? null : Reply.json(200, Map.of("id", idOf(name), "name", name)));
        route(server, "/session/minecraft/profile/", (id, exchange, body) -> web.sessionProfile(id));
        route(server, "/skin/profile/texture/login/", (name, exchange, body) -> web.file("tl/" + name + ".png") == null
                ? null : Reply.json(200, Map.of("SKIN", Map.of("url", web.base + "/skins/tl/" + name + ".png"))));
        route(server, "/skins/", (rest, exchange, body) -> {
            Path file = web.file(rest);
            return png(file == null ? null : Files.readAllBytes(file));
        });
        // Only images given a textures property since this process started are served, so these
        // URLs stop resolving after a restart, unlike the game's texture host.
        route(server, "/textures/", (rest, exchange, body) -> png(web.textures.get(rest)));
        route(server, "/v2/generate", web::generate);
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path folder = Path.of(args.length > 1 ? args[1] : "skins");
        HttpServer server = start(port, folder);
        System.out.println("Web services stand-in on http://127.0.0.1:" + server.getAddress().getPort()
                + ", skins from " + folder.toAbsolutePath());
    }

    private static void route(HttpServer server, String prefix, Route route) {
        server.createContext(prefix, exchange -> {
            try {
                byte[] body = exchange.getRequestBody().readAllBytes();
                String rest = exchange.getRequestURI().getPath().substring(prefix.length());
                Reply reply;
                try {
                    reply = route.answer(rest, exchange, body);
                } catch (Exception e) {
                    reply = new Reply(500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
                }
                if (reply == null) reply = new Reply(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                exchange.getResponseHeaders().set("Content-Type", reply.type());
                exchange.sendResponseHeaders(reply.status(), reply.body().length);
                exchange.getResponseBody().write(reply.body());
            } finally {
                exchange.close();
            }
        });
    }

    private Reply sessionProfile(String id) throws Exception {
        for (String fileName : folder.toFile().list()) {
            String name = fileName.replaceFirst("\\.png$", "");
            Path file = file(name + ".png");
            if (file != null && idOf(name).equals(id)) {
                Map<String, String> property = texturesProperty(id, name, Files.readAllBytes(file));
                // The property is always signed here. The session server leaves the signature out
                // unless the request asks for unsigned=false.
                return Reply.json(200, Map.of("id", id, "name", name, "properties", List.of(property)));
            }
        }
        return null;
    }

    private Reply generate(String rest, HttpExchange exchange, byte[] body) throws Exception {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] image = contentType != null && contentType.startsWith("multipart/form-data")
                ? filePart(body, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""))
                : download(JsonParser.parseString(new String(body, StandardCharsets.UTF_8))
                        .getAsJsonObject().get("url").getAsString());
        if (!isSkin(image)) {
            return Reply.json(400, Map.of("errors", List.of(Map.of("code", "invalid_image",
                    "message", "The image is not a 64x64 or 64x32 PNG skin"))));
        }
        String uuid = UUID.randomUUID().toString().replace("-", "");
        Map<String, String> data = texturesProperty(uuid, "mineskin", image);
        Map<String, String> url = Map.of("skin", base + "/textures/" + sha256(image));
        return Reply.json(200, Map.of("skin", Map.of("uuid", uuid, "texture", Map.of("data", data, "url", url))));
    }

    private Map<String, String> texturesProperty(String profileId, String profileName, byte[] image) throws Exception {
        String sha = sha256(image);
        textures.put(sha, image);
        JsonObject content = new JsonObject();
        content.addProperty("timestamp", System.currentTimeMillis());
        content.addProperty("profileId", profileId);
        content.addProperty("profileName", profileName);
        content.add("textures", GSON.toJsonTree(Map.of("SKIN", Map.of("url", base + "/textures/" + sha))));
        String value = Base64.getEncoder().encodeToString(content.toString().getBytes(StandardCharsets.UTF_8));
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(value.getBytes(StandardCharsets.UTF_8));
        String signature = Base64.getEncoder().encodeToString(signer.sign());
        return Map.of("name", "textures", "value", value, "signature", signature);
    }

    // Multipart bodies are read as ISO-8859-1, which maps every byte to one char and back unchanged.
    private static byte[] filePart(byte[] body, String boundary) {
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd >= 0 && part.substring(0, headersEnd).contains("name=\"file\"")) {
                return part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return new byte[0];
    }

    // A URL that cannot be downloaded gives no bytes, so it is refused like any other non-PNG.
    private byte[] download(String url) {
        try {
            HttpResponse<byte[]> response = http.send(HttpRequest.newBuilder(URI.create(url)).build(),
                    HttpResponse.BodyHandlers.ofByteArray());
            return response.statusCode() == 200 ? response.body() : new byte[0];
        } catch (Exception e) {
            return new byte[0];
        }
    }

    private static boolean isSkin(byte[] image) throws Exception {
        if (image.length < 8 || !Arrays.equals(Arrays.copyOf(image, 8), PNG_SIGNATURE)) return false;
        BufferedImage read = ImageIO.read(new ByteArrayInputStream(image));
        return read != null && read.getWidth() == 64 && (read.getHeight() == 64 || read.getHeight() == 32);
    }

    private static Reply png(byte[] bytes) {
        return bytes == null ? null : new Reply(200, "image/png", bytes);
    }

    // Requests can only reach regular files inside the folder.
    private Path file(String relative) {
        Path file = folder.resolve(relative).normalize();
        return file.startsWith(folder) && Files.isRegularFile(file) ? file : null;
    }

    private static String idOf(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private static String sha256(byte[] bytes) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes));
    }
}
