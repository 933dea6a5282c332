import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The seat that goes out wins, the hand is settled and shown, and the next hand starts,
 * through the level-up screen when the grade rises (also after a pause on the results screen),
 * or the game ends when the gold runs out.
 */
public class EndOfHandTest {

    @Test
    public void settleThenNextHandOrGameOver() {
        Handset handset = Handset.atMainMenu();
        handset.newGameToBidding();
        handset.bidThree();
        // Bidding 3 takes 30 gold at once.
        assertEquals(970, handset.getInt("gold"));
        ((int[]) handset.get("playerScores"))[0] = 100;
        handset.goOut();
        assertEquals(0, handset.getInt("winner"));
        // The landlord takes 2 × bid × multiplier, each farmer gives bid × multiplier.
        assertArrayEquals(new int[] {6, -3, -3}, (int[]) handset.get("scoreDeltas"));
        // Each score moves by its delta: 100 + 6 and 100 - 3.
        assertArrayEquals(new int[] {106, 97, 97}, (int[]) handset.get("playerScores"));
        assertEquals(106, handset.getInt("score"));
        // Winning brings the gold back to 1000.
        assertEquals(1000, handset.getInt("gold"));
        nextHandThroughLevelUp(handset, 2);

        // The pause menu opened on the results screen does not lose the level-up.
        handset.bidThree();
        ((int[]) handset.get("playerScores"))[0] = 1000;
        handset.goOut();
        // RIGHT_SOFT opens the pause menu from the results screen, and LEFT_SOFT returns to it.
        handset.key(Handset.RIGHT_SOFT);
        assertEquals(132, handset.view.screen);
        handset.key(Handset.LEFT_SOFT);
        assertEquals(116, handset.view.screen);
        nextHandThroughLevelUp(handset, 3);

        handset.bidThree();
        handset.goOut();
        // Gold of 5 ends the game instead of starting the next hand.
        handset.set("gold", Integer.valueOf(5), "recordScores", new int[] {9999, 9999, 9999});
        handset.key(Handset.LEFT_SOFT);
        assertEquals(117, handset.view.screen);
        handset.key(Handset.LEFT_SOFT);
        assertEquals(113, handset.view.screen);
    }

    /**
     * From the results screen: the next hand starts through the level-up screen to the new grade.
     */
    private static void nextHandThroughLevelUp(Handset handset, int grade) {
        handset.key(Handset.LEFT_SOFT);
        assertEquals(154, handset.view.screen);
        assertEquals(grade, handset.getInt("grade"));
        handset.key(Handset.LEFT_SOFT);
        handset.waitFor(128);
        handset.waitFor(124);
    }
}
