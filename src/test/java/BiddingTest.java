import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Vector;

import org.junit.Test;

/**
 * The player's bid, the computers' bids from their hands' strength, the redeal when all
 * pass, and the landlord's bottom cards and stake.
 */
public class BiddingTest {

    /**
     * Ranks given to deal. STRONG lays out as the rocket, two bombs, 3 3 3 5 and 4 4 4: 5 plays
     * less 8 controls gives -3.
     */
    private static final int[] STRONG = {18, 19, 16, 16, 16, 16, 14, 14, 14, 14, 3, 3, 3, 4, 4, 4, 5};
    /**
     * MEDIUM lays out as straights from 3 to K and from 6 to 10 plus a lone 6: 3 plays and no
     * controls.
     */
    private static final int[] MEDIUM = {6, 6, 7, 7, 8, 8, 9, 9, 10, 10, 11, 12, 13, 5, 3, 4, 6};
    private static final int[] WEAK = {3, 3, 4, 4, 5, 5, 6, 6, 8, 8, 9, 9, 10, 10, 11, 13, 14};

    @Test
    public void highestBidderBecomesLandlord() {
        Handset handset = Handset.atMainMenu();
        handset.newGameToBidding();
        handset.deal(null, MEDIUM, STRONG);
        // The left computer's hand would bid 2 and the right one's 3.
        assertEquals(3, CardRules.handStrength(CardRules.compactHand(handset.hand(1))));
        assertEquals(-3, CardRules.handStrength(CardRules.compactHand(handset.hand(2))));
        handset.key(Handset.RIGHT);
        handset.key(Handset.RIGHT);
        handset.key(Handset.LEFT_SOFT);
        // The landlord leads, and then the player is to move.
        handset.waitFor(114);
        // A bid no higher than the player's 2 is a pass.
        assertArrayEquals(new int[] {2, 0, 3}, (int[]) handset.get("bids"));
        assertEquals(2, handset.getInt("landlordIndex"));
        assertEquals(3, handset.getInt("bidAmount"));
        // Count the cards the landlord led with its hand.
        Vector held = new Vector(handset.hand(2));
        held.addAll(((Vector[]) handset.get("playedCards"))[2]);
        // The 17 cards dealt plus the 3 bottom cards.
        assertEquals(20, held.size());
        Vector bottom = (Vector) handset.get("drawPile");
        for (int i = 0; i < 3; i++) {
            assertEquals(true, held.contains(bottom.elementAt(i)));
        }
        // Gold is 30 down even though the landlord is a computer.
        assertEquals(1000 - 30, handset.getInt("gold"));
    }

    @Test
    public void allPassDealsAgain() {
        Handset handset = Handset.atMainMenu();
        handset.newGameToBidding();
        handset.deal(null, WEAK, WEAK);
        Vector weak = new Vector(handset.hand(1));
        handset.key(Handset.LEFT_SOFT);
        handset.waitFor(129);
        handset.waitFor(128);
        handset.waitFor(124);
        assertFalse(weak.equals(handset.hand(1)));
        assertEquals(17, handset.hand(1).size());
        // With every seat passing, no gold is taken.
        assertEquals(1000, handset.getInt("gold"));
    }
}
