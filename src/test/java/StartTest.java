import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The start on the handset, in English or Chinese, and the refusal of any other handset.
 */
public class StartTest {

    private static void startsIn(String locale, String path, int languageIndex) {
        Handset handset = Handset.start(locale);
        // Either screen may be current when the canvas is first found.
        assertTrue(handset.view.screen == 110 || handset.view.screen == 111);
        assertTrue(handset.display.isFullScreenMode());
        // The locale picks both the resource path and the language index: en-US gives /English and
        // 1, zh-CN gives /Chinese and 0.
        assertEquals(path, CardGame.resourcePath);
        assertEquals(languageIndex, CardGame.languageIndex);
        handset.waitFor(444);
        handset.tap(40, 340);
        handset.waitFor(111);
        handset.waitFor(113);
        // The last of the game images loaded, so all of them were found under the language's path.
        assertNotNull(handset.get("doneSwap"));
        // Ends this MIDlet, so the next start finds a different CardGame current.
        handset.close();
    }

    @Test
    public void startsInEnglishThenChinese() {
        startsIn("en-US", "/English", 1);
        startsIn("zh-CN", "/Chinese", 0);
    }

    @Test
    public void anotherHandsetIsRefused() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            System.setProperty("microedition.locale", "en");
            Headless.main(new String[] {"--usesystemclassloader", "CardGame"});
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().indexOf("Error Handset") >= 0);
        // The refused MIDlet does not stay current.
        assertTrue(!(MIDletBridge.getCurrentMIDlet() instanceof CardGame));
    }
}
