/*
 * Runs the game as a MIDlet. On start, it ends at once on any handset whose platform string lacks
 * a fixed model identifier; otherwise it picks the text row and resource folder from the locale,
 * builds one GameView and shows it full screen. Name entry, rankings, help and about are each
 * shown as a fresh TextBox or Form. They share the two commands made in startApp and send them
 * back to commandAction here. Submitting a name stores it through the game view and then shows the
 * rankings; Back resets the game view's screen field and returns to it.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class CardGame extends MIDlet implements CommandListener {
    private Display display; // 顯示用
    private GameView gameView;
    private Command backCommand; // 返回指令
    private Command submitCommand; // 提交指令
    private Form helpForm; // 幫助畫面
    private Form aboutForm;
    private Form rankingForm;
    private TextBox nameBox; // 輸入名字畫面
    private boolean initialized = false;
    /**
     * Stays -1 until the first successful startApp, so any lookup in strings before then fails.
     */
    public static int languageIndex = -1;
    /**
     * Holds the resource folder matching languageIndex; null until startApp picks /Chinese or
     * /English.
     */
    public static String resourcePath = null;
    /**
     * Holds one row per language, row 0 for zh locales and row 1 for all others. Columns are read
     * by fixed index: 3 is the name prompt, 5 the score label, 7 the help text, and 11 and 12 the
     * text placed before and after the version in the about form. Both rows must keep the same
     * order.
     */
    public static final String[][] strings = {
            {
            "提交", "返回", "確定", "請輸入名字", "排行榜", "總分：", "說明：",
            "遊戲描述\n" +
            "鬥地主這個紙牌遊戲簡單上手，是流行於湖北一帶的一種撲克遊戲。據傳在舊社會裏，地主橫行鄉里，無惡不作，人們爲了發洩對地主的痛恨，在一天的勞作之後，一家人關起門來\"鬥地主\"。\n" +
            "\n" +
            "遊戲規則\n" +
            "每局由玩家先下注，下注最大者先出牌。若各方都不下注，則自動重新發牌。每局完成後，贏了可拿回賭注并且得到積分獎勵，輸了扣除賭注并且扣除積分。如果積分達到升級或降級的標準，則玩家的等級上升或者下降。賭注使用完畢，記錄最高分。\n" +
            "\n" +
            "操作說明\n" +
            "遊戲中，點擊牌面，選擇/撤銷要出的牌。出牌/棄權點擊出牌/不出牌選項。" +
            "點擊放大鏡去使用透視道具，可以看到對手的牌。10個金幣使用一次。" +
            "點擊循環箭頭去使用換牌道具，可以把自己的任意一張牌與對手交換。20個金幣使用一次。",
            "",
            "",
            "關於",
            "名稱：\n" +
            "鬥地主\n" +
            "\n" +
            "發展商：\n" +
            "Example Studio\n" +
            "\n" +
            "版本：\n",
            "",
            "請稍候..."
            },
            {
            "Submit", "Back", "OK", "Please input name",
            "Rankings", "Scores: ", "Instruction:",
            "Game Description\n" +
            "DouDiZhu is a popular and easy-to-learn card game in mainland china. In the old days' society, the landlords treat poor people badly. To relieve their anger towards the landlord, families would \"DouDiZhu\" after working hard for a whole day.\n" +
            "\n" +
            "Game Rules\n" +
            "At the beginning of the game, players bid in turn from 1-3 for the landlord position and play first. If all players passing their turns, cards will be shuffled again and dealt to the players. After each game, the winner can take the bet back with bonus scores. Both bet and scores will be deducted from the losers. Player would be graded according to the scores. Scores would be recorded when all the bet is lost.\n" +
            "\n" +
            "Instruction\n" +
            "During the game, touch the card to play. Touch the Play button to discard. and Do not play button to skip the turn.Touch the magnifying glass to use the penetrate tool. You can read your opponents' card and 10 coins are consumed.Touch the recurring arrow to use the change card tool. You can exchange one of your cards with your opponents and 20 coins are consumed.",
            "",
            "",
            "About",
            "Name:\n" +
            "DouDiZhu\n" +
            "\n" +
            "Vendor:\n" +
            "Example Studio\n" +
            "\n" +
            "Version:\n",
            "",
            "Please wait..."
            }
    };
    
    /**
     * 開始應用
     */
    public void startApp() {
        // Check if deploy on supported ui
        String platform = System.getProperty("microedition.platform").toLowerCase();        
        // Any platform string without this identifier ends the MIDlet here; initialized is still
        // false, so destroyApp skips the display and only calls notifyDestroyed.
        if (platform.indexOf("nokia5800") == -1) {
            System.out.println("Error Handset");
            initialized = false;
            destroyApp(true);
            return;
        }
        // startApp runs again when the MIDlet resumes after pauseApp, so this guard keeps the
        // existing view, commands and language instead of rebuilding them.
        if (!initialized) {
            // Determine language
            if (System.getProperty("microedition.locale").startsWith("zh")) {
                languageIndex = 0;
                resourcePath = "/Chinese";
            } else {
                languageIndex = 1;
                resourcePath = "/English";
            }
            display = Display.getDisplay(this); // 获得顯示
            gameView = new GameView(this);
            submitCommand = new Command(strings[languageIndex][0], Command.OK, 1);
            backCommand = new Command(strings[languageIndex][1], Command.BACK, 1);
            new Command(strings[languageIndex][2], Command.OK, 1);
            initialized = true;
        }
        // Full screen mode and the current screen are set on every start, including each resume.
        gameView.setFullScreenMode(true);
        display.setCurrent(gameView); // start main game
    }
    
    /**
     * 顯示輸入名字畫面
     */
    public final void showNameInput() {
        // A new box on each call starts empty and accepts at most 6 characters of any kind.
        nameBox = new TextBox(strings[languageIndex][3], "", 6, TextField.ANY);
		nameBox.addCommand(submitCommand);
		nameBox.setCommandListener(this);
		display.setCurrent(nameBox);
    }

    /**
     * 顯示排行榜
     */
    public final void showRankings() {
        rankingForm = new Form(strings[languageIndex][4]); // 創造排行榜功能表
        // Indexes 0 to 2 of recordNames and recordScores are read, so both arrays must hold at
        // least three entries.
        for (int i = 0; i < 3; i++) // 只顯示前3名
        {
            rankingForm.append("No " + (i + 1) + ": " + gameView.recordNames[i]);
            rankingForm.append("\n");
            rankingForm.append(strings[languageIndex][5] + gameView.recordScores[i] + "\n");
            rankingForm.append("----------------------\n");
        }
        rankingForm.addCommand(backCommand);
        rankingForm.setCommandListener(this);
        display.setCurrent(rankingForm);
    }
    
    /**
     * 顯示幫助
     */
    public final void showHelp()
    {
    	helpForm = new Form(strings[languageIndex][6]); // 定義幫助功能表
        helpForm.append(strings[languageIndex][7]); // 獲得幫助信息
		helpForm.addCommand(backCommand);
		helpForm.setCommandListener(this);
		display.setCurrent(helpForm);
    }
    
    /**
     * 顯示關於
     */
    public final void showAbout()
    {
    	aboutForm = new Form(strings[languageIndex][10]);
        String version = getAppProperty("MIDlet-Version");
        // getAppProperty returns null when the descriptor has no MIDlet-Version, and the text
        // "null" is then shown.
        aboutForm.append(strings[languageIndex][11] + version + strings[languageIndex][12]);
		aboutForm.addCommand(backCommand);
		aboutForm.setCommandListener(this);
		display.setCurrent(aboutForm);
    }
    
    public void commandAction(Command command, Displayable displayable) {
        // The name typed into the box is inserted and the records are written out before the
        // rankings form is built, so the list shown already includes it.
        if (command == submitCommand) {
            gameView.insertRecord(nameBox.getString());
            gameView.saveRecords();
            showRankings();
        } else if (command == backCommand) {
            // Resets the view's screen field before the view becomes current again; the help and
            // about forms are rebuilt on each request, so dropping them loses nothing.
            gameView.screen = 134; // 回到遊戲畫面的狀態
            display.setCurrent(gameView);
            helpForm = null;
            aboutForm = null;
        }
    }
    
    /**
     * 暫停
     */
    protected void pauseApp() {
    }
    
    /**
     * 摧毀程式
     */
    public void destroyApp(boolean unconditional) {
        // display is set only after a successful first start, so this guard leaves it alone when
        // the handset check failed; notifyDestroyed runs in both cases.
        if (initialized) {
            display.setCurrent(null);
            initialized = false;
        }
        notifyDestroyed();
    }
}
