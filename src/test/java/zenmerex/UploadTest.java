package zenmerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static zenmerex.Game.has;
import static zenmerex.Game.png;
import static zenmerex.Game.run;
import static zenmerex.Game.texture;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.GameRunner;

class UploadTest {
    @BeforeAll
    static void start() throws Exception {
        Game.start("join Alex op", "join Sam", "wait");
    }

    // The file that the stand-in file dialog (stubs/bin/zenity) answers with.
    static void choose(String name, byte[] content) throws Exception {
        Path file = Files.write(Game.dir.resolve(name), content);
        // ZENITY_ANSWER must be set in the environment; if it is not, Path.of gets null and
        // throws.
        Files.writeString(Path.of(System.getenv("ZENITY_ANSWER")), file.toString());
    }

    @Test
    void theUploadScreenSendsAPngAndTheServerGivesACodeOthersCanUse() throws Exception {
        has(run("Alex /uploadskin"), "screen: Upload Skin | Choose a 64x64 or 64x32 PNG");
        byte[] image = png(64, 64, 0x345678);
        choose("skin.png", image);
        has(run("press Select PNG"), "Uploading...");
        String printed = run("wait");
        // A code is $ followed by six lowercase hex digits.
        Matcher code = Pattern.compile("Alex: Your skin code is: (\\$[0-9a-f]{6})").matcher(printed);
        assertTrue(code.find(), printed);
        // A successful upload closes the screen.
        assertFalse(printed.contains("screen:"), printed);
        has(run("skin Alex"), texture(image));
        // A second player can apply the uploaded skin with its code.
        has(run("Sam /skin " + code.group(1), "wait", "skin Sam"), "Sam: Skin successfully updated for Sam!", texture(image));
        // Sam's client has no mod, so the command replies with this notice.
        has(run("Sam /uploadskin"), "Sam: You must install the ZenmeRex mod on your CLIENT");
    }

    @Test
    void theUploadScreenShowsWhyAFileIsRefused() throws Exception {
        run("Alex /uploadskin");
        // One byte over 100 KB is refused.
        choose("big.png", new byte[100 * 1024 + 1]);
        has(run("press Select PNG"), "That file is larger than 100 KB.");
        // The content is a real PNG, so the refusal can only come from the .txt name.
        choose("skin.txt", png(64, 64, 0));
        has(run("press Select PNG"), "That is not a PNG file.");
        choose("small.png", png(32, 32, 0));
        // A 32x32 PNG passes the screen's checks but fails at upload.
        has(run("press Select PNG", "wait"), "The upload failed");
        run("press Cancel");
    }

    @Test
    void theServerRefusesUploadsWithoutPermissionOrWithFilesOff() throws Exception {
        // A payload built directly lets the server handler be tested without a client.
        ModCommands.UploadSkinPayload payload = new ModCommands.UploadSkinPayload(
                zenmerexAPI.uploadSkinAsync(png(64, 64, 0x999999)).get());
        run("Alex /zenmerex config unop_upload_skin false");
        ModCommands.UploadSkinPayload.handleServerSide(payload, GameRunner.player("Sam"));
        has(run(), "Sam: You do not have permission to upload skins.");
        run("Alex /zenmerex config unop_upload_skin true", "Alex /zenmerex config enable_file false");
        ModCommands.UploadSkinPayload.handleServerSide(payload, GameRunner.player("Sam"));
        has(run("Alex /zenmerex config enable_file true"), "Sam: File uploading is disabled on the server!");
        // A payload with an empty value is ignored without any message.
        ModCommands.UploadSkinPayload.handleServerSide(new ModCommands.UploadSkinPayload("id", "", "signature"),
                GameRunner.player("Sam"));
        assertEquals("", run());
    }
}
