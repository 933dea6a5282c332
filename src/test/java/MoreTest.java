/*
 * Starts the game with a descriptor that carries the build's midlet.version and opens More, screen
 * 134. It checks the help, about and rankings forms in turn, and each form's back command must
 * return to 134. Help and about are reached by soft key and DOWN, rankings by a tap.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

/**
 * More, with the help, about and rankings screens.
 */
public class MoreTest {

    /**
     * Waits for a Form to become current and checks its title, so a wrong entry fails here rather
     * than at a later cast.
     */
    private static Form opened(Handset handset, String title) {
        Form form = (Form) handset.shown(Form.class);
        assertEquals(title, form.getTitle());
        return form;
    }

    /**
     * Back must make the GameView current again and leave it on More, screen 134, not on the main
     * menu.
     */
    private static void back(Handset handset, Form form) {
        handset.command("backCommand", form);
        handset.shown(GameView.class);
        assertEquals(134, handset.view.screen);
    }

    @Test
    public void helpAboutAndRankings() throws Exception {
        // The host hands the MIDlet its descriptor's properties, as a JAR's manifest gives them.
        File jad = File.createTempFile("doudizhu", ".jad");
        FileWriter writer = new FileWriter(jad);
        // The version comes from a system property of the test run, and the about text must end
        // with that same value.
        writer.write("MIDlet-Version: " + System.getProperty("midlet.version") + "\n");
        writer.close();
        Handset handset = Handset.atMainMenu("--propertiesjad", jad.getPath());
        handset.tap(320, 190);
        assertEquals(134, handset.view.screen);
        handset.key(Handset.LEFT_SOFT);
        Form help = opened(handset, "Instruction:");
        assertTrue(((StringItem) help.get(0)).getText().startsWith("Game Description"));
        back(handset, help);
        handset.key(Handset.DOWN);
        handset.key(Handset.LEFT_SOFT);
        Form about = opened(handset, "About");
        assertTrue(((StringItem) about.get(0)).getText().endsWith("Version:\n" + System.getProperty("midlet.version")));
        back(handset, about);
        handset.tap(320, 240);
        Form rankings = opened(handset, "Rankings");
        assertEquals("No 1: ExampleStudio", ((StringItem) rankings.get(0)).getText());
        back(handset, rankings);
    }
}
