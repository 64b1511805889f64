/*
 * Shows a speech bubble above a character, with or without an avatar, and then runs a
 * DialogCallback. update() moves through the states. State 0 waits for the character to reach its
 * target, then anchors the panel and text to its new screen position. State 1 checks whether the
 * text fits on one page. State 2 waits 1.5 s and closes. State 3 waits for confirm keys to page
 * through the text. Both closing paths push a null screen before callback.run().
 */
package app.model;

import app.core.MainApp;
import app.core.ScrollText;
import app.outcome.DialogCallback;
import app.resource.AnimatedImage;
import engineModule.GameCanvas;
import engineModule.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//漫画气泡
public final class SpeechBubble extends Screen {
    private DialogCallback callback;
    private PlayerCharacter player;
    private Image avatarImage;
    private Image backgroundImage;
    private Image arrowImage;
    private ScrollText textView;
    /**
     * Top-left of the bubble on screen: 25 px left of and 130 px above the character, minus the
     * view offset.
     */
    private int panelX;
    private int panelY;
    /**
     * Offsets of the text box inside the panel, chosen so that short text sits centred.
     */
    private int textOffsetX;
    private int textOffsetY;
    private boolean hasAvatar;
    /**
     * Starts at 0 and then goes to 1, then 2 or 3; render() draws nothing in state 0.
     */
    private byte state;
    private int lineCount;
    private long startTime;

    public SpeechBubble(DialogCallback callback, PlayerCharacter player, String text, Image avatar) {
        avatarImage = avatar;
        init(callback, player, text);
        hasAvatar = true;
    }

    public SpeechBubble(DialogCallback callback, PlayerCharacter player, String text) {
        init(callback, player, text);
        hasAvatar = false;
    }

    /**
     *
     * @param callback 回调
     * @param player 玩家
     * @param text 说话内容
     */
    private void init(DialogCallback callback, PlayerCharacter player, String text) {
        this.callback = callback;
        this.player = player;
        panelX = player.posX - 25 - player.world.viewX;
        panelY = player.posY - 130 - player.world.viewY;
        // Centres a line shorter than the 80 px box: with 6 px characters, 5 characters take 30
        // px, giving 13 + (80 - 30) / 2 = 38.
        if (text.length() * GameCanvas.charWidth < 80) {
            textOffsetX = 13 + (80 - text.length() * GameCanvas.charWidth) / 2;
        } else {
            textOffsetX = 13;
        }
        // The position given here is replaced by panel-relative values in update() once the
        // character stops.
        textView = new ScrollText(text, player.posX + textOffsetX, 15, 80, 40);//滚动文本
        // One more than totalLines and used only for vertical centring: with a 12 px font and
        // lineCount 2, the text takes 24 px, which is below 40, so the offset is 15 + 8 = 23.
        lineCount = textView.totalLines + 1;
        if (lineCount * GameCanvas.fontHeight < 40) {
            textOffsetY = 15 + (40 - lineCount * GameCanvas.fontHeight) / 2;
        } else {
            textOffsetY = 15;
        }
        backgroundImage = AnimatedImage.loadImage("/res/dialog");
        arrowImage = AnimatedImage.loadImage("/res/other/arrowdialog");
        // 检查文本末尾是否落在当前页内（'$' 为换行）
        int column = 0;
        int line = 0;
        for (int i = 0; i < textView.text.length(); i++) {
            if (column >= textView.charsPerLine) {
                column = 0;
                line++;
            }
            // A '$' starts a new line unless the column is already 0; the extra i++ also steps
            // over the character that follows it.
            if (textView.text.charAt(i) == '$') {
                if (column == 0) {
                    i++;
                } else {
                    column = 0;
                    line++;
                    i++;
                }
            }
            // completed is set only when the last character lands on a line within the page that
            // starts at textView.offset.
            if (line >= textView.offset && line - textView.offset < textView.linesPerPage
                    && i == textView.text.length() - 1) {
                textView.completed = true;
            }
            column++;
        }
    }

    public final void onKeyPressed(int v) {
        //当state=3时
        if (state != 3) {
            return;
        }
        // Every key goes to the text view first, and only the three listed codes advance it.
        textView.onKey(v);
        switch (v) {
            case 16:
            case 4096:
            case 32768:
                // The dialog closes only once the text has stopped running after this advance. The
                // screen is cleared before run() so the callback can show its own screen.
                textView.advance();
                if (!textView.running) {
                    MainApp.pushScreen(null);
                    callback.run();
                }
                break;
        }
    }

    /**
     * States 1 and 2 draw the panel, the text and the avatar; state 3 also draws the arrow at (47,
     * 54) inside the panel.
     */
    public final void render(Graphics g) {
        switch (state) {
            case 0:
            default:
                break;

            case 1:
            case 2:
                g.drawImage(backgroundImage, panelX, panelY, Graphics.TOP | Graphics.LEFT);
                g.setColor(0xff0000);
                textView.paint(g);
                if (hasAvatar) {
                    g.drawImage(avatarImage, panelX + 29, panelY + 71, Graphics.TOP | Graphics.LEFT);
                }
                break;
            case 3:
                g.drawImage(backgroundImage, panelX, panelY, Graphics.TOP | Graphics.LEFT);
                g.setColor(0xff0000);
                textView.paint(g);
                g.drawImage(arrowImage, panelX + 47, panelY + 54, Graphics.TOP | Graphics.LEFT);
                if (hasAvatar) {
                    g.drawImage(avatarImage, panelX + 29, panelY + 71, Graphics.TOP | Graphics.LEFT);
                }
                break;

        }
    }

    public final void update() {
        switch (state) {
            default:
                break;

            case 0:
                if (player.moveTowardTarget()) {
                    panelX = player.posX - 25 - player.world.viewX;
                    panelY = player.posY - 130 - player.world.viewY;
                    textView.x = panelX + textOffsetX;
                    textView.y = panelY + textOffsetY;
                    state = 1;
                }
                break;

            case 1:
                // Text that fits leads to a timed close in state 2; otherwise the bubble waits for
                // keys in state 3. Either way, state 1 lasts a single update.
                if (textView.completed) {
                    startTime = System.currentTimeMillis();
                    state = 2;
                    break;
                } else {
                    state = 3;
                }
                break;

            case 2:
                // Closes more than 1500 ms after the text was found complete, clearing the screen
                // before the callback as onKeyPressed() does.
                if (System.currentTimeMillis() - startTime > 1500L) {
                    MainApp.pushScreen(null);
                    callback.run();
                }
                break;
        }
    }
}
