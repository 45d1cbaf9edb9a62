/*
 * Turns a player's typed input or an uploaded PNG into signed skin texture data by calling web
 * services through one shared HttpClient. Input that starts with "http" is sent by URL to the
 * MineSkin generate endpoint. "tlskin:" input first looks up a TLauncher texture URL and then goes
 * to MineSkin the same way. Any other input is taken as a Mojang player name, resolved to an id
 * and then to its signed textures property. Uploads post the PNG as multipart form data to the
 * same MineSkin endpoint, and the lookup and upload paths give null, not an exception, when they
 * fail.
 */
package zenmerex;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

public class SkinManager {
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    /**
     * Records which path produced a SkinData; its name is what getType returns.
     */
    public enum SkinSource { MOJANG, TLSKIN, IMGUR, URL, FILE }

    /**
     * Immutable holder for the textures value and signature pair. On the MineSkin paths uuid is
     * MineSkin's skin uuid, and on the Mojang path it is the player's profile id.
     */
    public static class SkinData {
        private final String uuid;
        private final String value;
        private final String signature;
        private final SkinSource source;

        public SkinData(String uuid, String value, String signature, SkinSource source) {
            this.uuid = uuid;
            this.value = value;
            this.signature = signature;
            this.source = source;
        }

        public String getUuid() {
            return uuid;
        }

        public String getValue() {
            return value;
        }

        public String getSignature() {
            return signature;
        }

        public String getType() {
            return source.name();
        }
    }

    /**
     * Blocks until the skin is found. Returns null when nothing is found or any request fails.
     */
    public SkinData getSkinDataSync(String input) {
        try {
            // This test comes before the tlskin: check, so any input that begins with http, even a
            // player name, is treated as a URL.
            if (input.startsWith("http")) {
                // isImgurUrl only chooses the recorded source; both kinds of URL are posted to
                // MineSkin in the same way.
                return fromMineSkinUrl(input, ModCommands.isImgurUrl(input) ? SkinSource.IMGUR : SkinSource.URL);
            }
            if (input.startsWith("tlskin:")) {
                String name = input.substring("tlskin:".length());
                JsonObject tl = getJson(address("zenmerex.tlauncher", "https://auth.tlauncher.org")
                        + "/skin/profile/texture/login/" + name);
                if (tl == null) return null;
                // The texture URL under SKIN.url goes to MineSkin, so the signature comes from
                // MineSkin, not TLauncher; a reply without SKIN throws and becomes null below.
                return fromMineSkinUrl(tl.getAsJsonObject("SKIN").get("url").getAsString(), SkinSource.TLSKIN);
            }

            JsonObject profile = getJson(address("zenmerex.mojangApi", "https://api.mojang.com")
                    + "/users/profiles/minecraft/" + input);
            if (profile == null) return null;
            // The same id keys the session query and becomes the uuid stored in the SkinData.
            String id = profile.get("id").getAsString();
            JsonObject session = getJson(address("zenmerex.sessionServer", "https://sessionserver.mojang.com")
                    + "/session/minecraft/profile/" + id + "?unsigned=false");
            if (session == null) return null;
            // Returns the first property named textures; if there is none, the method falls
            // through to null.
            for (JsonElement element : session.getAsJsonArray("properties")) {
                JsonObject property = element.getAsJsonObject();
                if (property.get("name").getAsString().equals("textures")) {
                    return new SkinData(id, property.get("value").getAsString(),
                            property.get("signature").getAsString(), SkinSource.MOJANG);
                }
            }
            return null;
        } catch (Exception e) {
            // Network errors, non-object JSON and missing keys all end here, so callers see one
            // failure value.
            return null;
        }
    }

    public CompletableFuture<SkinData> getSkinFromString(String input) {
        // Runs the blocking lookup on the common ForkJoinPool; the future completes with null
        // rather than exceptionally when nothing is found.
        return CompletableFuture.supplyAsync(() -> getSkinDataSync(input));
    }

    public CompletableFuture<SkinData> upload(byte[] png) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                // A random boundary makes it very unlikely that the boundary string occurs inside
                // the PNG bytes.
                String boundary = UUID.randomUUID().toString();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // A single part named file: the opening boundary, the part headers, a blank line,
                // the raw PNG bytes, then the closing boundary with its trailing --, all with CRLF
                // line endings as multipart requires.
                body.writeBytes(("--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"file\"; filename=\"skin.png\"\r\n"
                        + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                body.writeBytes(png);
                body.writeBytes(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
                return mineSkin(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray()),
                        "multipart/form-data; boundary=" + boundary, SkinSource.FILE);
            } catch (Exception e) {
                return null;
            }
        });
    }

    // The base addresses are read at each call, so tests can point them at a local stand-in.
    private static String address(String property, String real) {
        return System.getProperty(property, real);
    }

    /**
     * Any status other than 200 gives null; a 200 reply whose body is not a JSON object throws to
     * the caller.
     */
    private static JsonObject getJson(String url) throws Exception {
        HttpResponse<String> response = HTTP.send(HttpRequest.newBuilder(URI.create(url)).build(),
                HttpResponse.BodyHandlers.ofString());
        if (response.statusCode() != 200) return null;
        return JsonParser.parseString(response.body()).getAsJsonObject();
    }

    /**
     * Building the body with JsonObject escapes any quotes or backslashes in the URL.
     */
    private static SkinData fromMineSkinUrl(String url, SkinSource source) throws Exception {
        JsonObject request = new JsonObject();
        request.addProperty("url", url);
        return mineSkin(HttpRequest.BodyPublishers.ofString(request.toString()), "application/json", source);
    }

    /**
     * Posts to /v2/generate and reads skin.uuid plus skin.texture.data.value and signature from
     * the reply. A non-200 status gives null, while a 200 reply that lacks any of these keys
     * throws to the caller.
     */
    private static SkinData mineSkin(HttpRequest.BodyPublisher body, String contentType, SkinSource source)
            throws Exception {
        HttpRequest request = HttpRequest.newBuilder(
                        URI.create(address("zenmerex.mineskin", "https://api.mineskin.org") + "/v2/generate"))
                .header("User-Agent", "ZenmeRex")
                .header("Content-Type", contentType)
                .POST(body)
                .build();
        HttpResponse<String> response = HTTP.send(request, HttpResponse.BodyHandlers.ofString());
        if (response.statusCode() != 200) return null;
        JsonObject skin = JsonParser.parseString(response.body()).getAsJsonObject().getAsJsonObject("skin");
        JsonObject data = skin.getAsJsonObject("texture").getAsJsonObject("data");
        return new SkinData(skin.get("uuid").getAsString(), data.get("value").getAsString(),
                data.get("signature").getAsString(), source);
    }
}
