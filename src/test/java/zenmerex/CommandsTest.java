/*
 * Checks the /zenmerex command family and the config file it writes by playing typed lines in one
 * started game. Game.start runs once for the class with an operator, Op, and a plain player, Sam.
 * All tests share that game, so a test that changes a setting sets it back before it ends, keeping
 * the other tests' expectations valid.
 */
package zenmerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static zenmerex.Game.config;
import static zenmerex.Game.has;
import static zenmerex.Game.run;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CommandsTest {
    @BeforeAll
    static void start() throws Exception {
        Game.start("join Op op", "join Sam");
    }

    @Test
    void loadingTheModWritesTheConfigAndRegistersCommandsAndClientHooks() throws Exception {
        has(Files.readString(config("config.toml")), "language = \"en\"", "cooldown = 30");
        // Tab completion on "/" must list every root command the mod registers.
        has(run("tab Op /"), "zenmerex", "skin", "setskin", "clearskin", "skinhistory", "uploadskin");
        has(run("Op /uploadskin"), "screen: Upload Skin");
        // Closes the upload screen so it does not stay open into later tests.
        run("press Cancel");
    }

    @Test
    void aboutAndHelpAnswerOperatorsOnly() throws Exception {
        has(run("Op /zenmerex about", "Op /zenmerex help"), "Op: === ZenmeRex Mod ===", "Op: === ZenmeRex Help ===",
                "Op: /skinhistory - Opens GUI of your past skins.");
        has(run("Sam /zenmerex help"), "Sam: Unknown or incomplete command");
    }

    @Test
    void configSetsAKeySavesItAndCompletesKeys() throws Exception {
        has(run("Op /zenmerex config cooldown 5"), "Op: Successfully updated cooldown to 5");
        // A new DataManager reads the file from disk, which proves the command saved the value and
        // did not only change the field.
        assertEquals(5, new DataManager(Game.dir.resolve("game/config").toFile()).cooldown);
        has(run("tab Op /zenmerex config au"), "[auto_skin_on_join]");
        run("Op /zenmerex config cooldown 30");
    }

    @Test
    void configRefusesUnknownKeysBadNumbersAndOtherLanguages() throws Exception {
        String saved = Files.readString(config("config.toml"));
        has(run("Op /zenmerex config colour red"), "Unknown config key: colour");
        has(run("Op /zenmerex config cooldown soon"), "Invalid number format for value: soon");
        has(run("Op /zenmerex config language de"), "Invalid language! Supported: en, es, ru, pt");
        // Refused values must leave the saved file exactly as it was.
        assertEquals(saved, Files.readString(config("config.toml")));
        assertEquals("en", ZenmeRex.dataManager.language);
    }

    @Test
    void aNewLanguageChangesTheNextReply() throws Exception {
        // Upper-case ES is accepted, and the next reply is already in Spanish.
        run("Op /zenmerex config language ES");
        has(run("Op /zenmerex help"), "=== Ayuda de ZenmeRex ===");
        run("Op /zenmerex config language en");
    }
}
