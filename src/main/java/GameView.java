/*
 * Runs a three-seat card game with bidding, a landlord seat and two opposing seats on a
 * full-screen canvas. The int field screen works as a state machine that paint, keyPressed and
 * pointerPressed all read and reassign. Each paint draws the current screen into a 640×360
 * off-screen buffer, advances any timed state (splash, dealing, bidding, computer moves, the x2
 * pause, round end) and copies the buffer to the display, while a RepaintTimer thread started in
 * the constructor keeps paint running at RepaintTimer.interval. Seat 0 is the human and seats 1
 * and 2 are computer players whose bids and plays come from CardRules helpers; currentTurn numbers
 * seats 1 to 3 while hands, bids, playedCards and scores use 0 to 2, hence the frequent
 * currentTurn - 1. Pointer taps mostly set a selection and then call keyPressed, so state changes
 * live in one place. Record names and scores, gold, score, the sound preference and a disclaimer
 * flag persist in RmsStore slots.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public final class GameView extends Canvas {
	
	/**
	 * Written to store slot 12 by saveRecords and read back from records[11] by loadRecords.
	 */
	private static int winStreak = 0;
	/**
	 * Screen to go back to from the offer screens 152 and 153 and from the screens they lead to
	 * (143, 144); set to 114 when the star or pound key opens an offer.
	 */
	private static int returnScreen = 0;
	/**
	 * Card index in hands[1] under the cursor on swap screen 143, wrapping within that hand's
	 * size.
	 */
	private static int selectedLeft = 0;
	/**
	 * Card index in hands[2] under the cursor on swap screen 143, wrapping within that hand's
	 * size.
	 */
	private static int selectedRight = 0;
	/**
	 * Which opponent row the swap cursor is on: 0 for hands[1] (drawn at y 110) and 1 for hands[2]
	 * (drawn at y 165); UP and DOWN toggle it.
	 */
	private static int selectedSide = 0;
	/**
	 * Blink counter for the prompt images on screens 143 and 149, which show while frameTick % 4
	 * is below 3, so on three frames of every four.
	 */
	private static int frameTick = 0;
    /**
     * Holds the single card taken out of hands[0] on screen 149; screen 143 writes it into the
     * chosen opponent slot, so it must be filled before 143 confirms.
     */
    private Vector pickedCards = new Vector();
    /**
     * Starts at 1000 and goes back to 1000 on every new game. Taking the landlord seat costs
     * bidAmount × 10, the screen-152 offer 10 and the screen-153 offer 20, and a new round starts
     * only while at least 10 remain.
     */
    private static int gold = 1000;
    /**
     * The human's score, copied from playerScores[0] by settleRound; computeGrade turns it into
     * grade and isHighScore compares it with the stored records.
     */
    private static int score = 0;
    /**
     * Current grade from 1 to 10, changed only by computeGrade and reset to 1 on a new game.
     */
    private static int grade = 1;
    /**
     * Nine ascending limits; grade is one more than the number of limits the score exceeds.
     */
    private int[] gradeThresholds = {100, 1000, 3000, 8000, 16000, 35000, 45000, 60000, 90000};
    /**
     * Scratch result of computeGrade before it is copied into grade.
     */
    private int newGrade = 1;
    // A grade change that the pause menu, opened on the results screen, computed first.
    private int pausedGradeChange = 0;
    private int pendingScore = 0;
    private int levelUpChoice = 0;
    private int levelDownChoice = 0;
    private int animTick = 0;
    /**
     * Step counter of the splash screen 111: each paint there adds one, steps 0 to 9 show the
     * logo, 10 checks the disclaimer flag and 11 to 19 show the front page.
     */
    private int stepTimer;
    private CardGame midlet;
    /**
     * Screen that pause item 0 returns to; every path into the pause menu 132 stores the current
     * screen here first.
     */
    private int prevScreen;
    private RepaintTimer loop;
    private Thread loopThread;
    private Random random;
    /**
     * State code that selects what paint draws and how keys and taps are handled; the numbers
     * carry meaning only through the switch cases below.
     */
    int screen;
    /**
     * True when the pause menu is the way back from the sound and more menus; their back keys then
     * return to 132 rather than to the main menu 113.
     */
    private boolean inPause;
    /**
     * Set by settleRound and cleared by dealCards; while set, the table drawers skip seat 0's
     * soft-key bar and turn prompt.
     */
    private boolean scoreShown;
    private boolean gameEnded;
    /**
     * Counts bidding turns since its last reset; advanceBidTurn reports bidding finished once it
     * passes 2, so each of the three seats gets one turn.
     */
    private static int passCount = 0;
    /**
     * Bid per seat from 0 to 3, where 0 is a pass; a computer bid that does not exceed the
     * standing bid is turned into 0.
     */
    private static int bids[] = {0, 0, 0};
    /**
     * Bid options for seat 0 with exactly one "Y"; index 0 is the pass and is drawn in the
     * rightmost slot, indexes 1 to 3 are bids drawn left to right.
     */
    private String[] radioOptions;
    /**
     * Frame counter for blinking prompts and for the twelve-frame delay of the round-end screen
     * 120.
     */
    private int frameCounter;
    /**
     * 54 CardFace objects made afresh by every dealCards call, numbered 1 to 54.
     */
    private CardFace[] deck;
    /**
     * After dealCards it holds the three cards left over from the deal; takeLandlordCards copies
     * them into the landlord's hand without removing them, so the table drawers can keep reading
     * elementAt(0) to elementAt(2).
     */
    private Vector drawPile;
    private Vector[] hands;
    /**
     * Seat to act, numbered 1 to 3, or -1 before the first deal; the value itself is the 0-based
     * index of the following seat, except that 3 wraps to 0.
     */
    private int currentTurn;
    /**
     * Turns advanced since resetGame; 0 means the coming play opens the game, so seat 0 may play
     * any valid combination and cannot pass.
     */
    private int roundCount;
    /**
     * 0-based seat that emptied its hand; later deals read it through currentTurn = winner + 1.
     */
    private int winner;
    /**
     * Frame counter for blinking on the game-over and bidding screens.
     */
    private int animTimer;
    /**
     * Frame counter of the dealing animation on screen 128 and of the redeal message on screen
     * 129.
     */
    private int waitCounter;
    /**
     * Frame counter that holds the bid display on 126 and the x2 display on 130 for four frames
     * before moving on.
     */
    private int pauseCounter;
    /**
     * Running scores of the three seats; seat 0 starts from score and the computer seats from 100,
     * and settleRound clamps all of them at 0.
     */
    private int[] playerScores;
    /**
     * Change of each seat's score in the last settled round, shown on the results screen.
     */
    private int[] scoreDeltas;
    /**
     * Plays made by each seat this round; when a farmer empties its hand while the landlord has
     * made exactly one play, the multiplier doubles.
     */
    private int[] playCounts;
    /**
     * 0-based seat holding the landlord role, set on screen 127.
     */
    private static int landlordIndex = 0;
    /**
     * Winning bid from 1 to 3; with multiplier it fixes the round's score changes, and × 10 it is
     * the gold stake.
     */
    private static int bidAmount = 0;
    /**
     * Doubled by each bomb or rocket, by the spring case and by the single-play landlord case on
     * screen 119; reset to 1 between rounds.
     */
    private static int multiplier = 1;
    /**
     * Cursor bob offset: paint adds 5 and snaps 10 back to 0, so successive frames draw the cursor
     * with offsets 5 and 0 in turn.
     */
    private static int shakeOffset = 0;
    /**
     * Highlighted main-menu row, 0 to 3, wrapping with UP and DOWN.
     */
    private static int menuSel = 0;
    /**
     * Avatar whose name is shown on screen 131 and who becomes playerAvatar on deal. It starts one
     * ahead of previewAvatar and both step together modulo 6, so it names the middle of the three
     * frames drawn.
     */
    private static int selectedAvatar = 1;
    /**
     * First of the three avatar frames drawn on screen 131.
     */
    private static int previewAvatar = 0;
    /**
     * Avatar frame for seat 0, copied from selectedAvatar by dealCards.
     */
    private static int playerAvatar = 0;
    /**
     * Avatar frames for seats 1 and 2; dealCards picks them at random, distinct from each other
     * and from playerAvatar.
     */
    private static int avatarSecond = 2;
    private static int avatarThird = 3;
    /**
     * Highlighted pause-menu row, 0 to 4.
     */
    private static int pauseMenuSel = 0;
    /**
     * Sound menu choice, 0 while sound is on and 1 while it is off; every handler that changes
     * SoundPlayer.enabled sets it to match.
     */
    private static int soundMenuSel = 0;
    /**
     * Highlighted row of the more menu, 0 to 2.
     */
    private static int moreMenuSel = 0;
    /**
     * Index in hands[0] under the cursor; screen 119 resets it to 0.
     */
    private int selectedCard;
    // Card y offsets per hand slot: "72" raised (selected), "82" resting
    private Vector cardYStates;
    /**
     * Twenty resting entries used to refill cardYStates; twenty covers a 17-card hand plus the
     * three landlord cards.
     */
    private String[] defaultCardYs;
    private Vector tableCards;
    /**
     * Whether seat 0, 1 or 2 passed on its latest turn. All start true, so a computer moving first
     * treats its turn as a lead, and passCounts decides whether a pass bubble is drawn.
     */
    private boolean passed0;
    private boolean passed1;
    private boolean passed2;
    /**
     * Lead chosen by a computer seat on screen 115 before it is copied into lastPlay.
     */
    private Vector playCards;
    private Vector roundLog0;
    private Vector roundLog1;
    private Vector roundLog2;
    private Vector roundLog3;
    private Vector roundLog4;
    /**
     * Each seat's latest play, drawn on the table; a pass leaves the previous play in place and
     * the pass bubble is drawn instead.
     */
    private Vector[] playedCards;
    /**
     * Play the next seat has to beat; emptied whenever a trick is led.
     */
    private Vector lastPlay;
    /**
     * Passes per seat this round; a pass bubble needs a count above 0, so the initial true pass
     * flags show nothing.
     */
    private int[] passCounts;
    /**
     * Set when seat 0's raised cards are not a valid combination or do not beat lastPlay; the next
     * key or tap only clears it and lowers every card.
     */
    private boolean invalidPlay;
    private boolean tipShown;
    /**
     * Set by a bomb, rocket or doubling case on screen 119 so that the x2 screen 130 is shown; 130
     * clears it.
     */
    private boolean bombPlayed;
    /**
     * 1 when at least one card of hands[0] is raised, recomputed at the end of each table draw and
     * read to choose the left button.
     */
    private int anySelected;
    /**
     * 0 sorts hands[0] with sortByRank and 1 with CardRules.sortCards; key 0 toggles it and
     * resetGame sets 0.
     */
    private int sortMode;
    private RmsStore saveStore;
    /**
     * Top three names and scores in descending score order, kept that way by insertRecord.
     */
    String[] recordNames;
    int[] recordScores;
    /**
     * 640×360 off-screen image that every screen is drawn into before paint copies it to the
     * display.
     */
    private Image buffer;
    private Graphics gfx;
    /**
     * Display height used to centre the buffer vertically; it is set to 360, so the offset
     * (viewHeight - 360) / 2 is 0.
     */
    private int viewHeight;
    private static Image frontPage;
    private static Image splashLogo;
    private static Image donePeek;
    private static Image doneSwap;
    private Image cursorImage;
    private Image bgImage;
    private Image yourTurnImage;
    private Image cardBack;
    private Image buttonImage;
    private Image wrongCardImage;
    private Image gameOverImage;
    /**
     * Six card strips chosen by CardFace.getSuit(); drawHandCard shows how one frame is cut from a
     * strip.
     */
    private Image[] cardFaces;
    private Image selectImage;
    private Image barImage;
    private Image tableBg;
    private Image computerBg;
    private Image barBg;
    private Image nameImage;
    private Image playerBg;
    private Image bottomBg;
    private Image barButton;
    private Image bubbleImage;
    private Image wordBanner;
    private Image levelWords;
    private Image numberImage;
    private Image doubleImage;
    private Image centerBg;
    private Image resultImage;
    private Image quitImage;
    private Image smallNumbers;
    private Image barSmall;
    private Image selectCent;
    private Image dealAgainImage;
    private Image menuBg;
    private Image logoImage;
    private Image menuPanel;
    private Image menuItems;
    private Image menuItemsSel;
    private Image settingItems;
    private Image settingItemsSel;
    private Image playerSelect;
    private Image playerIngame;
    private Image playerNames;
    private Image boxImage;
    private Image arrowImage;
    private Image soundImage;
    private Image turnValueImage;
    private Image roundScoreImage;
    private Image selectImage2;
    private Image requestImage;
    private Image upBg1;
    private Image upBg2;
    private Image xmanImage;
    private Image levelWord;
    private Image propBar;
    private Image levelUpWord;
    private Image degradeImage;
    private Image levelUpImage;
    private Image levelNumbers;
    private Image doneImage;
    private Image goldNumbers;
    private SoundPlayer sound;
    /**
     * Remembers whether sound was on when the canvas was hidden or another display was shown, so
     * showNotify can turn it back on.
     */
    private boolean soundWasOn;
    private Image disclaimerImage;
    private Image warningImage;
    /**
     * Counts paints; every tenth paint checks whether menu music needs restarting.
     */
    private int paintTick;
    /**
     * Soft-key codes set in the static block; handlers also accept the negated code.
     */
    private static int keySoftLeft;
    private static int keySoftRight;
    /**
     * Size of one card frame, taken from the card-back image once loadGameImages succeeds; both
     * stay 0 before that, which makes card clips empty.
     */
    private int cardWidth;
    private int cardHeight;

    /**
     * Clears the shared enabled flag before closing the player, so the tenth-paint restart check
     * in paint no longer starts the music again.
     */
    private void stopMusic() {
        SoundPlayer.enabled = false;
        sound.closePlayer();
    }

    /**
     * True when score is above at least one stored record score; callers use it to send the player
     * to name entry (888) rather than to the game-over screen (117).
     */
    private boolean isHighScore() {
        for (int i = 0; i < 3; i++) {
            if (score > recordScores[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * readAllRecords must supply at least fourteen strings: names at 0 to 2, scores at 3 to 5,
     * sound at 10, winStreak at 11, gold at 12 and score at 13. Appending "" turns a null into the
     * text "null", which parseInt rejects, so missing data ends in the catch. There the store is
     * closed; fields not yet assigned keep their defaults and those set before the failure keep
     * the loaded values.
     */
    private void loadRecords() {
        try {
            String[] records = saveStore.readAllRecords();
            for (int i = 0; i < 3; i++) {
                recordNames[i] = records[i];
                recordScores[i] = Integer.parseInt(records[i + 3] + "");
            }
            winStreak = Integer.parseInt(records[11] + "");
            gold = Integer.parseInt(records[12] + "");
            score = Integer.parseInt(records[13] + "");
            System.out.println("goldmoney:" + gold);
            int soundVal = Integer.parseInt(records[10] + "");
            // A stored 1 turns sound on and selects the first choice of the sound menu; any other
            // number turns it off.
            if (soundVal == 1) {
                SoundPlayer.enabled = true;
                soundMenuSel = 0;
            } else {
                SoundPlayer.enabled = false;
                soundMenuSel = 1;
            }
        } catch (Exception ex) {
            saveStore.closeStore();
        }
    }

    /**
     * Writes the same data into 1-based store slots, each one above the array index loadRecords
     * reads it from: names in 1 to 3, scores in 4 to 6, sound 11, winStreak 12, gold 13, score 14.
     * Slot 17, the disclaimer flag, is written by the disclaimer screen instead.
     */
    final void saveRecords() {
        saveStore.openStore();
        for (int i = 0; i < 3; i++) {
            saveStore.writeRecord(recordNames[i], i + 1);
            saveStore.writeRecord(recordScores[i] + "", i + 4);
        }
        if (SoundPlayer.enabled) {
            saveStore.writeRecord("1", 11);
        } else {
            saveStore.writeRecord("0", 11);
        }
        saveStore.writeRecord(winStreak + "", 12);
        saveStore.writeRecord(gold + "", 13);
        saveStore.writeRecord(score + "", 14);
        saveStore.closeStore();
    }

    /**
     * Puts score at the first position it beats and shifts the lower entries down one place,
     * dropping the old third. With scores {500, 300, 100} and score 400, i is 1, entry 2 takes 300
     * and entry 1 takes 400, giving {500, 400, 300}. A score that beats none changes nothing, and
     * nothing is saved here.
     */
    public final void insertRecord(String name) {
        for (int i = 0; i < 3; i++) {
            if (score > recordScores[i]) {
                int insertAt = i;
                for (int shift = 2; shift > insertAt; shift--) {
                    recordNames[shift] = recordNames[shift - 1];
                    recordScores[shift] = recordScores[shift - 1];
                }
                recordNames[insertAt] = name;
                recordScores[insertAt] = score;
                return;
            }
        }
    }

    /**
     * Sets up state and starts the repaint thread; images and records are loaded later by paint on
     * screen 110, so nothing that needs them is drawn before that state runs.
     */
    public GameView(CardGame midlet) {

        String[][] rankNames = {{"\u4e00\u7d1a", "\u4e8c\u7d1a", "\u4e09\u7d1a", "\u56db\u7d1a", "\u4e94\u7d1a",
                "\u516d\u7d1a", "\u4e03\u7d1a", "\u516b\u7d1a", "\u4e5d\u7d1a", "\u9802\u7d1a"},
                {"Lv1", "Lv2", "Lv3", "Lv4", "Lv5", "Lv6", "Lv7", "Lv8", "Lv9", "LvX"}};
        String[][] levelUpText = {{"\u5230\u9019\u5730\u6b65\u5df2\u7d93\u7b97\u5f97\u4e0d\u932f\u4e86,\u4e0b\u4e00\u6b65\u5c31\u662f\u8981\u63d0\u5347\u6280\u8853\u5230",
                "\u7684\u7d1a\u6578,\u63a5\u8457\u7684\u5c0d\u624b\u53ef\u4e0d\u662f\u9b27\u8457\u73a9\u7684!"},
                {"Not bad, your coming task is reaching ", ". Be prepared for the tough challenge."}};
        String[] levelDownText = {"\u5c31\u53ea\u6709\u9019\u4e9b\u628a\u6232\u55ce?\u3000\u6bd4\u9810\u671f\u4e2d\u9084\u8981\u905c\u8272\u5462...",
                "Disappointing! You were overestimated."};
        String[] topLevelText = {"\u4f60\u5df2\u5347\u5230\u6700\u9ad8\u7d1a\u6578\uff0c\u73fe\u5728\u5df2\u6210\u7232\u5f88\u591a\u4eba\u7684\u76ee\u6a19\u4e86\uff0c\u53ef\u8981\u4e0d\u65b7\u9032\u6b65\u554a\u3002",
                "You are at top level now, play more and avoid being defeated!"};

        // screen 110 makes the first paint load records and logo images; prevScreen starts at the
        // main menu 113.
        stepTimer = 0;
        prevScreen = 113;
        screen = 110;
        inPause = false;
        scoreShown = false;
        gameEnded = false;
        radioOptions = new String[] {"Y","N","N","N"};
        frameCounter = 0;
        deck = new CardFace[54];
        drawPile = new Vector();
        hands = new Vector[3];
        currentTurn = -1;
        roundCount = 0;
        winner = 0;
        animTimer = 0;
        waitCounter = 0;
        pauseCounter = 0;
        // Starting scores of the three seats; resetGame later replaces seat 0's value with score.
        playerScores = new int[] {100, 100, 100};
        scoreDeltas = new int[] {0, 0, 0};
        playCounts = new int[] {0, 0, 0};
        selectedCard = 0;
        cardYStates = new Vector();
        defaultCardYs = new String[] {
            "82", "82", "82", "82", "82",
            "82", "82", "82", "82", "82",
            "82", "82", "82", "82", "82",
            "82", "82", "82", "82", "82"
        };
        tableCards = new Vector(4);
        passed0 = true;
        passed1 = true;
        passed2 = true;
        playCards = new Vector();
        roundLog0 = new Vector();
        roundLog1 = new Vector();
        roundLog2 = new Vector();
        roundLog3 = new Vector();
        roundLog4 = new Vector();
        playedCards = new Vector[3];
        lastPlay = new Vector();
        passCounts = new int[3];
        invalidPlay = false;
        tipShown = false;
        bombPlayed = false;
        anySelected = 0;
        sortMode = 0;
        saveStore = new RmsStore();
        recordNames = new String[3];
        recordScores = new int[] {0, 0, 0};
        cardFaces = new Image[6];
        soundWasOn = false;
        paintTick = 0;
        cardWidth = 0;
        cardHeight = 0;
        // Full-screen mode gives the canvas the whole display for the 640×360 layout.
        setFullScreenMode(true);
        this.midlet = midlet;
        random = new Random();
        sound = new SoundPlayer();
        soundWasOn = false;
        // The repaint thread starts here, before any image exists; the first paints run screens
        // 110 and 111, which load what they draw.
        loop = new RepaintTimer(this);
        loopThread = new Thread(loop);
        loopThread.start();
        for (int i = 0; i < 3; i++) {
            hands[i] = new Vector();
            playedCards[i] = new Vector();
            passCounts[i] = 0;
        }
        // cardYStates gets one resting entry per possible hand slot, index-aligned with hands[0].
        for (int i = 0; i < 20; i++) {
            cardYStates.addElement(defaultCardYs[i]);
        }
        // With viewHeight at 360 the check below leaves it unchanged, and every vertical offset
        // computed from it is 0.
        viewHeight = 360;
        if (viewHeight < 299) {
            viewHeight = 299;
        }
        // Every screen is drawn into this buffer first; paint then copies it to the display.
        buffer = Image.createImage(640, 360);
    }

    /**
     * A failing resource aborts the rest of the list and leaves later image fields null, and
     * cardWidth and cardHeight stay 0 because they are set only after every load succeeds. Names
     * built on CardGame.resourcePath come from that folder; the others are absolute resource
     * names.
     */
    private void loadGameImages() {
        try {
            bgImage = Image.createImage("/bgImg.png");
            cursorImage = Image.createImage("/pt.png");
            yourTurnImage = Image.createImage(CardGame.resourcePath + "/yourTurn.png");
            cardBack = Image.createImage("/cards/card.png");
            gameOverImage = Image.createImage(CardGame.resourcePath + "/gameOver.png");
            // Strips card1.png to card6.png fill cardFaces[0] to cardFaces[5], matching getSuit()
            // values 1 to 6.
            for (int i = 0; i < 6; i++) {
                cardFaces[i] = Image.createImage("/cards/card" + (i + 1) + ".png");
            }
            buttonImage = Image.createImage(CardGame.resourcePath + "/button.png");
            wrongCardImage = Image.createImage(CardGame.resourcePath + "/wrongcard.png");
            Image.createImage(CardGame.resourcePath + "/sortcard.png");
            selectImage = Image.createImage(CardGame.resourcePath + "/select.png");
            barImage = Image.createImage("/bar01.png");
            tableBg = Image.createImage("/bg01.png");
            computerBg = Image.createImage("/bg_computer.png");
            barBg = Image.createImage("/bg_bar.png");
            nameImage = Image.createImage(CardGame.resourcePath + "/name.png");
            playerBg = Image.createImage("/bg_player.png");
            bottomBg = Image.createImage("/bg02.png");
            barButton = Image.createImage("/bar_button.png");
            bubbleImage = Image.createImage("/airbubbles.png");
            wordBanner = Image.createImage(CardGame.resourcePath + "/word01.png");
            numberImage = Image.createImage("/number.png");
            doubleImage = Image.createImage("/x2.png");
            centerBg = Image.createImage("/bg03.png");
            resultImage = Image.createImage(CardGame.resourcePath + "/result.png");
            levelWords = Image.createImage(CardGame.resourcePath + "/word02.png");
            quitImage = Image.createImage(CardGame.resourcePath + "/quit.png");
            smallNumbers = Image.createImage("/number01.png");
            barSmall = Image.createImage("/bar02.png");
            selectCent = Image.createImage(CardGame.resourcePath + "/selectcent.png");
            dealAgainImage = Image.createImage(CardGame.resourcePath + "/dealagain.png");
            menuBg = Image.createImage("/bg_menu.png");
            logoImage = Image.createImage("/fcblogo.png");
            menuPanel = Image.createImage("/bg04.png");
            menuItems = Image.createImage(CardGame.resourcePath + "/menu.png");
            menuItemsSel = Image.createImage(CardGame.resourcePath + "/menu01.png");

            settingItems = Image.createImage(CardGame.resourcePath + "/setting.png");
            settingItemsSel = Image.createImage(CardGame.resourcePath + "/setting01.png");
            playerSelect = Image.createImage("/player_select.png");
            playerIngame = Image.createImage("/player_ingame.png");
            playerNames = Image.createImage(CardGame.resourcePath + "/name_player.png");
            boxImage = Image.createImage("/box.png");
            arrowImage = Image.createImage("/arr01.png");
            soundImage = Image.createImage(CardGame.resourcePath + "/sound01.png");
            turnValueImage = Image.createImage(CardGame.resourcePath + "/TurnVal.png");
            roundScoreImage = Image.createImage(CardGame.resourcePath + "/roundscore.png");
            Image.createImage("/mask.png");
            requestImage = Image.createImage(CardGame.resourcePath + "/req.png");
            selectImage2 = Image.createImage(CardGame.resourcePath + "/select1.png");
            upBg1 = Image.createImage("/bg_up01.png");
            upBg2 = Image.createImage("/bg_up02.png");
            Image.createImage(CardGame.resourcePath + "/prop01.png");
            Image.createImage(CardGame.resourcePath + "/prop02.png");
            xmanImage = Image.createImage("/xman.png");
            levelWord = Image.createImage(CardGame.resourcePath + "/word_level.png");
            propBar = Image.createImage(CardGame.resourcePath + "/bar_prop.png");
            levelUpWord = Image.createImage(CardGame.resourcePath + "/word_levelup.png");
            degradeImage = Image.createImage("/level_degrade.png");
            levelUpImage = Image.createImage("/level_up.png");
            levelNumbers = Image.createImage(CardGame.resourcePath + "/level.png");
            Image.createImage(CardGame.resourcePath + "/word_sobad.png");
            Image.createImage(CardGame.resourcePath + "/word_con.png");

            doneImage = Image.createImage(CardGame.resourcePath + "/done.png");
            goldNumbers = Image.createImage(CardGame.resourcePath + "/goldnum.png");
            donePeek = Image.createImage(CardGame.resourcePath + "/done_01.png");
            doneSwap = Image.createImage(CardGame.resourcePath + "/done_02.png");
            // One card frame has the size of the card-back image; the face strips are cut into
            // frames of this width.
            cardWidth = cardBack.getWidth();
            cardHeight = cardBack.getHeight();
            return;
        } catch (Exception ex) {
            System.out.println("load pic error");
            return;
        }
    }

    /**
     * Loads the four images the splash, front page and disclaimer need; a failure stops at that
     * image and the rest stay null.
     */
    private void loadLogoImages() {
        try {
            disclaimerImage = Image.createImage(CardGame.resourcePath + "/d.png");
            warningImage = Image.createImage(CardGame.resourcePath + "/warning.png");
            frontPage = Image.createImage(CardGame.resourcePath + "/frontpage.png");
            splashLogo = Image.createImage("/mBouncelogo.png");
        } catch (Exception ex) {
            System.out.println("load logo pic error");
            return;
        }
    }

    /**
     * Anchor 20 is Graphics.TOP | Graphics.LEFT, used by every drawImage in this class, so x and y
     * are the image's top-left corner.
     */
    private static void drawFrontPage(Graphics graphics) {
        graphics.drawImage(frontPage, 0, 0, 20);
    }

    /**
     * Drops the splash and front-page images right before the game images are loaded.
     */
    private static void releaseLogoImages() {
        frontPage = null;
        splashLogo = null;
    }

    /**
     * Blacks out the whole view and draws the buffer at the centring offset, then narrows the clip
     * back to 640×360.
     */
    private void flushBuffer(Graphics graphics) {
        graphics.setClip(0, 0, 640, viewHeight);
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, 640, viewHeight);
        graphics.drawImage(buffer, 0, (viewHeight - 360) / 2, 20);
        graphics.setClip(0, 0, 640, 360);
    }

    /**
     * Each call draws one frame of the current screen into buffer and may switch screen; a screen
     * set inside a case is drawn from the next paint on.
     */
    public final void paint(Graphics graphics) {
        paintTick++;
        // Every tenth paint on a menu screen, the music is restarted if no player exists or it is
        // not in the STARTED state. On the splash screen this waits until step 11 has started it.
        if ((paintTick % 10) == 0 && SoundPlayer.enabled) {
            // Resetting paintTick keeps the count small; the check only needs a multiple of ten.
            paintTick = 0;
            // Only screens 113, 111, 132 and 134 (main menu, splash, pause and more menus) get
            // this restart; game screens leave the player alone.
            if (screen == 113 || screen == 111 || screen == 132 || screen == 134) {
                if ((sound.player == null || sound.player.getState() != Player.STARTED) && (screen != 111 || stepTimer >= 11)) {
                    sound.playEffect(0);
                }
            }
        }
        // All screen drawing below goes through gfx, the buffer's Graphics; drawPropBar also draws
        // through this field.
        gfx = buffer.getGraphics();
        // shakeOffset is only ever 0 or 5 here, so the first test passes each time; 0 becomes 5,
        // and 5 becomes 10 and is reset to 0.
        if (shakeOffset >= 0) {
            shakeOffset += 5;
        }
        if (shakeOffset == 10) {
            shakeOffset = 0;
        }
        switch (screen) {
		// Paints a blank frame and asks the MIDlet to show the rankings display on every paint
		// while screen stays 22.
		case 22:
            gfx.setColor(255, 255, 255);
            gfx.fillRect(0, 0, 640, 360);
            midlet.showRankings();
            break;
        // First state: loads records, including the sound flag, and the splash images, then moves
        // to the splash screen without drawing.
        case 110:
			loadRecords();
			loadLogoImages();
			screen = 111;
			break;
		// Steps 0 to 9 draw the centred logo. At 10 the flag in store slot 17 is read; "0" sends
		// the game to the disclaimer 444, whose accept tap writes "1" and resumes here at 11. From
		// 11 to 19 the front page is drawn, 11 starts effect 0, and 19 swaps the logo images for
		// the game images and opens the main menu. Setting stepTimer to -1 lets the increment
		// below leave it at 0.
		case 111:
			if (stepTimer < 10) {
				gfx.setColor(0xffffff);
				gfx.fillRect(0, 0, 640, 360);
				gfx.drawImage(splashLogo, (640 - splashLogo.getWidth()) >> 1, (360 - splashLogo.getHeight()) >> 1, 20);
			} else {
				if (stepTimer == 10) {
					if (saveStore.readRecord(17).equals("0")) {
						screen = 444;
					}
				} else {
					if (stepTimer < 20) {
						flushBuffer(gfx);
						drawFrontPage(gfx);
						if (stepTimer == 11) {
							sound.playEffect(0);
						}
						if (stepTimer == 19) {
							releaseLogoImages();
							loadGameImages();
							screen = 113;
							stepTimer = -1;
						}
					}
				}
			}
			stepTimer++;
			break;
		// Main menu; this case only draws, selection changes come from keyPressed and
		// pointerPressed.
		case 113:
			gfx.drawImage(bgImage, 0, 0, 20);
			gfx.drawImage(bottomBg, 0, 334, 20);
			gfx.drawImage(menuBg, 0, 0, 20);
			gfx.drawImage(logoImage, 640 - logoImage.getWidth(), 0, 20);
			gfx.drawImage(centerBg, (640 / 2) - (centerBg.getWidth() / 2), (360 / 2) - (centerBg.getHeight() / 2), 20);
			drawMainMenu(gfx);
			break;
		// Seat 0's turn. The hand is re-sorted every frame by the current sortMode before its
		// cards are drawn, and drawPlayScreen recomputes anySelected before the button choice
		// below reads it.
		case 114:
			drawPlayScreen(gfx);
			if (sortMode == 1) {
				hands[0] = CardRules.sortCards(hands[0]);
			} else {
				sortByRank(hands[0]);
			}
			for (int i = 0; i < hands[0].size(); i++) {
				drawHandCard(gfx, i);
			}
			// The cursor sits above card selectedCard, 30 px per card from x 20, bobbing with
			// shakeOffset.
			gfx.drawImage(cursorImage, 20 + selectedCard * 30, 265 - shakeOffset, 20);
			drawButton(0, gfx);
			// With raised cards the left button is frame 5, or frame 3 while invalidPlay is set;
			// with none raised it is frame 6.
			if (anySelected == 1) {
				if (invalidPlay == false) {
					drawButton(5, gfx);
				} else {
					drawButton(3, gfx);
				}
			} else {
				drawButton(6, gfx);
			}
			drawBottomButtons(gfx);
			break;
		// A computer seat moves here in a single paint. The first block handles a lead, when both
		// other seats passed; the code after it answers lastPlay. Either path ends on screen 119,
		// which applies doubling, checks for a winner and advances the turn.
		case 115: {
			// The mover's pass flag is cleared up front; the follow path sets it again if the
			// mover ends up passing.
			if (currentTurn == 2) {
				passed1 = false;
			}
			if (currentTurn == 3) {
				passed2 = false;
			}
			// Both other players passed: the computer leads a new trick
			if (currentTurn == 2 && passed0 && passed2 || currentTurn == 3 && passed0 && passed1) {
				// isDone stops the lead-improvement loops below, and is set at once when the
				// chosen lead would empty the mover's hand.
				boolean isDone = false;
				// 0-based index of the seat after the mover: currentTurn already equals mover + 1,
				// so only 3 must wrap to 0. For mover seat 2, currentTurn is 3 and nextIndex
				// becomes 0.
				int nextIndex = currentTurn;
				if (nextIndex == 3) {
					nextIndex = 0;
				}
				Vector otherHand = new Vector();
				Vector candidate = new Vector();
				Vector merged = new Vector();
				if (otherHand.size() > 0) {
					otherHand.removeAllElements();
				}
				if (candidate.size() > 0) {
					otherHand.removeAllElements();
				}
				if (merged.size() > 0) {
					otherHand.removeAllElements();
				}
				if (playCards.size() > 0) {
					playCards.removeAllElements();
				}
				// Base lead from CardRules.choosePlay with argument 0 on the mover's hand
				// hands[currentTurn - 1].
				playCards = CardRules.choosePlay(hands[currentTurn - 1], 0);
				// A lead opens a new trick, so the mover's shown play and lastPlay are emptied
				// before the chosen cards are added.
				if (playedCards[currentTurn - 1].size() > 0) {
					playedCards[currentTurn - 1].removeAllElements();
				}
				if (lastPlay.size() > 0) {
					lastPlay.removeAllElements();
				}
				// A lead that uses the whole hand ends the round, so the checks below are skipped
				// for it.
				if (playCards.size() == hands[currentTurn - 1].size()) {
					isDone = true;
				}
				// Landlord leading: if the next seat's whole hand is one valid combination that
				// beats this lead, that seat could go out at once (beats(x, y) is read as y
				// beating x, as seat 0's play at screen 114 uses it). The loop then passes each
				// such candidate and the working hand to mergeCards and asks choosePlay for
				// another lead from the result, until a candidate is empty, invalid or no longer
				// beaten.
				if (currentTurn - 1 == landlordIndex && CardRules.comboType(hands[nextIndex]) != 0
						&& CardRules.beats(playCards, hands[nextIndex]) == true && isDone == false) {
					if (otherHand.size() > 0) {
						otherHand.removeAllElements();
					}
					if (merged.size() > 0) {
						merged.removeAllElements();
					}
					otherHand = hands[currentTurn - 1];
					merged = playCards;
					while (isDone == false) {
						if (merged.size() > 0 && CardRules.comboType(merged) != 0
								&& CardRules.beats(merged, hands[nextIndex]) == true) {
							otherHand = CardRules.mergeCards(merged, otherHand);
							merged = CardRules.choosePlay(otherHand, 0);
						} else {
							isDone = true;
						}
					}
					// A non-empty final candidate is one the next seat's hand does not beat, so it
					// replaces the lead; an empty one keeps the original.
					if (merged.size() > 0) {
						playCards = merged;
					}
					System.out.println("\u7535\u8111 \u51fa\u724c \u5f20\u6570121 !" + playCards.size());
					// A lead whose comboType is 6 or 3 is dropped while the mover's handStrength
					// is above -1, and the emptied lead is refilled by choosePlay just below.
					if ((CardRules.comboType(playCards) == 6 || CardRules.comboType(playCards) == 3)
							&& CardRules.handStrength(hands[currentTurn - 1]) > -1 && playCards.size() > 0) {
						playCards.removeAllElements();
					}
					if (playCards.size() == 0) {
						playCards = CardRules.choosePlay(hands[currentTurn - 1], 0);
					}
				}
				// Same search for a farmer leading, with the landlord's whole hand as the threat.
				if (currentTurn - 1 != landlordIndex && CardRules.comboType(hands[landlordIndex]) != 0
						&& CardRules.beats(playCards, hands[landlordIndex]) == true && isDone == false) {
					if (otherHand.size() > 0) {
						otherHand.removeAllElements();
					}
					if (merged.size() > 0) {
						merged.removeAllElements();
					}
					otherHand = hands[currentTurn - 1];
					merged = playCards;
					while (isDone == false) {
						if (merged.size() > 0 && CardRules.comboType(merged) != 0
								&& CardRules.beats(merged, hands[landlordIndex]) == true) {
							otherHand = CardRules.mergeCards(merged, otherHand);
							if (merged.size() > 0) {
								merged.removeAllElements();
							}
							merged = CardRules.choosePlay(otherHand, 0);
						} else {
							isDone = true;
						}
					}
					if (merged.size() > 0) {
						playCards = merged;
					}
					System.out.println("\u7535\u8111 \u51fa\u724c \u5f20\u6570 ! " + playCards.size());
					if ((CardRules.comboType(playCards) == 6 || CardRules.comboType(playCards) == 3)
							&& CardRules.handStrength(hands[currentTurn - 1]) > -1 && playCards.size() > 0) {
						playCards.removeAllElements();
					}
					if (playCards.size() == 0) {
						playCards = CardRules.choosePlay(hands[currentTurn - 1], 0);
					}
				}
				// Partner holds a single card: try to hand the lead over with a low single
				if (currentTurn - 1 != landlordIndex && nextIndex != landlordIndex
						&& hands[nextIndex].size() == 1 && playCards.size() > 0) {
					// The last element of cardsByValue is tried as a single. If the partner's one
					// card beats it, a choosePlay(…, 7) lead from the rest is used when it has
					// more than one card, else the single itself is led. If the partner cannot
					// beat the single, the plain choosePlay lead is used.
					Vector ownHand = hands[currentTurn - 1];
					Vector byValue = CardRules.cardsByValue(ownHand);
					if (otherHand.size() > 0) {
						otherHand.removeAllElements();
					}
					if (merged.size() > 0) {
						merged.removeAllElements();
					}
					otherHand.addElement(byValue.elementAt(byValue.size() - 1));
					if (CardRules.beats(otherHand, hands[nextIndex]) == true) {
						Vector withoutPlay = CardRules.mergeCards(playCards, byValue);
						Vector longPlay = CardRules.choosePlay(withoutPlay, 7);
						if (longPlay.size() > 1) {
							if (playCards.size() > 0
									&& (CardRules.comboType(longPlay) == 6 || CardRules.comboType(longPlay) == 3)) {
								playCards.removeAllElements();
							}
							playCards = longPlay;
						} else {
							if (playCards.size() > 0) {
								playCards.removeAllElements();
							}
							playCards.addElement(otherHand.elementAt(0));
						}
					} else {
						if (playCards.size() > 0) {
							playCards.removeAllElements();
						}
						playCards = CardRules.choosePlay(hands[currentTurn - 1], 0);
					}
				}
				// An empty lead is refilled from choosePlay before the cards are moved.
				if (playCards.size() == 0) {
					playCards = CardRules.choosePlay(hands[currentTurn - 1], 0);
				}
				// lastPlay was emptied above, so element i of lastPlay is the card just added, and
				// removing it from the hand by reference takes out exactly the played cards.
				for (int i = 0; i < playCards.size(); i++) {
					playedCards[currentTurn - 1].addElement(playCards.elementAt(i));
					lastPlay.addElement(playCards.elementAt(i));
					hands[currentTurn - 1].removeElement(lastPlay.elementAt(i));
				}
				if (currentTurn == 2) {
					passed1 = false;
				} else if (currentTurn == 3) {
					passed2 = false;
				}
				// Screen 119 applies doubling, checks for an empty hand and advances the turn.
				screen = 119;
				break;
			}
			// Follow path: nextIndex is the seat after the mover and prevIndex the seat before it.
			// For mover seat 1 (currentTurn 2), nextIndex is 2 and prevIndex 0; for mover seat 2,
			// nextIndex is 0 and prevIndex 1.
			int nextIndex = currentTurn;
			if (nextIndex == 3) {
				nextIndex = 0;
			}
			int prevIndex = currentTurn - 2;
			if (prevIndex == -1) {
				prevIndex = 2;
			}
			Vector held = new Vector();
			Vector spare = new Vector();
			Vector remaining = new Vector();
			Vector attempt = new Vector();
			Vector previousAttempt = new Vector();
			if (held.size() > 0) {
				held.removeAllElements();
			}
			if (spare.size() > 0) {
				held.removeAllElements();
			}
			if (remaining.size() > 0) {
				held.removeAllElements();
			}
			if (attempt.size() > 0) {
				held.removeAllElements();
			}
			if (previousAttempt.size() > 0) {
				held.removeAllElements();
			}
			int spareCount = 0;
			int spareIndex = 0;
			int spareValue = 0;
			// The mover's hand is compacted and scored once; power is the baseline that restPower,
			// the strength left after answering, is compared with.
			hands[currentTurn - 1] = CardRules.compactHand(hands[currentTurn - 1]);
			int power = CardRules.handStrength(hands[currentTurn - 1]);
			if (held.size() > 0) {
				held.removeAllElements();
			}
			if (spare.size() > 0) {
				held.removeAllElements();
			}
			// response is the answer higherCards finds to lastPlay in the mover's hand, and rest
			// is what mergeCards returns for that answer and the hand. The hold-back rules below
			// run only when rest has more than one card and an answer exists; otherwise response
			// goes straight to the commit step.
			Vector response = CardRules.higherCards(lastPlay, hands[currentTurn - 1]);
			Vector rest = CardRules.mergeCards(response, hands[currentTurn - 1]);
			if (rest.size() > 1 && response.size() > 0) {
				Vector compactRest = CardRules.compactHand(rest);
				int restPower = CardRules.handStrength(compactRest);
				// Farmer following: checks against the landlord come first, then help for a
				// partner who could go out, then the general hold-back rules.
				if (landlordIndex != currentTurn - 1) {
					boolean okState = false;
					// If the landlord's whole hand is one valid combination that beats response,
					// the mover keeps asking higherCards for an answer above the previous one
					// until the landlord's hand no longer beats it or none is found; okState marks
					// that this block ran.
					if (response.size() > 0 && CardRules.comboType(hands[landlordIndex]) != 0
							&& CardRules.beats(response, hands[landlordIndex])) {
						for (int i = 0; i < response.size(); i++) {
							System.out.println("temp_c   " + ((CardFace) response.elementAt(i)).getRank());
						}
						for (int i = 0; i < hands[currentTurn - 1].size(); i++) {
							System.out.println("playerCards  " + ((CardFace) hands[currentTurn - 1].elementAt(i)).getRank());
						}
						for (int i = 0; i < hands[landlordIndex].size(); i++) {
							System.out.println("landholderCards  " + ((CardFace) hands[landlordIndex].elementAt(i)).getRank());
						}
						if (remaining.size() > 0) {
							remaining.removeAllElements();
						}
						if (attempt.size() > 0) {
							attempt.removeAllElements();
						}
						if (previousAttempt.size() > 0) {
							attempt.removeAllElements();
						}
						remaining = hands[currentTurn - 1];
						attempt = response;
						while (okState == false) {
							if (attempt.size() > 0 && CardRules.comboType(attempt) != 0
									&& CardRules.beats(attempt, hands[landlordIndex])) {
								System.out.println("123 " + attempt.size());
								remaining = CardRules.mergeCards(attempt, remaining);
								System.out.println("1234 " + remaining.size());
								previousAttempt = attempt;
								System.out.println("12345 " + previousAttempt.size());
								attempt = CardRules.higherCards(previousAttempt, hands[currentTurn - 1]);
								System.out.println("123456   " + attempt.size());
								if (previousAttempt.size() > 0) {
									previousAttempt.removeAllElements();
								}
							} else {
								System.out.println("123okState");
								okState = true;
							}
						}
						for (int i = 0; i < attempt.size(); i++) {
							System.out.println("sendCardTest  " + ((CardFace) attempt.elementAt(i)).getRank());
						}
						// A non-empty last attempt replaces response.
						if (attempt.size() > 0) {
							response = attempt;
						}
						// After escalating, a comboType 6 or 3 answer is withheld when more than
						// four compact cards would remain with restPower above 1 and a partner
						// seat shows strength (next seat above -1, previous seat above 0).
						if ((CardRules.comboType(response) == 6 || CardRules.comboType(response) == 3)
								&& compactRest.size() > 4 && restPower > 1) {
							if (nextIndex != landlordIndex && CardRules.handStrength(hands[nextIndex]) > -1
									&& response.size() > 0) {
								response.removeAllElements();
							}
							if (prevIndex != landlordIndex && CardRules.handStrength(hands[prevIndex]) > 0
									&& response.size() > 0) {
								response.removeAllElements();
							}
						}
						// If escalation left nothing to play, a fresh higherCards answer is taken
						// and the plain hold-back rules apply: a non-6/3 answer is withheld when
						// restPower exceeds power with more than four cards left, a 6/3 answer
						// under the partner-strength rule above.
						if (response.size() == 0) {
							if (attempt.size() > 0) {
								attempt.removeAllElements();
							}
							attempt = CardRules.higherCards(lastPlay, hands[currentTurn - 1]);
							if (attempt.size() > 0) {
								response = attempt;
							} else if (response.size() > 0) {
								response.removeAllElements();
							}
							if (CardRules.comboType(response) != 6 && CardRules.comboType(response) != 3) {
								if (compactRest.size() > 4 && restPower > power && response.size() > 0) {
									response.removeAllElements();
								}
							} else if (compactRest.size() > 4 && restPower > 1) {
								if (nextIndex != landlordIndex && CardRules.handStrength(hands[nextIndex]) > -1
										&& response.size() > 0) {
									response.removeAllElements();
								}
								if (prevIndex != landlordIndex && CardRules.handStrength(hands[prevIndex]) > 0
										&& response.size() > 0) {
									response.removeAllElements();
								}
							}
						}
					}
					// Runs only when the escalation block did not, with the next seat a farmer
					// partner whose whole hand is one valid combination. attempt gets the last
					// element of cardsByValue as a single, and longPlay a choosePlay(…, 7) play
					// from the rest.
					if (okState == false && response.size() > 0) {
						okState = false;
						if (nextIndex != landlordIndex && CardRules.comboType(hands[nextIndex]) != 0) {
							if (remaining.size() > 0) {
								remaining.removeAllElements();
							}
							if (attempt.size() > 0) {
								attempt.removeAllElements();
							}
							Vector byValue = CardRules.cardsByValue(hands[currentTurn - 1]);
							attempt.addElement(byValue.elementAt(byValue.size() - 1));
							Vector withoutLow = CardRules.mergeCards(attempt, hands[currentTurn - 1]);
							if (previousAttempt.size() > 0) {
								previousAttempt.removeAllElements();
							}
							Vector longPlay = CardRules.choosePlay(withoutLow, 7);
							if (withoutLow.size() > 0) {
								withoutLow.removeAllElements();
							}
							for (int i = 0; i < hands[currentTurn - 1].size(); i++) {
								System.out.println("\u8ba9\u724c  1 " + ((CardFace) hands[currentTurn - 1].elementAt(i)).getRank());
							}
							// If the partner's hand beats lastPlay, the mover yields (empty
							// response) unless the partner also beats the single and longPlay has
							// more than one card; then longPlay replaces response when it beats
							// lastPlay. If the partner cannot beat lastPlay, longPlay replaces
							// response only under those same two conditions and when it beats
							// lastPlay.
							if (CardRules.beats(lastPlay, hands[nextIndex])) {
								if (CardRules.beats(attempt, hands[nextIndex])) {
									if (longPlay.size() > 1) {
										if (CardRules.beats(attempt, hands[nextIndex])) {
											if (CardRules.beats(lastPlay, longPlay)) {
												if (response.size() > 0) {
													response.removeAllElements();
												}
												response = longPlay;
											}
											for (int i = 0; i < response.size(); i++) {
												System.out.println("\u8ba9\u724c  21 " + ((CardFace) response.elementAt(i)).getRank());
											}
										}
									} else {
										for (int i = 0; i < response.size(); i++) {
											System.out.println("\u8ba9\u724c  22 " + ((CardFace) response.elementAt(i)).getRank());
										}
										if (response.size() > 0) {
											response.removeAllElements();
										}
									}
								} else if (response.size() > 0) {
									response.removeAllElements();
								}
							} else if (CardRules.beats(attempt, hands[nextIndex]) && longPlay.size() > 1) {
								for (int i = 0; i < response.size(); i++) {
									System.out.println("\u8ba9\u724c  3 " + ((CardFace) response.elementAt(i)).getRank());
								}
								if (CardRules.beats(lastPlay, longPlay)) {
									if (response.size() > 0) {
										response.removeAllElements();
									}
									response = longPlay;
								}
							}
							for (int i = 0; i < response.size(); i++) {
								System.out.println("\u8ba9\u724c  4 " + ((CardFace) response.elementAt(i)).getRank());
							}
							// okState true keeps the general rules below from reconsidering this
							// answer.
							okState = true;
						}
					}
					System.out.println("okState\u7535\u8111\u8ba9\u724c " + okState + response.size());
					// General hold-back rules. When the landlord passed, the answer is withheld if
					// more than four compact cards would remain and either lastPlay's totalPower
					// is above 9 or restPower exceeds power.
					if (okState == false && response.size() > 0) {
						if (landlordIndex == 0 && passed0 || landlordIndex == 1 && passed1
								|| landlordIndex == 2 && passed2) {
							if (compactRest.size() > 4 && (CardRules.totalPower(lastPlay) > 9 || restPower > power)
									&& response.size() > 0) {
								response.removeAllElements();
							}
						} else {
							System.out.println("tempPower " + restPower + " power" + power);
							// With the partner just before the mover: if it played, the same rule
							// as above applies; if it passed, a non-6/3 answer is withheld only
							// when restPower exceeds power + 1, and a 6/3 answer when restPower is
							// above 1.
							if (prevIndex != landlordIndex && response.size() > 0) {
								if (prevIndex == 0 && !passed0 || prevIndex == 1 && !passed1
										|| prevIndex == 2 && !passed2) {
									if (compactRest.size() > 4 && (CardRules.totalPower(lastPlay) > 9 || restPower > power)
											&& response.size() > 0) {
										response.removeAllElements();
									}
								} else if (response.size() > 0) {
									if (CardRules.comboType(response) != 6 && CardRules.comboType(response) != 3) {
										if (compactRest.size() > 4 && restPower > power + 1 && response.size() > 0) {
											response.removeAllElements();
										}
									} else if (compactRest.size() > 4 && restPower > 1 && response.size() > 0) {
										response.removeAllElements();
									}
								}
							} else if (response.size() > 0) {
								if (CardRules.comboType(response) != 6 && CardRules.comboType(response) != 3) {
									if (compactRest.size() > 4 && restPower > power && response.size() > 0) {
										response.removeAllElements();
									}
								} else if (compactRest.size() > 4 && restPower > 1 && response.size() > 0) {
									response.removeAllElements();
								}
							}
						}
					}
				} else {
					// Landlord following: if the next seat's whole hand is one valid combination
					// beating response, the answer is escalated through higherCards as in the
					// farmer case, but against that next seat.
					boolean chaseDone = false;
					if (response.size() > 0 && CardRules.comboType(hands[nextIndex]) != 0
							&& CardRules.beats(response, hands[nextIndex])) {
						System.out.println("di zhu she pai ");
						for (int i = 0; i < response.size(); i++) {
							System.out.println("di zhu temp_c   " + ((CardFace) response.elementAt(i)).getRank());
						}
						for (int i = 0; i < hands[currentTurn - 1].size(); i++) {
							System.out.println("playerCards  " + ((CardFace) hands[currentTurn - 1].elementAt(i)).getRank());
						}
						for (int i = 0; i < hands[nextIndex].size(); i++) {
							System.out.println("nextTurnIndexCards  " + ((CardFace) hands[nextIndex].elementAt(i)).getRank());
						}
						if (remaining.size() > 0) {
							remaining.removeAllElements();
						}
						if (attempt.size() > 0) {
							attempt.removeAllElements();
						}
						if (previousAttempt.size() > 0) {
							attempt.removeAllElements();
						}
						Vector remainingHand = hands[currentTurn - 1];
						Vector chase = response;
						while (chaseDone == false) {
							if (chase.size() > 0 && CardRules.comboType(chase) != 0
									&& CardRules.beats(chase, hands[nextIndex])) {
								System.out.println("123 " + chase.size());
								remainingHand = CardRules.mergeCards(chase, remainingHand);
								System.out.println("1234 " + remainingHand.size());
								Vector previousChase = chase;
								System.out.println("12345 " + previousChase.size());
								chase = CardRules.higherCards(previousChase, hands[currentTurn - 1]);
								System.out.println("123456   " + chase.size());
								if (previousChase.size() > 0) {
									previousChase.removeAllElements();
								}
							} else {
								System.out.println("1234567   " + chase.size());
								chaseDone = true;
							}
						}
						for (int i = 0; i < chase.size(); i++) {
							System.out.println("sendCardTest  " + ((CardFace) chase.elementAt(i)).getRank());
						}
						if (chase.size() > 0) {
							response = chase;
						}
						// An escalated answer of comboType 6 or 3 is dropped when the hand left
						// afterwards has more than four compact cards and strength above 1; an
						// emptied answer is then replaced by a fresh higherCards answer.
						if (CardRules.comboType(response) == 6 || CardRules.comboType(response) == 3) {
							Vector afterPlay = CardRules.mergeCards(response, hands[currentTurn - 1]);
							compactRest = CardRules.compactHand(afterPlay);
							restPower = CardRules.handStrength(compactRest);
							if (compactRest.size() > 4 && restPower > 1 && response.size() > 0) {
								response.removeAllElements();
							}
						}
						if (chaseDone == true && response.size() == 0) {
							if (chase.size() > 0) {
								chase.removeAllElements();
							}
							Vector fallback = CardRules.higherCards(lastPlay, hands[currentTurn - 1]);
							if (fallback.size() > 0) {
								response = fallback;
							} else if (response.size() > 0) {
								response.removeAllElements();
							}
						}
					}
					// chaseDone is still false only when the escalation did not run, and then the
					// plain hold-back rules apply.
					if (chaseDone == false) {
						if (CardRules.comboType(response) != 6 && CardRules.comboType(response) != 3) {
							if (compactRest.size() > 4 && restPower > power && response.size() > 0) {
								response.removeAllElements();
							}
						} else {
							Vector afterPlay = CardRules.mergeCards(response, hands[currentTurn - 1]);
							Vector compactAfter = CardRules.compactHand(afterPlay);
							int afterPower = CardRules.handStrength(compactAfter);
							if (compactAfter.size() > 4 && afterPower > 1 && response.size() > 0) {
								response.removeAllElements();
							}
						}
					}
				}
			}
			// Commit: a non-empty response becomes both the mover's shown play and the new
			// lastPlay and leaves the hand, as in the lead path. An empty response is a pass,
			// which sets the pass flag and counts it but leaves lastPlay for the next seat to
			// beat.
			if (response.size() > 0) {
				playedCards[currentTurn - 1].removeAllElements();
				lastPlay.removeAllElements();
				for (int i = 0; i < response.size(); i++) {
					playedCards[currentTurn - 1].addElement(response.elementAt(i));
					lastPlay.addElement(response.elementAt(i));
					hands[currentTurn - 1].removeElement(lastPlay.elementAt(i));
				}
				if (currentTurn == 2) {
					passed1 = false;
				} else if (currentTurn == 3) {
					passed2 = false;
				}
			} else if (response.size() == 0) {
				if (currentTurn == 2) {
					passed1 = true;
					passCounts[1]++;
				} else if (currentTurn == 3) {
					passed2 = true;
					passCounts[2]++;
				}
			}
			screen = 119;
			break;
		}
		// Results screen after a round. Banner frame 0 is chosen when seat 0's side won and frame
		// 1 when it lost: seat 0 winning as landlord, or a farmer win while seat 1 or 2 was
		// landlord, gives frame 0.
		case 116: {
			gfx.drawImage(bgImage, 0, 0, 20);
			gfx.drawImage(centerBg, (640 / 2) - (centerBg.getWidth() / 2),
					(360 / 2) - (centerBg.getHeight() / 2), 20);
			gfx.drawImage(menuBg, 0, 0, 20);
			gfx.drawImage(logoImage, 640 - logoImage.getWidth(), 0, 20);
			gfx.drawImage(roundScoreImage, 2, 4, 20);
			if (winner == landlordIndex) {
				if (winner == 0) {
					drawResultBanner(gfx, 0,
							(640 / 2) - ((resultImage.getWidth() / 2) / 2), 44);
				} else if (winner != 0) {
					drawResultBanner(gfx, 1,
							(640 / 2) - ((resultImage.getWidth() / 2) / 2), 44);
				}
			} else {
				if (landlordIndex == 0) {
					drawResultBanner(gfx, 1,
							(640 / 2) - ((resultImage.getWidth() / 2) / 2), 44);
				} else if (landlordIndex == 1) {
					drawResultBanner(gfx, 0,
							(640 / 2) - ((resultImage.getWidth() / 2) / 2), 44);
				} else if (landlordIndex == 2) {
					drawResultBanner(gfx, 0,
							(640 / 2) - ((resultImage.getWidth() / 2) / 2), 44);
				}
			}
			// Three player rows and a fourth row for bid and multiplier are stacked rowStep apart,
			// one third of the panel image plus 2 px; the fourth row uses panel frame 1, the
			// others frame 0.
			int resultX = (640 - menuPanel.getWidth() >> 1);
			int rowStep = menuPanel.getHeight() / 3 + 2;
			drawMenuPanel(gfx, 0, resultX, 101);
			drawMenuPanel(gfx, 0, resultX, rowStep + 101);
			drawMenuPanel(gfx, 0, resultX, 101 + rowStep * 2);
			drawMenuPanel(gfx, 1, resultX, 101 + rowStep * 3);
			drawPlayerName(gfx, playerAvatar, resultX + 10, 117);
			drawPlayerName(gfx, avatarSecond, resultX + 10, rowStep + 117);
			drawPlayerName(gfx, avatarThird, resultX + 10, 117 + rowStep * 2);
			drawNameTag(gfx, 3, resultX + 60, 118 + rowStep * 3);
			drawNameTag(gfx, 4, resultX + 12 + 64 + 22 + 75, 118 + rowStep * 3);
			drawNumber(playerScores[0], resultX + 2 + 64 + 8 + 77 + 60, 117, numberImage.getWidth() / 12, numberImage.getHeight(), gfx, numberImage, 1);
			drawNumber(playerScores[1], resultX + 2 + 64 + 8 + 77 + 60, rowStep + 114 + 3, numberImage.getWidth() / 12, numberImage.getHeight(), gfx, numberImage, 1);
			drawNumber(playerScores[2], resultX + 2 + 64 + 8 + 77 + 60, 114 + rowStep * 2 + 3, numberImage.getWidth() / 12, numberImage.getHeight(), gfx, numberImage, 1);
			// Bid and multiplier go to drawPairNumbers in style 2, which takes its digit size from
			// numberImage.
			drawPairNumbers(bidAmount, multiplier, 2, 350, 104 + rowStep * 3 + 13, 10, 12, gfx);
			// drawScoreDigits draws each seat's change with a leading sign glyph.
			drawScoreDigits(scoreDeltas[0], resultX + 60 + 45 + 13, 117, numberImage.getWidth() / 12, numberImage.getHeight(), gfx);
			drawScoreDigits(scoreDeltas[1], resultX + 60 + 45 + 13, rowStep + 101 + 3 + 13, numberImage.getWidth() / 12, numberImage.getHeight(), gfx);
			drawScoreDigits(scoreDeltas[2], resultX + 60 + 45 + 13, 101 + rowStep * 2 + 3 + 13, numberImage.getWidth() / 12, numberImage.getHeight(), gfx);
			gfx.drawImage(bottomBg, 0, 334, 20);
			drawSoftKeyBar(gfx, 0, 0, 360);
			drawSoftKeyBar(gfx, 1, 640, 360);
			drawButton(0, gfx);
			drawButton(2, gfx);
			break;
		}
		// Game over: the quit prompt blinks, drawn on two of every four frames; any key or tap
		// returns to the main menu.
		case 117:
			animTimer++;
			gfx.drawImage(bgImage, 0, 0, 20);
			gfx.drawImage(bottomBg, 0, 334, 20);
			gfx.drawImage(gameOverImage, (640 / 2) - (gameOverImage.getWidth() / 2), 170 - (gameOverImage.getHeight() / 2), 20);
			if (animTimer % 4 < 2) {
				gfx.drawImage(quitImage, (640 / 2) - (quitImage.getWidth() / 2), 340, 20);
			}
			break;
		// Resolves the latest move: doubling, sound, play counts, then the x2 screen, a round
		// result or the next turn.
		case 119:
			selectedCard = 0;
			drawPlayScreen(gfx);
			if (sortMode == 1) {
				hands[0] = CardRules.sortCards(hands[0]);
			} else {
				sortByRank(hands[0]);
			}
			// A bomb or rocket doubles multiplier only if the mover has just played it. The
			// currentTurn match and the false pass flag stop an older playedCards entry from
			// counting again. playCounts counts each seat's plays.
			if ((CardRules.isBomb(playedCards[0]) || CardRules.isRocket(playedCards[0]))
					&& currentTurn == 1 && !passed0) {
				multiplier = multiplier << 1;
				bombPlayed = true;
				sound.playEffect(4);
				playCounts[0]++;
			}
			if ((CardRules.isBomb(playedCards[1]) || CardRules.isRocket(playedCards[1]))
					&& currentTurn == 2 && !passed1) {
				multiplier = multiplier << 1;
				bombPlayed = true;
				sound.playEffect(4);
				playCounts[1]++;
			}
			if ((CardRules.isBomb(playedCards[2]) || CardRules.isRocket(playedCards[2]))
					&& currentTurn == 3 && !passed2) {
				multiplier = multiplier << 1;
				bombPlayed = true;
				sound.playEffect(4);
				playCounts[2]++;
			}
			// Spring: the landlord empties its hand while both farmers still hold all 17 dealt
			// cards. bombPlayed is forced true so the x2 screen (130) is shown. playCounts is
			// raised here only if the bomb check above did not already count this play.
			if (landlordIndex == 0) {
				if (hands[0].size() == 0 && hands[1].size() == 17 && hands[2].size() == 17) {
					multiplier = multiplier << 1;
					if (bombPlayed == false) {
						playCounts[0]++;
						sound.playEffect(1);
					}
					bombPlayed = true;
				}
			} else if (landlordIndex == 1) {
				if (hands[1].size() == 0 && hands[0].size() == 17 && hands[2].size() == 17) {
					multiplier = multiplier << 1;
					if (bombPlayed == false) {
						playCounts[1]++;
						sound.playEffect(1);
					}
					bombPlayed = true;
				}
			} else if (landlordIndex == 2) {
				if (hands[2].size() == 0 && hands[0].size() == 17 && hands[1].size() == 17) {
					multiplier = multiplier << 1;
					if (bombPlayed == false) {
						playCounts[2]++;
						sound.playEffect(1);
					}
					bombPlayed = true;
				}
			}
			// Without a doubling this move, a play (not a pass) by the mover sounds effect 1 and
			// is counted.
			if (bombPlayed == false) {
				if (currentTurn == 1 && passed0 == false) {
					sound.playEffect(1);
					playCounts[0]++;
				}
				if (currentTurn == 2 && passed1 == false) {
					sound.playEffect(1);
					playCounts[1]++;
				}
				if (currentTurn == 3 && passed2 == false) {
					sound.playEffect(1);
					playCounts[2]++;
				}
			}
			// If the landlord has made exactly one play and a farmer has emptied its hand, the
			// multiplier doubles again. Example: bid 2 and multiplier 1 without bombs becomes
			// multiplier 2, and settleRound then charges the landlord 2 × 2 × 2 = 8.
			if (landlordIndex == 0) {
				if (playCounts[0] == 1 && (hands[1].size() == 0 || hands[2].size() == 0)) {
					multiplier = multiplier << 1;
					bombPlayed = true;
				}
			} else if (landlordIndex == 1) {
				if (playCounts[1] == 1 && (hands[0].size() == 0 || hands[2].size() == 0)) {
					multiplier = multiplier << 1;
					bombPlayed = true;
				}
			} else if (landlordIndex == 2) {
				if (playCounts[2] == 1 && (hands[0].size() == 0 || hands[1].size() == 0)) {
					multiplier = multiplier << 1;
					bombPlayed = true;
				}
			}
			// bombPlayed diverts to the x2 screen, which repeats the winner and turn checks below
			// after four frames; pauseCounter restarts that delay.
			if (bombPlayed) {
				screen = 130;
				pauseCounter = 0;
			} else {
				for (int i = 0; i < hands[0].size(); i++) {
					drawHandCard(gfx, i);
				}
				gfx.drawImage(cursorImage, 20 + selectedCard * 30, 265 - shakeOffset, 20);
				// An empty hand ends the round, checked in seat order 0, 1, 2; settleRound scores
				// it and switches to screen 120.
				if (hands[0].size() == 0) {
					winner = 0;
					settleRound();
				} else if (hands[1].size() == 0) {
					winner = 1;
					settleRound();
				} else if (hands[2].size() == 0) {
					winner = 2;
					settleRound();
				} else {
					// RepaintTimer.interval is set to 200 for seat 0's turn and 400 for a computer
					// turn.
					nextTurn();
					roundCount++;
					if (currentTurn == 1) {
						screen = 114;
						frameCounter = 0;
						RepaintTimer.interval = 200;
					} else {
						screen = 115;
						RepaintTimer.interval = 400;
					}
				}
			}
			drawButton(0, gfx);
			drawBottomButtons(gfx);
			break;
		// Round end: the winner's bubble blinks on even frames, and from the twelfth frame the
		// results screen 116 follows; settleRound reset frameCounter to 0.
		case 120:
			frameCounter++;
			drawPlayScreen(gfx);
			sortByRank(hands[0]);
			for (int i = 0; i < hands[0].size(); i++) {
				drawHandCard(gfx, i);
			}
			gfx.drawImage(cursorImage, 20 + selectedCard * 30, 265, 20);
			drawButton(0, gfx);
			if (frameCounter % 2 == 0) {
				switch (winner) {
				case 0:
					drawBubble(gfx, 1, (640 / 2) - (bubbleImage.getWidth() / 2), 197);
					drawWordSprite(gfx, 5, (640 / 2) - (bubbleImage.getWidth() / 2) + 7, 201);
					break;
				case 1:
					drawBubble(gfx, 0, 88, 146);
					drawWordSprite(gfx, 5, 95, 154);
					break;
				case 2:
					drawBubble(gfx, 0, 470, 146);
					drawWordSprite(gfx, 5, 477, 154);
					break;
				default:
					break;
				}
			}
			if (frameCounter > 11) {
				screen = 116;
			}
			drawBottomButtons(gfx);
			break;
		// dealCards shuffles and deals, then sets screen 128 itself.
		case 121:
			dealCards();
			break;
		// Exit takes two paints: this one draws message 13 of the current language and the next
		// one (123) saves, closes the store and destroys the MIDlet, so the message is on screen
		// first.
		case 122:
			gfx.setColor(255, 255, 255);
			gfx.fillRect(0, 0, 640, 360);
			gfx.setColor(0, 0, 0);
			gfx.drawString(CardGame.strings[CardGame.languageIndex][13], 320, 180, 17);
			screen = 123;
			break;
		case 123:
			saveRecords();
			saveStore.closeStore();
			midlet.destroyApp(true);
			break;
		// Seat 0 bids here; keyPressed moves the highlighted option and confirms it.
		case 124:
			drawCardTable(gfx);
			drawButton(3, gfx);
			pauseCounter = 0;
			break;
		// A computer bid follows handStrength of the compact hand: 0 or less bids 3, 1 to 3 bids
		// 2, 4 to 6 bids 1, 7 or more passes. A bid not above the standing bid becomes 0, so
		// p2Score 2 gives 2, which drops to 0 if seat 0 bid 2.
		case 125:
			if (currentTurn == 2) {
				Vector hand2 = CardRules.compactHand(hands[1]);
				int p2Score = CardRules.handStrength(hand2);
				if (p2Score <= 0) {
					bids[1] = 3;
				} else if (p2Score > 0 && p2Score <= 3) {
					bids[1] = 2;
				} else if (p2Score > 3 && p2Score < 7) {
					bids[1] = 1;
				} else if (p2Score >= 7) {
					bids[1] = 0;
				}
				if (bids[1] <= bids[0]) {
					bids[1] = 0;
				}
			}
			// Seat 2 compares with seat 1's bid when seat 1 bid, else with seat 0's, so the
			// non-zero bids that stand rise strictly from seat to seat.
			if (currentTurn == 3) {
				Vector hand3 = CardRules.compactHand(hands[2]);
				int p3Score = CardRules.handStrength(hand3);
				if (p3Score <= 0) {
					bids[2] = 3;
				} else if (p3Score > 0 && p3Score <= 3) {
					bids[2] = 2;
				} else if (p3Score > 3 && p3Score < 7) {
					bids[2] = 1;
				} else if (p3Score >= 7) {
					bids[2] = 0;
				}
				if (bids[1] == 0) {
					if (bids[2] <= bids[0]) {
						bids[2] = 0;
					}
				} else if (bids[2] <= bids[1]) {
					bids[2] = 0;
				}
			}
			// Screen 126 shows the bid just made before bidding moves on.
			screen = 126;
			pauseCounter = 0;
			break;
		// After four frames: a bid of 3 by anyone ends bidding at once with currentTurn still on
		// that bidder, so screen 127 makes it landlord. Otherwise advanceBidTurn moves on, and
		// after the third turn the highest bidder is found; when all three passed, screen 129
		// redeals.
		case 126:
			pauseCounter++;
			drawCardTable(gfx);
			if (pauseCounter > 3) {
				if (bids[0] != 3 && bids[1] != 3 && bids[2] != 3) {
					gameEnded = advanceBidTurn();
					if (!gameEnded) {
						if (currentTurn == 1) {
							screen = 124;
						} else {
							screen = 125;
						}
					} else if (bids[0] == 0 && bids[1] == 0 && bids[2] == 0) {
						screen = 129;
						waitCounter = 0;
					} else {
						// Non-zero bids rise strictly, so equal values here can only be zeros.
						// With bids {1, 0, 0}, bids[0] beats both and currentTurn becomes 1; with
						// {1, 2, 0}, the third test picks currentTurn 2, seat 1.
						if (bids[0] > bids[1]) {
							if (bids[0] > bids[2]) {
								currentTurn = 1;
							} else {
								currentTurn = 3;
							}
						} else if (bids[1] > bids[2]) {
							currentTurn = 2;
						} else if (bids[1] < bids[2]) {
							currentTurn = 3;
						}
						screen = 127;
					}
				} else {
					screen = 127;
				}
			}
			break;
		// The bidder in currentTurn becomes landlord: it takes the three leftover cards and
		// landlordIndex and bidAmount are set. The stake bidAmount × 10 is taken from gold and
		// saved when gold covers it, for a computer landlord as well; otherwise the game ends
		// through name entry or game over.
		case 127:
			if (currentTurn == 1) {
				takeLandlordCards();
				frameCounter = 0;
				RepaintTimer.interval = 200;
				landlordIndex = 0;
				bidAmount = bids[0];
				if (gold >= bidAmount * 10) {
					screen = 114;
					gold -= bidAmount * 10;
					System.out.println("gold" + gold);
					saveRecords();
				} else if (isHighScore()) {
					screen = 888;
				} else {
					screen = 117;
				}
			} else {
				takeLandlordCards();
				RepaintTimer.interval = 400;
				if (currentTurn == 2) {
					landlordIndex = 1;
					bidAmount = bids[1];
				} else if (currentTurn == 3) {
					landlordIndex = 2;
					bidAmount = bids[2];
				}
				if (gold >= bidAmount * 10) {
					screen = 115;
					gold -= bidAmount * 10;
					System.out.println("gold" + gold);
					saveRecords();
				} else if (isHighScore()) {
					screen = 888;
				} else {
					screen = 117;
				}
			}
			break;
		// Deal animation: frames 1 to 17 show waitCounter cards per seat, and at 18 seat 0 opens
		// the bidding on screen 124.
		case 128:
			waitCounter++;
			if (waitCounter < 18) {
				drawDealScreen(gfx);
			} else {
				currentTurn = 1;
				if (currentTurn == 1) {
					screen = 124;
				} else {
					screen = 125;
				}
			}
			break;
		// Redeal after three passes: the message shows for six frames, then passCount is reset and
		// dealCards runs, which sets screen 128.
		case 129:
			waitCounter++;
			gfx.drawImage(dealAgainImage, (640 / 2) - (dealAgainImage.getWidth() / 2), (360 / 2) - (dealAgainImage.getHeight() / 2), 20);
			if (waitCounter > 5) {
				waitCounter = 0;
				passCount = 0;
				dealCards();
			}
			break;
		// x2 screen: after four frames bombPlayed is cleared and the same winner and next-turn
		// checks as on screen 119 run.
		case 130:
			pauseCounter++;
			gfx.drawImage(doubleImage, (640 / 2) - (doubleImage.getWidth() / 2), (360 / 2) - (doubleImage.getHeight() / 2), 20);
			for (int i = 0; i < hands[0].size(); i++) {
				drawHandCard(gfx, i);
			}
			gfx.drawImage(cursorImage, 20 + selectedCard * 30, 265, 20);
			if (pauseCounter > 3) {
				bombPlayed = false;
				if (hands[0].size() == 0) {
					winner = 0;
					settleRound();
				} else if (hands[1].size() == 0) {
					winner = 1;
					settleRound();
				} else if (hands[2].size() == 0) {
					winner = 2;
					settleRound();
				} else {
					nextTurn();
					roundCount++;
					if (currentTurn == 1) {
						screen = 114;
						frameCounter = 0;
						RepaintTimer.interval = 200;
					} else {
						screen = 115;
						RepaintTimer.interval = 400;
					}
				}
			}
			drawButton(0, gfx);
			break;
		// Avatar choice before a new game; selection changes come from keys and taps.
		case 131:
			gfx.drawImage(bgImage, 0, 0, 20);
			gfx.drawImage(bottomBg, 0, 334, 20);
			gfx.drawImage(menuBg, 0, 0, 20);
			gfx.drawImage(logoImage, 640 - logoImage.getWidth(), 0, 20);
			gfx.drawImage(centerBg, (640 / 2) - (centerBg.getWidth() / 2), (360 / 2) - (centerBg.getHeight() / 2), 20);
			drawSettingItem(gfx, 0, 0, 0, settingItems);
			drawSoftKeyBar(gfx, 0, 0, 360);
			drawSoftKeyBar(gfx, 1, 640, 360);
			drawButton(3, gfx);
			drawButton(4, gfx);
			drawAvatarSelect(gfx);
			break;
		case 132:
			drawPauseMenu(gfx);
			break;
		case 133:
			drawSoundMenu(gfx);
			break;
		case 134:
			gfx.drawImage(bgImage, 0, 0, 20);
			gfx.drawImage(bottomBg, 0, 334, 20);
			gfx.drawImage(menuBg, 0, 0, 20);
			gfx.drawImage(logoImage, 640 - logoImage.getWidth(), 0, 20);
			gfx.drawImage(centerBg, (640 / 2) - (centerBg.getWidth() / 2), (360 / 2) - (centerBg.getHeight() / 2), 20);
			drawSoftKeyBar(gfx, 1, 640, 360);
			drawButton(4, gfx);
			drawMoreMenu(gfx);
			break;
		// Swap, second step: the player picks a card in hands[1] or hands[2] to take. The cursor
		// rows at y 128 and 183 sit above those rows, which drawHandScreen draws at 110 and 165.
		case 143:
			drawHandScreen(gfx);
			if (sortMode == 1) {
				hands[0] = CardRules.sortCards(hands[0]);
			} else {
				sortByRank(hands[0]);
			}
			for (int i = 0; i < hands[0].size(); i++) {
				drawHandCard(gfx, i);
			}
			if (selectedSide == 0) {
				gfx.drawImage(cursorImage, 20 + selectedLeft * 30, 128 - shakeOffset, 20);
			} else if (selectedSide == 1) {
				gfx.drawImage(cursorImage, 20 + selectedRight * 30, 183 - shakeOffset, 20);
			}
			drawButton(0, gfx);
			drawButton(3, gfx);
			frameTick++;
			if (frameTick % 4 < 3) {
				gfx.setClip(0, 0, 640, 360);
				gfx.drawImage(requestImage, (640 - requestImage.getWidth()) / 2, (360 - requestImage.getHeight()) - 3, 20);
			}
			break;
		// Shows both computer hands face up until the right soft key returns to returnScreen.
		case 144:
			drawHandScreen(gfx);
			if (sortMode == 1) {
				hands[0] = CardRules.sortCards(hands[0]);
			} else {
				sortByRank(hands[0]);
			}
			for (int i = 0; i < hands[0].size(); i++) {
				drawHandCard(gfx, i);
			}
			gfx.drawImage(bottomBg, 0, 334, 20);
			drawSoftKeyBar(gfx, 1, 640, 360);
			drawButton(4, gfx);
			break;
		// Swap, first step: the player picks which own card to give; the prompt blinks on three
		// frames out of four.
		case 149:
			drawPlayScreen(gfx);
			if (sortMode == 1) {
				hands[0] = CardRules.sortCards(hands[0]);
			} else {
				sortByRank(hands[0]);
			}
			for (int i = 0; i < hands[0].size(); i++) {
				drawHandCard(gfx, i);
			}
			gfx.drawImage(cursorImage, 20 + selectedCard * 30, 265 - shakeOffset, 20);
			drawButton(0, gfx);
			drawButton(3, gfx);
			if (++frameTick % 4 < 3) {
				gfx.setClip(0, 0, 640, 360);
				gfx.drawImage(selectImage2, (640 - requestImage.getWidth()) / 2, (360 - requestImage.getHeight()) - 3, 20);
			}
			drawBottomButtons(gfx);
			break;
		// Offer screens reached from seat 0's turn with star (152) and pound (153); the confirm
		// key charges gold in keyPressed.
		case 152:
			drawPlayScreen(gfx);
			if (sortMode == 1) {
				hands[0] = CardRules.sortCards(hands[0]);
			} else {
				sortByRank(hands[0]);
			}
			for (int i = 0; i < hands[0].size(); i++) {
				drawHandCard(gfx, i);
			}
			gfx.drawImage(cursorImage, 20 + selectedCard * 30, 265, 20);
			drawSoftKeyBar(gfx, 1, 640, 360);
			drawButton(7, gfx);
			drawButton(4, gfx);
			drawBottomButtons(gfx);
			break;
		case 153:
			drawPlayScreen(gfx);
			if (sortMode == 1) {
				hands[0] = CardRules.sortCards(hands[0]);
			} else {
				sortByRank(hands[0]);
			}
			for (int i = 0; i < hands[0].size(); i++) {
				drawHandCard(gfx, i);
			}
			gfx.drawImage(cursorImage, 20 + selectedCard * 30, 265, 20);
			drawSoftKeyBar(gfx, 0, 0, 360);
			drawButton(7, gfx);
			drawButton(4, gfx);
			drawBottomButtons(gfx);
			break;
		// Level-up screen between rounds; the left soft key deals the next round.
		case 154:
			animTick += 10;
			gfx.drawImage(bgImage, 0, 0, 20);
			gfx.drawImage(bottomBg, 0, 334, 20);
			gfx.drawImage(menuBg, 0, 0, 20);
			gfx.drawImage(logoImage, 640 - logoImage.getWidth(), 0, 20);
			gfx.drawImage(centerBg, (640 / 2) - (centerBg.getWidth() / 2), (360 / 2) - (centerBg.getHeight() / 2), 20);
			gfx.drawImage(upBg1, (640 / 2) - (upBg1.getWidth() / 2), (360 / 2) - (upBg1.getHeight() / 2), 20);
			gfx.drawImage(xmanImage, (640 / 2) + (centerBg.getWidth() / 2) - xmanImage.getWidth(), (360 / 2) + (centerBg.getHeight() / 2) - xmanImage.getHeight(), 20);
			drawSoftKeyBar(gfx, 0, 0, 360);
			drawSoftKeyBar(gfx, 1, 640, 360);
			drawButton(3, gfx);
			drawButton(0, gfx);
			drawLevelWordBanner(gfx, 0, 3, 3);
			drawLevelUpImage(gfx, levelUpImage);
			drawLevelNumber(gfx, grade, 640 / 2 - levelNumbers.getWidth() / 8, 180);
			break;
		// Level-down screen with the same layout as 154, using the degrade art and the second
		// banner frame.
		case 155:
			animTick += 10;
			gfx.drawImage(bgImage, 0, 0, 20);
			gfx.drawImage(bottomBg, 0, 334, 20);
			gfx.drawImage(menuBg, 0, 0, 20);
			gfx.drawImage(logoImage, 640 - logoImage.getWidth(), 0, 20);
			gfx.drawImage(centerBg, (640 / 2) - (centerBg.getWidth() / 2), (360 / 2) - (centerBg.getHeight() / 2), 20);
			gfx.drawImage(upBg2, (640 / 2) - (upBg1.getWidth() / 2), (360 / 2) - (upBg1.getHeight() / 2), 20);
			gfx.drawImage(xmanImage, (640 / 2) + (centerBg.getWidth() / 2) - xmanImage.getWidth(), (360 / 2) + (centerBg.getHeight() / 2) - xmanImage.getHeight(), 20);
			drawSoftKeyBar(gfx, 0, 0, 360);
			drawSoftKeyBar(gfx, 1, 640, 360);
			drawButton(3, gfx);
			drawButton(0, gfx);
			drawLevelWordBanner(gfx, 1, 3, 3);
			drawLevelUpImage(gfx, degradeImage);
			drawLevelNumber(gfx, grade, 640 / 2 - levelNumbers.getWidth() / 8, 180);
			break;
		// Disclaimer; pointerPressed handles its two bottom corners.
		case 444:
			gfx.drawImage(disclaimerImage, 0, 0, 20);
			break;
		// Name entry for a new high score; inPause is cleared so later menus return to the main
		// menu.
		case 888:
			gfx.setColor(255, 255, 255);
			gfx.fillRect(0, 0, 640, 360);
			inPause = false;
			midlet.showNameInput();
			break;
		default:
			break;
		}
		// Copies the finished frame to the display at offset 0 and draws warningImage just below
		// the 640×360 area, at y 360.
		graphics.drawImage(buffer, 0, (viewHeight - 360) / 2, 20);
		graphics.drawImage(warningImage, 0, 360, 20);
	}

    /**
     * buttonImage is a strip of ten frames; frame n shows by clipping one frame and shifting the
     * strip left by n × buttonW. Frames 0 and 4 sit in the right corner, the rest in the left.
     * offsetX centres a frame in half of barButton: a 200-px bar and a 60-px frame give (100 - 60)
     * >> 1 = 20.
     */
    private void drawButton(int button, Graphics graphics) {
        int buttonW = buttonImage.getWidth() / 10;
        int offsetX = (barButton.getWidth() / 2 - buttonW) >> 1;
        int offsetY = (barButton.getHeight() - buttonImage.getHeight()) >> 1;
        switch (button) {
            case 0:
                graphics.setClip(640 - buttonW - offsetX, 360 - buttonImage.getHeight() - offsetY, buttonW, buttonImage.getHeight());
                graphics.drawImage(buttonImage, 640 - buttonW - offsetX - button * buttonW, 360 - buttonImage.getHeight() - offsetY, 20);
                break;
            case 1:
                graphics.setClip(offsetX, 360 - buttonImage.getHeight() - offsetY, buttonW, buttonImage.getHeight());
                graphics.drawImage(buttonImage, offsetX - button * buttonW, 360 - buttonImage.getHeight() - offsetY, 20);
                break;
            case 2:
                graphics.setClip(offsetX, 360 - buttonImage.getHeight() - offsetY, buttonW, buttonImage.getHeight());
                graphics.drawImage(buttonImage, offsetX - button * buttonW, 360 - buttonImage.getHeight() - offsetY, 20);
                break;
            case 3:
                graphics.setClip(offsetX, 360 - buttonImage.getHeight() - offsetY, buttonW, buttonImage.getHeight());
                graphics.drawImage(buttonImage, offsetX - button * buttonW, 360 - buttonImage.getHeight() - offsetY, 20);
                break;
            case 4:
                graphics.setClip(640 - buttonW - offsetX, 360 - buttonImage.getHeight() - offsetY, buttonW, buttonImage.getHeight());
                graphics.drawImage(buttonImage, 640 - offsetX - buttonW - button * buttonW, 360 - buttonImage.getHeight() - offsetY, 20);
                break;
            case 5:
                graphics.setClip(offsetX, 360 - buttonImage.getHeight() - offsetY, buttonW, buttonImage.getHeight());
                graphics.drawImage(buttonImage, offsetX - button * buttonW, 360 - buttonImage.getHeight() - offsetY, 20);
                break;
            case 6:
                graphics.setClip(offsetX, 360 - buttonImage.getHeight() - offsetY, buttonW, buttonImage.getHeight());
                graphics.drawImage(buttonImage, offsetX - button * buttonW, 360 - buttonImage.getHeight() - offsetY, 20);
                break;
            case 7:
                graphics.setClip(offsetX, 360 - buttonImage.getHeight() - offsetY, buttonW, buttonImage.getHeight());
                graphics.drawImage(buttonImage, offsetX - button * buttonW, 360 - buttonImage.getHeight() - offsetY, 20);
                break;
            default:
                break;
        }
        graphics.setClip(0, 0, 640, 360);
    }

    public final void keyReleased(int keyCode) {
    }

	/**
	 * Taps are translated into key actions: most branches set a selection and call keyPressed with
	 * a soft key, so state changes stay in keyPressed. Soft-key zones are the left and right
	 * halves of barButton at the bottom edge.
	 */
	protected final void pointerPressed(int x, int y) {
		switch (screen) {
		case 113: {
			int menuW = menuPanel.getWidth();
			int menuX = (640 - menuW) >> 1;
			int itemH = menuPanel.getHeight() / 3;
			// Rows start at y 64, 123, 184 and 246, each one third of the panel image tall; a tap
			// selects and confirms in one go.
			if (x >= menuX && x <= menuX + menuW) {
				if (y >= 64 && y <= 64 + itemH) {
					menuSel = 0;
					keyPressed(keySoftLeft);
				} else {
					if (y >= 123 && y <= 123 + itemH) {
						menuSel = 1;
						keyPressed(keySoftLeft);
					} else {
						if (y >= 184 && y <= 184 + itemH) {
							menuSel = 2;
							keyPressed(keySoftLeft);
						} else {
							if (y >= 246 && y <= 246 + itemH) {
								menuSel = 3;
								keyPressed(keySoftLeft);
							}
						}
					}
				}
			} else {
				// A tap on the left soft-key area outside the panel does nothing.
				if (x <= barButton.getWidth() >> 1 && y >= 360 - barButton.getHeight()) {
					return;
				}
			}
			return;
		}
		case 114: {
			// While the wrong-play message shows, any tap only dismisses it and lowers all cards,
			// as the key path does.
			if (invalidPlay) {
				invalidPlay = false;
				for (int i = 0; i < hands[0].size(); i++) {
					cardYStates.setElementAt("82", i);
				}
				return;
			}
			if (currentTurn == 1) {
				if (x <= barButton.getWidth() >> 1 && y >= 360 - barButton.getHeight()) {
					keyPressed(keySoftLeft);
					return;
				}
				if (x >= 640 - barButton.getWidth() / 2 && y >= 360 - barButton.getHeight()) {
					keyPressed(keySoftRight);
					return;
				}
				// The side strips x ≤ 28 and x ≥ 612 at y 154 to 208, where drawBottomButtons puts
				// the prop bars, act as the star and pound keys.
				if (x <= 28 && y >= 154 && y <= 154 + 54) {
					keyPressed(KEY_STAR);
					return;
				}
				if (x >= 612 && y >= 154 && y <= 154 + 54) {
					keyPressed(KEY_POUND);
					return;
				}
				// Cards are 30 px apart from x 20, so x 95 hits card (95 - 20) / 30 = 2. A raised
				// card (offset 72) is drawn at 217 and lowered by a tap in 217 to 267; a resting
				// card (82) is drawn at 227 and raised by a tap in 227 to 277. A tap outside the
				// card's band restores the old cursor.
				if (hands[0].size() > 0) {
					int prevSelected = selectedCard;
					if (x >= 20 && x < 20 + hands[0].size() * 30) {
						selectedCard = (x - 20) / 30;
						int cardY = Integer.parseInt((String) cardYStates.elementAt(selectedCard));
						if (cardY == 72) {
							if (y >= 217 && y <= 217 + 50) {
								cardYStates.setElementAt("82", selectedCard);
							} else {
								selectedCard = prevSelected;
							}
						} else if (cardY == 82) {
							if (y >= 227 && y <= 227 + 50) {
								cardYStates.setElementAt("72", selectedCard);
							} else {
								selectedCard = prevSelected;
							}
						}
					}
				}
			}
			return;
		}
		// While a computer moves, a move resolves or cards are dealt, only the pause key is
		// accepted.
		case 115:
		case 119:
		case 128:
			if (x >= 640 - barButton.getWidth() / 2 && y >= 360 - barButton.getHeight()) {
				keyPressed(keySoftRight);
			}
			return;
		case 116:
			if (x <= barButton.getWidth() >> 1 && y >= 360 - barButton.getHeight()) {
				keyPressed(keySoftLeft);
				return;
			}
			if (x >= 640 - barButton.getWidth() / 2 && y >= 360 - barButton.getHeight()) {
				keyPressed(keySoftRight);
				return;
			}
			return;
		// Any tap on game over acts as key 0, which the 117 key handler treats like any key.
		case 117:
			keyPressed(KEY_NUM0);
			return;
		// The four bid boxes at x 56, 201, 345 and 489 select options 1, 2, 3 and 0, matching
		// drawCardTable's layout with the pass drawn last; a tap selects without confirming.
		case 124: {
			if (y >= 180 && y <= 180 + 46) {
				if (x >= 56 && x <= 56 + 88) {
					for (int i = 0; i < 4; i++) {
						radioOptions[i] = "N";
					}
					radioOptions[1] = "Y";
				} else {
					if (x >= 201 && x <= 201 + 88) {
						for (int i = 0; i < 4; i++) {
							radioOptions[i] = "N";
						}
						radioOptions[2] = "Y";
					} else {
						if (x >= 345 && x <= 345 + 90) {
							for (int i = 0; i < 4; i++) {
								radioOptions[i] = "N";
							}
							radioOptions[3] = "Y";
						} else {
							if (x >= 489 && x <= 489 + 92) {
								for (int i = 0; i < 4; i++) {
									radioOptions[i] = "N";
								}
								radioOptions[0] = "Y";
							}
						}
					}
				}
			} else {
				if (x <= barButton.getWidth() >> 1 && y >= 360 - barButton.getHeight()) {
					keyPressed(keySoftLeft);
					return;
				}
				if (x >= 640 - barButton.getWidth() / 2 && y >= 360 - barButton.getHeight()) {
					keyPressed(keySoftRight);
					return;
				}
			}
			return;
		}
		// Taps in the left or right third step the avatar strip like LEFT and RIGHT.
		case 131:
			if (x <= 215 && y < 360 - barButton.getHeight()) {
				previewAvatar = (previewAvatar + 5) % 6;
				selectedAvatar = (selectedAvatar + 5) % 6;
			} else {
				if (x >= 432 && y < 360 - barButton.getHeight()) {
					previewAvatar = (previewAvatar + 1) % 6;
					selectedAvatar = (selectedAvatar + 1) % 6;
				} else {
					if (x <= barButton.getWidth() >> 1 && y >= 360 - barButton.getHeight()) {
						keyPressed(keySoftLeft);
						return;
					}
					if (x >= 640 - barButton.getWidth() / 2 && y >= 360 - barButton.getHeight()) {
						keyPressed(keySoftRight);
						return;
					}
				}
			}
			return;
		// Pause rows start at y 56, 103, 153, 203 and 255; every item except 3 closes the player
		// before the selection is confirmed.
		case 132: {
			int menuW = menuPanel.getWidth();
			int menuX = (640 - menuW) >> 1;
			int itemH = menuPanel.getHeight() / 3;
			if (x >= menuX && x <= menuX + menuW) {
				if (y >= 56 && y <= 56 + itemH) {
					sound.closePlayer();
					pauseMenuSel = 0;
					keyPressed(keySoftLeft);
				} else {
					if (y >= 103 && y <= 103 + itemH) {
						sound.closePlayer();
						pauseMenuSel = 1;
						keyPressed(keySoftLeft);
					} else {
						if (y >= 153 && y <= 153 + itemH) {
							sound.closePlayer();
							pauseMenuSel = 2;
							keyPressed(keySoftLeft);
						} else {
							if (y >= 203 && y <= 203 + itemH) {
								pauseMenuSel = 3;
								keyPressed(keySoftLeft);
							} else {
								if (y >= 255 && y <= 255 + itemH) {
									sound.closePlayer();
									pauseMenuSel = 4;
									keyPressed(keySoftLeft);
								}
							}
						}
					}
				}
			} else {
				if (x <= barButton.getWidth() >> 1 && y >= 360 - barButton.getHeight()) {
					return;
				}
			}
			return;
		}
		// The left half turns sound on and the right half off, each saved at once; x exactly 335
		// matches neither.
		case 133:
			if (x < 335 && y <= 360 - barButton.getHeight()) {
				if (soundMenuSel == 1) {
					soundMenuSel = 0;
					SoundPlayer.enabled = true;
					saveRecords();
				}
				return;
			}
			if (x > 335 && y <= 360 - barButton.getHeight()) {
				if (soundMenuSel == 0) {
					soundMenuSel = 1;
					stopMusic();
					saveRecords();
				}
				return;
			}
			if (x <= barButton.getWidth() >> 1 && y >= 360 - barButton.getHeight()) {
				keyPressed(keySoftLeft);
				return;
			}
			if (x >= 640 - barButton.getWidth() / 2 && y >= 360 - barButton.getHeight()) {
				return;
			}
			return;
		// More-menu rows start at y 107, 164 and 226; the right soft key goes back and the left
		// one does nothing here.
		case 134: {
			int menuW = menuPanel.getWidth();
			int menuX = (640 - menuW) >> 1;
			int itemH = menuPanel.getHeight() / 3;
			if (x >= menuX && x <= menuX + menuW) {
				if (y >= 107 && y <= 107 + itemH) {
					moreMenuSel = 0;
					keyPressed(keySoftLeft);
				} else {
					if (y >= 164 && y <= 164 + itemH) {
						moreMenuSel = 1;
						keyPressed(keySoftLeft);
					} else {
						if (y >= 226 && y <= 226 + itemH) {
							moreMenuSel = 2;
							keyPressed(keySoftLeft);
						}
					}
				}
			} else if (x <= barButton.getWidth() >> 1 && y >= 360 - barButton.getHeight()) {
			} else if (x >= 640 - barButton.getWidth() / 2 && y >= 360 - barButton.getHeight()) {
				keyPressed(keySoftRight);
			}
			return;
		}
		// A tap in one opponent row's band moves the swap cursor there; confirming still needs the
		// left soft key.
		case 143: {
			if (y >= 110 && y <= 110 + 50) {
				if (x >= 20 && x < 20 + hands[1].size() * 30) {
					selectedSide = 0;
					selectedLeft = (x - 20) / 30;
				}
			} else {
				if (y >= 165 && y <= 165 + 50) {
					if (x >= 20 && x < 20 + hands[2].size() * 30) {
						selectedSide = 1;
						selectedRight = (x - 20) / 30;
					}
				} else {
					if (x <= barButton.getWidth() >> 1 && y >= 360 - barButton.getHeight()) {
						keyPressed(keySoftLeft);
						return;
					}
					if (x >= 640 - barButton.getWidth() / 2 && y >= 360 - barButton.getHeight()) {
						keyPressed(keySoftRight);
						return;
					}
				}
			}
			return;
		}
		case 144:
			if (x >= 640 - barButton.getWidth() / 2 && y >= 360 - barButton.getHeight()) {
				keyPressed(keySoftRight);
				return;
			}
			return;
		case 149: {
			if (x <= barButton.getWidth() >> 1 && y >= 360 - barButton.getHeight()) {
				keyPressed(keySoftLeft);
				return;
			}
			if (x >= 640 - barButton.getWidth() / 2 && y >= 360 - barButton.getHeight()) {
				keyPressed(keySoftRight);
				return;
			}
			// A tap in the hand row moves the cursor only; no card is raised on this screen.
			if (y >= 217 && y <= 217 + 60) {
				if (x >= 20 && x < 20 + hands[0].size() * 30) {
					selectedCard = (x - 20) / 30;
				}
				return;
			}
			return;
		}
		case 152:
			if (x <= barButton.getWidth() >> 1 && y >= 360 - barButton.getHeight()) {
				keyPressed(keySoftLeft);
				return;
			}
			if (x >= 640 - barButton.getWidth() / 2 && y >= 360 - barButton.getHeight()) {
				keyPressed(keySoftRight);
				return;
			}
			return;
		case 153:
			if (x <= barButton.getWidth() >> 1 && y >= 360 - barButton.getHeight()) {
				keyPressed(keySoftLeft);
				return;
			}
			if (x >= 640 - barButton.getWidth() / 2 && y >= 360 - barButton.getHeight()) {
				keyPressed(keySoftRight);
				return;
			}
			return;
		case 154:
			if (x <= barButton.getWidth() >> 1 && y >= 360 - barButton.getHeight()) {
				keyPressed(keySoftLeft);
				return;
			}
			if (x >= 640 - barButton.getWidth() / 2 && y >= 360 - barButton.getHeight()) {
				keyPressed(keySoftRight);
				return;
			}
			return;
		case 155:
			if (x <= barButton.getWidth() >> 1 && y >= 360 - barButton.getHeight()) {
				keyPressed(keySoftLeft);
				return;
			}
			if (x >= 640 - barButton.getWidth() / 2 && y >= 360 - barButton.getHeight()) {
				keyPressed(keySoftRight);
				return;
			}
			return;
		// Bottom-left accepts: slot 17 becomes "1", so later splash runs skip the disclaimer, and
		// stepTimer 11 resumes the splash at the front page. Bottom-right leaves through the exit
		// screen 122.
		case 444:
			if (y >= 315 && x <= 95) {
				saveStore.openStore();
				saveStore.writeRecord("1", 17);
				disclaimerImage = null;
				stepTimer = 11;
				screen = 111;
				return;
			} else if (y >= 315 && x >= 545) {
				screen = 122;
				return;
			}
			return;
		default:
			return;
		}
	}

	/**
	 * Handles keys per screen; pointerPressed feeds into it as well. Soft keys match with either
	 * sign.
	 */
	public final void keyPressed(int keyCode) {
		// Game actions are looked up only for keys other than the soft keys and the digits 0–9.
		// getGameAction may map digit keys to directions, and digits are handled by keyCode here.
		// -99 matches no game action.
		int gameAction = -99;
		if (keyCode != keySoftRight && keyCode != -keySoftRight && keyCode != keySoftLeft && keyCode != -keySoftLeft
				&& keyCode != KEY_NUM0 && keyCode != KEY_NUM1 && keyCode != KEY_NUM2 && keyCode != KEY_NUM3
				&& keyCode != KEY_NUM4 && keyCode != KEY_NUM5 && keyCode != KEY_NUM6 && keyCode != KEY_NUM7
				&& keyCode != KEY_NUM8 && keyCode != KEY_NUM9) {
			gameAction = getGameAction(keyCode);
		}
		switch (screen) {
		case 113:
			// UP and DOWN wrap over four rows; adding 3 modulo 4 steps back without going
			// negative.
			if (gameAction == UP) {
				menuSel = (menuSel + 3) % 4;
			} else if (gameAction == DOWN) {
				menuSel = (menuSel + 1) % 4;
			} else if (keyCode == keySoftLeft || keyCode == -keySoftLeft) {
				// New game: gold, score and grade go back to their starting values and are saved
				// before the avatar screen opens.
				if (menuSel == 0) {
					sound.closePlayer();
					gold = 1000;
					score = 0;
					grade = 1;
					saveRecords();
					screen = 131;
					menuSel = 0;
					selectedAvatar = 1;
					previewAvatar = 0;
					pauseMenuSel = 0;
					moreMenuSel = 0;
				} else if (menuSel == 1) {
					sound.closePlayer();
					screen = 133;
				} else if (menuSel == 2) {
					screen = 134;
				} else if (menuSel == 3) {
					screen = 122;
				} else {
					if (menuSel == 3) {
						try {
							String url = "http://3g.qq.com/forward.jsp?from=kjavagame&bid=4";
							midlet.platformRequest(url);
						} catch (ConnectionNotFoundException ex) {
							ex.printStackTrace();
						} catch (Exception e) {
							System.out.println("err" + e);
						} finally {
							midlet.destroyApp(true);
						}
					}
				}
			}
			return;
		case 114:
			// A key while the wrong-play message shows only dismisses it and lowers every card.
			if (invalidPlay) {
				invalidPlay = false;
				for (int i = 0; i < hands[0].size(); i++) {
					cardYStates.setElementAt("82", i);
				}
				return;
			}
			if (currentTurn == 1) {
				if (keyCode == keySoftRight || keyCode == -keySoftRight) {
					prevScreen = screen;
					screen = 132;
					sound.playEffect(0);
					inPause = true;
				} else if (keyCode == keySoftLeft || keyCode == -keySoftLeft) {
					// Raised cards are those whose cardYStates entry is 72.
					int selectedCount = 0;
					for (int i = 0; i < hands[0].size(); i++) {
						if (Integer.parseInt((String) cardYStates.elementAt(i)) == 72) {
							selectedCount++;
						}
					}
					boolean isEmpty = selectedCount == 0;
					if (!isEmpty) {
						// Opening play since resetGame: any valid combination is accepted with
						// nothing to beat; comboType 0 marks an invalid selection and shows the
						// wrong-play message.
						if (roundCount == 0) {
							for (int i = 0; i < hands[0].size(); i++) {
								if (Integer.parseInt((String) cardYStates.elementAt(i)) == 72) {
									lastPlay.addElement(hands[0].elementAt(i));
								}
							}
							int lastPlayType = CardRules.comboType(lastPlay);
							if (lastPlayType == 0) {
								lastPlay.removeAllElements();
								screen = 114;
								invalidPlay = true;
								frameCounter = 0;
								return;
							}
							// Each card's cardYStates entry is removed at the card's current index
							// before the card leaves hands[0], keeping the two lists
							// index-aligned; after the card is gone indexOf would no longer find
							// it.
							for (int i = 0; i < lastPlay.size(); i++) {
								playedCards[0].addElement(lastPlay.elementAt(i));
								cardYStates.removeElementAt(hands[0].indexOf(lastPlay.elementAt(i)));
								hands[0].removeElement(lastPlay.elementAt(i));
							}
							screen = 119;
							passed0 = false;
							return;
						}
						// Both opponents passed: any valid combination leads a new trick
						if (currentTurn == 1 && passed1 && passed2) {
							lastPlay.removeAllElements();
							playedCards[0].removeAllElements();
							for (int i = 0; i < hands[0].size(); i++) {
								if (Integer.parseInt((String) cardYStates.elementAt(i)) == 72) {
									lastPlay.addElement(hands[0].elementAt(i));
								}
							}
							int lastPlayType = CardRules.comboType(lastPlay);
							if (lastPlayType == 0) {
								lastPlay.removeAllElements();
								screen = 114;
								invalidPlay = true;
								frameCounter = 0;
								return;
							}
							for (int i = 0; i < lastPlay.size(); i++) {
								playedCards[0].addElement(lastPlay.elementAt(i));
								cardYStates.removeElementAt(hands[0].indexOf(lastPlay.elementAt(i)));
								hands[0].removeElement(lastPlay.elementAt(i));
							}
							screen = 119;
							passed0 = false;
							return;
						}
						// Following: the selection must be a valid combination and beat lastPlay,
						// or the wrong-play message shows and nothing leaves the hand.
						Vector currentPlay = new Vector();
						for (int i = 0; i < hands[0].size(); i++) {
							if (Integer.parseInt((String) cardYStates.elementAt(i)) == 72) {
								currentPlay.addElement(hands[0].elementAt(i));
							}
						}
						int currentPlayType = CardRules.comboType(currentPlay);
						if (currentPlayType == 0) {
							currentPlay.removeAllElements();
							screen = 114;
							invalidPlay = true;
							frameCounter = 0;
						} else {
							boolean canBeat = CardRules.beats(lastPlay, currentPlay);
							if (canBeat) {
								playedCards[0].removeAllElements();
								lastPlay.removeAllElements();
								for (int i = 0; i < currentPlay.size(); i++) {
									playedCards[0].addElement(currentPlay.elementAt(i));
									lastPlay.addElement(currentPlay.elementAt(i));
									cardYStates.removeElementAt(hands[0].indexOf(lastPlay.elementAt(i)));
									hands[0].removeElement(lastPlay.elementAt(i));
								}
								screen = 119;
								passed0 = false;
							} else {
								invalidPlay = true;
								screen = 114;
								frameCounter = 0;
							}
						}
					} else {
						if (roundCount != 0) {
							if (!passed1 || !passed2) {
								passed0 = true;
								screen = 119;
								passCounts[0]++;
								return;
							}
						}
					}
				} else if (keyCode == KEY_NUM4 || gameAction == LEFT) {
					selectedCard--;
					if (selectedCard < 0) {
						selectedCard = hands[0].size() - 1;
					}
				} else if (keyCode == KEY_NUM6 || gameAction == RIGHT) {
					selectedCard++;
					if (selectedCard > hands[0].size() - 1) {
						selectedCard = 0;
					}
				} else if (keyCode == KEY_NUM2 || gameAction == UP) {
					cardYStates.setElementAt("72", selectedCard);
				} else if (keyCode == KEY_NUM8 || gameAction == DOWN) {
					cardYStates.setElementAt("82", selectedCard);
				} else if (keyCode == KEY_NUM5 || gameAction == FIRE) {
					int cardState = Integer.parseInt((String) cardYStates.elementAt(selectedCard));
					if (cardState == 72) {
						cardYStates.setElementAt("82", selectedCard);
					} else {
						cardYStates.setElementAt("72", selectedCard);
					}
				} else if (keyCode == KEY_NUM0) {
					if (sortMode == 0) {
						sortMode = 1;
					} else {
						sortMode = 0;
					}
				} else if (keyCode == KEY_STAR) {
					returnScreen = 114;
					screen = 152;
				} else if (keyCode == KEY_POUND) {
					returnScreen = 114;
					screen = 153;
				}
			}
			return;
		// Only the pause key works while a computer moves, a move resolves or cards are dealt.
		case 115:
		case 119:
		case 128:
			if (keyCode == keySoftRight || keyCode == -keySoftRight) {
				prevScreen = screen;
				screen = 132;
				sound.playEffect(0);
				inPause = true;
			}
			return;
		case 116:
			// Continue after a round. Below 10 gold no bid can be paid, so the game ends through
			// name entry or game over.
			if (keyCode == keySoftLeft || keyCode == -keySoftLeft) {
				System.out.println("  goldmoney = " + gold);
				System.out.println("  score = " + score);
				if (gold < 10) {
					if (isHighScore()) {
						screen = 888;
					} else {
						screen = 117;
					}
				} else {
					// Clears every per-round structure and counter; playerScores, score, gold and
					// the avatars carry into the next round.
					roundLog0.removeAllElements();
					roundLog1.removeAllElements();
					roundLog2.removeAllElements();
					roundLog3.removeAllElements();
					roundLog4.removeAllElements();
					playedCards[0].removeAllElements();
					playedCards[1].removeAllElements();
					playedCards[2].removeAllElements();
					lastPlay.removeAllElements();
					drawPile.removeAllElements();
					hands[0].removeAllElements();
					hands[1].removeAllElements();
					hands[2].removeAllElements();
					tableCards.removeAllElements();
					cardYStates.removeAllElements();
					for (int i = 0; i < 20; i++) {
						cardYStates.addElement(defaultCardYs[i]);
					}
					frameCounter = 0;
					selectedCard = 0;
					passed0 = true;
					passed1 = true;
					passed2 = true;
					passCounts[0] = 0;
					passCounts[1] = 0;
					passCounts[2] = 0;
					invalidPlay = false;
					gameEnded = false;
					passCount = 0;
					bids[0] = 0;
					bids[1] = 0;
					bids[2] = 0;
					radioOptions[0] = "Y";
					radioOptions[1] = "N";
					radioOptions[2] = "N";
					radioOptions[3] = "N";
					landlordIndex = 0;
					bidAmount = 0;
					multiplier = 1;
					bombPlayed = false;
					scoreDeltas[0] = 0;
					scoreDeltas[1] = 0;
					scoreDeltas[2] = 0;
					playCounts[0] = 0;
					playCounts[1] = 0;
					playCounts[2] = 0;
					waitCounter = 0;
					animTimer = 0;
					// computeGrade moves grade at once, so a change already computed when the
					// pause menu opened is added back here. Example: pausing gave +1 and updated
					// grade; now computeGrade returns 0, the sum is 1 and the level-up screen 154
					// shows.
					int gradeResult = computeGrade() + pausedGradeChange;
					pausedGradeChange = 0;
					saveRecords();
					System.out.println("i" + gradeResult);
					if (gradeResult == 0) {
						screen = 121;
						stepTimer = 0;
					} else if (gradeResult == 1) {
						screen = 154;
						sound.playEffect(5);
					} else if (gradeResult == -1) {
						screen = 155;
						sound.playEffect(6);
					}
				}
			} else if (keyCode == keySoftRight || keyCode == -keySoftRight) {
				prevScreen = screen;
				screen = 132;
				sound.playEffect(0);
				inPause = true;
				pausedGradeChange += computeGrade();
				saveRecords();
			}
			return;
		// Any key leaves game over for the main menu.
		case 117:
			animTimer = 0;
			inPause = false;
			sound.playEffect(0);
			screen = 113;
			return;
		case 120:
			if (keyCode != keySoftRight && keyCode == -keySoftRight) {
				return;
			}
			return;
		case 124:
			// When gold covers bidAmount × 10, the highlighted option becomes seat 0's bid: index
			// 0 is a pass, 1 to 3 the bid.
			if (keyCode == keySoftLeft || keyCode == -keySoftLeft) {
				if (gold >= bidAmount * 10) {
					for (int i = 0; i < 4; i++) {
						if (radioOptions[i] == "Y") {
							bids[0] = i;
							break;
						}
					}
					screen = 126;
					animTimer = 0;
				}
			} else if (keyCode == keySoftRight || keyCode == -keySoftRight) {
				prevScreen = screen;
				screen = 132;
				sound.playEffect(0);
				inPause = true;
			} else if (keyCode == KEY_NUM4 || gameAction == LEFT) {
				for (int i = 0; i < 4; i++) {
					if (radioOptions[i] == "Y") {
						radioOptions[i] = "N";
						i--;
						if (i < 0) {
							i = 3;
						}
						radioOptions[i] = "Y";
						break;
					}
				}
			} else if (keyCode == KEY_NUM6 || gameAction == RIGHT) {
				for (int i = 0; i < 4; i++) {
					if (radioOptions[i] == "Y") {
						radioOptions[i] = "N";
						i++;
						if (i > 3) {
							i = 0;
						}
						radioOptions[i] = "Y";
						break;
					}
				}
			}
			return;
		case 131:
			if (gameAction == LEFT) {
				previewAvatar = (previewAvatar + 5) % 6;
				selectedAvatar = (selectedAvatar + 5) % 6;
			} else if (gameAction == RIGHT) {
				previewAvatar = (previewAvatar + 1) % 6;
				selectedAvatar = (selectedAvatar + 1) % 6;
			} else if (keyCode == keySoftRight || keyCode == -keySoftRight) {
				screen = 113;
				sound.playEffect(0);
				inPause = false;
			} else if (keyCode == keySoftLeft || keyCode == -keySoftLeft) {
				// resetGame must run before dealCards, and dealCards must still see screen 131 so
				// that it picks fresh opponent avatars.
				resetGame();
				dealCards();
			}
			return;
		case 132:
			if (gameAction == UP) {
				pauseMenuSel = (pauseMenuSel + 4) % 5;
			} else if (gameAction == DOWN) {
				pauseMenuSel = (pauseMenuSel + 1) % 5;
			} else if (keyCode == keySoftLeft || keyCode == -keySoftLeft) {
				// Item 0 resumes prevScreen; item 1 starts a new game like main-menu item 0; items
				// 2 and 3 open the sound and more menus, which come back here while inPause is
				// set; item 4 exits.
				if (pauseMenuSel == 0) {
					screen = prevScreen;
				} else if (pauseMenuSel == 1) {
					gold = 1000;
					score = 0;
					grade = 1;
					saveRecords();
					screen = 131;
					menuSel = 0;
					selectedAvatar = 1;
					previewAvatar = 0;
					pauseMenuSel = 0;
					moreMenuSel = 0;
				} else if (pauseMenuSel == 2) {
					screen = 133;
				} else if (pauseMenuSel == 3) {
					screen = 134;
				} else {
					if (pauseMenuSel == 4) {
						screen = 122;
					}
				}
			}
			return;
		case 133:
			// LEFT turns sound on and RIGHT off, saving only when the choice changes.
			if (gameAction == LEFT) {
				if (soundMenuSel == 1) {
					soundMenuSel = 0;
					SoundPlayer.enabled = true;
					saveRecords();
				}
			} else if (gameAction == RIGHT) {
				if (soundMenuSel == 0) {
					soundMenuSel = 1;
					stopMusic();
					saveRecords();
				}
			} else if (keyCode == keySoftLeft || keyCode == -keySoftLeft) {
				if (inPause) {
					screen = 132;
					sound.playEffect(0);
				} else {
					screen = 113;
					sound.playEffect(0);
				}
			} else if (keyCode == keySoftRight || keyCode == -keySoftRight) {
				if (inPause) {
					screen = 132;
					sound.playEffect(0);
				} else {
					screen = 113;
					sound.playEffect(0);
				}
			}
			return;
		case 134:
			if (gameAction == UP) {
				moreMenuSel = (moreMenuSel + 2) % 3;
			} else if (gameAction == DOWN) {
				moreMenuSel = (moreMenuSel + 1) % 3;
			} else if (keyCode == keySoftLeft || keyCode == -keySoftLeft) {
				// soundWasOn is stored before help, about or rankings take the display, so
				// showNotify can restart sound when the canvas returns.
				if (moreMenuSel == 0) {
					if (SoundPlayer.enabled) {
						soundWasOn = true;
					} else {
						soundWasOn = false;
					}
					midlet.showHelp();
				} else if (moreMenuSel == 1) {
					if (SoundPlayer.enabled) {
						soundWasOn = true;
					} else {
						soundWasOn = false;
					}
					midlet.showAbout();
				} else if (moreMenuSel == 2) {
					if (SoundPlayer.enabled) {
						soundWasOn = true;
					} else {
						soundWasOn = false;
					}
					screen = 22;
				}
			} else if (keyCode == keySoftRight || keyCode == -keySoftRight) {
				if (inPause) {
					screen = 132;
					sound.playEffect(0);
				} else {
					screen = 113;
					sound.playEffect(0);
				}
			}
			return;
		// Swap, second step: LEFT and RIGHT move within the chosen opponent row, UP and DOWN
		// switch rows.
		case 143:
			if (keyCode == KEY_NUM4 || gameAction == LEFT) {
				if (selectedSide == 0) {
					selectedLeft--;
					if (selectedLeft < 0) {
						selectedLeft = hands[1].size() - 1;
					}
				} else if (selectedSide == 1) {
					selectedRight--;
					if (selectedRight < 0) {
						selectedRight = hands[2].size() - 1;
					}
				}
			} else if (keyCode == KEY_NUM6 || gameAction == RIGHT) {
				if (selectedSide == 0) {
					selectedLeft++;
					if (selectedLeft > hands[1].size() - 1) {
						selectedLeft = 0;
					}
				} else if (selectedSide == 1) {
					selectedRight++;
					if (selectedRight > hands[2].size() - 1) {
						selectedRight = 0;
					}
				}
			} else if (keyCode == KEY_NUM2 || gameAction == UP) {
				selectedSide--;
				if (selectedSide < 0) {
					selectedSide = 1;
				}
			} else if (keyCode == KEY_NUM8 || gameAction == DOWN) {
				selectedSide++;
				if (selectedSide > 1) {
					selectedSide = 0;
				}
			} else if (keyCode == keySoftRight || keyCode == -keySoftRight) {
				prevScreen = screen;
				screen = 132;
				sound.playEffect(0);
				inPause = true;
			} else {
				// Confirm: the opponent's card is inserted into hands[0] at selectedCard, where
				// the given card was taken out, and the card in pickedCards takes the opponent's
				// slot. Hand sizes end unchanged, so cardYStates stays aligned.
				if (keyCode == keySoftLeft || keyCode == -keySoftLeft) {
					frameTick = 0;
					if (selectedSide == 0) { // 左边的牌
						hands[0].insertElementAt(hands[1].elementAt(selectedLeft), selectedCard);
						hands[1].setElementAt(pickedCards.elementAt(0), selectedLeft);
					} else if (selectedSide == 1) { // 右边的牌
						hands[0].insertElementAt(hands[2].elementAt(selectedRight), selectedCard);
						hands[2].setElementAt(pickedCards.elementAt(0), selectedRight);
					}
					screen = returnScreen;
				}
			}
			return;
		case 144:
			if (keyCode == keySoftRight || keyCode == -keySoftRight) {
				screen = returnScreen;
			}
			return;
		case 149:
			if (keyCode == KEY_NUM4 || gameAction == LEFT) {
				selectedCard--;
				if (selectedCard < 0) {
					selectedCard = hands[0].size() - 1;
				}
			} else if (keyCode == KEY_NUM6 || gameAction == RIGHT) {
				selectedCard++;
				if (selectedCard > hands[0].size() - 1) {
					selectedCard = 0;
				}
			} else if (keyCode == keySoftLeft || keyCode == -keySoftLeft) {
				// The selected card moves from hands[0] into pickedCards, and both opponent
				// cursors start at 0.
				pickedCards.removeAllElements();
				pickedCards.addElement(hands[0].elementAt(selectedCard));
				hands[0].removeElementAt(selectedCard);
				screen = 143;
				selectedLeft = 0;
				selectedRight = 0;
				frameTick = 0;
			} else if (keyCode == keySoftRight || keyCode == -keySoftRight) {
				prevScreen = screen;
				screen = 132;
				sound.playEffect(0);
				inPause = true;
			}
			return;
		case 152:
			// Pays 10 gold and shows both computer hands; with less than 10 the key does nothing.
			if (keyCode == keySoftLeft || keyCode == -keySoftLeft) {
				if (gold >= 10) {
					gold -= 10;
					saveRecords();
					System.out.println("gold" + gold);
					screen = 144;
				}
			} else if (keyCode == keySoftRight || keyCode == -keySoftRight) {
				screen = returnScreen;
			}
			return;
		case 153:
			// Pays 20 gold and starts the swap on screen 149; with less than 20 the key does
			// nothing.
			if (keyCode == keySoftLeft || keyCode == -keySoftLeft) {
				if (gold >= 20) {
					gold -= 20;
					saveRecords();
					System.out.println("gold" + gold);
					screen = 149;
				}
			} else if (keyCode == keySoftRight || keyCode == -keySoftRight) {
				screen = returnScreen;
			}
			return;
		case 154:
			// Continue deals the next round through screen 121.
			if (keyCode == keySoftLeft || keyCode == -keySoftLeft) {
				screen = 121;
				stepTimer = 0;
				animTick = 0;
				levelUpChoice = 0;
			} else if (keyCode == keySoftRight || keyCode == -keySoftRight) {
				prevScreen = screen;
				screen = 132;
				sound.playEffect(0);
				inPause = true;
				levelUpChoice = 0;
			} else if (keyCode == KEY_NUM2 || gameAction == UP) {
				levelUpChoice--;
				if (levelUpChoice < 0) {
					levelUpChoice = 0;
				}
			} else if (keyCode == KEY_NUM8 || gameAction == DOWN) {
				levelUpChoice++;
				if (levelUpChoice > 0) {
					levelUpChoice = 0;
				}
			}
			return;
		case 155:
			if (keyCode == keySoftLeft || keyCode == -keySoftLeft) {
				screen = 121;
				stepTimer = 0;
				animTick = 0;
				levelDownChoice = 0;
			} else if (keyCode == keySoftRight || keyCode == -keySoftRight) {
				prevScreen = screen;
				screen = 132;
				sound.playEffect(0);
				inPause = true;
				levelDownChoice = 0;
			} else if (keyCode == KEY_NUM2 || gameAction == UP) {
				levelDownChoice--;
				if (levelDownChoice < 0) {
					levelDownChoice = 0;
				}
			} else if (keyCode == KEY_NUM8 || gameAction == DOWN) {
				levelDownChoice++;
				if (levelDownChoice > 0) {
					levelDownChoice = 0;
				}
			}
			return;
		default:
			return;
		}
	}

    /**
     * Sets up a fresh game: clears round state and restores counters, flags and bids so that
     * dealCards starts from a clean table. Seat 0's score starts from score, which the new-game
     * paths set to 0, and the computer seats from 100.
     */
    private void resetGame() {
        inPause = true;
        pausedGradeChange = 0;
        roundLog0.removeAllElements();
        roundLog1.removeAllElements();
        roundLog2.removeAllElements();
        roundLog3.removeAllElements();
        roundLog4.removeAllElements();
        playedCards[0].removeAllElements();
        playedCards[1].removeAllElements();
        playedCards[2].removeAllElements();
        lastPlay.removeAllElements();
        drawPile.removeAllElements();
        hands[0].removeAllElements();
        hands[1].removeAllElements();
        hands[2].removeAllElements();
        tableCards.removeAllElements();
        cardYStates.removeAllElements();
        for (int i = 0; i < 20; i++) {
            cardYStates.addElement(defaultCardYs[i]);
        }
        sortMode = 0;
        inPause = false;
        scoreShown = false;
        tipShown = false;
        frameCounter = 0;
        currentTurn = -1;
        roundCount = 0;
        winner = 0;
        playerScores[0] = score;
        playerScores[1] = 100;
        playerScores[2] = 100;
        selectedCard = 0;
        passed0 = true;
        passed1 = true;
        passed2 = true;
        passCounts[0] = 0;
        passCounts[1] = 0;
        passCounts[2] = 0;
        invalidPlay = false;
        gameEnded = false;
        passCount = 0;
        bids[0] = 0;
        bids[1] = 0;
        bids[2] = 0;
        radioOptions[0] = "Y";
        radioOptions[1] = "N";
        radioOptions[2] = "N";
        radioOptions[3] = "N";
        landlordIndex = 0;
        bidAmount = 0;
        multiplier = 1;
        bombPlayed = false;
        scoreDeltas[0] = 0;
        scoreDeltas[1] = 0;
        scoreDeltas[2] = 0;
        playCounts[0] = 0;
        playCounts[1] = 0;
        playCounts[2] = 0;
        waitCounter = 0;
        animTimer = 0;
        // Default avatars; dealCards then replaces all three.
        playerAvatar = 0;
        avatarSecond = 2;
        avatarThird = 3;
    }

    // Draws up to five digits from a strip of 12 glyphs (0-9, plus, minus)
    private static void drawNumber(int value, int x, int y, int digitW, int digitH, Graphics graphics, Image image, int style) {
        // Right-aligned: in style 0 the last digit's frame starts at x + 5·digitW - 3, in style 1
        // at x + 4·digitW - 1, and each earlier digit one digitW further left. Glyph d shows by
        // shifting the strip d·digitW left inside a one-glyph clip. For -42 in style 0 with digitW
        // 10, '2' sits at x + 47, '4' at x + 37 and glyph 11 at x + 27. Magnitudes above 99999 are
        // drawn as 99999.
        int abs = Math.abs(value);
        if (abs > 99999) {
            abs = 99999;
        }
        String digits = "" + abs;
        int length = digits.length();
        int last = length - 1;
        if (style == 0) {
            for (int i = length - 1; i >= 0; i--) {
                graphics.setClip(x + digitW * 5 - 3 - (last - i) * digitW, y, digitW, digitH);
                graphics.drawImage(image,
                        x + digitW * 5 - 3 - (last - i) * digitW
                        - digitW * Integer.parseInt(digits.charAt(i) + ""), y, 20);
            }
            if (value < 0) {
                graphics.setClip(x + digitW * 5 - 3 - length * digitW, y, digitW, digitH);
                graphics.drawImage(image, x + digitW * 5 - 3 - length * digitW - digitW * 11, y, 20);
            }
        } else if (style == 1) {
            for (int i = length - 1; i >= 0; i--) {
                graphics.setClip(x + digitW * 4 - 1 - (last - i) * digitW, y, digitW, digitH);
                graphics.drawImage(image,
                        x + digitW * 4 - 1 - (last - i) * digitW
                        - digitW * Integer.parseInt(digits.charAt(i) + ""), y, 20);
            }
            if (value < 0) {
                graphics.setClip(x + digitW * 4 - 1 - length * digitW, y, digitW, digitH);
                graphics.drawImage(image, x + digitW * 4 - 1 - length * digitW - digitW * 11, y, 20);
            }
        }
        graphics.setClip(0, 0, 640, 360);
    }

    /**
     * Same right alignment from x + 3·digitW - 1 on numberImage; a sign glyph goes left of the
     * digits: 11 for negative, 10 for positive, none for zero.
     */
    private void drawScoreDigits(int value, int x, int y, int digitW, int digitH, Graphics graphics) {
        int abs = Math.abs(value);
        String digits = "" + abs;
        int length = digits.length();
        int last = length - 1;
        for (int i = length - 1; i >= 0; i--) {
            graphics.setClip(x + digitW * 3 - 1 - (last - i) * digitW, y, digitW, digitH);
            graphics.drawImage(numberImage,
                    x + digitW * 3 - 1 - (last - i) * digitW
                    - digitW * Integer.parseInt(digits.charAt(i) + ""), y, 20);
        }
        if (value < 0) {
            graphics.setClip(x + digitW * 3 - 1 - length * digitW, y, digitW, digitH);
            graphics.drawImage(numberImage, x + digitW * 3 - 1 - length * digitW - digitW * 11, y, 20);
        } else if (value > 0) {
            graphics.setClip(x + digitW * 3 - 1 - length * digitW, y, digitW, digitH);
            graphics.drawImage(numberImage, x + digitW * 3 - 1 - length * digitW - digitW * 10, y, 20);
        }
        graphics.setClip(0, 0, 640, 360);
    }

    // Draws "bid x multiplier" around the given x position
    private void drawPairNumbers(int left, int right, int style, int x, int y, int digitW, int digitH, Graphics graphics) {
        // Only the first digit of left is drawn, followed at its right by frame 0 of the strip;
        // right is drawn right-aligned after a fixed gap. Style 2 takes its glyph size from
        // numberImage instead of the passed size, and style 1 moves the left part 3 px further
        // left per languageIndex.
        String leftDigits = "" + left;
        if (style == 2) {
            digitW = numberImage.getWidth() / 12;
            digitH = numberImage.getHeight();
        }
        if (style == 1) {
            graphics.setClip(x - 15 - CardGame.languageIndex * 3 - digitW, y, digitW, digitH);
            graphics.drawImage(smallNumbers,
                    x - digitW * Integer.parseInt(leftDigits.charAt(0) + "") - 15 - digitW
                    - CardGame.languageIndex * 3, y, 20);
            graphics.setClip(x - 15 - CardGame.languageIndex * 3, y, digitW, digitH);
            graphics.drawImage(smallNumbers, x - 15 - CardGame.languageIndex * 3, y, 20);
        } else if (style == 2) {
            graphics.setClip(x - 30 - digitW, y, digitW, digitH);
            graphics.drawImage(numberImage,
                    x - digitW * Integer.parseInt(leftDigits.charAt(0) + "") - 30 - digitW, y, 20);
            graphics.setClip(x - 30, y, digitW, digitH);
            graphics.drawImage(numberImage, x - 30, y, 20);
        }
        String rightDigits = "" + right;
        int length = rightDigits.length();
        int last = length - 1;
        if (style == 1) {
            for (int i = length - 1; i >= 0; i--) {
                graphics.setClip(x + 15 + digitW * 2 + 15 - (last - i) * digitW, y, digitW, digitH);
                graphics.drawImage(smallNumbers,
                        x + 15 + digitW * 2 + 15 - (last - i) * digitW
                        - digitW * Integer.parseInt(rightDigits.charAt(i) + ""), y, 20);
            }
            graphics.setClip(0, 0, 640, 360);
            return;
        }
        if (style == 2) {
            for (int i = length - 1; i >= 0; i--) {
                graphics.setClip(x + 30 + digitW * 2 + 15 - (last - i) * digitW, y, digitW, digitH);
                graphics.drawImage(numberImage,
                        x + 30 + digitW * 2 + 15 - (last - i) * digitW
                        - digitW * Integer.parseInt(rightDigits.charAt(i) + ""), y, 20);
            }
            graphics.setClip(0, 0, 640, 360);
        }
    }

    /**
     * selectImage has seven frames. Frames 5 and 6 are clipped 12 px narrower and placed 15 px
     * left or right of x; any other frame is centred across the 640-px width and x is not used.
     */
    private void drawSelectTile(int frame, int x, int y, Graphics graphics) {
        int tileW = selectImage.getWidth() / 7;
        int height = selectImage.getHeight();
        if (frame == 5) {
            graphics.setClip(x - 15, y, tileW - 12, height);
            graphics.drawImage(selectImage, x - tileW * frame - 15, y, 20);
            graphics.setClip(0, 0, 640, 360);
            return;
        }
        if (frame == 6) {
            graphics.setClip(x + 15, y, tileW - 12, height);
            graphics.drawImage(selectImage, x - tileW * frame + 15, y, 20);
            graphics.setClip(0, 0, 640, 360);
            return;
        }
        int centerX = (640 - selectImage.getWidth() / 7) >> 1;
        graphics.setClip(centerX, y, tileW, height);
        graphics.drawImage(selectImage, centerX - tileW * frame, y, 20);
        graphics.setClip(0, 0, 640, 360);
    }

    /**
     * Copies the three leftover cards into the new landlord's hand and re-sorts it; the cards stay
     * in drawPile so the table can go on showing them.
     */
    private void takeLandlordCards() {
        for (int i = 0; i < 3; i++) {
            hands[currentTurn - 1].addElement(drawPile.elementAt(i));
        }
        sortByRank(hands[currentTurn - 1]);
    }

    // Bubble sort, highest card value first
    private static void sortByRank(Vector cards) {
        // Each pass moves the smallest remaining value to the end, so the scanned range shrinks by
        // one per pass, and the loop stops after a pass without a swap. Only strictly larger
        // values swap, so equal values keep their order, and an empty or one-card vector ends
        // after one pass.
        int passes = 0;
        boolean swapped;
        do {
            swapped = false;
            for (int i = 0; i < cards.size() - passes - 1; i++) {
                CardFace current = (CardFace) cards.elementAt(i);
                CardFace next = (CardFace) cards.elementAt(i + 1);
                if (next.value > current.value) {
                    cards.setElementAt(next, i);
                    cards.setElementAt(current, i + 1);
                    swapped = true;
                }
            }
            passes++;
        } while (swapped);
    }

    /**
     * -1 means no deal has happened yet and is left as is; otherwise seats cycle 1, 2, 3, 1.
     */
    private void nextTurn() {
        if (currentTurn == -1) {
            return;
        }
        currentTurn++;
        if (currentTurn > 3) {
            currentTurn = 1;
        }
    }

    /**
     * Moves bidding to the next seat and returns true on the third call after passCount was reset.
     */
    private boolean advanceBidTurn() {
        currentTurn++;
        if (currentTurn > 3) {
            currentTurn = 1;
        }
        if (++passCount > 2) {
            return true;
        }
        return false;
    }

    /**
     * The landlord gains or loses 2 × bidAmount × multiplier and each farmer the opposite
     * bidAmount × multiplier, so the changes sum to 0 before clamping. Example: bid 2, multiplier
     * 4, landlord wins: +16, -8, -8. When seat 0's side wins, gold gets bidAmount × 10 back,
     * returning the stake taken on screen 127.
     */
    private void settleRound() {
        if (winner == landlordIndex) {
            if (winner == 0) {
                scoreDeltas[0] = 2 * bidAmount * multiplier;
                playerScores[0] += 2 * bidAmount * multiplier;
                scoreDeltas[1] = -bidAmount * multiplier;
                playerScores[1] -= bidAmount * multiplier;
                scoreDeltas[2] = -bidAmount * multiplier;
                playerScores[2] -= bidAmount * multiplier;
                sound.playEffect(2);
                gold += bidAmount * 10;
            } else if (winner == 1) {
                scoreDeltas[0] = -bidAmount * multiplier;
                playerScores[0] -= bidAmount * multiplier;
                scoreDeltas[1] = 2 * bidAmount * multiplier;
                playerScores[1] += 2 * bidAmount * multiplier;
                scoreDeltas[2] = -bidAmount * multiplier;
                playerScores[2] -= bidAmount * multiplier;
                sound.playEffect(3);
            } else if (winner == 2) {
                scoreDeltas[0] = -bidAmount * multiplier;
                playerScores[0] -= bidAmount * multiplier;
                scoreDeltas[1] = -bidAmount * multiplier;
                playerScores[1] -= bidAmount * multiplier;
                scoreDeltas[2] = 2 * bidAmount * multiplier;
                playerScores[2] += 2 * bidAmount * multiplier;
                sound.playEffect(3);
            }
        } else if (landlordIndex == 0) {
            scoreDeltas[0] = -2 * bidAmount * multiplier;
            playerScores[0] -= 2 * bidAmount * multiplier;
            scoreDeltas[1] = bidAmount * multiplier;
            playerScores[1] += bidAmount * multiplier;
            scoreDeltas[2] = bidAmount * multiplier;
            playerScores[2] += bidAmount * multiplier;
            sound.playEffect(3);
        } else if (landlordIndex == 1) {
            scoreDeltas[0] = bidAmount * multiplier;
            playerScores[0] += bidAmount * multiplier;
            scoreDeltas[1] = -2 * bidAmount * multiplier;
            playerScores[1] -= 2 * bidAmount * multiplier;
            scoreDeltas[2] = bidAmount * multiplier;
            playerScores[2] += bidAmount * multiplier;
            sound.playEffect(2);
            gold += bidAmount * 10;
        } else if (landlordIndex == 2) {
            scoreDeltas[0] = bidAmount * multiplier;
            playerScores[0] += bidAmount * multiplier;
            scoreDeltas[1] = bidAmount * multiplier;
            playerScores[1] += bidAmount * multiplier;
            scoreDeltas[2] = -2 * bidAmount * multiplier;
            playerScores[2] -= 2 * bidAmount * multiplier;
            sound.playEffect(2);
            gold += bidAmount * 10;
        }
        // Clamping at 0 can break the zero sum: a farmer at 5 losing 8 ends at 0.
        for (int i = 0; i < 3; i++) {
            if (playerScores[i] <= 0) {
                playerScores[i] = 0;
            }
        }
        // Only seat 0's result persists: it becomes score and is saved together with gold.
        score = playerScores[0];
        saveRecords();
        screen = 120;
        scoreShown = true;
        frameCounter = 0;
    }

    /**
     * Builds and shuffles a new 54-card deck, deals 17 cards to each seat from the front, and
     * leaves the last three in drawPile.
     */
    private void dealCards() {
        scoreShown = false;
        drawPile.removeAllElements();
        for (int i = 0; i < 3; i++) {
            hands[i].removeAllElements();
        }
        Random shuffleRandom = new Random();
        Vector cards = new Vector();
        for (int i = 0; i < 54; i++) {
            deck[i] = new CardFace(i + 1);
            cards.addElement(deck[i]);
        }
        // Each position i swaps with a random index from 1 to 53: nextInt() % 53 lies between -52
        // and 52, its absolute value between 0 and 52, plus 1.
        for (int i = 0; i < 54; i++) {
            int swapIndex = Math.abs(shuffleRandom.nextInt() % 53) + 1;
            CardFace card = (CardFace) cards.elementAt(i);
            cards.setElementAt(cards.elementAt(swapIndex), i);
            cards.setElementAt(card, swapIndex);
        }
        drawPile = cards;
        // While dealing, currentTurn is set to winner + 1 once roundCount is above 0, otherwise to
        // the seat receiving a card whose value is 1.
        for (int i = 0; i < 3; i++) {
            Vector dealt = new Vector();
            if (i == 0) {
                for (int j = 0; j < 17; j++) {
                    dealt.addElement(drawPile.elementAt(0));
                    if (roundCount > 0) {
                        currentTurn = winner + 1;
                    } else if (((CardFace) drawPile.elementAt(0)).value == 1) {
                        currentTurn = i + 1;
                    }
                    drawPile.removeElementAt(0);
                }
            } else {
                for (int j = 0; j < 17; j++) {
                    dealt.addElement(drawPile.elementAt(0));
                    if (roundCount > 0) {
                        currentTurn = winner + 1;
                    } else if (((CardFace) drawPile.elementAt(0)).value == 1) {
                        currentTurn = i + 1;
                    }
                    drawPile.removeElementAt(0);
                }
            }
            // Each dealt hand is sorted highest value first before it is copied into hands[i].
            sortByRank(dealt);
            if (i == 0) {
                for (int j = 0; j < 17; j++) {
                    hands[i].addElement(dealt.elementAt(j));
                }
            } else {
                for (int j = 0; j < 17; j++) {
                    hands[i].addElement(dealt.elementAt(j));
                }
            }
        }
        // A computer seat that ended at 0 is topped back up to 100 for the next deal.
        if (playerScores[1] <= 0) {
            playerScores[1] = 100;
        }
        if (playerScores[2] <= 0) {
            playerScores[2] = 100;
        }
        playerAvatar = selectedAvatar;
        // Opponent avatars are drawn only when the deal starts from the avatar screen; each is
        // redrawn until it differs from those already taken, so the three seats show different
        // avatars.
        if (screen == 131) {
            avatarSecond = Math.abs(random.nextInt() % 6);
            while (avatarSecond == playerAvatar) {
                avatarSecond = Math.abs(random.nextInt() % 6);
            }
            avatarThird = Math.abs(random.nextInt() % 6);
            while (avatarThird == avatarSecond || avatarThird == playerAvatar) {
                avatarThird = Math.abs(random.nextInt() % 6);
            }
        }
        // The deal animation on screen 128 follows.
        screen = 128;
    }

    /**
     * Four rows are spaced evenly inside centerBg: gap = (centerBg height - 4 row heights) / 5 and
     * step = gap + one row. With centerBg 300 px tall and a 180-px panel (rows of 60), gap is 12,
     * the first row's top is 180 - 150 + 12 = 42 and step is 72. The selected row uses panel frame
     * 2 and menuItemsSel, the others frame 1 and menuItems; menuItems row 1 goes at the top-left
     * first.
     */
    private void drawMainMenu(Graphics graphics) {
        int panelX = 320 - menuPanel.getWidth() / 2;
        int top = 180 - centerBg.getHeight() / 2 + (centerBg.getHeight() - 4 * menuPanel.getHeight() / 3) / 5;
        int step = (centerBg.getHeight() - 4 * menuPanel.getHeight() / 3) / 5 + menuPanel.getHeight() / 3;
        drawMenuItem(graphics, 1, 0, -4, menuItems);
        if (menuSel == 0) {
            drawMenuPanel(graphics, 2, panelX, top);
            drawMenuPanel(graphics, 1, panelX, top + step);
            drawMenuPanel(graphics, 1, panelX, top + step * 2);
            drawMenuPanel(graphics, 1, panelX, top + step * 3);
            drawMenuItem(graphics, 2, 320 - menuItems.getWidth() / 2, top + 3 + 2, menuItemsSel);
            drawMenuItem(graphics, 3, 320 - menuItems.getWidth() / 2, top + step + 3 + 3, menuItems);
            drawMenuItem(graphics, 4, 320 - menuItems.getWidth() / 2, top + 2 * (step + 2) + 1, menuItems);
            drawMenuItem(graphics, 5, 320 - menuItems.getWidth() / 2, top + 3 * (step + 2), menuItems);
            return;
        }
        if (menuSel == 1) {
            drawMenuPanel(graphics, 1, panelX, top);
            drawMenuPanel(graphics, 2, panelX, top + step);
            drawMenuPanel(graphics, 1, panelX, top + step * 2);
            drawMenuPanel(graphics, 1, panelX, top + step * 3);
            drawMenuItem(graphics, 2, 320 - menuItems.getWidth() / 2, top + 3 + 2, menuItems);
            drawMenuItem(graphics, 3, 320 - menuItems.getWidth() / 2, top + step + 3 + 3, menuItemsSel);
            drawMenuItem(graphics, 4, 320 - menuItems.getWidth() / 2, top + 2 * (step + 2) + 1, menuItems);
            drawMenuItem(graphics, 5, 320 - menuItems.getWidth() / 2, top + 3 * (step + 2), menuItems);
            return;
        }
        if (menuSel == 2) {
            drawMenuPanel(graphics, 1, panelX, top);
            drawMenuPanel(graphics, 1, panelX, top + step);
            drawMenuPanel(graphics, 2, panelX, top + step * 2);
            drawMenuPanel(graphics, 1, panelX, top + step * 3);
            drawMenuItem(graphics, 2, 320 - menuItems.getWidth() / 2, top + 3 + 2, menuItems);
            drawMenuItem(graphics, 3, 320 - menuItems.getWidth() / 2, top + step + 3 + 3, menuItems);
            drawMenuItem(graphics, 4, 320 - menuItems.getWidth() / 2, top + 2 * (step + 2) + 1, menuItemsSel);
            drawMenuItem(graphics, 5, 320 - menuItems.getWidth() / 2, top + 3 * (step + 2), menuItems);
            return;
        }
        if (menuSel == 3) {
            drawMenuPanel(graphics, 1, panelX, top);
            drawMenuPanel(graphics, 1, panelX, top + step);
            drawMenuPanel(graphics, 1, panelX, top + step * 2);
            drawMenuPanel(graphics, 2, panelX, top + step * 3);
            drawMenuItem(graphics, 2, 320 - menuItems.getWidth() / 2, top + 3 + 2, menuItems);
            drawMenuItem(graphics, 3, 320 - menuItems.getWidth() / 2, top + step + 3 + 3, menuItems);
            drawMenuItem(graphics, 4, 320 - menuItems.getWidth() / 2, top + 2 * (step + 2) + 1, menuItems);
            drawMenuItem(graphics, 5, 320 - menuItems.getWidth() / 2, top + 3 * (step + 2), menuItemsSel);
        }
    }

    /**
     * Three-row version for the more menu using settingItems rows 1, 3 and 5, with menuItems row 4
     * at the top-left.
     */
    private void drawMoreMenu(Graphics graphics) {
        int panelX = 320 - centerBg.getWidth() / 2 + (centerBg.getWidth() / 2 - menuPanel.getWidth() / 2);
        int top = 180 - menuPanel.getHeight() / 6 - menuPanel.getHeight() / 3;
        int step = (centerBg.getHeight() - 4 * menuPanel.getHeight() / 3) / 5 + menuPanel.getHeight() / 3;
        drawMenuItem(graphics, 4, 0, -4, menuItems);
        if (moreMenuSel == 0) {
            drawMenuPanel(graphics, 2, panelX, top);
            drawMenuPanel(graphics, 1, panelX, top + step);
            drawMenuPanel(graphics, 1, panelX, top + step * 2);
            drawSettingItem(graphics, 1, 320 - settingItems.getWidth() / 2, top + 3 + 2 + 2, settingItemsSel);
            drawSettingItem(graphics, 3, 320 - settingItems.getWidth() / 2, top + step + 3 + 2 + 2, settingItems);
            drawSettingItem(graphics, 5, 320 - settingItems.getWidth() / 2, top + 2 * (step + 2) + 2 + 2, settingItems);
            return;
        }
        if (moreMenuSel == 1) {
            drawMenuPanel(graphics, 1, panelX, top);
            drawMenuPanel(graphics, 2, panelX, top + step);
            drawMenuPanel(graphics, 1, panelX, top + step * 2);
            drawSettingItem(graphics, 1, 320 - settingItems.getWidth() / 2, top + 3 + 2 + 2, settingItems);
            drawSettingItem(graphics, 3, 320 - settingItems.getWidth() / 2, top + step + 3 + 2 + 2, settingItemsSel);
            drawSettingItem(graphics, 5, 320 - settingItems.getWidth() / 2, top + 2 * (step + 2) + 2 + 2, settingItems);
            return;
        }
        if (moreMenuSel == 2) {
            drawMenuPanel(graphics, 1, panelX, top);
            drawMenuPanel(graphics, 1, panelX, top + step);
            drawMenuPanel(graphics, 2, panelX, top + step * 2);
            drawSettingItem(graphics, 1, 320 - settingItems.getWidth() / 2, top + 3 + 2 + 2, settingItems);
            drawSettingItem(graphics, 3, 320 - settingItems.getWidth() / 2, top + step + 3 + 2 + 2, settingItems);
            drawSettingItem(graphics, 5, 320 - settingItems.getWidth() / 2, top + 2 * (step + 2) + 2 + 2, settingItemsSel);
        }
    }

    /**
     * Five rows rowH + 2 apart from the top of centerBg. Every row first shows panel frame 1, then
     * the selected row is redrawn with panel frame 2 and menuItemsSel. Row i shows menuItems row i
     * + 1, except row 0, which shows row 0.
     */
    private void drawPauseMenu(Graphics graphics) {
        graphics.setClip(0, 0, 640, 360);
        graphics.drawImage(bgImage, 0, 0, 20);
        graphics.drawImage(bottomBg, 0, 334, 20);
        graphics.drawImage(menuBg, 0, 0, 20);
        graphics.drawImage(logoImage, 640 - logoImage.getWidth(), 0, 20);
        drawMenuItem(graphics, 1, 0, -4, menuItems);
        int bgX = (640 - centerBg.getWidth()) >> 1;
        int bgY = (360 - centerBg.getHeight()) >> 1;
        graphics.drawImage(centerBg, bgX, bgY, 20);
        int panelX = (640 - menuPanel.getWidth()) >> 1;
        int top = bgY;
        int rowH = menuPanel.getHeight() / 3;
        int panelW = menuPanel.getWidth();
        int itemW = menuItems.getWidth();
        int itemH = menuItems.getHeight() / 7;
        int itemPad = (rowH - itemH) >> 1;
        int itemX = (640 - itemW) >> 1;
        for (int i = 0; i < 5; i++) {
            graphics.setClip(panelX, top + 2 + i * (rowH + 2), panelW, rowH);
            graphics.drawImage(menuPanel, panelX, top + i * (rowH + 2) - rowH, 20);
            switch (i) {
                case 0:
                    graphics.setClip(itemX, top + 2 + i * (rowH + 2) + itemPad, itemW, itemH);
                    graphics.drawImage(menuItems, itemX, top + 2 + i * (rowH + 2) + itemPad, 20);
                    break;
                case 1:
                    graphics.setClip(itemX, top + 2 + i * (rowH + 2) + itemPad, itemW, itemH);
                    graphics.drawImage(menuItems, itemX, top + 2 + i * (rowH + 2) + itemPad - (i + 1) * itemH, 20);
                    break;
                case 2:
                    graphics.setClip(itemX, top + 2 + i * (rowH + 2) + itemPad, itemW, itemH);
                    graphics.drawImage(menuItems, itemX, top + 2 + i * (rowH + 2) + itemPad - (i + 1) * itemH, 20);
                    break;
                case 3:
                    graphics.setClip(itemX, top + 2 + i * (rowH + 2) + itemPad, itemW, itemH);
                    graphics.drawImage(menuItems, itemX, top + 2 + i * (rowH + 2) + itemPad - (i + 1) * itemH, 20);
                    break;
                case 4:
                    graphics.setClip(itemX, top + 2 + i * (rowH + 2) + itemPad, itemW, itemH);
                    graphics.drawImage(menuItems, itemX, top + 2 + i * (rowH + 2) + itemPad - (i + 1) * itemH, 20);
                    break;
                default:
                    break;
            }
        }
        graphics.setClip(panelX, top + 2 + pauseMenuSel * (rowH + 2), panelW, rowH);
        graphics.drawImage(menuPanel, panelX, top + pauseMenuSel * (rowH + 2) - (rowH << 1), 20);
        graphics.setClip(itemX, top + 2 + pauseMenuSel * (rowH + 2) + itemPad, itemW, itemH);
        // + binds tighter than ==, so the factor is 0 when pauseMenuSel is 0 and pauseMenuSel + 1
        // otherwise, the same row mapping as the loop above.
        graphics.drawImage(menuItemsSel, itemX, top + 2 + pauseMenuSel * (rowH + 2) + itemPad
                - (pauseMenuSel + pauseMenuSel == 0 ? 0 : pauseMenuSel + 1) * itemH, 20);
        graphics.setClip(0, 0, 640, 360);
    }

    /**
     * Two options 80 px apart follow the sound icon, with arrow frame 1 placed before the current
     * choice.
     */
    private void drawSoundMenu(Graphics graphics) {
        graphics.drawImage(bgImage, 0, 0, 20);
        graphics.drawImage(bottomBg, 0, 334, 20);
        graphics.drawImage(menuBg, 0, 0, 20);
        graphics.drawImage(logoImage, 640 - logoImage.getWidth(), 0, 20);
        graphics.drawImage(centerBg, 320 - centerBg.getWidth() / 2, 180 - centerBg.getHeight() / 2, 20);
        int panelX = 320 - menuPanel.getWidth() / 2;
        drawMenuPanel(graphics, 2, panelX, 180 - menuPanel.getHeight() / 6);
        drawMenuItem(graphics, 3, 0, -4, menuItems);
        int iconY = 180 - soundImage.getHeight() / 2 + 13;
        int iconX = panelX + 15;
        graphics.setClip(0, 0, 640, 360);
        int halfH = soundImage.getHeight() / 2;
        graphics.setClip(iconX, iconY, soundImage.getWidth(), halfH);
        graphics.drawImage(soundImage, iconX, iconY - halfH * 0, 20);
        graphics.setClip(0, 0, 640, 360);
        // The icon width used for the option layout is capped at 66 px.
        int iconW = soundImage.getWidth() <= 66 ? soundImage.getWidth() : 66;
        drawTurnValue(graphics, 0, panelX + 50 + iconW, 180 - soundImage.getHeight() / 2 + 13);
        drawTurnValue(graphics, 1, panelX + 80 + 50 + iconW, 180 - soundImage.getHeight() / 2 + 13);
        if (soundMenuSel == 0) {
            drawArrow(graphics, 1, panelX + 40 + iconW - 15, 180 - soundImage.getHeight() / 2 + 18 - 7);
        } else if (soundMenuSel == 1) {
            drawArrow(graphics, 1, panelX + 80 + 40 + iconW - 15, 180 - soundImage.getHeight() / 2 + 18 - 7);
        }
        drawSoftKeyBar(graphics, 0, 0, 360);
        drawButton(3, graphics);
    }

    /**
     * turnValueImage holds two frames side by side.
     */
    private void drawTurnValue(Graphics graphics, int frame, int x, int y) {
        graphics.setClip(0, 0, 640, 360);
        int frameW = turnValueImage.getWidth() / 2;
        graphics.setClip(x, y, frameW, turnValueImage.getHeight());
        graphics.drawImage(turnValueImage, x - frame * frameW, y, 20);
        graphics.setClip(0, 0, 640, 360);
    }

    /**
     * Three consecutive avatar frames are shown from previewAvatar on. For 4, frames 4 and 5 come
     * from the shifted strip and the third slot shows frame 0; for 5, frame 5 is followed by
     * frames 0 and 1.
     */
    private void drawAvatarSelect(Graphics graphics) {
        int x = 320 - playerSelect.getWidth() / 4;
        int y = 180 - playerSelect.getHeight() / 2 - 20;
        int avatar = previewAvatar;
        int frameW = playerSelect.getWidth() / 6;
        int height = playerSelect.getHeight();
        // Three neighbouring avatars, wrapping around the six-frame strip
        if (avatar == 4) {
            graphics.setClip(x, y, frameW * 2, height);
            graphics.drawImage(playerSelect, x - avatar * frameW, y, 20);
            graphics.setClip(x + frameW * 2, y, frameW, height);
            graphics.drawImage(playerSelect, x + frameW * 2, y, 20);
        } else if (avatar == 5) {
            graphics.setClip(x, y, frameW, height);
            graphics.drawImage(playerSelect, x - avatar * frameW, y, 20);
            graphics.setClip(x + frameW, y, frameW * 2, height);
            graphics.drawImage(playerSelect, x + frameW, y, 20);
        } else {
            graphics.setClip(x, y, frameW * 3, height);
            graphics.drawImage(playerSelect, x - avatar * frameW, y, 20);
        }
        graphics.setClip(0, 0, 640, 360);
        graphics.drawImage(boxImage, ((640 - boxImage.getWidth()) >> 1) + 1, ((360 - boxImage.getHeight()) >> 1) - 20, 20);
        drawMenuPanel(graphics, 1, (640 - menuPanel.getWidth()) >> 1, y + 33 + 15 + 28 + 20);
        drawPlayerName(graphics, selectedAvatar, 320 - playerNames.getWidth() / 2, y + 110);
        drawArrow(graphics, 0, 178, 157);
        drawArrow(graphics, 1, 439, 157);
    }

    /**
     * arrowImage holds four frames side by side.
     */
    private void drawArrow(Graphics graphics, int frame, int x, int y) {
        graphics.setClip(x, y, arrowImage.getWidth() / 4, arrowImage.getHeight());
        graphics.drawImage(arrowImage, x - frame * (arrowImage.getWidth() / 4), y, 20);
        graphics.setClip(0, 0, 640, 360);
    }

    /**
     * playerNames holds six names stacked vertically, one per avatar index.
     */
    private void drawPlayerName(Graphics graphics, int index, int x, int y) {
        graphics.setClip(x, y, playerNames.getWidth(), playerNames.getHeight() / 6);
        graphics.drawImage(playerNames, x, y - index * (playerNames.getHeight() / 6), 20);
        graphics.setClip(0, 0, 640, 360);
    }

    /**
     * menuPanel holds three stacked frames; row picks one, drawn 1 px higher.
     */
    private void drawMenuPanel(Graphics graphics, int row, int x, int y) {
        graphics.setClip(x, y, menuPanel.getWidth(), menuPanel.getHeight() / 3);
        graphics.drawImage(menuPanel, x, y - menuPanel.getHeight() / 3 * row - 1, 20);
        graphics.setClip(0, 0, 640, 360);
    }

    /**
     * Strip of seven stacked rows, shown 2 px below y.
     */
    private static void drawMenuItem(Graphics graphics, int row, int x, int y, Image image) {
        int width = image.getWidth();
        int rowH = image.getHeight() / 7;
        graphics.setClip(x, y + 2, width, rowH);
        graphics.drawImage(image, x, y - rowH * row + 2, 20);
        graphics.setClip(0, 0, 640, 360);
    }

    /**
     * Strip of six stacked rows.
     */
    private static void drawSettingItem(Graphics graphics, int row, int x, int y, Image image) {
        int width = image.getWidth();
        int rowH = image.getHeight() / 6;
        graphics.setClip(x, y, width, rowH);
        graphics.drawImage(image, x, y - rowH * row, 20);
        graphics.setClip(0, 0, 640, 360);
    }

    // Table with both computer hands face up
    private void drawHandScreen(Graphics graphics) {
        // Same table as drawPlayScreen, but both computer hands are sorted and drawn face up in
        // rows at y 110 and 165, the bands pointerPressed tests on screen 143.
        graphics.drawImage(bgImage, 0, 0, 20);
        graphics.drawImage(bottomBg, 0, 334, 20);
        drawSoftKeyBar(graphics, 1, 640, 360);
        graphics.drawImage(tableBg, (640 - tableBg.getWidth()) / 2, 0, 20);
        CardFace[] bottomCards = new CardFace[3];
        for (int i = 0; i < 3; i++) {
            bottomCards[i] = (CardFace) drawPile.elementAt(i);
        }
        drawBottomCards((640 - cardBack.getWidth()) / 2 - cardBack.getWidth(), 34, bottomCards, graphics);
        graphics.drawImage(computerBg, ((640 - tableBg.getWidth()) / 2 - computerBg.getWidth()) / 2, 8, 20);
        graphics.drawImage(computerBg, 640 - computerBg.getWidth() - ((640 - tableBg.getWidth()) / 2 - computerBg.getWidth()) / 2, 8, 20);
        graphics.drawImage(barBg, 120, 45, 20);
        graphics.drawImage(barBg, 500, 45, 20);
        graphics.drawImage(playerBg, (640 - playerBg.getWidth()) / 2, 278, 20);
        graphics.drawImage(barBg, 344, 300, 20);
        if (landlordIndex == 0) {
            drawLandlordTag(graphics, 1, 279, 305);
        } else if (landlordIndex == 1) {
            drawLandlordTag(graphics, 1, 128, 23);
        } else if (landlordIndex == 2) {
            drawLandlordTag(graphics, 1, 506, 23);
        }
        drawAvatar(graphics, avatarSecond, 62, 16, playerIngame);
        drawAvatar(graphics, avatarThird, 441, 16, playerIngame);
        drawAvatar(graphics, playerAvatar, 216, 280, playerIngame);
        drawPlayerName(graphics, avatarSecond, 130, 75);
        drawPlayerName(graphics, avatarThird, 510, 75);
        drawPlayerName(graphics, playerAvatar, 215 - playerNames.getWidth(), 300);
        drawNumber(playerScores[0], 362, 308, 10, 12, graphics, smallNumbers, 0);
        drawNumber(playerScores[1], 135, 53, 10, 12, graphics, smallNumbers, 0);
        drawNumber(playerScores[2], 515, 53, 10, 12, graphics, smallNumbers, 0);
        drawSelectTile(4, 104, 5, graphics);
        if (CardGame.languageIndex == 0) {
            drawPairNumbers(bidAmount, multiplier, 1, 286, 94, 10, 12, graphics);
        } else {
            drawPairNumbers(bidAmount, multiplier, 1, 286, 100, 10, 12, graphics);
        }
        drawSelectTile(5, 297, 92, graphics);
        drawSelectTile(6, 332, 92, graphics);
        sortByRank(hands[1]);
        for (int i = 0; i < hands[1].size(); i++) {
            graphics.setClip(20 + i * 30, 110, cardWidth, cardHeight);
            CardFace card = (CardFace) hands[1].elementAt(i);
            graphics.drawImage(cardFaces[card.getSuit() - 1],
                    0 - (card.value - 1) / 4 * cardWidth + 20 + i * 30, 110, 20);
            graphics.setClip(0, 0, 640, 360);
        }
        sortByRank(hands[2]);
        for (int i = 0; i < hands[2].size(); i++) {
            graphics.setClip(20 + i * 30, 165, cardWidth, cardHeight);
            CardFace card = (CardFace) hands[2].elementAt(i);
            graphics.drawImage(cardFaces[card.getSuit() - 1],
                    0 - (card.value - 1) / 4 * cardWidth + 20 + i * 30, 165, 20);
            graphics.setClip(0, 0, 640, 360);
        }
        drawGradeLabel(graphics, grade, 430, 302);
        if (currentTurn == 1 && !scoreShown) {
            if (screen != 119 && screen != 144) {
                drawSoftKeyBar(graphics, 0, 0, 360);
            }
            if (invalidPlay) {
                graphics.drawImage(wrongCardImage, 320 - wrongCardImage.getWidth() / 2, (360 - wrongCardImage.getHeight()) >> 1, 20);
            } else if (screen != 143) {
                frameCounter++;
                if (frameCounter % 10 >= 0 && frameCounter % 10 < 8) {
                    graphics.drawImage(yourTurnImage, 320 - yourTurnImage.getWidth() / 2, 331, 20);
                }
            }
        }
        // anySelected is recomputed, returning at the first raised card.
        anySelected = 0;
        for (int i = 0; i < hands[0].size(); i++) {
            if (Integer.parseInt((String) cardYStates.elementAt(i)) == 72) {
                anySelected = 1;
                return;
            }
        }
    }

    /**
     * Draws the table during play: leftover cards face up, seats with avatars, names and scores,
     * bid and multiplier, card backs for the computer hands, and each seat's last play or pass
     * bubble; seat 0's hand is drawn by the caller.
     */
    private void drawPlayScreen(Graphics graphics) {
        graphics.drawImage(bgImage, 0, 0, 20);
        graphics.drawImage(bottomBg, 0, 334, 20);
        drawSoftKeyBar(graphics, 1, 640, 360);
        graphics.drawImage(tableBg, (640 - tableBg.getWidth()) / 2, 0, 20);
        CardFace[] bottomCards = new CardFace[3];
        for (int i = 0; i < 3; i++) {
            bottomCards[i] = (CardFace) drawPile.elementAt(i);
        }
        drawBottomCards((640 - cardBack.getWidth()) / 2 - cardBack.getWidth(), 34, bottomCards, graphics);
        graphics.drawImage(computerBg, ((640 - tableBg.getWidth()) / 2 - computerBg.getWidth()) / 2, 8, 20);
        graphics.drawImage(computerBg, 640 - computerBg.getWidth() - ((640 - tableBg.getWidth()) / 2 - computerBg.getWidth()) / 2, 8, 20);
        graphics.drawImage(barBg, 120, 45, 20);
        graphics.drawImage(barBg, 500, 45, 20);
        graphics.drawImage(playerBg, (640 - playerBg.getWidth()) / 2, 278, 20);
        graphics.drawImage(barBg, 344, 300, 20);
        if (landlordIndex == 0) {
            drawLandlordTag(graphics, 1, 279, 305);
        } else if (landlordIndex == 1) {
            drawLandlordTag(graphics, 1, 128, 23);
        } else if (landlordIndex == 2) {
            drawLandlordTag(graphics, 1, 506, 23);
        }
        drawAvatar(graphics, avatarSecond, 62, 16, playerIngame);
        drawAvatar(graphics, avatarThird, 441, 16, playerIngame);
        drawAvatar(graphics, playerAvatar, 216, 280, playerIngame);
        drawPlayerName(graphics, avatarSecond, 130, 75);
        drawPlayerName(graphics, avatarThird, 510, 75);
        drawPlayerName(graphics, playerAvatar, 215 - playerNames.getWidth(), 300);
        drawNumber(playerScores[0], 362, 308, 10, 12, graphics, smallNumbers, 0);
        drawNumber(playerScores[1], 135, 53, 10, 12, graphics, smallNumbers, 0);
        drawNumber(playerScores[2], 515, 53, 10, 12, graphics, smallNumbers, 0);
        drawSelectTile(4, 104, 5, graphics);
        if (CardGame.languageIndex == 0) {
            drawPairNumbers(bidAmount, multiplier, 1, 286, 99, 10, 12, graphics);
        } else {
            drawPairNumbers(bidAmount, multiplier, 1, 286, 100, 10, 12, graphics);
        }
        drawSelectTile(5, 297, 92, graphics);
        drawSelectTile(6, 332, 92, graphics);
        drawGradeLabel(graphics, grade, 430, 302);
        // A pass bubble replaces a computer seat's last play only if it passed on its latest turn
        // and has passed at least once this round; otherwise its last play is re-sorted and drawn.
        if (passed1 && passCounts[1] > 0) {
            if (currentTurn == 2) {
                drawCardBacks(40, 95, hands[1].size(), graphics);
            } else {
                drawCardBacks(40, 95, hands[1].size(), graphics);
                drawBubble(graphics, 0, 88, 146);
                drawWordSprite(graphics, 4, 95, 154);
            }
        } else {
            playedCards[1] = CardRules.sortCards(playedCards[1]);
            CardFace[] played = new CardFace[playedCards[1].size()];
            for (int i = 0; i < playedCards[1].size(); i++) {
                played[i] = (CardFace) playedCards[1].elementAt(i);
            }
            drawCardBacks(40, 95, hands[1].size(), graphics);
            drawPlayedCards(88, 146, played, graphics);
        }
        if (passed2 && passCounts[2] > 0) {
            if (currentTurn == 3) {
                drawCardBacks(415, 95, hands[2].size(), graphics);
            } else {
                drawCardBacks(415, 95, hands[2].size(), graphics);
                drawBubble(graphics, 0, 470, 146);
                drawWordSprite(graphics, 4, 477, 154);
            }
        } else {
            playedCards[2] = CardRules.sortCards(playedCards[2]);
            CardFace[] played = new CardFace[playedCards[2].size()];
            for (int i = 0; i < playedCards[2].size(); i++) {
                played[i] = (CardFace) playedCards[2].elementAt(i);
            }
            drawCardBacks(415, 95, hands[2].size(), graphics);
            drawPlayedCards(415, 146, played, graphics);
        }
        // On seat 0's turn the left soft-key bar shows except while a move resolves; the
        // wrong-play message takes priority, otherwise the turn prompt blinks on eight frames of
        // every ten.
        if (currentTurn == 1 && !scoreShown) {
            if (screen != 119) {
                drawSoftKeyBar(graphics, 0, 0, 360);
            }
            if (invalidPlay) {
                graphics.drawImage(wrongCardImage, 320 - wrongCardImage.getWidth() / 2, (360 - wrongCardImage.getHeight()) >> 1, 20);
            } else {
                // On the offer screens the footer cycles every 12 frames: frames 0 to 3 show the
                // offer's own image, 4 to 7 doneImage and 8 to 11 the gold counter.
                if (screen != 149 && screen != 152 && screen != 153) {
                    frameCounter++;
                    if (frameCounter % 10 >= 0 && frameCounter % 10 < 8) {
                        graphics.drawImage(yourTurnImage, 320 - yourTurnImage.getWidth() / 2, 331, 20);
                    }
                }
                if (screen == 152 || screen == 153) {
                    frameCounter++;
                    if (frameCounter % 12 < 4) {
                        if (screen == 152) {
                            graphics.drawImage(donePeek, 320 - donePeek.getWidth() / 2, 340, 20);
                        } else {
                            graphics.drawImage(doneSwap, 320 - doneSwap.getWidth() / 2, 340, 20);
                        }
                    } else if (frameCounter % 12 < 8) {
                        graphics.drawImage(doneImage, 320 - doneImage.getWidth() / 2, 340, 20);
                    } else if (frameCounter % 12 >= 8) {
                        graphics.drawImage(goldNumbers, 320 - goldNumbers.getWidth() / 2, 340, 20);
                        drawGold(graphics, gold);
                    }
                }
            }
        }
        // Seat 0's last play or pass bubble is hidden on its own turn and on the offer and swap
        // screens.
        if (screen != 152 && screen != 153 && screen != 149 && screen != 114) {
            if (passed0 && passCounts[0] > 0) {
                drawBubble(graphics, 1, 320 - bubbleImage.getWidth() / 2, 197);
                drawWordSprite(graphics, 4, 320 - bubbleImage.getWidth() / 2 + 6, 201);
            } else {
                playedCards[0] = CardRules.sortCards(playedCards[0]);
                CardFace[] played = new CardFace[playedCards[0].size()];
                for (int i = 0; i < playedCards[0].size(); i++) {
                    played[i] = (CardFace) playedCards[0].elementAt(i);
                }
                drawPlayedCards(240, 176, played, graphics);
            }
        }
        anySelected = 0;
        for (int i = 0; i < hands[0].size(); i++) {
            if (Integer.parseInt((String) cardYStates.elementAt(i)) == 72) {
                anySelected = 1;
                return;
            }
        }
    }

    /**
     * Side prop bars: frames 1 and 3 on normal screens, frame 0 on the left for offer 152, frame 2
     * on the right for 153 and 149.
     */
    private void drawBottomButtons(Graphics graphics) {
        if (screen != 152 && screen != 153 && screen != 149) {
            drawPropBar(1, 0, (360 - propBar.getHeight()) >> 1);
            drawPropBar(3, 612, (360 - propBar.getHeight()) >> 1);
        }
        if (screen == 152) {
            drawPropBar(0, 0, (360 - propBar.getHeight()) >> 1);
            drawPropBar(3, 612, (360 - propBar.getHeight()) >> 1);
        }
        if (screen == 153 || screen == 149) {
            drawPropBar(1, 0, (360 - propBar.getHeight()) >> 1);
            drawPropBar(2, 640 - propBar.getWidth() / 2, (360 - propBar.getHeight()) >> 1);
        }
    }

    // Bidding table
    private void drawCardTable(Graphics graphics) {
        // Bidding table with the leftover cards face down. On seat 0's bidding turn it also draws
        // the four options and a footer alternating selectCent and the gold counter every four
        // frames; bubbles show each computer seat's latest bid.
        graphics.drawImage(bgImage, 0, 0, 20);
        graphics.drawImage(bottomBg, 0, 334, 20);
        if (screen != 126) {
            drawSoftKeyBar(graphics, 0, 0, 360);
        }
        drawSoftKeyBar(graphics, 1, 640, 360);
        drawButton(0, graphics);
        drawCardBacks(40, 95, hands[1].size(), graphics);
        drawCardBacks(415, 95, hands[2].size(), graphics);
        graphics.drawImage(computerBg, ((640 - tableBg.getWidth()) / 2 - computerBg.getWidth()) / 2, 8, 20);
        graphics.drawImage(computerBg, 640 - computerBg.getWidth() - ((640 - tableBg.getWidth()) / 2 - computerBg.getWidth()) / 2, 8, 20);
        graphics.drawImage(tableBg, (640 - tableBg.getWidth()) / 2, 0, 20);
        graphics.drawImage(barBg, 120, 45, 20);
        graphics.drawImage(barBg, 500, 45, 20);
        graphics.drawImage(playerBg, (640 - playerBg.getWidth()) / 2, 278, 20);
        graphics.drawImage(barBg, 344, 300, 20);
        drawSelectTile(4, 104, 5, graphics);
        drawAvatar(graphics, avatarSecond, 62, 16, playerIngame);
        drawAvatar(graphics, avatarThird, 441, 16, playerIngame);
        drawAvatar(graphics, playerAvatar, 216, 280, playerIngame);
        drawPlayerName(graphics, avatarSecond, 130, 75);
        drawPlayerName(graphics, avatarThird, 510, 75);
        drawPlayerName(graphics, playerAvatar, 215 - playerNames.getWidth(), 300);
        drawNumber(playerScores[0], 362, 308, 10, 12, graphics, smallNumbers, 0);
        drawNumber(playerScores[1], 135, 53, 10, 12, graphics, smallNumbers, 0);
        drawNumber(playerScores[2], 515, 53, 10, 12, graphics, smallNumbers, 0);
        int backX = (640 - cardBack.getWidth()) / 2 - cardBack.getWidth();
        for (int i = 0; i < 3; i++) {
            graphics.drawImage(cardBack, backX + cardBack.getWidth() * i, 34, 20);
        }
        drawGradeLabel(graphics, grade, 430, 302);
        if (sortMode == 1) {
            hands[0] = CardRules.sortCards(hands[0]);
        } else {
            sortByRank(hands[0]);
        }
        for (int i = 0; i < hands[0].size(); i++) {
            drawHandCard(graphics, i);
        }
        // gap spreads four bars over five equal gaps: with bars 100 px wide, gap is (640 - 400) /
        // 5 = 48 and options 1, 2, 3 and 0 start at x 48, 196, 344 and 492.
        if (currentTurn == 1 && screen == 124) {
            animTimer++;
            int gap = (640 - (barImage.getWidth() / 2 << 2)) / 5;
            int gapSmall = (640 - (barSmall.getWidth() / 2 << 2)) / 5 + 7;
            int barW = barImage.getWidth() / 2;
            int smallW = barSmall.getWidth() / 2;
            int height = barImage.getHeight();
            barSmall.getHeight();
            // Bid options laid out as 1, 2, 3 and then 0 (pass) on the right
            for (int i = 0; i < 4; i++) {
                String option = radioOptions[i];
                if (option == "N") {
                    if (i == 0) {
                        graphics.setClip(gap * 4 + barW * 3, 180, barW, height);
                        graphics.drawImage(barImage, gap * 4 + barW * 3, 180, 20);
                        graphics.setClip(0, 0, 640, 360);
                    } else {
                        graphics.setClip(gap * i + barW * (i - 1), 180, barW, height);
                        graphics.drawImage(barImage, gap * i + barW * (i - 1), 180, 20);
                        graphics.setClip(0, 0, 640, 360);
                    }
                }
                // The highlighted option blinks between barImage frame 1 and the barSmall image
                // every two frames.
                if (option == "Y") {
                    if (animTimer % 4 < 2) {
                        if (i == 0) {
                            graphics.setClip(gap * 4 + barW * 3, 180, barW, height);
                            graphics.drawImage(barImage, gap * 4 + barW * 3 - barW, 180, 20);
                            graphics.setClip(0, 0, 640, 360);
                        } else {
                            graphics.setClip(gap * i + barW * (i - 1), 180, barW, height);
                            graphics.drawImage(barImage, gap * i + barW * (i - 1) - barW, 180, 20);
                            graphics.setClip(0, 0, 640, 360);
                        }
                    } else {
                        if (i == 0) {
                            graphics.drawImage(barSmall, gapSmall * 4 + smallW * 3 - smallW + 6, 178, 20);
                        } else if (i == 3) {
                            graphics.drawImage(barSmall, gapSmall * i + smallW * (i - 1) - smallW + 6, 178, 20);
                        } else {
                            graphics.drawImage(barSmall, gapSmall * i + smallW * (i - 1) - smallW + 4, 178, 20);
                        }
                    }
                }
                // Label tile i - 1 marks bids 1 to 3 and tile 3 the pass; the y offsets differ
                // slightly by languageIndex.
                int tileW = selectImage.getWidth() / 7;
                int tileH = selectImage.getHeight();
                if (CardGame.languageIndex == 0) {
                    if (i == 0) {
                        graphics.setClip(gap * 4 + barW * 3 + 18, 189, tileW, tileH);
                        graphics.drawImage(selectImage, gap * 4 + barW * 3 + 18 - tileW * 3, 189, 20);
                        graphics.setClip(0, 0, 640, 360);
                    } else {
                        graphics.setClip(gap * i + barW * (i - 1) + 18, 190, tileW, tileH);
                        graphics.drawImage(selectImage, gap * i + barW * (i - 1) + 18 - tileW * (i - 1), 190, 20);
                        graphics.setClip(0, 0, 640, 360);
                    }
                } else if (i == 0) {
                    graphics.setClip(gap * 4 + barW * 3 + 17, 190, tileW, tileH);
                    graphics.drawImage(selectImage, gap * 4 + barW * 3 + 17 - tileW * 3, 190, 20);
                    graphics.setClip(0, 0, 640, 360);
                } else {
                    graphics.setClip(gap * i + barW * (i - 1) + 17, 188, tileW, tileH);
                    graphics.drawImage(selectImage, gap * i + barW * (i - 1) + 17 - tileW * (i - 1), 188, 20);
                    graphics.setClip(0, 0, 640, 360);
                }
            }
            if (animTimer % 8 < 4) {
                graphics.drawImage(selectCent, 320 - selectCent.getWidth() / 2, 340, 20);
            } else if (animTimer % 8 >= 4) {
                graphics.drawImage(goldNumbers, 320 - goldNumbers.getWidth() / 2, 340, 20);
                drawGold(graphics, gold);
            }
        }
        // Word frame 3 marks a pass and frames 0 to 2 bids 1 to 3.
        if (currentTurn == 2) {
            switch (bids[1]) {
                case 0:
                    drawBubble(graphics, 0, 88, 146);
                    drawWordSprite(graphics, 3, 95, 154);
                    break;
                case 1:
                    drawBubble(graphics, 0, 88, 146);
                    drawWordSprite(graphics, 0, 95, 154);
                    break;
                case 2:
                    drawBubble(graphics, 0, 88, 146);
                    drawWordSprite(graphics, 1, 95, 154);
                    break;
                case 3:
                    drawBubble(graphics, 0, 88, 146);
                    drawWordSprite(graphics, 2, 95, 154);
                    break;
                default:
                    break;
            }
        }
        if (currentTurn == 3) {
            switch (bids[2]) {
                case 0:
                    drawBubble(graphics, 0, 470, 146);
                    drawWordSprite(graphics, 3, 477, 154);
                    break;
                case 1:
                    drawBubble(graphics, 0, 470, 146);
                    drawWordSprite(graphics, 0, 477, 154);
                    break;
                case 2:
                    drawBubble(graphics, 0, 470, 146);
                    drawWordSprite(graphics, 1, 477, 154);
                    break;
                case 3:
                    drawBubble(graphics, 0, 470, 146);
                    drawWordSprite(graphics, 2, 477, 154);
                    break;
                default:
                    break;
            }
        }
        if (currentTurn == 1 && screen == 126) {
            int bubbleX = 320 - bubbleImage.getWidth() / 2;
            switch (bids[0]) {
                case 0:
                    drawBubble(graphics, 1, bubbleX, 197);
                    drawWordSprite(graphics, 3, bubbleX + 7, 201);
                    break;
                case 1:
                    drawBubble(graphics, 1, bubbleX, 197);
                    drawWordSprite(graphics, 0, bubbleX + 7, 201);
                    break;
                case 2:
                    drawBubble(graphics, 1, bubbleX, 197);
                    drawWordSprite(graphics, 1, bubbleX + 7, 201);
                    break;
                case 3:
                    drawBubble(graphics, 1, bubbleX, 197);
                    drawWordSprite(graphics, 2, bubbleX + 7, 201);
                    break;
                default:
                    break;
            }
        }
    }

    // Dealing animation: waitCounter cards shown so far
    private void drawDealScreen(Graphics graphics) {
        // Backs for both computer seats and the first waitCounter cards of seat 0's hand, so the
        // hands fill up frame by frame up to 17.
        graphics.drawImage(bgImage, 0, 0, 20);
        graphics.drawImage(bottomBg, 0, 334, 20);
        drawSoftKeyBar(graphics, 1, 640, 360);
        drawButton(0, graphics);
        graphics.drawImage(computerBg, ((640 - tableBg.getWidth()) / 2 - computerBg.getWidth()) / 2, 8, 20);
        graphics.drawImage(computerBg, 640 - computerBg.getWidth() - ((640 - tableBg.getWidth()) / 2 - computerBg.getWidth()) / 2, 8, 20);
        graphics.drawImage(tableBg, (640 - tableBg.getWidth()) / 2, 0, 20);
        graphics.drawImage(barBg, 120, 45, 20);
        graphics.drawImage(barBg, 500, 45, 20);
        graphics.drawImage(playerBg, (640 - playerBg.getWidth()) / 2, 278, 20);
        graphics.drawImage(barBg, 344, 300, 20);
        drawSelectTile(4, 104, 5, graphics);
        drawAvatar(graphics, avatarSecond, 62, 16, playerIngame);
        drawAvatar(graphics, avatarThird, 441, 16, playerIngame);
        drawAvatar(graphics, playerAvatar, 216, 280, playerIngame);
        drawPlayerName(graphics, avatarSecond, 130, 75);
        drawPlayerName(graphics, avatarThird, 510, 75);
        drawPlayerName(graphics, playerAvatar, 215 - playerNames.getWidth(), 300);
        drawNumber(playerScores[0], 362, 308, 10, 12, graphics, smallNumbers, 0);
        drawNumber(playerScores[1], 135, 53, 10, 12, graphics, smallNumbers, 0);
        drawNumber(playerScores[2], 515, 53, 10, 12, graphics, smallNumbers, 0);
        drawGradeLabel(graphics, grade, 430, 302);
        if (sortMode == 1) {
            hands[0] = CardRules.sortCards(hands[0]);
        } else {
            sortByRank(hands[0]);
        }
        drawCardBacks(40, 95, waitCounter, graphics);
        drawCardBacks(415, 95, waitCounter, graphics);
        for (int i = 0; i < waitCounter; i++) {
            drawHandCard(graphics, i);
        }
    }

    /**
     * Six avatar frames side by side.
     */
    private static void drawAvatar(Graphics graphics, int index, int x, int y, Image image) {
        int frameW = image.getWidth() / 6;
        graphics.setClip(x, y, frameW, image.getHeight());
        graphics.drawImage(image, x - frameW * index, y, 20);
        graphics.setClip(0, 0, 640, 360);
    }

    /**
     * Shows the right half of nameImage whatever frame is passed; languageIndex 1 moves it 15 px
     * left.
     */
    private void drawLandlordTag(Graphics graphics, int frame, int x, int y) {
        int halfW = nameImage.getWidth() >> 1;
        int height = nameImage.getHeight();
        if (CardGame.languageIndex == 1) {
            x -= 15;
        }
        graphics.setClip(x, y, halfW, height);
        graphics.drawImage(nameImage, x - halfW, y, 20);
        graphics.setClip(0, 0, 640, 360);
    }

    /**
     * A positive x is taken as the right edge, so 640 puts the half in the right corner; frame
     * picks the left or right half of barButton.
     */
    private void drawSoftKeyBar(Graphics graphics, int frame, int x, int y) {
        int halfW = barButton.getWidth() >> 1;
        int height = barButton.getHeight();
        int top = 360 - height;
        if (x > 0) {
            x -= halfW;
        }
        graphics.setClip(x, top, halfW, height);
        graphics.drawImage(barButton, x - halfW * frame, top, 20);
        graphics.setClip(0, 0, 640, 360);
    }

    /**
     * wordBanner has six frames; languageIndex 1 raises them 3 px.
     */
    private void drawWordSprite(Graphics graphics, int frame, int x, int y) {
        int frameW = wordBanner.getWidth() / 6;
        int height = wordBanner.getHeight();
        if (CardGame.languageIndex == 1) {
            y -= 3;
        }
        graphics.setClip(x, y, frameW, height);
        graphics.drawImage(wordBanner, x - frameW * frame, y, 20);
        graphics.setClip(0, 0, 640, 360);
    }

    /**
     * Two frames stacked vertically.
     */
    private void drawBubble(Graphics graphics, int frame, int x, int y) {
        int width = bubbleImage.getWidth();
        int halfH = bubbleImage.getHeight() >> 1;
        graphics.setClip(x, y, width, halfH);
        graphics.drawImage(bubbleImage, x, y - frame * halfH, 20);
        graphics.setClip(0, 0, 640, 360);
    }

    /**
     * resultImage has two halves side by side; y is fixed at 44.
     */
    private void drawResultBanner(Graphics graphics, int frame, int x, int y) {
        int halfW = resultImage.getWidth() >> 1;
        graphics.setClip(x, 44, halfW, resultImage.getHeight());
        graphics.drawImage(resultImage, x - halfW * frame, 44, 20);
        graphics.setClip(0, 0, 640, 360);
    }

    /**
     * levelWords has five frames side by side.
     */
    private void drawNameTag(Graphics graphics, int frame, int x, int y) {
        int frameW = levelWords.getWidth() / 5;
        graphics.setClip(x, y, frameW, levelWords.getHeight());
        graphics.drawImage(levelWords, x - frameW * frame, y, 20);
        graphics.setClip(0, 0, 640, 360);
    }

    /**
     * The card top is its cardYStates entry plus 145, so a raised card sits at 217 and a resting
     * one at 227, the bands pointerPressed tests.
     */
    private void drawHandCard(Graphics graphics, int index) {
        graphics.setClip(20 + index * 30, Integer.parseInt((String) cardYStates.elementAt(index)) + 145, cardWidth, cardHeight);
        CardFace card = (CardFace) hands[0].elementAt(index);
        // cardFaces holds six strips, chosen by getSuit(). Within a strip the frame is (value −
        // 1) / 4, so value 9 shifts the strip left by 2 × cardWidth.
        graphics.drawImage(cardFaces[card.getSuit() - 1],
                0 - (card.value - 1) / 4 * cardWidth + 20 + index * 30,
                Integer.parseInt((String) cardYStates.elementAt(index)) + 145, 20);
        graphics.setClip(0, 0, 640, 360);
    }

    /**
     * Played cards overlap in 16-px steps.
     */
    private void drawPlayedCards(int x, int y, CardFace[] cards, Graphics graphics) {
        for (int i = 0; i < cards.length; i++) {
            graphics.setClip(x + i * 16, y, cardWidth, cardHeight);
            graphics.drawImage(cardFaces[cards[i].getSuit() - 1], x + i * 16 - cardWidth * ((cards[i].value - 1) / 4), y, 20);
        }
        graphics.setClip(0, 0, 640, 360);
    }

    /**
     * Backs overlap in 10-px steps at y 95.
     */
    private void drawCardBacks(int x, int y, int count, Graphics graphics) {
        for (int i = 0; i < count; i++) {
            graphics.drawImage(cardBack, x + i * 10, 95, 20);
        }
    }

    /**
     * The leftover cards side by side and face up at y 34.
     */
    private void drawBottomCards(int x, int y, CardFace[] cards, Graphics graphics) {
        for (int i = 0; i < cards.length; i++) {
            graphics.setClip(x + cardWidth * i, 34, cardWidth, cardHeight);
            graphics.drawImage(cardFaces[cards[i].getSuit() - 1], x + cardWidth * i - cardWidth * ((cards[i].value - 1) / 4), 34, 20);
        }
        graphics.setClip(0, 0, 640, 360);
    }

    /**
     * When the canvas is hidden during play, results, round end or dealing, the game goes to the
     * pause menu with the current screen saved. In every case the sound state is kept in
     * soundWasOn, the player is closed and sound is switched off.
     */
    public final void hideNotify() {
        switch (screen) {
            case 114:
            case 115:
            case 116:
            case 120:
            case 121:
                inPause = true;
                prevScreen = screen;
                screen = 132;
                sound.playEffect(0);
                break;
            default:
                break;
        }
        if (SoundPlayer.enabled) {
            soundWasOn = true;
        } else {
            soundWasOn = false;
        }
        sound.closePlayer();
        SoundPlayer.enabled = false;
        soundMenuSel = 1;
    }

    /**
     * Turns sound back on if it was on before hiding. On the more menu effect 0 restarts at once;
     * otherwise it restarts here only on the main, splash or pause screens, and paint's
     * tenth-frame check handles the menus afterwards.
     */
    public final void showNotify() {
        if (soundWasOn && screen == 134) {
            SoundPlayer.enabled = true;
            sound.playEffect(0);
            soundMenuSel = 0;
            soundWasOn = false;
            return;
        }
        if (soundWasOn) {
            SoundPlayer.enabled = soundWasOn;
            soundWasOn = false;
            soundMenuSel = 0;
            if (screen == 113 || screen == 111 || screen == 132) {
                sound.playEffect(0);
            }
        }
    }

    /**
     * Draws through the gfx field, so it works only during paint after gfx is set. Frames 1 and 3
     * show 28-px slices of the strip, frames 0 and 2 full halves.
     */
    private void drawPropBar(int frame, int x, int y) {
        if (frame == 0) {
            gfx.setClip(x, y, propBar.getWidth() / 2, propBar.getHeight());
            gfx.drawImage(propBar, x - frame * propBar.getWidth() / 2, y, 20);
        } else if (frame == 1) {
            gfx.setClip(x, y, 28, propBar.getHeight());
            gfx.drawImage(propBar, x - propBar.getWidth() / 2 + 28, y, 20);
        } else if (frame == 2) {
            gfx.setClip(x, y, propBar.getWidth() / 2, propBar.getHeight());
            gfx.drawImage(propBar, x - (frame - 1) * propBar.getWidth() / 2, y, 20);
        } else if (frame == 3) {
            gfx.setClip(x, y, 28, propBar.getHeight());
            gfx.drawImage(propBar, x - propBar.getWidth() / 2, y, 20);
        }
        gfx.setClip(0, 0, 640, 360);
    }

    // Returns 1 on level up, -1 on level down, 0 when unchanged
    private int computeGrade() {
        // Also stores the new grade in grade, so a second call with the same score returns 0.
        int result = 0;
        newGrade = 1;
        // newGrade is 1 plus the number of thresholds the score exceeds, up to 10. Score 1500
        // exceeds two and gives grade 3. A score of exactly 100 stays at grade 1.
        for (int i = 0; i < 9 && score > gradeThresholds[i]; i++) {
            newGrade = i + 2;
        }
        if (newGrade == grade) {
            result = 0;
        } else if (newGrade > grade) {
            result = 1;
        } else if (newGrade < grade) {
            result = -1;
        }
        grade = newGrade;
        System.out.println("grade" + grade);
        return result;
    }

    /**
     * Draws at the fixed point 430, 302 whatever x and y say: frame level - 1 of an 11-frame
     * strip, then frame 10 beside it.
     */
    private void drawGradeLabel(Graphics graphics, int level, int x, int y) {
        graphics.setClip(430, 302, levelWord.getWidth() / 11, levelWord.getHeight());
        graphics.drawImage(levelWord, 430 - (level - 1) * (levelWord.getWidth() / 11), 302, 20);
        graphics.setClip(430 + levelWord.getWidth() / 11, 302, levelWord.getWidth() / 11, levelWord.getHeight());
        graphics.drawImage(levelWord, 430 + levelWord.getWidth() / 11 - 10 * (levelWord.getWidth() / 11), 302, 20);
        graphics.setClip(0, 0, 640, 360);
    }

    /**
     * Two stacked frames drawn at the fixed point 3, 3.
     */
    private void drawLevelWordBanner(Graphics graphics, int frame, int x, int y) {
        graphics.setClip(3, 3, levelUpWord.getWidth(), levelUpWord.getHeight() / 2);
        graphics.drawImage(levelUpWord, 3, 3 - frame * levelUpWord.getHeight() / 2, 20);
        graphics.setClip(0, 0, 640, 360);
    }

    /**
     * Centres the image on the 640×360 screen.
     */
    private static void drawLevelUpImage(Graphics graphics, Image image) {
        graphics.drawImage(image, (640 - image.getWidth()) >> 1, (360 - image.getHeight()) >> 1, 20);
    }

    /**
     * From a 12-frame strip: frame level - 1, then frames 10 and 11 to its right, each 4 px
     * higher, at y 180, 176 and 172.
     */
    private void drawLevelNumber(Graphics graphics, int level, int x, int y) {
        graphics.setClip(x, 180, levelNumbers.getWidth() / 12, levelNumbers.getHeight());
        graphics.drawImage(levelNumbers, x - (level - 1) * (levelNumbers.getWidth() / 12), 180, 20);
        graphics.setClip(x + levelNumbers.getWidth() / 12, 176, levelNumbers.getWidth() / 12, levelNumbers.getHeight());
        graphics.drawImage(levelNumbers, x + levelNumbers.getWidth() / 12 - 10 * (levelNumbers.getWidth() / 12), 176, 20);
        graphics.setClip(x + levelNumbers.getWidth() / 6, 172, levelNumbers.getWidth() / 12, levelNumbers.getHeight());
        graphics.drawImage(levelNumbers, x + levelNumbers.getWidth() / 6 - 11 * (levelNumbers.getWidth() / 12), 172, 20);
        graphics.setClip(0, 0, 640, 360);
    }

    // Four-digit, zero-padded gold counter
    private void drawGold(Graphics graphics, int amount) {
        // Right-aligned four-digit counter ending at x 355: digit i is drawn 3 - i glyphs left of
        // that slot, zero-padded from the left. A five-digit amount shows its first four digits,
        // so 12345 shows 1234.
        int x = 355;
        int y = 360 - numberImage.getHeight() - 3;
        if (CardGame.languageIndex == 1) {
            x -= 30;
            y += 3;
        }
        int digitW = numberImage.getWidth() / 12;
        int height = numberImage.getHeight();
        int abs = Math.abs(amount);
        String digits = "" + abs;
        int length = digits.length();
        if (length == 1) {
            digits = "000" + digits;
        } else if (length == 2) {
            digits = "00" + digits;
        } else if (length == 3) {
            digits = "0" + digits;
        }
        for (int i = 3; i >= 0; i--) {
            graphics.setClip(x - (3 - i) * digitW, y, digitW, height);
            graphics.drawImage(numberImage,
                    x - (3 - i) * digitW - digitW * Integer.parseInt(digits.charAt(i) + ""), y, 20);
        }
        graphics.setClip(0, 0, 640, 360);
    }

    static {
        // Set once for the class; keyPressed compares keyCode with these and with their negatives.
        keySoftLeft = -6;
        keySoftRight = -7;
    }
}
