/*
 * Walks the main menu, screen 113, by keys and taps. Its rows open screens 133, 134 and 131, the
 * right soft key returns each of them to 113, and Exit ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The main menu's four rows, by keys and by taps.
 */
public class MainMenuTest {

    @Test
    public void rowsOpenTheirScreens() {
        Handset handset = Handset.atMainMenu();
        handset.key(Handset.DOWN);
        handset.key(Handset.LEFT_SOFT);
        assertEquals(133, handset.view.screen);
        handset.key(Handset.LEFT_SOFT);
        assertEquals(113, handset.view.screen);
        // Taps choose a row by position alone: y 190 opens screen 134 and y 70 opens 131.
        handset.tap(320, 190);
        assertEquals(134, handset.view.screen);
        handset.key(Handset.RIGHT_SOFT);
        assertEquals(113, handset.view.screen);
        handset.tap(320, 70);
        assertEquals(131, handset.view.screen);
        handset.key(Handset.RIGHT_SOFT);
        assertEquals(113, handset.view.screen);
        // Up from the first row wraps round to Exit.
        handset.key(Handset.UP);
        handset.key(Handset.LEFT_SOFT);
        // Either screen number is accepted after Exit; the MIDlet must end in both cases.
        assertTrue(handset.view.screen == 122 || handset.view.screen == 123);
        assertTrue(handset.ended());
    }
}
