/*
 * Opens the pause menu, screen 132, during the bid by the right soft key, and during play by
 * putting another Form on the display. It then checks the entries: screens 133 and 134 reached by
 * taps, a return to play at 114, a new game that resets gold to 1000, and Exit, which ends the
 * MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;

/**
 * The pause menu, opened by the right soft key or by the game being hidden.
 */
public class PauseMenuTest {

    @Test
    public void pauseMenuEntries() {
        Handset handset = Handset.atMainMenu();
        handset.newGameToBidding();
        handset.key(Handset.RIGHT_SOFT);
        assertEquals(132, handset.view.screen);
        handset.key(Handset.LEFT_SOFT);
        assertEquals(124, handset.view.screen);
        // Three RIGHTs move the bid choice before the left soft key confirms it, and play then
        // starts at screen 114.
        handset.key(Handset.RIGHT);
        handset.key(Handset.RIGHT);
        handset.key(Handset.RIGHT);
        handset.key(Handset.LEFT_SOFT);
        handset.waitFor(114);
        // Another screen taking the display hides the game.
        Display.getDisplay(handset.midlet).setCurrent(new Form("call"));
        handset.waitFor(132);
        // Pointer events reach only the current displayable, so the GameView is shown again before
        // the tap.
        Display.getDisplay(handset.midlet).setCurrent(handset.view);
        handset.tap(320, 170);
        assertEquals(133, handset.view.screen);
        handset.key(Handset.LEFT_SOFT);
        assertEquals(132, handset.view.screen);
        handset.tap(320, 220);
        assertEquals(134, handset.view.screen);
        handset.key(Handset.RIGHT_SOFT);
        assertEquals(132, handset.view.screen);
        // Three UPs pick the entry that goes back to play, screen 114.
        handset.key(Handset.UP);
        handset.key(Handset.UP);
        handset.key(Handset.UP);
        handset.key(Handset.LEFT_SOFT);
        assertEquals(114, handset.view.screen);
        handset.key(Handset.RIGHT_SOFT);
        // One DOWN picks the entry that starts a new game: screen 131, with gold reset to 1000.
        handset.key(Handset.DOWN);
        handset.key(Handset.LEFT_SOFT);
        assertEquals(131, handset.view.screen);
        assertEquals(1000, handset.getInt("gold"));
        handset.key(Handset.LEFT_SOFT);
        handset.waitFor(124);
        // During the bid, the right soft key, UP and the left soft key choose Exit.
        handset.key(Handset.RIGHT_SOFT);
        handset.key(Handset.UP);
        handset.key(Handset.LEFT_SOFT);
        assertTrue(handset.ended());
    }
}
