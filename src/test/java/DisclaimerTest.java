/*
 * Checks the disclaimer screen on a first start: a bottom-left tap stores acceptance in record 17
 * and goes on, a bottom-right tap exits without storing it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The disclaimer on a first start.
 */
public class DisclaimerTest {

    @Test
    public void bottomLeftAcceptsAndIsStored() {
        Handset handset = Handset.start("en");
        handset.waitFor(444);
        assertEquals("0", Handset.record(17));
        // This point is not on the bottom-left area, so the screen stays.
        handset.tap(40, 300);
        assertEquals(444, handset.view.screen);
        handset.tap(40, 340);
        assertEquals("1", Handset.record(17));
        handset.waitFor(113);
        handset.close();
    }

    @Test
    public void bottomRightExits() {
        Handset handset = Handset.start("en");
        handset.waitFor(444);
        handset.tap(600, 340);
        assertTrue(handset.ended());
        assertEquals("0", Handset.record(17));
    }
}
