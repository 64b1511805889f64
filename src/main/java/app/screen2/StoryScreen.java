/*
 * Shows a story dialogue for the current map: a frame, a hero portrait, a confirm button and a
 * ScrollText panel showing one line of the script at a time. Pressing one of three key codes shows
 * the pressed button frame. The release advances the panel, and once the panel stops running the
 * screen moves to the next line or, after the last line, exits. The hosted exit resumes the race
 * world and pushes the intro, while the no-argument constructor's exit returns to the main menu.
 */
package app.screen2;

import app.core.GameUtils;
import app.core.MainApp;
import app.core.MainMenuScreen;
import app.core.ScrollText;
import app.resource.AnimatedImage;
import app.state.BalluteIntro;
import app.state.RaceScreen;
import engineModule.GameCanvas;
import engineModule.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StoryScreen extends Screen {

    private static final int DIALOG_X = 41;
    private static final int DIALOG_Y = 100;
    private static final int TEXT_WIDTH = 90;
    private static final int TEXT_HEIGHT = 80;

    private RaceScreen host;
    private Image frameImage;
    private Image heroImage;
    private Image confirmImage;
    private Image[] buttonImages;

    private String[] lines;
    private byte lineIndex;
    private ScrollText textPanel;
    private ArrowDialog cursor;
    private byte buttonFrame;
    private boolean pressed;
    /**
     * True only for the no-argument constructor; it selects the alternate map 1 script and the
     * main-menu exit.
     */
    private boolean standalone;

    private int heroX = 150;
    private int heroY = 103;

    public StoryScreen(RaceScreen host) {
        standalone = false;
        this.host = host;
        init();
    }

    public StoryScreen() {
        standalone = true;
        init();
    }

    private void init() {
        // Maps 1 to 3 each set a script; map 1 has separate scripts for the hosted and standalone
        // cases, and maps 2 and 3 use one script for both.
        switch (GameUtils.mapNumber) {
            case 1:
                if (standalone) {
                    lines = new String[]{
                        "  \u201c发展标书，终于被我们拿到了，这下我们可以在城市大展宏图了！\u201d莉娜满脸带着兴奋。",
                        "  \u201c我们应该把眼光放得更远，虽然在这里我们已经可以安心发展了，但在市区依莎企业和艾莲财团的势力仍然不小，我们要把重心放在市区，在她们的地盘彻底击败她们。\u201d",
                        "  我说完这番话后，莉娜满脸通红：\u201c您是我见过最了不起的人！\u201d"
                    };
                } else {
                    lines = new String[]{
                        "  \u201c内部消息，政府准备让几个有实力的集团，竞标城市的土地。\u201d但莉娜说这话的同时脸上却带着一丝愁云。",
                        "  \u201c我们获得了这么好的情报的，你为什么还愁眉不展呢？\u201d我感觉很奇怪。",
                        "  莉娜说：\u201c这次竞标如果能够成功的话，对我们公司的发展是百利而无一害的。但这一次贝拉集团和依莎企业准备联手对付我们。据说地产大亨艾莲财团也对这份标书虎视眈眈，我们如果和他们竞争的话，处境很不利。\u201d",
                        "  \u201c莉娜不用害怕，这次机会这么好，怎么能放过呢？我们一定可以拿到最后的竞标书！\u201d我用力地拍了下桌子。"
                    };
                }
                break;
            case 2:
                lines = new String[]{
                    "  \u201c您是我见过的最有魄力的老板了，贝拉集团和依莎企业看起来只能在外围有所作为了。\u201d莉娜说话的时候还是那么阳光。",
                    "  \u201c不能给他们喘息的机会啊！\u201d，我说。",
                    "  莉娜想了下：\u201c那我们先掌控荒野地区吧，那是稳定和拓展业务的重要地区。\u201d",
                    "  \u201c主意不坏，但我们得先弄清楚那边的形势啊\u201d我其实很认同莉娜的意见，只是摆摆架子而已。",
                    "  \u201c这个我调查过了哦，贝拉集团和依莎企业也想参一脚。虽然看上去他们是盟友关系，实质上他们貌似神离，各怀鬼胎。\u201d莉娜认真地分析着她调查的资料。",
                    "  连这些都事先调查好了，莉娜的工作效率之高让我大吃一惊，我有这样的助手何愁大势不定啊。",
                    "  \u201c那我们就逐鹿中原，看看到底谁能成为霸主！\u201d"
                };
                break;
            case 3:
                lines = new String[]{
                    "  \u201c大消息，政府规划开发狮子山周遍的土地，这可是我们集团拓荒的大好机会啊！\u201d，秘书莉娜兴奋地报告着。",
                    "  \u201c可是窥视这块地皮的应该不仅仅是我们吧？\u201d，我有些担忧。",
                    "  \u201c您说得没错，贝拉集团和依莎企业好像也有意投资，但是我相信以您的实力一定可以在这里站稳脚根的！\u201d，莉娜很坚定地看着你说。",
                    "  我简单地思索了下：\u201c那么让我们一起努力，把那些家伙彻底赶出去！\u201d"
                };
                break;
        }
        frameImage = AnimatedImage.loadImage("/res/module/frame");
        confirmImage = AnimatedImage.loadImage("/res/module/queding");
        buttonImages = AnimatedImage.loadFrames("/res/module/button", 2);
        heroImage = AnimatedImage.loadImage("/res/player/pp0");
        cursor = new ArrowDialog(82, 175);
        // lineIndex starts at 0, so the panel opens on the first line; later lines are loaded with
        // setText on release.
        textPanel = new ScrollText(lines[lineIndex],
                DIALOG_X, DIALOG_Y, TEXT_WIDTH, TEXT_HEIGHT);
    }

    @Override
    public void onKeyPressed(int key) {
        switch (key) {
            case 16:
            case 4096:
            case 32768:
                buttonFrame = 1;
                pressed = true;
                break;
        }
    }

    @Override
    public void onKeyReleased(int key) {
        // A release is ignored unless one of the three keys was pressed first; any release then
        // clears pressed, but only those three keys act.
        if (!pressed) {
            return;
        }
        pressed = false;
        switch (key) {
            case 16:
            case 4096:
            case 32768:
                buttonFrame = 0;
                // advance is called before running is checked, so the line changes only once the
                // panel reports it has stopped.
                textPanel.advance();
                if (!textPanel.running) {
                    if (lineIndex < lines.length - 1) {
                        lineIndex++;
                        textPanel.setText(lines[lineIndex]);
                    } else {
                        if (!standalone) {
                            // The host is stopped and the screen cleared before the world is
                            // reactivated and the intro is built from its players and first
                            // controller.
                            host.storyShown = false;
                            MainApp.pushScreen(null);
                            host.world.active = true;
                            BalluteIntro next = new BalluteIntro(
                                    host.world.players, host.world.controllers[0], host.world);
                            MainApp.pushScreen(next);
                        } else {
                            MainApp.resetTo(new MainMenuScreen());
                            System.gc();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void render(Graphics g) {
        g.drawImage(frameImage, GameCanvas.screenWidth >> 1, 87, 17);
        g.drawImage(heroImage, heroX, heroY, 20);
        // The button and the confirm image are both centred at (screenWidth/2, 235), so the label
        // sits on the button, whose frame 0 or 1 shows released or pressed.
        g.drawImage(buttonImages[buttonFrame], GameCanvas.screenWidth >> 1, 235, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(confirmImage, GameCanvas.screenWidth >> 1, 235, Graphics.HCENTER | Graphics.VCENTER);
        g.setColor(0);
        textPanel.paint(g);
        // The arrow cursor at (82, 175) is drawn only while the panel's text is not completed.
        if (!textPanel.completed) {
            cursor.paint(g);
        }
    }
}
