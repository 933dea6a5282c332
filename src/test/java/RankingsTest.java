/*
 * Fills the rankings with 50, 20 and 5 and gives the player 24 points before going out; the
 * settled hand brings the score to 30, which ranks second. A name box of at most 6 characters
 * appears, and the name entered is inserted above Bob, saved as records 2 and 5 and shown on the
 * rankings form.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;

/**
 * On a high score the name entered goes into the top three, is saved and shown.
 */
public class RankingsTest {

    @Test
    public void highScoreNameIsRanked() {
        Handset handset = Handset.atMainMenu();
        handset.newGameToBidding();
        handset.bidThree();
        handset.set("recordNames", new String[] {"Ann", "Bob", "Cy"}, "recordScores", new int[] {50, 20, 5});
        ((int[]) handset.get("playerScores"))[0] = 24;
        handset.goOut();
        handset.set("gold", Integer.valueOf(5));
        handset.key(Handset.LEFT_SOFT);
        handset.waitFor(888);
        TextBox name = (TextBox) handset.shown(TextBox.class);
        assertEquals(6, name.getMaxSize());
        name.setString("Zed");
        handset.command("submitCommand", name);
        Form rankings = (Form) handset.shown(Form.class);
        assertEquals("Rankings", rankings.getTitle());
        // The form's item 4 holds rank 2; Bob moves to third and Cy drops out.
        assertEquals("No 2: Zed", ((StringItem) rankings.get(4)).getText());
        assertArrayEquals(new String[] {"Ann", "Zed", "Bob"}, (String[]) handset.get("recordNames"));
        assertArrayEquals(new int[] {50, 30, 20}, (int[]) handset.get("recordScores"));
        assertEquals("Zed", Handset.record(2));
        assertEquals("30", Handset.record(5));
        handset.command("backCommand", rankings);
        handset.shown(GameView.class);
        assertEquals(134, handset.view.screen);
        assertTrue(handset.current() == handset.view);
    }
}
