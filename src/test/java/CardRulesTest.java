/*
 * Builds cards from ranks, runs each public CardRules method on small hands and checks the result
 * through its ranks written as text. Together the checks cover the type of every legal play, close
 * plays that are not legal, the beats order, the lowest answer to a table, computer leads, hand
 * layout and strength, and that arguments stay unchanged.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/**
 * The rules of DouDiZhu and the computers' choices in CardRules.
 */
public class CardRulesTest {

    /**
     * Cards of the given ranks (3 to 14, 16 the two, 18 and 19 the jokers), each a different card.
     */
    private static Vector cards(int... ranks) {
        // Counts the cards already made of each rank, so repeated ranks get different values.
        int[] used = new int[20];
        Vector cards = new Vector();
        for (int i = 0; i < ranks.length; i++) {
            int r = ranks[i];
            // Rank 5 gives 9, then 10 the second time; twos start at 49; the jokers are always 53
            // and 54.
            int value = r == 18 ? 53 : (r == 19 ? 54 : (r == 16 ? 49 : (r - 3) * 4 + 1) + used[r]);
            used[r]++;
            cards.addElement(new CardFace(value));
        }
        return cards;
    }

    /**
     * The ranks in Vector order, one space apart, so an empty Vector gives "" and a pass is
     * checked as "".
     */
    private static String ranks(Vector cards) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < cards.size(); i++) {
            text.append(i == 0 ? "" : " ").append(((CardFace) cards.elementAt(i)).getRank());
        }
        return text.toString();
    }

    @Test
    public void comboTypeNamesEveryTypeAndRefusesNearMisses() {
        // Each play is in the order of its expected type below, with three airplanes: bare, with
        // singles and with pairs.
        int[][] plays = {
            {5}, {5, 5}, {18, 19}, {5, 5, 5}, {5, 5, 5, 9}, {5, 5, 5, 5}, {3, 4, 5, 6, 7},
            {5, 5, 5, 9, 9}, {3, 3, 4, 4, 5, 5}, {3, 3, 3, 4, 4, 4}, {3, 3, 3, 4, 4, 4, 8, 9},
            {3, 3, 3, 4, 4, 4, 8, 8, 9, 9}, {5, 5, 5, 5, 8, 9}, {5, 5, 5, 5, 8, 8, 9, 9},
        };
        int[] types = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 10, 10, 11, 11};
        for (int i = 0; i < plays.length; i++) {
            // The ranks text is the failure message, so a wrong type names the play it came from.
            assertEquals(ranks(cards(plays[i])), types[i], CardRules.comboType(cards(plays[i])));
        }
        // Each near miss differs from a legal play by one card or one rule, such as a two in a
        // straight or triples that are not consecutive.
        int[][] misses = {
            {}, {5, 6}, {16, 18}, {5, 5, 6}, {5, 5, 6, 6}, {3, 4, 5, 6}, {11, 12, 13, 14, 16},
            {3, 4, 5, 6, 8}, {3, 3, 4, 4}, {3, 3, 4, 4, 6, 6}, {3, 3, 3, 5, 5, 5}, {3, 3, 3, 4, 4, 4, 8},
            {3, 3, 3, 4, 4, 4, 8, 8, 9, 10}, {5, 5, 5, 5, 8}, {5, 5, 5, 5, 8, 8, 9},
        };
        for (int i = 0; i < misses.length; i++) {
            assertEquals(ranks(cards(misses[i])), 0, CardRules.comboType(cards(misses[i])));
        }
        assertTrue(CardRules.isBomb(cards(7, 7, 7, 7)));
        assertFalse(CardRules.isBomb(cards(18, 19)));
        assertTrue(CardRules.isRocket(cards(18, 19)));
        assertFalse(CardRules.isRocket(cards(16, 16)));
    }

    @Test
    public void beatsComparesTypeSizeAndMainRank() {
        assertTrue(CardRules.beats(cards(9), cards(10)));
        assertFalse(CardRules.beats(cards(10), cards(9)));
        assertFalse(CardRules.beats(cards(10), cards(10)));
        assertFalse(CardRules.beats(cards(9), cards(10, 10)));
        assertTrue(CardRules.beats(cards(16), cards(18)));
        // The main rank is the triple's, whatever the extra card.
        assertTrue(CardRules.beats(cards(5, 5, 5, 14), cards(6, 6, 6, 3)));
        assertFalse(CardRules.beats(cards(6, 6, 6, 3), cards(5, 5, 5, 14)));
        // Sequences compare by their lowest rank, and only at the same length.
        assertTrue(CardRules.beats(cards(3, 4, 5, 6, 7), cards(4, 5, 6, 7, 8)));
        assertFalse(CardRules.beats(cards(3, 4, 5, 6, 7), cards(4, 5, 6, 7, 8, 9)));
        assertTrue(CardRules.beats(cards(3, 3, 3, 4, 4, 4, 8, 9), cards(5, 5, 5, 6, 6, 6, 3, 4)));
        // Bombs beat every other type and lower bombs; the rocket beats everything.
        assertTrue(CardRules.beats(cards(16, 16), cards(3, 3, 3, 3)));
        assertTrue(CardRules.beats(cards(3, 3, 3, 3), cards(4, 4, 4, 4)));
        assertFalse(CardRules.beats(cards(4, 4, 4, 4), cards(3, 3, 3, 3)));
        assertFalse(CardRules.beats(cards(3, 3, 3, 3), cards(16, 16)));
        assertTrue(CardRules.beats(cards(16, 16, 16, 16), cards(18, 19)));
        assertFalse(CardRules.beats(cards(18, 19), cards(16, 16, 16, 16)));
        // A whole hand beats only when it is one legal play that beats.
        assertTrue(CardRules.beats(cards(9, 9), cards(12, 12)));
        assertFalse(CardRules.beats(cards(9, 9), cards(12, 12, 3)));
        assertFalse(CardRules.beats(cards(9), cards(3, 5)));
    }

    @Test
    public void higherCardsGivesTheLowestAnswerAndClimbs() {
        // Holds a bomb of nines and the rocket, so the bomb and rocket cases can be reached.
        Vector hand = cards(4, 6, 6, 8, 8, 8, 9, 9, 9, 9, 11, 12, 13, 16, 18, 19);
        assertEquals("6 6", ranks(CardRules.higherCards(cards(5, 5), hand)));
        // The extra card is the lowest of the rest, and no bomb is broken for it.
        assertEquals("8 8 8 4", ranks(CardRules.higherCards(cards(7, 7, 7, 3), hand)));
        assertEquals("8 8 8 6 6", ranks(CardRules.higherCards(cards(7, 7, 7, 3, 3), hand)));
        assertEquals("9 9 9 9", ranks(CardRules.higherCards(cards(10, 10, 10), hand)));
        // The table's bomb of tens is higher than the hand's nines, so only the rocket answers.
        assertEquals("18 19", ranks(CardRules.higherCards(cards(10, 10, 10, 10), hand)));
        assertEquals("", ranks(CardRules.higherCards(cards(18, 19), hand)));
        // With no straight, bomb or rocket in the hand, the answer is empty.
        assertEquals("", ranks(CardRules.higherCards(cards(3, 4, 5, 6, 7), cards(5, 6, 7, 8, 10))));
        // Fed its own answers, it climbs through singles, the bomb and the rocket, then stops.
        Vector table = cards(3);
        String climbed = "";
        // The bound of 20 stops the loop even if the answers never become empty.
        for (int i = 0; i < 20 && table.size() > 0; i++) {
            Vector answer = CardRules.higherCards(table, hand);
            assertTrue(answer.size() == 0 || CardRules.beats(table, answer));
            climbed += "|" + ranks(answer);
            table = answer;
        }
        // After the big joker no single is higher, so the bomb follows, then the rocket, and
        // nothing beats the rocket.
        assertEquals("|4|6|8|9|11|12|13|16|18|19|9 9 9 9|18 19|", climbed);
    }

    @Test
    public void choosePlayLeadsAndFindsStraights() {
        assertEquals("", ranks(CardRules.choosePlay(new Vector(), 0)));
        assertEquals("5 5 5 9 9", ranks(CardRules.choosePlay(cards(5, 5, 5, 9, 9), 0)));
        // The lowest rank is 3, and its run of singles is six long, so a six-card straight leads.
        assertEquals("3 4 5 6 7 8", ranks(CardRules.choosePlay(cards(3, 4, 5, 6, 7, 8, 10, 16), 0)));
        // The singles from 4 run only three ranks, but three pairs do, so a pair sequence leads.
        assertEquals("4 4 5 5 6 6", ranks(CardRules.choosePlay(cards(4, 4, 5, 5, 6, 6, 9, 16), 0)));
        // A triple takes the lowest spare single, or else the lowest spare pair.
        assertEquals("7 7 7 16", ranks(CardRules.choosePlay(cards(7, 7, 7, 10, 10, 16), 0)));
        assertEquals("7 7 7 10 10", ranks(CardRules.choosePlay(cards(7, 7, 7, 10, 10, 11, 11, 18, 19), 0)));
        // Bombs and the rocket are kept while anything else is left.
        assertEquals("12", ranks(CardRules.choosePlay(cards(3, 3, 3, 3, 12, 18, 19), 0)));
        // No rank lies outside the bombs and the rocket, so the lower bomb leads.
        assertEquals("3 3 3 3", ranks(CardRules.choosePlay(cards(5, 5, 5, 5, 3, 3, 3, 3, 18, 19), 0)));
        // Kind 7 takes the run from 9, six long, over the five from 3.
        assertEquals("9 10 11 12 13 14", ranks(CardRules.choosePlay(cards(3, 4, 5, 6, 7, 9, 10, 11, 12, 13, 14), 7)));
        // Both runs are four long, short of five, so nothing is found.
        assertEquals("", ranks(CardRules.choosePlay(cards(3, 4, 5, 6, 8, 9, 10, 11), 7)));
    }

    @Test
    public void handLayoutAndStrength() {
        Vector hand = cards(16, 3, 18, 8, 8, 8, 3, 5, 19, 14, 4, 6, 7, 11, 11, 11, 11);
        // Rocket, bomb, straight, pair and three singles: 7 plays less 4 control cards.
        assertEquals("18 19 11 11 11 11 3 4 5 6 7 8 8 8 3 14 16", ranks(CardRules.compactHand(hand)));
        assertEquals(7 - 4, CardRules.handStrength(hand));
        // The bomb comes first, then the triple, the pair, then the singles from the big joker
        // down.
        assertEquals("11 11 11 11 8 8 8 3 3 19 18 16 14 7 6 5 4", ranks(CardRules.sortCards(hand)));
        Vector byValue = CardRules.cardsByValue(hand);
        // The big joker has the highest value and the first three the lowest.
        assertEquals(54, ((CardFace) byValue.firstElement()).value);
        assertEquals(1, ((CardFace) byValue.lastElement()).value);
        Vector played = new Vector();
        // Takes the hand's first three and its small joker, so the rest keeps hand order without
        // them.
        played.addElement(hand.elementAt(1));
        played.addElement(hand.elementAt(2));
        assertEquals("16 8 8 8 3 5 19 14 4 6 7 11 11 11 11", ranks(CardRules.mergeCards(played, hand)));
        assertEquals(0 + 16 + 13, CardRules.totalPower(cards(3, 19, 16)));
    }

    @Test
    public void argumentsAreLeftUnchanged() {
        Vector hand = cards(3, 3, 3, 3, 5, 6, 7, 8, 9, 12, 12, 18, 19);
        Vector table = cards(4);
        // Copies are made before any call, so a change to hand or table shows as a difference.
        Vector handCopy = new Vector(hand);
        Vector tableCopy = new Vector(table);
        Vector[] answers = {
            CardRules.higherCards(table, hand), CardRules.choosePlay(hand, 0), CardRules.choosePlay(hand, 7),
            CardRules.mergeCards(table, hand), CardRules.cardsByValue(hand), CardRules.sortCards(hand),
            CardRules.compactHand(hand), CardRules.choosePlay(cards(4, 4), 0),
        };
        CardRules.beats(table, hand);
        CardRules.handStrength(hand);
        assertEquals(handCopy, hand);
        assertEquals(tableCopy, table);
        for (int i = 0; i < answers.length; i++) {
            // Each answer must be a new Vector, not the hand or the table itself.
            assertNotSame(hand, answers[i]);
            assertNotSame(table, answers[i]);
        }
    }
}
