import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A bomb, the rocket and a spring each double the multiplier and show the x2 screen.
 */
public class DoublingTest {

    @Test
    public void bombThenRocket() {
        Handset handset = Handset.atMainMenu();
        handset.newGameToBidding();
        handset.deal(new int[] {16, 16, 16, 16, 18, 19, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13}, null, null);
        handset.bidThree();
        handset.raise(16, 16, 16, 16);
        handset.key(Handset.LEFT_SOFT);
        handset.waitFor(130);
        // The bomb of twos doubles the multiplier from 1 to 2.
        assertEquals(2, handset.getInt("multiplier"));
        // Nothing beats a bomb of twos but the player's own rocket: the player leads again.
        handset.waitFor(114);
        handset.raise(18, 19);
        handset.key(Handset.LEFT_SOFT);
        handset.waitFor(130);
        // The rocket doubles it again.
        assertEquals(4, handset.getInt("multiplier"));
    }

    @Test
    public void springDoublesAndSettles() {
        Handset handset = Handset.atMainMenu();
        handset.newGameToBidding();
        handset.deal(new int[] {3, 3, 3, 4, 4, 4, 5, 5, 5, 6, 6, 6, 7, 7, 7, 8, 9},
                new int[] {3, 4, 5, 6, 7, 8, 8, 8, 9, 9, 9, 10, 10, 10, 13, 13, 13},
                new int[] {11, 11, 11, 12, 12, 12, 13, 14, 14, 14, 14, 16, 16, 16, 16, 18, 19});
        handset.bidThree();
        // The bottom cards 10, J and Q make the whole hand one airplane with five singles.
        handset.raise(3, 3, 3, 4, 4, 4, 5, 5, 5, 6, 6, 6, 7, 7, 7, 8, 9, 10, 11, 12);
        handset.key(Handset.LEFT_SOFT);
        handset.waitFor(130);
        // The player goes out in one play, so neither computer plays, and the spring alone gives
        // 2.
        assertEquals(2, handset.getInt("multiplier"));
        handset.waitFor(116);
        // The landlord gets 2 × bid 3 × multiplier 2, which is 12.
        assertEquals(2 * 3 * 2, ((int[]) handset.get("scoreDeltas"))[0]);
    }
}
