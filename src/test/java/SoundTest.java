/*
 * Checks sound on the options screen. RIGHT turns it off, saving "0" as record 11 and closing the
 * music, and a tap turns it on again, saving "1", after which track 0 plays on the main menu. A
 * card played in a game then starts track 1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.media.Player;

import org.junit.Test;

/**
 * Sound on and off, saved as record 11, and the music and effects played through MMAPI.
 */
public class SoundTest {

    /**
     * Polls up to 200 times at 20 ms, about four seconds, until the player is STARTED on the
     * wanted track, then asserts both so that a timeout fails with the values seen.
     */
    private static Player playing(Handset handset, int track) throws Exception {
        SoundPlayer sound = (SoundPlayer) handset.get("sound");
        Field current = SoundPlayer.class.getDeclaredField("currentTrack");
        current.setAccessible(true);
        for (int i = 0; i < 200 && (sound.player == null || sound.player.getState() != Player.STARTED
                || current.getInt(sound) != track); i++) {
            Handset.pause(20);
        }
        assertEquals(track, current.getInt(sound));
        assertEquals(Player.STARTED, sound.player.getState());
        return sound.player;
    }

    @Test
    public void soundSwitchesAndPlays() throws Exception {
        Handset handset = Handset.atMainMenu();
        Player music = playing(handset, 0);
        handset.key(Handset.DOWN);
        handset.key(Handset.LEFT_SOFT);
        assertEquals(133, handset.view.screen);
        handset.key(Handset.RIGHT);
        assertFalse(SoundPlayer.enabled);
        assertEquals("0", Handset.record(11));
        // The player captured earlier is checked, so the music that was playing must end up
        // CLOSED.
        assertEquals(Player.CLOSED, music.getState());
        handset.tap(100, 180);
        assertTrue(SoundPlayer.enabled);
        assertEquals("1", Handset.record(11));
        handset.key(Handset.RIGHT_SOFT);
        assertEquals(113, handset.view.screen);
        playing(handset, 0);
        // An effect: the sound of a card played.
        handset.key(Handset.UP);
        handset.newGameToBidding();
        handset.key(Handset.LEFT);
        handset.key(Handset.LEFT_SOFT);
        handset.waitFor(114);
        handset.key(Handset.FIRE);
        handset.key(Handset.LEFT_SOFT);
        playing(handset, 1);
    }
}
