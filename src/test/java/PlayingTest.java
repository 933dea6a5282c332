/*
 * Deals a fixed hand, PLAYER to seat 0, LEFT to seat 1 and the rest at random, then bids three so
 * the player leads with 20 cards. It checks that an illegal raise is refused with a warning the
 * next key clears, that key 0 toggles the hand's order, and that a single must beat the left
 * computer's card. It also checks that passing is counted. State is read and written in GameView
 * fields by reflection, on the event thread.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/**
 * The player's own hand: raising cards, playing, the wrong-card warning, passing and the
 * hand's order.
 */
public class PlayingTest {

    /**
     * Seventeen ranks for seat 0, with 9, 14, 6 and 12 in pairs; with the bottom cards won by
     * bidding three the hand holds 20, the count refused checks.
     */
    static final int[] PLAYER = {3, 5, 7, 9, 9, 14, 14, 4, 6, 6, 8, 10, 11, 12, 12, 13, 16};
    /**
     * Seat 1 holds the 13 and the 16 that leftPlayed later takes from it.
     */
    static final int[] LEFT = {13, 13, 16, 16, 3, 3, 4, 4, 5, 5, 7, 7, 8, 8, 10, 10, 11};

    /**
     * The left computer has just played a card of the given rank, and the player is to answer.
     */
    private static void leftPlayed(final Handset handset, final int rank) {
        // Runs on the event thread so no paint sees the table half changed: one card of the rank
        // moves from seat 1's hand onto lastPlay and into seat 1's played cards.
        handset.run(new Runnable() {
            public void run() {
                Vector table = (Vector) handset.get("lastPlay");
                Vector played = ((Vector[]) handset.get("playedCards"))[1];
                table.removeAllElements();
                played.removeAllElements();
                table.addElement(Handset.take(handset.hand(1), rank));
                played.addElement(table.elementAt(0));
            }
        });
        handset.set("passed1", Boolean.FALSE, "roundCount", Integer.valueOf(1));
    }

    /**
     * The left soft key must leave the turn at 114 with invalidPlay set and all 20 cards kept; the
     * next key must clear the warning and leave no card in state "72".
     */
    private static void refused(Handset handset) {
        handset.key(Handset.LEFT_SOFT);
        assertEquals(114, handset.view.screen);
        assertTrue(handset.getFlag("invalidPlay"));
        assertEquals(20, handset.hand(0).size());
        handset.key(Handset.RIGHT);
        assertFalse(handset.getFlag("invalidPlay"));
        assertEquals(-1, ((Vector) handset.get("cardYStates")).indexOf("72"));
    }

    @Test
    public void playRefuseAndPass() {
        Handset handset = Handset.atMainMenu();
        handset.newGameToBidding();
        handset.deal(PLAYER, LEFT, null);
        handset.bidThree();
        // Leading: no legal combination, and no pass.
        handset.raise(3, 5);
        refused(handset);
        handset.key(Handset.LEFT_SOFT);
        assertEquals(114, handset.view.screen);
        assertEquals(0, ((int[]) handset.get("passCounts"))[0]);
        // Key 0 switches the order between by value and grouped by rank.
        handset.key(48);
        Handset.pause(100);
        // The order is compared with CardRules' own sorts, and the two sorts must differ for this
        // hand, or the toggle would go unseen.
        assertEquals(CardRules.sortCards(handset.hand(0)), handset.hand(0));
        assertFalse(CardRules.cardsByValue(handset.hand(0)).equals(handset.hand(0)));
        handset.key(48);
        Handset.pause(100);
        assertEquals(CardRules.cardsByValue(handset.hand(0)), handset.hand(0));

        leftPlayed(handset, 13);
        // A 7 cannot beat the 13, but the 14 played next does: the hand drops to 19 and that 14
        // alone lies on the table.
        handset.raise(7);
        refused(handset);
        handset.raise(14);
        handset.key(Handset.LEFT_SOFT);
        assertEquals(19, handset.hand(0).size());
        Vector table = (Vector) handset.get("lastPlay");
        assertEquals(1, table.size());
        assertEquals(14, ((CardFace) table.elementAt(0)).getRank());
        assertFalse(handset.hand(0).contains(table.elementAt(0)));

        handset.waitFor(114);
        // With nothing raised, the left soft key now passes: the turn moves on, passCounts[0]
        // becomes 1 and no card leaves the hand.
        leftPlayed(handset, 16);
        handset.key(Handset.LEFT_SOFT);
        assertTrue(handset.view.screen != 114);
        assertEquals(1, ((int[]) handset.get("passCounts"))[0]);
        assertTrue(handset.getFlag("passed0"));
        assertEquals(19, handset.hand(0).size());
    }
}
