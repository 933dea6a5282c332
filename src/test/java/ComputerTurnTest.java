import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/**
 * The computers answer with legal plays that beat the table, or pass, and the turn goes
 * round to the player.
 */
public class ComputerTurnTest {

    @Test
    public void computersAnswerOrPass() {
        Handset handset = Handset.atMainMenu();
        handset.newGameToBidding();
        handset.deal(PlayingTest.PLAYER, PlayingTest.LEFT, null);
        handset.bidThree();
        handset.raise(3);
        handset.key(Handset.LEFT_SOFT);
        // Copied before the computers move, to check each answer against.
        Vector table = new Vector((Vector) handset.get("lastPlay"));
        // The play leaves case 114 at once; it comes back once both computers have moved.
        handset.waitFor(114);
        assertEquals(1, handset.getInt("currentTurn"));
        int[] passes = (int[]) handset.get("passCounts");
        // Seats answer in order. A passing seat keeps 17 cards; a playing seat must beat the
        // latest play, which then becomes the table.
        for (int seat = 1; seat < 3; seat++) {
            Vector played = ((Vector[]) handset.get("playedCards"))[seat];
            if (passes[seat] == 1) {
                assertEquals(17, handset.hand(seat).size());
            } else {
                assertTrue(CardRules.beats(table, played));
                assertEquals(17 - played.size(), handset.hand(seat).size());
                table = played;
            }
        }
        // Both sides are sorted so card order does not matter.
        assertEquals(CardRules.sortCards(table), CardRules.sortCards((Vector) handset.get("lastPlay")));
    }
}
