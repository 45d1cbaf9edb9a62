/*
 * Checks which skin a player gets on joining: a saved skin after a restart, or a lookup of the
 * player's name when nothing is saved, with the prioritize_tl_skin, use_uuids and disable_saving
 * settings.
 */
package zenmerex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static zenmerex.Game.config;
import static zenmerex.Game.has;
import static zenmerex.Game.run;
import static zenmerex.Game.texture;
import static zenmerex.Game.uuid;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class JoinTest {
    @BeforeAll
    static void start() throws Exception {
        Game.start("join Op op", "wait");
    }

    @Test
    void aSavedSkinIsAppliedWhenItsPlayerJoinsAfterARestart() throws Exception {
        // Kim leaves first so that the next join goes through the join path again.
        run("join Kim", "Op /setskin Kim tlskin:Tl", "wait", "leave Kim");
        // A restart reads the settings and the saved skins from the files again.
        ZenmeRex.dataManager = new DataManager(Game.dir.resolve("game/config").toFile());
        has(run("join Kim", "skin Kim"), texture("tl/Tl.png"));
    }

    @Test
    void withNothingSavedTheSkinForThePlayersNameIsFetched() throws Exception {
        has(run("join Steve", "wait", "skin Steve"), texture("Steve.png"));
        // Only skins/tl holds an image for Tl, so getting that texture shows the TLauncher lookup
        // was used.
        has(run("Op /zenmerex config prioritize_tl_skin true", "join Tl", "wait", "skin Tl"), texture("tl/Tl.png"));
        run("Op /zenmerex config prioritize_tl_skin false");
    }

    @Test
    void withUseUuidsOffTheSkinIsFoundByName() throws Exception {
        // With use_uuids off, the skin must be saved under the name Lee, which getSkin below
        // checks.
        run("Op /zenmerex config use_uuids false", "join Lee", "Op /setskin Lee Steve", "wait", "leave Lee");
        assertNotNull(ZenmeRex.dataManager.getSkin("Lee"));
        has(run("join Lee", "skin Lee"), texture("Steve.png"));
        run("Op /zenmerex config use_uuids true");
    }

    @Test
    void withSavingDisabledTheSkinIsAppliedButNotWritten() throws Exception {
        run("Op /zenmerex config disable_saving true", "join Max", "Op /setskin Max Steve", "wait");
        has(run("skin Max"), texture("Steve.png"));
        // Passes if skins.json is absent or does not mention Max's uuid.
        assertFalse(Files.exists(config("skins.json")) && Files.readString(config("skins.json")).contains(uuid("Max")));
        run("Op /zenmerex config disable_saving false");
    }
}
