/*
 * Runs the game twice on file-backed record storage. The first run turns sound off in options,
 * bids into play, plants rankings, a win streak and a score, and exits. The second start, after
 * the statics of GameView and SoundPlayer are reset, must read gold, score, streak, sound and
 * rankings back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;

/**
 * Progress kept in the record store and read back on the next start.
 */
public class SavedProgressTest {

    /**
     * Passes null as the instance, as Field.set allows for static fields.
     */
    private static void setStatic(Class type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Deletes a directory tree depth first, because File.delete removes only empty directories;
     * listFiles returns null for a plain file, which ends the recursion.
     */
    private static void delete(File file) {
        File[] inside = file.listFiles();
        for (int i = 0; inside != null && i < inside.length; i++) {
            delete(inside[i]);
        }
        file.delete();
    }

    @Test
    public void progressSurvivesARestart() throws Exception {
        // The host keeps the store in files under the user's home, as on a handset.
        delete(new File(System.getProperty("user.home"), ".microemulator"));
        Handset first = Handset.atMainMenu("--rms", "file");
        // DOWN and the left soft key open options, RIGHT turns sound off, and the left soft key
        // returns to the main menu, where UP moves back to New game.
        first.key(Handset.DOWN);
        first.key(Handset.LEFT_SOFT);
        first.key(Handset.RIGHT);
        first.key(Handset.LEFT_SOFT);
        first.key(Handset.UP);
        first.newGameToBidding();
        first.key(Handset.LEFT);
        first.key(Handset.LEFT_SOFT);
        first.waitFor(114);
        // Bidding three leaves 970 of the 1000 gold that New game set.
        assertEquals(970, first.getInt("gold"));
        first.set("recordNames", new String[] {"Ann", "Bob", "Cy"}, "recordScores", new int[] {30, 20, 10},
                "winStreak", Integer.valueOf(2), "score", Integer.valueOf(5));
        // The right soft key, UP and the left soft key exit from play, and that exit writes the
        // saved progress.
        first.key(Handset.RIGHT_SOFT);
        first.key(Handset.UP);
        first.key(Handset.LEFT_SOFT);
        assertTrue(first.ended());

        // A new start loads its classes afresh: the statics are back at their first values.
        setStatic(GameView.class, "gold", Integer.valueOf(1000));
        setStatic(GameView.class, "score", Integer.valueOf(0));
        setStatic(GameView.class, "winStreak", Integer.valueOf(0));
        setStatic(SoundPlayer.class, "enabled", Boolean.TRUE);
        Handset second = Handset.start("en", "--rms", "file");
        // The loaded values are checked only once the main menu, screen 113, is shown.
        second.waitFor(111);
        second.waitFor(113);
        assertEquals(970, second.getInt("gold"));
        assertEquals(5, second.getInt("score"));
        assertEquals(2, second.getInt("winStreak"));
        assertFalse(SoundPlayer.enabled);
        assertEquals("Bob", ((String[]) second.get("recordNames"))[1]);
        assertEquals(10, ((int[]) second.get("recordScores"))[2]);
    }
}
