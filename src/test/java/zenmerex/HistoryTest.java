/*
 * Checks /skinhistory, a screen of earlier skins, for one operator, Alex, who joins once for the
 * class.
 */
package zenmerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static zenmerex.Game.has;
import static zenmerex.Game.run;
import static zenmerex.Game.texture;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HistoryTest {
    @BeforeAll
    static void start() throws Exception {
        Game.start("join Alex op", "wait");
    }

    @Test
    void historyShowsSkinsNewestFirstAndAClickReappliesOneAtTheFront() throws Exception {
        // Steve is set first and tlskin:Tl second, so Tl is the newest entry.
        run("Alex /skin Steve", "wait", "Alex /skin tlskin:Tl", "wait");
        has(run("Alex /skinhistory"), "Alex: opens \"Skin History\"",
                "slot 0: Skin #1 | Input: tlskin:Tl | Source: TLSKIN", "slot 1: Skin #2 | Input: Steve | Source: MOJANG");
        // Clicking slot 1 reapplies Steve and closes the screen.
        has(run("click Alex 1"), "Alex: container closed", "Alex: Skin successfully updated for Alex!");
        has(run("skin Alex"), texture("Steve.png"));
        String printed = run("Alex /skinhistory");
        // The reapplied skin moves to the front instead of being added again, so only two entries
        // remain.
        has(printed, "slot 0: Skin #1 | Input: Steve", "slot 1: Skin #2 | Input: tlskin:Tl");
        assertFalse(printed.contains("slot 2"), printed);
        // Clicking an empty slot prints nothing.
        assertEquals("", run("click Alex 5"));
    }

    @Test
    void historyIsOnlyThereWithEnableHistory() throws Exception {
        // With enable_history off, the command itself is gone.
        has(run("Alex /zenmerex config enable_history false", "Alex /skinhistory"), "Unknown or incomplete command");
        run("Alex /zenmerex config enable_history true");
    }
}
