import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts CardGame in MicroEmulator's headless host on the stand-in handset and drives its GameView
 * through the host's key and pointer events, the way a user of the handset does.
 */
final class Handset {
    /**
     * Key codes as MIDP handsets commonly send them for the soft keys and the navigation pad; they
     * go straight to the host's keyPressed.
     */
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;
    static final int UP = -1;
    static final int DOWN = -2;
    static final int LEFT = -3;
    static final int RIGHT = -4;
    static final int FIRE = -5;

    final CardGame midlet;
    final GameView view;
    final DisplayAccess display;
    /**
     * Volatile, because the test thread writes it in ended() and close() while the clock thread
     * reads it.
     */
    private volatile boolean running = true;

    private Handset(CardGame midlet) {
        this.midlet = midlet;
        this.view = (GameView) Display.getDisplay(midlet).getCurrent();
        this.display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        // The game advances one step a paint; asking for paints more often than its own timer
        // does keeps the tests short.
        Thread clock = new Thread() {
            public void run() {
                while (running) {
                    view.repaint();
                    pause(15);
                }
            }
        };
        // A daemon, so a clock left running never keeps the JVM alive after the tests.
        clock.setDaemon(true);
        clock.start();
    }

    /**
     * Starts the MIDlet on the stand-in handset with the given locale and host options.
     */
    static Handset start(String locale, String... options) {
        // The MIDlet current before this start, so a CardGame left over from a previous test is
        // not mistaken for the new one.
        MIDlet before = MIDletBridge.getCurrentMIDlet();
        System.setProperty("microedition.locale", locale);
        // The host reads the device first, then the caller's options, then the class loader flag,
        // with the MIDlet class last. With no options the array holds 4 entries.
        String[] args = new String[options.length + 4];
        args[0] = "--device";
        args[1] = "nokia5800/device.xml";
        System.arraycopy(options, 0, args, 2, options.length);
        // With the system class loader the MIDlet runs on the test's own classes, so tests can
        // read its statics and reflect into GameView directly.
        args[options.length + 2] = "--usesystemclassloader";
        args[options.length + 3] = "CardGame";
        Headless.main(args);
        // Up to 400 tries, 25 ms apart, gives the canvas about 10 seconds to be shown.
        for (int i = 0; i < 400; i++) {
            MIDlet midlet = MIDletBridge.getCurrentMIDlet();
            if (midlet instanceof CardGame && midlet != before
                    && Display.getDisplay(midlet).getCurrent() instanceof GameView) {
                return new Handset((CardGame) midlet);
            }
            pause(25);
        }
        throw new AssertionError("the game canvas was never shown");
    }

    /**
     * Starts the MIDlet and accepts the disclaimer, ending on the main menu.
     */
    static Handset atMainMenu(String... options) {
        Handset handset = start("en", options);
        // The disclaimer waits at 444 until the tap at (40, 340).
        handset.waitFor(444);
        handset.tap(40, 340);
        handset.waitFor(113);
        return handset;
    }

    /**
     * From the main menu: New game, the first avatar, and the deal, ending at the player's bid.
     */
    void newGameToBidding() {
        key(LEFT_SOFT);
        waitFor(131);
        key(LEFT_SOFT);
        waitFor(124);
    }

    /**
     * From the bidding: bid 3, become the landlord and wait for the player's first move.
     */
    void bidThree() {
        key(LEFT);
        key(LEFT_SOFT);
        waitFor(114);
    }

    /**
     * Leaves the player only its lowest card, and a farmer one card short of 17, then plays it:
     * the player goes out and the hand is settled.
     */
    void goOut() {
        // A one-entry array, because the task cannot assign a local of this method.
        final int[] rank = new int[1];
        run(new Runnable() {
            public void run() {
                CardFace last = (CardFace) hand(0).lastElement();
                rank[0] = last.getRank();
                hand(0).removeAllElements();
                hand(0).addElement(last);
                hand(1).removeElementAt(0);
            }
        });
        // The hand now holds a single card, so raising that rank raises exactly it.
        raise(rank[0]);
        key(LEFT_SOFT);
        waitFor(116);
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the task on the host's event thread, after every event already queued.
     */
    void run(final Runnable task) {
        // Written and read under the lock on done, so the waiting thread sees the task finish.
        final boolean[] done = {false};
        Display.getDisplay(midlet).callSerially(new Runnable() {
            public void run() {
                try {
                    task.run();
                } finally {
                    synchronized (done) {
                        done[0] = true;
                        done.notifyAll();
                    }
                }
            }
        });
        synchronized (done) {
            // Gives up after 20 seconds. Waiting 100 ms at a time rechecks the deadline even if a
            // notify is missed.
            long end = System.currentTimeMillis() + 20000;
            while (!done[0] && System.currentTimeMillis() < end) {
                try {
                    done.wait(100);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        if (!done[0]) {
            throw new AssertionError("the event thread did not answer");
        }
    }

    /**
     * Waits until the host has handled every event sent so far.
     */
    void sync() {
        run(new Runnable() {
            public void run() {
            }
        });
    }

    void key(int keyCode) {
        // The host only queues the event; sync makes the assertions that follow see its effect.
        display.keyPressed(keyCode);
        sync();
    }

    void tap(int x, int y) {
        display.pointerPressed(x, y);
        sync();
    }

    /**
     * Chooses one of CardGame's commands on the screen that shows it.
     */
    void command(String name, Displayable screen) {
        try {
            Field field = CardGame.class.getDeclaredField(name);
            field.setAccessible(true);
            // Sends the very Command instance held in CardGame's private field, as the screen
            // would on a user's choice.
            display.commandAction((Command) field.get(midlet), screen);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    void waitFor(int screen) {
        // Polls every 2 ms, up to 10000 times, so the wait lasts at least 20 seconds.
        for (int i = 0; i < 10000 && view.screen != screen; i++) {
            pause(2);
        }
        if (view.screen != screen) {
            throw new AssertionError("expected screen " + screen + " but stayed at " + view.screen);
        }
    }

    Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /**
     * Waits until the display shows a screen of the given kind, and returns it.
     */
    Displayable shown(Class type) {
        // Up to 1000 polls, 10 ms apart.
        for (int i = 0; i < 1000 && !type.isInstance(current()); i++) {
            pause(10);
        }
        if (!type.isInstance(current())) {
            throw new AssertionError("expected a " + type.getName() + " but " + current() + " is shown");
        }
        return current();
    }

    /**
     * Waits until the host no longer runs this MIDlet.
     */
    boolean ended() {
        // Gives the host up to about 10 seconds to drop the MIDlet.
        for (int i = 0; i < 500 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
            pause(20);
        }
        // Stops the clock once the MIDlet is gone; while it still runs, the clock keeps painting.
        running = MIDletBridge.getCurrentMIDlet() == midlet;
        return !running;
    }

    Object get(String name) {
        try {
            Field field = GameView.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(view);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    int getInt(String name) {
        // Reflection boxes an int field as Integer; a field of any other type fails this cast.
        return ((Integer) get(name)).intValue();
    }

    boolean getFlag(String name) {
        return ((Boolean) get(name)).booleanValue();
    }

    Vector hand(int seat) {
        // One Vector per seat; seat 0 is the player.
        return ((Vector[]) get("hands"))[seat];
    }

    /**
     * Sets GameView fields on the event thread, as pairs of name and value.
     */
    void set(final Object... namesAndValues) {
        // Runs on the event thread, so no paint or key handler ever sees only some of the pairs
        // written.
        run(new Runnable() {
            public void run() {
                try {
                    // Reads the pairs two at a time. An odd count ends in an index exception,
                    // rethrown as AssertionError.
                    for (int i = 0; i < namesAndValues.length; i += 2) {
                        Field field = GameView.class.getDeclaredField((String) namesAndValues[i]);
                        field.setAccessible(true);
                        field.set(view, namesAndValues[i + 1]);
                    }
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });
    }

    /**
     * Lays out a known deal from the 54 cards in play: each hand by its ranks (3 to 14, 16 the two,
     * 18 and 19 the jokers) or, where null, 17 of the other cards; the cards left over are the
     * bottom cards.
     */
    void deal(final int[]... ranks) {
        run(new Runnable() {
            public void run() {
                Vector[] hands = (Vector[]) get("hands");
                Vector pile = (Vector) get("drawPile");
                // All 54 cards are gathered first, so a requested rank can come from any hand or
                // from the bottom.
                Vector all = new Vector();
                for (int seat = 0; seat < 3; seat++) {
                    all.addAll(hands[seat]);
                    hands[seat].removeAllElements();
                }
                all.addAll(pile);
                pile.removeAllElements();
                // Named ranks are taken for every seat before any null seat is filled, so filler
                // cards never use up a rank another seat asks for.
                for (int seat = 0; seat < 3; seat++) {
                    for (int i = 0; ranks[seat] != null && i < ranks[seat].length; i++) {
                        hands[seat].addElement(take(all, ranks[seat][i]));
                    }
                }
                for (int seat = 0; seat < 3; seat++) {
                    // A null seat takes the first cards left until it holds 17.
                    while (ranks[seat] == null && hands[seat].size() < 17) {
                        hands[seat].addElement(all.elementAt(0));
                        all.removeElementAt(0);
                    }
                }
                // Whatever remains becomes the bottom: with every hand at 17, 54 - 51 = 3 cards.
                pile.addAll(all);
            }
        });
    }

    static CardFace take(Vector cards, int rank) {
        for (int i = 0; i < cards.size(); i++) {
            CardFace card = (CardFace) cards.elementAt(i);
            if (card.getRank() == rank) {
                cards.removeElementAt(i);
                return card;
            }
        }
        // Fails once every card of the rank has already been taken.
        throw new AssertionError("no card of rank " + rank + " left");
    }

    /**
     * Raises, by tapping, the cards of the player's hand that have the given ranks.
     */
    void raise(int... ranks) {
        // Let a paint put the hand in its shown order first.
        pause(100);
        // Works on a copy, so nulling picked cards leaves the game's hand alone while indexes stay
        // aligned with the shown cards.
        Vector hand = new Vector(hand(0));
        for (int r = 0; r < ranks.length; r++) {
            for (int i = 0; i < hand.size(); i++) {
                CardFace card = (CardFace) hand.elementAt(i);
                // Only cards at state "82" are tapped. Nulling a picked entry keeps two cards of
                // one rank from matching the same position.
                if (card != null && card.getRank() == ranks[r]
                        && "82".equals(((Vector) get("cardYStates")).elementAt(i))) {
                    // Cards are drawn 30 pixels apart from x = 20. The tap lands 5 pixels inside
                    // card i at y = 240; card 2, for example, is tapped at x = 85.
                    tap(20 + i * 30 + 5, 240);
                    hand.setElementAt(null, i);
                    break;
                }
            }
        }
    }

    /**
     * Reads a record of the game's record store as the game wrote it.
     */
    static String record(int id) {
        try {
            // With false the store is not created, so reading before the game has saved fails.
            RecordStore store = RecordStore.openRecordStore("Big2RMS2", false);
            // Read with readUTF, so each record must hold one string written by writeUTF.
            String value = new DataInputStream(new ByteArrayInputStream(store.getRecord(id))).readUTF();
            store.closeRecordStore();
            return value;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Ends this MIDlet, as the host does when the user closes it.
     */
    void close() {
        // Stops the clock first, so no paint is requested of a MIDlet being destroyed.
        running = false;
        if (MIDletBridge.getCurrentMIDlet() == midlet) {
            // Acts only while the MIDlet is still current; one that ended itself is not destroyed
            // twice.
            midlet.destroyApp(true);
            ended();
        }
    }
}
