/*
 * Checks that Exit on the main menu shows screen 122 and ends the MIDlet, with gold and score
 * saved as records 13 and 14.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Exit shows the wait message, saves everything and ends the MIDlet.
 */
public class ExitTest {

    @Test
    public void exitSavesAndEnds() {
        Handset handset = Handset.atMainMenu();
        // Distinct values show which record holds gold and which holds score.
        handset.set("gold", Integer.valueOf(777), "score", Integer.valueOf(42));
        handset.key(Handset.UP);
        handset.key(Handset.LEFT_SOFT);
        assertEquals(122, handset.view.screen);
        assertTrue(handset.ended());
        assertEquals("777", Handset.record(13));
        assertEquals("42", Handset.record(14));
    }
}
