/*
 * Checks /skin, /setskin, /clearskin and the API over one game shared by the class, with each
 * source, switch, permission and cooldown. Alex is an operator and the others are plain players,
 * and tests that turn a switch off turn it back on.
 */
package zenmerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static zenmerex.Game.config;
import static zenmerex.Game.has;
import static zenmerex.Game.run;
import static zenmerex.Game.texture;
import static zenmerex.Game.uuid;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.GameRunner;

class SkinTest {
    @BeforeAll
    static void start() throws Exception {
        // Bob and Far are placed at different positions for the 128-block range check in the first
        // test; Cy and Dee are targets for another player's and the API's changes.
        Game.start("join Alex op", "join Bob 100 64 0", "join Far 0 64 200", "join Cy", "join Dee", "wait");
    }

    @Test
    void skinFromAMojangNameIsAppliedSavedAndSentToPlayersWithin128Blocks() throws Exception {
        has(run("Alex /skin Steve"), "Alex: Fetching skin... Please wait.");
        String printed = run("wait");
        has(printed, "Alex: Skin successfully updated for Alex!", "Alex: [!] If you don't see your skin",
                "Bob: <- class_2716", "Bob: <- class_2604");
        assertFalse(printed.contains("Far: <- class_2716"), printed);
        has(run("skin Alex"), texture("Steve.png"));
        has(Files.readString(config("skins.json")), uuid("Alex"));
    }

    @Test
    void eachSourceGivesItsImageAndAFailedFetchIsReported() throws Exception {
        // Each row holds the input, the image expected to be shown and the expected source name.
        String[][] sources = {{"tlskin:Tl", "tl/Tl.png", "TLSKIN"}, {Game.web + "/skins/Steve.png", "Steve.png", "URL"},
                {Game.imgur + "/skins/Steve.png", "Steve.png", "IMGUR"}};
        for (String[] source : sources) {
            run("Alex /skin " + source[0], "wait");
            has(run("skin Alex"), texture(source[1]));
            assertEquals(source[2], ZenmeRex.dataManager.getSkin(uuid("Alex")).getType());
        }
        has(run("Alex /skin Nobody", "wait"), "Failed to find skin for: Nobody");
        // Small.png is 32x32, and the fetch of it must fail.
        has(run("Alex /skin " + Game.web + "/skins/Small.png", "wait"), "Failed to find skin for: ");
    }

    @Test
    void eachSwitchRefusesItsSource() throws Exception {
        // Each row holds a switch, an input it governs and the refusal message expected.
        String[][] switches = {{"enable_mojang", "Steve", "Mojang skins are disabled"},
                {"enable_tlskin", "tlskin:Tl", "TLauncher skins are disabled"},
                {"enable_url", Game.web + "/skins/Steve.png", "URL skins are disabled"},
                {"enable_imgur", Game.imgur + "/skins/Steve.png", "Imgur skins are disabled"},
                {"enable_file", "$abcdef", "File uploaded skins are disabled"}};
        for (String[] off : switches) {
            has(run("Alex /zenmerex config " + off[0] + " false", "Alex /skin " + off[1]), off[2]);
            run("Alex /zenmerex config " + off[0] + " true");
        }
        // Turning enable_url off does not block Imgur addresses, which have their own switch.
        has(run("Alex /zenmerex config enable_url false", "Alex /skin " + Game.imgur + "/skins/Steve.png"),
                "Fetching skin");
        run("wait", "Alex /zenmerex config enable_url true");
        // With enable_file on, an unknown code is refused as invalid.
        has(run("Alex /skin $abcdef"), "Invalid or expired skin code!");
    }

    @Test
    void nonOperatorsWaitOutTheCooldownAndNeedUnopSetSkin() throws Exception {
        // Bob, not an operator, is refused a second request within the cooldown, while Alex is
        // not.
        run("Bob /skin Steve", "wait");
        has(run("Bob /skin Steve"), "Bob: You must wait");
        run("Alex /skin Steve", "wait");
        has(run("Alex /skin Steve"), "Alex: Fetching skin");
        run("wait", "Alex /zenmerex config unop_set_skin false");
        has(run("Bob /skin Steve"), "Bob: Unknown or incomplete command");
        run("Alex /zenmerex config unop_set_skin true");
    }

    @Test
    void setskinChangesAnotherOnlinePlayersSkin() throws Exception {
        has(run("Alex /setskin Cy tlskin:Tl", "wait"), "Alex: Skin successfully updated for Cy!");
        has(run("skin Cy"), texture("tl/Tl.png"));
        // Without operator rights, Bob cannot use /setskin.
        has(run("Bob /setskin Cy Steve"), "Bob: Unknown or incomplete command");
    }

    @Test
    void clearskinRemovesTheSkinSavedAndShown() throws Exception {
        run("Alex /setskin Cy Steve", "wait");
        has(run("Alex /clearskin Cy", "skin Cy"), "Alex: Cleared skin for Cy", "Cy: skin none");
        assertNull(ZenmeRex.dataManager.getSkin(uuid("Cy")));
        run("Alex /setskin Cy Steve", "wait");
        // A player may clear their own skin without operator rights.
        has(run("Cy /clearskin", "skin Cy"), "Cy: Your skin has been reset.", "Cy: skin none");
        has(run("Bob /clearskin Cy"), "Bob: Unknown or incomplete command");
    }

    @Test
    void theApiFetchesUploadsSetsAndClearsSkins() throws Exception {
        assertEquals("MOJANG", zenmerexAPI.fetchSkinSync("Steve").getType());
        assertEquals("TLSKIN", zenmerexAPI.fetchSkinAsync("tlskin:Tl").get().getType());
        byte[] image = Game.png(64, 64, 0x123456);
        SkinManager.SkinData uploaded = zenmerexAPI.uploadSkinAsync(image).get();
        assertEquals("FILE", uploaded.getType());
        zenmerexAPI.setPlayerSkin(GameRunner.player("Dee"), uploaded);
        // setPlayerSkin must store the exact object that the upload returned.
        assertEquals(uploaded, zenmerexAPI.getPlayerSkin(GameRunner.player("Dee")));
        has(run("skin Dee"), texture(image));
        zenmerexAPI.clearPlayerSkin(GameRunner.player("Dee"));
        assertNull(zenmerexAPI.getPlayerSkin(GameRunner.player("Dee")));
    }
}
