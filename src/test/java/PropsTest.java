/*
 * After bidding three, buys the peek prop and then the swap prop: gold reads 960 after peek and
 * 940 after swap, 20 less. A swap trades one picked card of the player's for one of seat 2's. With
 * 5 gold the peek offer must stay open and take nothing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The peek (10 gold) and swap (20 gold) props, and nothing without the gold.
 */
public class PropsTest {

    @Test
    public void peekAndSwap() {
        Handset handset = Handset.atMainMenu();
        handset.newGameToBidding();
        handset.bidThree();
        // Key code 42, the star key in MIDP, opens the peek offer at screen 152.
        handset.key(42);
        assertEquals(152, handset.view.screen);
        handset.key(Handset.LEFT_SOFT);
        assertEquals(144, handset.view.screen);
        assertEquals(960, handset.getInt("gold"));
        handset.key(Handset.RIGHT_SOFT);
        assertEquals(114, handset.view.screen);

        // A tap near the right edge opens the swap offer, screen 153.
        handset.tap(620, 180);
        assertEquals(153, handset.view.screen);
        handset.key(Handset.LEFT_SOFT);
        assertEquals(149, handset.view.screen);
        assertEquals(940, handset.getInt("gold"));
        // RIGHT and the left soft key pick one of the player's cards, which leaves the hand for
        // pickedCards.
        handset.key(Handset.RIGHT);
        handset.key(Handset.LEFT_SOFT);
        assertEquals(143, handset.view.screen);
        CardFace mine = (CardFace) ((java.util.Vector) handset.get("pickedCards")).elementAt(0);
        assertFalse(handset.hand(0).contains(mine));
        // DOWN and RIGHT aim at index 1 of seat 2's hand, which is read after a paint has had time
        // to settle the order.
        handset.key(Handset.DOWN);
        handset.key(Handset.RIGHT);
        Handset.pause(100);
        CardFace theirs = (CardFace) handset.hand(2).elementAt(1);
        handset.key(Handset.LEFT_SOFT);
        assertEquals(114, handset.view.screen);
        assertTrue(handset.hand(0).contains(theirs));
        assertTrue(handset.hand(2).contains(mine));
        assertFalse(handset.hand(2).contains(theirs));
        // The trade keeps both sizes: 20 for the landlord and 17 for seat 2.
        assertEquals(20, handset.hand(0).size());
        assertEquals(17, handset.hand(2).size());

        // With 5 gold, below either price, the left soft key on the peek offer changes nothing:
        // the screen stays 152 and gold stays 5.
        handset.set("gold", Integer.valueOf(5));
        handset.tap(10, 180);
        assertEquals(152, handset.view.screen);
        handset.key(Handset.LEFT_SOFT);
        assertEquals(152, handset.view.screen);
        assertEquals(5, handset.getInt("gold"));
        handset.key(Handset.RIGHT_SOFT);
        assertEquals(114, handset.view.screen);
    }
}
