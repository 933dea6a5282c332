/*
 * New game, screen 131, must reset gold to 1000, score to 0 and grade to 1, and save the first two
 * as records 13 and 14. The avatar chosen there becomes playerAvatar, and the deal gives 17 cards
 * to each of the three seats plus 3 bottom cards, 54 distinct values in all. Bidding then opens at
 * seat 1.
 */
import static org.junit.Assert.assertEquals;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

/**
 * New game resets the progress, the avatar is chosen, and a shuffled deck is dealt.
 */
public class NewGameTest {

    @Test
    public void newGameResetsAndDeals() {
        Handset handset = Handset.atMainMenu();
        // These values differ from the defaults, so the reset is visible.
        handset.set("gold", Integer.valueOf(5), "score", Integer.valueOf(300), "grade", Integer.valueOf(3));
        handset.key(Handset.LEFT_SOFT);
        assertEquals(131, handset.view.screen);
        assertEquals(1000, handset.getInt("gold"));
        assertEquals(0, handset.getInt("score"));
        assertEquals(1, handset.getInt("grade"));
        assertEquals("1000", Handset.record(13));
        assertEquals("0", Handset.record(14));
        handset.key(Handset.RIGHT);
        assertEquals(2, handset.getInt("selectedAvatar"));
        handset.tap(100, 150);
        handset.tap(100, 150);
        assertEquals(0, handset.getInt("selectedAvatar"));
        handset.key(Handset.LEFT_SOFT);
        assertEquals(128, handset.view.screen);
        assertEquals(0, handset.getInt("playerAvatar"));
        // Card values are used as Hashtable keys, so a card dealt twice would collapse into one
        // key; 54 keys means each card of the deck was dealt once.
        Hashtable values = new Hashtable();
        for (int seat = 0; seat < 3; seat++) {
            assertEquals(17, handset.hand(seat).size());
            for (int i = 0; i < 17; i++) {
                values.put(Integer.valueOf(((CardFace) handset.hand(seat).elementAt(i)).value), "");
            }
        }
        Vector bottom = (Vector) handset.get("drawPile");
        assertEquals(3, bottom.size());
        for (int i = 0; i < 3; i++) {
            values.put(Integer.valueOf(((CardFace) bottom.elementAt(i)).value), "");
        }
        assertEquals(54, values.size());
        handset.waitFor(124);
        // After the deal, bidding begins at seat 1 rather than at the player's seat 0.
        assertEquals(1, handset.getInt("currentTurn"));
    }
}
