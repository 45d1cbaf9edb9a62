package zenmerex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;

import javax.imageio.ImageIO;

import standin.GameRunner;
import standin.WebServices;

/**
 * One started game for a test class (Surefire gives each class its own JVM): the web services stand-in on skins made
 * here, and the game runner on a new game directory, with the mod pointed at the stand-in.
 */
class Game {
    /**
     * Everything printed by the game and the mod collects here until run hands it out and clears
     * it.
     */
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    static Path dir;
    static String web;
    static String imgur;

    static void start(String... lines) throws Exception {
        dir = Files.createTempDirectory("zenmerex");
        Path skins = Files.createDirectories(dir.resolve("skins"));
        Files.createDirectories(skins.resolve("tl"));
        // Steve.png is 64x64 and Tl.png is 64x32, the two sizes the upload screen asks for.
        // Small.png, at 32x32, is an image that a fetch must fail on.
        Files.write(skins.resolve("Steve.png"), png(64, 64, 0xaa0000));
        Files.write(skins.resolve("tl/Tl.png"), png(64, 32, 0x00aa00));
        Files.write(skins.resolve("Small.png"), png(32, 32, 0x0000aa));
        // Port 0 lets the system pick a free port.
        web = "http://127.0.0.1:" + WebServices.start(0, skins).getAddress().getPort();
        // Same port under the i.imgur.com host name, for inputs that must count as Imgur
        // addresses.
        imgur = web.replace("127.0.0.1", "i.imgur.com");
        for (String service : new String[] {"mojangApi", "sessionServer", "mineskin", "tlauncher"}) {
            System.setProperty("zenmerex." + service, web);
        }
        // This is redirected before GameRunner.start, so start-up output is captured too.
        System.setOut(new PrintStream(OUT, true, StandardCharsets.UTF_8));
        GameRunner.start(dir.resolve("game"));
        run(lines);
    }

    // Plays typed lines and gives back all that was printed since the last call.
    static String run(String... lines) throws Exception {
        for (String line : lines) {
            GameRunner.line(line);
        }
        String printed = OUT.toString(StandardCharsets.UTF_8);
        OUT.reset();
        return printed;
    }

    static void has(String printed, String... parts) {
        for (String part : parts) {
            assertTrue(printed.contains(part), "no \"" + part + "\" in:\n" + printed);
        }
    }

    static Path config(String file) {
        return dir.resolve("game/config/zenmerex/" + file);
    }

    static String uuid(String player) {
        return GameRunner.player(player).method_5667().toString();
    }

    static byte[] png(int width, int height, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // Only pixel (0,0) is set, which is enough to make same-sized images with different
        // colours hash differently.
        image.setRGB(0, 0, rgb);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    // The stand-in's URL for an image: what the textures property of a skin made from it decodes to.
    static String texture(byte[] image) throws Exception {
        // The name is the lowercase hex SHA-256 of the image bytes, which is 64 characters long.
        return web + "/textures/" + HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(image));
    }

    static String texture(String skinFile) throws Exception {
        return texture(Files.readAllBytes(dir.resolve("skins/" + skinFile)));
    }
}
