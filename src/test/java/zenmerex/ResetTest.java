/*
 * Starts its own game, since a confirmed reset wipes the settings, the saved skins and the shown
 * skins that other tests rely on.
 */
package zenmerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static zenmerex.Game.config;
import static zenmerex.Game.has;
import static zenmerex.Game.run;
import static zenmerex.Game.texture;
import static zenmerex.Game.uuid;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ResetTest {
    @Test
    void resetDeletesTheFilesRestoresDefaultsAndClearsSkins() throws Exception {
        // Builds state to wipe: two shown skins, a saved skin for Kim and a changed cooldown.
        Game.start("join Op op", "join Steve", "join Kim", "Op /skin tlskin:Tl", "Op /setskin Kim Steve", "wait",
                "Op /zenmerex config cooldown 5");
        String kim = uuid("Kim");
        run("leave Kim");
        // The first reset only warns, and the cooldown check below shows nothing has changed yet.
        has(run("Op /zenmerex reset"), "WARNING:", "Type /zenmerex reset confirm to execute this action.");
        assertEquals(5, ZenmeRex.dataManager.cooldown);
        has(run("Op /zenmerex reset confirm", "skin Op", "skin Steve", "Op /skinhistory"), "Hard Reset Complete!",
                "Op: skin none", "Steve: skin none", "You have no previous skins recorded");
        // Kim's saved skin is gone even though Kim is offline.
        assertNull(ZenmeRex.dataManager.getSkin(kim));
        has(Files.readString(config("config.toml")), "cooldown = 30");
        assertEquals(30, ZenmeRex.dataManager.cooldown);
        // After the wait, with nothing saved, Steve again shows the skin looked up for his name.
        has(run("wait", "skin Steve"), texture("Steve.png"));
    }
}
