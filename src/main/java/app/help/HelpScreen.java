/*
 * Shows a help screen with three side-by-side cards, each tied to one of three help texts shown in
 * a scrolling text box with a scroll-bar pointer. Each of the three constructors fills the text
 * array and then calls loadAssets. loadAssets builds the cards, the list that fixes their paint
 * order, and a ScrollText holding the first text. onKeyPressed passes every key to the ScrollText,
 * then either switches card and text and re-places the pointer, or arms the close button.
 * onKeyReleased finishes the close by popping this screen and, for the in-game constructor,
 * pushing a MenuScreen. update drives the arrow pulse that render draws each frame.
 */
package app.help;

import app.core.GameUtils;

import app.core.MainApp;

import app.core.MainMenuScreen;

import app.core.ScrollText;

import app.data.MessageOverlay;

import app.resource.AnimatedImage;

import app.screen2.LayeredImage;

import app.state.RaceWorld;

import engineModule.GameCanvas;

import engineModule.Screen;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HelpScreen
extends Screen {
    /**
     * Top-centre anchor of the scroll bar, 45 pixels in from the right screen edge; on a
     * 240-pixel-wide screen that is x = 195. The pointer is drawn at the same x, pointOffset
     * pixels below barY.
     */
    private int barX = GameCanvas.screenWidth - 45;
    private int barY = 113;
    /**
     * Extra horizontal displacement shared by both arrows, cycled from 0 to 4 by update.
     */
    private int arrowOffset;
    /**
     * Counts update calls between arrowOffset steps; it is reset to 0 when it reaches 2.
     */
    private int frameCounter;
    private Image arrowImage;
    /**
     * Set when a close key goes down. While it is true, onKeyPressed ignores every key, and only
     * the release of a close key is acted on.
     */
    private boolean isButtonPressed;
    /**
     * Index into buttonImages: 1 while a close key is held, 0 otherwise.
     */
    private byte buttonState;
    private Image[] buttonImages;
    /**
     * Paint order of the cards, back to front. The selected card is always moved to the end, so it
     * is drawn on top of the others.
     */
    private Vector cardList;
    private MainMenuScreen mainMenu;
    /**
     * Cards in index order; index i matches helpTexts[i] and helpImages[i].
     */
    private LayeredImage[] cardItems;
    /**
     * Pixels the selected card is raised above the others; a card is lowered by the same amount
     * when it loses the selection.
     */
    private int moveStep = 2;
    /**
     * Index of the selected card and text, kept within 0..cardItems.length-1 by the bounds checks
     * in onKeyPressed.
     */
    private byte selectedIndex;
    private RaceWorld world;
    private Image[] helpImages;
    private String[] helpTexts;
    private Image titleImage;
    private int titleY = 91;
    private Image pointImage;
    private int pointOffset;
    /**
     * Largest pointer offset within the bar: bar height minus pointer height, computed once in
     * loadAssets.
     */
    private int pointRange;
    /**
     * Last scroll range read from textRenderer.maxOffset, clamped to at least 0 so the maxScroll +
     * 1 passed to scaleValue is never below 1.
     */
    private int maxScroll;
    private Image frameImage;
    private Image backImage;
    /**
     * Text box rectangle handed to ScrollText: left 41, top 110, 140 wide, 110 high.
     */
    private int textX = 41;
    private int textY = 110;
    private int textWidth = 140;
    private int textHeight = 110;
    /**
     * menuIndex, world and messageOverlay are set only by the in-game constructor and are passed
     * unchanged to the MenuScreen pushed on close.
     */
    private byte menuIndex;
    private ScrollText textRenderer;
    // only the in-game constructor reopens the in-game menu when this one closes
    private boolean reopenMenu;
    private MessageOverlay messageOverlay;
    private int baseY = 115;
    private Image barImage;
    /**
     * Left edge of the card row; cardsRight is the x used for the right arrow. Both are derived
     * from baseY in loadAssets.
     */
    private int cardsLeft;
    private int cardsRight;

    /**
     * Used where no menu needs restoring: mainMenu stays null and reopenMenu stays false, so
     * closing only pops this screen.
     */
    public HelpScreen() {
        // helpTexts must be assigned before loadAssets runs, because loadAssets builds the
        // ScrollText from helpTexts[0].
        this.helpTexts = new String[]{"  \u8fd9\u662f\u4e00\u6b3e\u8001\u5c11\u7686\u5b9c\u7684\u76ca\u667a\u4f11\u95f2\u6e38\u620f\uff0c\u4e70\u5730\u76ae\u3001\u5efa\u623f\u4ea7\u3001\u7092\u80a1\u7968\uff0c\u5176\u4e50\u65e0\u7a77\u3002\u5176\u89c4\u5219\u57fa\u4e8e\u7f8e\u56fd\u8457\u540d\u7eb8\u4e0a\u6e38\u620f\u68cb\uff0c\u62e5\u6709\u6781\u4f73\u7684\u5e73\u8861\u6027\u53ca\u6e38\u620f\u6027\u3002$  \u672c\u4f5c\u52a0\u4e0a\u72ec\u521b\u7684\u80a1\u7968\u503a\u5238\u3001\u6545\u4e8b\u5267\u60c5\u3001\u5404\u7c7b\u529f\u80fd\u5efa\u7b51\u548c\u89e6\u53d1\u4e8b\u4ef6\uff0c\u6e38\u620f\u4eba\u7269\u4e92\u52a8\u4f7f\u7528\u9053\u5177\u548c\u5bf9\u8bdd\u7b49\uff0c\u4f7f\u5f97\u672c\u6e38\u620f\u53ef\u73a9\u6027\u66f4\u80dc\u4e00\u7b79\u3002$  \u6559\u5b66\u6a21\u5f0f\u4e2d\uff0c\u60a8\u53ef\u4ee5\u5b66\u4e60\u6e38\u620f\u7684\u57fa\u672c\u64cd\u63a7\uff0c\u8ba9\u60a8\u80fd\u8f7b\u6613\u4e0a\u624b\u3002$  \u5267\u60c5\u6a21\u5f0f\u4e2d\uff0c\u60a8\u5c06\u626e\u6f14\u4e00\u4f4d\u767d\u624b\u8d77\u5bb6\u7684\u5546\u4eba\uff0c\u9010\u9e7f\u5404\u5927\u57ce\u5e02\u3002$  \u81ea\u7531\u6a21\u5f0f\u4e2d\uff0c\u60a8\u53ef\u968f\u610f\u9009\u62e9\u5bf9\u624b\u6765\u4e0a\u4e00\u76d8\uff0c\u611f\u53d7\u4e0d\u4e00\u6837\u7684\u60ec\u610f\u3002", "  \u9ed1\u624b\uff1a\u53ef\u4ee5\u5077\u53d6\u522b\u4eba10%\u7684\u73b0\u91d1\u3002$  $  \u8def\u969c\uff1a\u8bbe\u7f6e\u4e00\u4e2a\u8def\u969c\uff0c\u963b\u788d\u6240\u6709\u73a9\u5bb6\u524d\u8fdb\u3002$  $  \u98de\u5f39\uff1a\u53ef\u4ee5\u8f70\u70b8\u5176\u4ed6\u7684\u73a9\u5bb6\uff0c\u4f7f\u5176\u56e0\u4e3a\u53d7\u4f24\u6ede\u75593\u56de\u5408\uff0c\u82e5\u8be5\u73a9\u5bb6\u6b63\u9a7e\u9a76\u6c7d\u8f66\uff0c\u5219\u6c7d\u8f66\u62a5\u5e9f\uff0c\u671f\u95f4\u5176\u4f59\u73a9\u5bb6\u8def\u8fc7\u5176\u6240\u62e5\u6709\u7684\u7269\u4e1a\u514d\u6536\u8fc7\u8def\u8d39\u3002$  $  \u5730\u96f7\uff1a\u4f7f\u8e29\u4e2d\u7684\u73a9\u5bb6\u539f\u5730\u505c\u75593\u56de\u5408\uff0c\u82e5\u8be5\u73a9\u5bb6\u6b63\u9a7e\u9a76\u6c7d\u8f66\uff0c\u5219\u6c7d\u8f66\u62a5\u5e9f\uff0c\u671f\u95f4\u5176\u4f59\u73a9\u5bb6\u8def\u8fc7\u5176\u6240\u62e5\u6709\u7684\u7269\u4e1a\u514d\u6536\u8fc7\u8def\u8d39\u3002$  $  \u5efa\u623f\u5361\uff1a\u8ba9\u9053\u5177\u4f7f\u7528\u8005\u5f53\u524d\u6240\u5728\u5730\u76ae\u4e0a\u7684\u623f\u5c4b\u53471\u7ea7\uff0c\u82e5\u5df2\u6ee1\u7ea7\uff0c\u5219\u65e0\u6548\u3002$  $  \u62c6\u623f\u5361\uff1a\u8ba9\u9053\u5177\u4f7f\u7528\u8005\u5f53\u524d\u6240\u5728\u5730\u76ae\u4e0a\u7684\u623f\u5c4b\u964d1\u7ea7\uff0c\u82e5\u65e0\u623f\u5c4b\uff0c\u5219\u65e0\u6548\u3002$  $  \u62a4\u76fe\uff1a\u62b5\u6321\u4e00\u6b21\u4e0d\u826f\u9053\u5177\u5bf9\u5176\u7684\u5f71\u54cd\u3002$  $  \u7ea2\u5361\uff1a\u5927\u5927\u63d0\u5347\u9009\u4e2d\u80a1\u7968\u7684\u4e0a\u6da8\u6982\u7387\u3002$  $  \u9ed1\u5361\uff1a\u5927\u5927\u63d0\u5347\u9009\u4e2d\u80a1\u7968\u7684\u4e0b\u8dcc\u6982\u7387\u3002$  $  \u9065\u63a7\u9ab0\u5b50\uff1a\u63a7\u5236\u9ab0\u5b50\u6254\u51fa\u7684\u6570\u5b57\u6765\u51b3\u5b9a\u4eba\u7269\u884c\u8d70\u51e0\u6b65\u3002$  $  \u4f2a\u88c5\uff1a3\u56de\u5408\u5185\u53ef\u4ee5\u514d\u9664\u4e00\u5207\u8fc7\u8def\u8d39\u3002$  $  \u767d\u624b\uff1a\u53ef\u4ee5\u5077\u53d6\u522b\u4eba\u8eab\u4e0a\u7684\u9053\u5177\u3002$  $  \u5f85\u673a\uff1a\u8ba9\u4f7f\u7528\u8005\u539f\u5730\u505c\u7559\u4e00\u56de\u5408\u3002$  $  \u6c7d\u8f66\uff1a\u4f7f\u7528\u8005\u5728\u884c\u52a8\u65f6\u53ef\u4ee5\u591a\u6254\u4e00\u4e2a\u9ab0\u5b50\u3002", "  \u65b9\u5411\u952e\u4e0a\u4e0e\u6570\u5b57\u952e2\uff1a\u5411\u4e0a\u3002$  \u65b9\u5411\u952e\u4e0b\u4e0e\u6570\u5b57\u952e8\uff1a\u5411\u4e0b\u3002$  \u65b9\u5411\u952e\u5de6\u4e0e\u6570\u5b57\u952e4\uff1a\u5411\u5de6\u3002$  \u65b9\u5411\u952e\u53f3\u4e0e\u6570\u5b57\u952e6\uff1a\u5411\u53f3\u3002$  \u4e2d\u952e/\u6570\u5b57\u952e5/\u5de6\u8f6f\u952e\uff1a\u786e\u5b9a\u3002$  \u53f3\u8f6f\u952e\uff1a\u8fd4\u56de\u3002"};
        this.loadAssets();
    }

    /**
     * In-game variant: it keeps what is needed to rebuild the in-game menu, so onKeyReleased can
     * push a MenuScreen after this screen closes.
     */
    public HelpScreen(byte menuIndex, RaceWorld world, MessageOverlay messageOverlay) {
        this.helpTexts = new String[]{"  \u8fd9\u662f\u4e00\u6b3e\u8001\u5c11\u7686\u5b9c\u7684\u76ca\u667a\u4f11\u95f2\u6e38\u620f\uff0c\u4e70\u5730\u76ae\u3001\u5efa\u623f\u4ea7\u3001\u7092\u80a1\u7968\uff0c\u5176\u4e50\u65e0\u7a77\u3002\u5176\u89c4\u5219\u57fa\u4e8e\u7f8e\u56fd\u8457\u540d\u7eb8\u4e0a\u6e38\u620f\u68cb\uff0c\u62e5\u6709\u6781\u4f73\u7684\u5e73\u8861\u6027\u53ca\u6e38\u620f\u6027\u3002$  \u672c\u4f5c\u52a0\u4e0a\u72ec\u521b\u7684\u80a1\u7968\u503a\u5238\u3001\u6545\u4e8b\u5267\u60c5\u3001\u5404\u7c7b\u529f\u80fd\u5efa\u7b51\u548c\u89e6\u53d1\u4e8b\u4ef6\uff0c\u6e38\u620f\u4eba\u7269\u4e92\u52a8\u4f7f\u7528\u9053\u5177\u548c\u5bf9\u8bdd\u7b49\uff0c\u4f7f\u5f97\u672c\u6e38\u620f\u53ef\u73a9\u6027\u66f4\u80dc\u4e00\u7b79\u3002$  \u6559\u5b66\u6a21\u5f0f\u4e2d\uff0c\u60a8\u53ef\u4ee5\u5b66\u4e60\u6e38\u620f\u7684\u57fa\u672c\u64cd\u63a7\uff0c\u8ba9\u60a8\u80fd\u8f7b\u6613\u4e0a\u624b\u3002$  \u5267\u60c5\u6a21\u5f0f\u4e2d\uff0c\u60a8\u5c06\u626e\u6f14\u4e00\u4f4d\u767d\u624b\u8d77\u5bb6\u7684\u5546\u4eba\uff0c\u9010\u9e7f\u5404\u5927\u57ce\u5e02\u3002$  \u81ea\u7531\u6a21\u5f0f\u4e2d\uff0c\u60a8\u53ef\u968f\u610f\u9009\u62e9\u5bf9\u624b\u6765\u4e0a\u4e00\u76d8\uff0c\u611f\u53d7\u4e0d\u4e00\u6837\u7684\u60ec\u610f\u3002", "  \u9ed1\u624b\uff1a\u53ef\u4ee5\u5077\u53d6\u522b\u4eba10%\u7684\u73b0\u91d1\u3002$  $  \u8def\u969c\uff1a\u8bbe\u7f6e\u4e00\u4e2a\u8def\u969c\uff0c\u963b\u788d\u6240\u6709\u73a9\u5bb6\u524d\u8fdb\u3002$  $  \u98de\u5f39\uff1a\u53ef\u4ee5\u8f70\u70b8\u5176\u4ed6\u7684\u73a9\u5bb6\uff0c\u4f7f\u5176\u56e0\u4e3a\u53d7\u4f24\u6ede\u75593\u56de\u5408\uff0c\u82e5\u8be5\u73a9\u5bb6\u6b63\u9a7e\u9a76\u6c7d\u8f66\uff0c\u5219\u6c7d\u8f66\u62a5\u5e9f\uff0c\u671f\u95f4\u5176\u4f59\u73a9\u5bb6\u8def\u8fc7\u5176\u6240\u62e5\u6709\u7684\u7269\u4e1a\u514d\u6536\u8fc7\u8def\u8d39\u3002$  $  \u5730\u96f7\uff1a\u4f7f\u8e29\u4e2d\u7684\u73a9\u5bb6\u539f\u5730\u505c\u75593\u56de\u5408\uff0c\u82e5\u8be5\u73a9\u5bb6\u6b63\u9a7e\u9a76\u6c7d\u8f66\uff0c\u5219\u6c7d\u8f66\u62a5\u5e9f\uff0c\u671f\u95f4\u5176\u4f59\u73a9\u5bb6\u8def\u8fc7\u5176\u6240\u62e5\u6709\u7684\u7269\u4e1a\u514d\u6536\u8fc7\u8def\u8d39\u3002$  $  \u5efa\u623f\u5361\uff1a\u8ba9\u9053\u5177\u4f7f\u7528\u8005\u5f53\u524d\u6240\u5728\u5730\u76ae\u4e0a\u7684\u623f\u5c4b\u53471\u7ea7\uff0c\u82e5\u5df2\u6ee1\u7ea7\uff0c\u5219\u65e0\u6548\u3002$  $  \u62c6\u623f\u5361\uff1a\u8ba9\u9053\u5177\u4f7f\u7528\u8005\u5f53\u524d\u6240\u5728\u5730\u76ae\u4e0a\u7684\u623f\u5c4b\u964d1\u7ea7\uff0c\u82e5\u65e0\u623f\u5c4b\uff0c\u5219\u65e0\u6548\u3002$  $  \u62a4\u76fe\uff1a\u62b5\u6321\u4e00\u6b21\u4e0d\u826f\u9053\u5177\u5bf9\u5176\u7684\u5f71\u54cd\u3002$  $  \u7ea2\u5361\uff1a\u5927\u5927\u63d0\u5347\u9009\u4e2d\u80a1\u7968\u7684\u4e0a\u6da8\u6982\u7387\u3002$  $  \u9ed1\u5361\uff1a\u5927\u5927\u63d0\u5347\u9009\u4e2d\u80a1\u7968\u7684\u4e0b\u8dcc\u6982\u7387\u3002$  $  \u9065\u63a7\u9ab0\u5b50\uff1a\u63a7\u5236\u9ab0\u5b50\u6254\u51fa\u7684\u6570\u5b57\u6765\u51b3\u5b9a\u4eba\u7269\u884c\u8d70\u51e0\u6b65\u3002$  $  \u4f2a\u88c5\uff1a3\u56de\u5408\u5185\u53ef\u4ee5\u514d\u9664\u4e00\u5207\u8fc7\u8def\u8d39\u3002$  $  \u767d\u624b\uff1a\u53ef\u4ee5\u5077\u53d6\u522b\u4eba\u8eab\u4e0a\u7684\u9053\u5177\u3002$  $  \u5f85\u673a\uff1a\u8ba9\u4f7f\u7528\u8005\u539f\u5730\u505c\u7559\u4e00\u56de\u5408\u3002$  $  \u6c7d\u8f66\uff1a\u4f7f\u7528\u8005\u5728\u884c\u52a8\u65f6\u53ef\u4ee5\u591a\u6254\u4e00\u4e2a\u9ab0\u5b50\u3002", "  \u65b9\u5411\u952e\u4e0a\u4e0e\u6570\u5b57\u952e2\uff1a\u5411\u4e0a\u3002$  \u65b9\u5411\u952e\u4e0b\u4e0e\u6570\u5b57\u952e8\uff1a\u5411\u4e0b\u3002$  \u65b9\u5411\u952e\u5de6\u4e0e\u6570\u5b57\u952e4\uff1a\u5411\u5de6\u3002$  \u65b9\u5411\u952e\u53f3\u4e0e\u6570\u5b57\u952e6\uff1a\u5411\u53f3\u3002$  \u4e2d\u952e/\u6570\u5b57\u952e5/\u5de6\u8f6f\u952e\uff1a\u786e\u5b9a\u3002$  \u53f3\u8f6f\u952e\uff1a\u8fd4\u56de\u3002"};
        this.reopenMenu = true;
        this.menuIndex = menuIndex;
        this.world = world;
        this.messageOverlay = messageOverlay;
        this.loadAssets();
    }

    /**
     * Main-menu variant: on close, mainMenu.active is set back to true before this screen is
     * popped.
     */
    public HelpScreen(MainMenuScreen mainMenu) {
        this.helpTexts = new String[]{"  \u8fd9\u662f\u4e00\u6b3e\u8001\u5c11\u7686\u5b9c\u7684\u76ca\u667a\u4f11\u95f2\u6e38\u620f\uff0c\u4e70\u5730\u76ae\u3001\u5efa\u623f\u4ea7\u3001\u7092\u80a1\u7968\uff0c\u5176\u4e50\u65e0\u7a77\u3002\u5176\u89c4\u5219\u57fa\u4e8e\u7f8e\u56fd\u8457\u540d\u7eb8\u4e0a\u6e38\u620f\u68cb\uff0c\u62e5\u6709\u6781\u4f73\u7684\u5e73\u8861\u6027\u53ca\u6e38\u620f\u6027\u3002$  \u672c\u4f5c\u52a0\u4e0a\u72ec\u521b\u7684\u80a1\u7968\u503a\u5238\u3001\u6545\u4e8b\u5267\u60c5\u3001\u5404\u7c7b\u529f\u80fd\u5efa\u7b51\u548c\u89e6\u53d1\u4e8b\u4ef6\uff0c\u6e38\u620f\u4eba\u7269\u4e92\u52a8\u4f7f\u7528\u9053\u5177\u548c\u5bf9\u8bdd\u7b49\uff0c\u4f7f\u5f97\u672c\u6e38\u620f\u53ef\u73a9\u6027\u66f4\u80dc\u4e00\u7b79\u3002$  \u6559\u5b66\u6a21\u5f0f\u4e2d\uff0c\u60a8\u53ef\u4ee5\u5b66\u4e60\u6e38\u620f\u7684\u57fa\u672c\u64cd\u63a7\uff0c\u8ba9\u60a8\u80fd\u8f7b\u6613\u4e0a\u624b\u3002$  \u5267\u60c5\u6a21\u5f0f\u4e2d\uff0c\u60a8\u5c06\u626e\u6f14\u4e00\u4f4d\u767d\u624b\u8d77\u5bb6\u7684\u5546\u4eba\uff0c\u9010\u9e7f\u5404\u5927\u57ce\u5e02\u3002$  \u81ea\u7531\u6a21\u5f0f\u4e2d\uff0c\u60a8\u53ef\u968f\u610f\u9009\u62e9\u5bf9\u624b\u6765\u4e0a\u4e00\u76d8\uff0c\u611f\u53d7\u4e0d\u4e00\u6837\u7684\u60ec\u610f\u3002", "  \u9ed1\u624b\uff1a\u53ef\u4ee5\u5077\u53d6\u522b\u4eba10%\u7684\u73b0\u91d1\u3002$  $  \u8def\u969c\uff1a\u8bbe\u7f6e\u4e00\u4e2a\u8def\u969c\uff0c\u963b\u788d\u6240\u6709\u73a9\u5bb6\u524d\u8fdb\u3002$  $  \u98de\u5f39\uff1a\u53ef\u4ee5\u8f70\u70b8\u5176\u4ed6\u7684\u73a9\u5bb6\uff0c\u4f7f\u5176\u56e0\u4e3a\u53d7\u4f24\u6ede\u75593\u56de\u5408\uff0c\u82e5\u8be5\u73a9\u5bb6\u6b63\u9a7e\u9a76\u6c7d\u8f66\uff0c\u5219\u6c7d\u8f66\u62a5\u5e9f\uff0c\u671f\u95f4\u5176\u4f59\u73a9\u5bb6\u8def\u8fc7\u5176\u6240\u62e5\u6709\u7684\u7269\u4e1a\u514d\u6536\u8fc7\u8def\u8d39\u3002$  $  \u5730\u96f7\uff1a\u4f7f\u8e29\u4e2d\u7684\u73a9\u5bb6\u539f\u5730\u505c\u75593\u56de\u5408\uff0c\u82e5\u8be5\u73a9\u5bb6\u6b63\u9a7e\u9a76\u6c7d\u8f66\uff0c\u5219\u6c7d\u8f66\u62a5\u5e9f\uff0c\u671f\u95f4\u5176\u4f59\u73a9\u5bb6\u8def\u8fc7\u5176\u6240\u62e5\u6709\u7684\u7269\u4e1a\u514d\u6536\u8fc7\u8def\u8d39\u3002$  $  \u5efa\u623f\u5361\uff1a\u8ba9\u9053\u5177\u4f7f\u7528\u8005\u5f53\u524d\u6240\u5728\u5730\u76ae\u4e0a\u7684\u623f\u5c4b\u53471\u7ea7\uff0c\u82e5\u5df2\u6ee1\u7ea7\uff0c\u5219\u65e0\u6548\u3002$  $  \u62c6\u623f\u5361\uff1a\u8ba9\u9053\u5177\u4f7f\u7528\u8005\u5f53\u524d\u6240\u5728\u5730\u76ae\u4e0a\u7684\u623f\u5c4b\u964d1\u7ea7\uff0c\u82e5\u65e0\u623f\u5c4b\uff0c\u5219\u65e0\u6548\u3002$  $  \u62a4\u76fe\uff1a\u62b5\u6321\u4e00\u6b21\u4e0d\u826f\u9053\u5177\u5bf9\u5176\u7684\u5f71\u54cd\u3002$  $  \u7ea2\u5361\uff1a\u5927\u5927\u63d0\u5347\u9009\u4e2d\u80a1\u7968\u7684\u4e0a\u6da8\u6982\u7387\u3002$  $  \u9ed1\u5361\uff1a\u5927\u5927\u63d0\u5347\u9009\u4e2d\u80a1\u7968\u7684\u4e0b\u8dcc\u6982\u7387\u3002$  $  \u9065\u63a7\u9ab0\u5b50\uff1a\u63a7\u5236\u9ab0\u5b50\u6254\u51fa\u7684\u6570\u5b57\u6765\u51b3\u5b9a\u4eba\u7269\u884c\u8d70\u51e0\u6b65\u3002$  $  \u4f2a\u88c5\uff1a3\u56de\u5408\u5185\u53ef\u4ee5\u514d\u9664\u4e00\u5207\u8fc7\u8def\u8d39\u3002$  $  \u767d\u624b\uff1a\u53ef\u4ee5\u5077\u53d6\u522b\u4eba\u8eab\u4e0a\u7684\u9053\u5177\u3002$  $  \u5f85\u673a\uff1a\u8ba9\u4f7f\u7528\u8005\u539f\u5730\u505c\u7559\u4e00\u56de\u5408\u3002$  $  \u6c7d\u8f66\uff1a\u4f7f\u7528\u8005\u5728\u884c\u52a8\u65f6\u53ef\u4ee5\u591a\u6254\u4e00\u4e2a\u9ab0\u5b50\u3002", "  \u65b9\u5411\u952e\u4e0a\u4e0e\u6570\u5b57\u952e2\uff1a\u5411\u4e0a\u3002$  \u65b9\u5411\u952e\u4e0b\u4e0e\u6570\u5b57\u952e8\uff1a\u5411\u4e0b\u3002$  \u65b9\u5411\u952e\u5de6\u4e0e\u6570\u5b57\u952e4\uff1a\u5411\u5de6\u3002$  \u65b9\u5411\u952e\u53f3\u4e0e\u6570\u5b57\u952e6\uff1a\u5411\u53f3\u3002$  \u4e2d\u952e/\u6570\u5b57\u952e5/\u5de6\u8f6f\u952e\uff1a\u786e\u5b9a\u3002$  \u53f3\u8f6f\u952e\uff1a\u8fd4\u56de\u3002"};
        this.mainMenu = mainMenu;
        this.loadAssets();
    }

    /**
     * Loads every image, then lays out the three cards and the initial text. Every constructor
     * calls it only after helpTexts is assigned.
     */
    private void loadAssets() {
        this.frameImage = AnimatedImage.loadImage("/res/module/kuang2");
        this.backImage = AnimatedImage.loadImage("/res/module/fanhui");
        this.buttonImages = AnimatedImage.loadFrames("/res/module/button", 2);
        this.titleImage = AnimatedImage.loadImage("/res/xitong/bangzhu");
        this.barImage = AnimatedImage.loadImage("/res/other/bar");
        this.pointImage = AnimatedImage.loadImage("/res/other/point1");
        // Three help images, one per card; the card loop below reads them at indices 0 to 2.
        this.helpImages = AnimatedImage.loadFrames("/res/help", 3);
        // This range is reused by every pointer recalculation in onKeyPressed.
        this.pointRange = this.barImage.getHeight() - this.pointImage.getHeight();
        this.arrowImage = AnimatedImage.loadImage("/res/arrow");
        this.cardList = new Vector();
        this.cardItems = new LayeredImage[3];
        // With three cards: 115 - 3 * 30 / 2 = 115 - 90 / 2 = 70. Multiplication runs before
        // division, so the halving is exact here.
        this.cardsLeft = this.baseY - this.cardItems.length * 30 / 2;
        // With three cards: 70 + 47 + 3 * 36 = 225, the x where the right arrow is drawn.
        this.cardsRight = this.cardsLeft + 47 + this.cardItems.length * 36;
        Image image = AnimatedImage.loadImage("/res/toupian");
        for (int i = 0; i < this.cardItems.length; ++i) {
            // Cards sit 36 pixels apart, starting 13 pixels past cardsLeft: x = 83, 119 and 155 at
            // y 45. All three share the one background image.
            this.cardItems[i] = new LayeredImage(image, this.helpImages[i], this.cardsLeft + 13 + i * 36, 45);
        }
        // Adding the cards in reverse order leaves card 0 last in cardList, so the card selected
        // at start is painted on top.
        for (int i = 0; i < this.cardItems.length; ++i) {
            this.cardList.addElement(this.cardItems[this.cardItems.length - 1 - i]);
        }
        // Raises card 0 to y 43 to mark it as selected, matching the initial selectedIndex of 0.
        this.cardItems[0].y = this.cardItems[0].y - this.moveStep;
        // pointOffset and maxScroll stay 0 until the first card-switch or scroll key updates them.
        this.textRenderer = new ScrollText(this.helpTexts[0], this.textX, this.textY, this.textWidth, this.textHeight);
    }

    public final void onKeyPressed(int key) {
        if (this.isButtonPressed) {
            return;
        }
        // Every key reaches the ScrollText before the switch, so the cases below only read back
        // its new offset to place the pointer.
        this.textRenderer.onKey(key);
        switch (key) {
            // Close keys only arm the button here and show its pressed frame. The screen is closed
            // on release, in onKeyReleased.
            case 16: 
            case 4096: 
            case 8192: 
            case 32768: {
                this.isButtonPressed = true;
                this.buttonState = 1;
                return;
            }
            // Moves the selection to the next card unless the last card is already selected.
            // Example from card 0: card 0 drops back to y 45, card 1 rises to 43 and moves to the
            // end of cardList, giving paint order 2, 0, 1.
            case 32: 
            case 524288: {
                if (this.selectedIndex < this.cardItems.length - 1) {
                    LayeredImage oldCard = this.cardItems[this.selectedIndex];
                    oldCard.y = oldCard.y + this.moveStep;
                    LayeredImage newCard = this.cardItems[++this.selectedIndex];
                    newCard.y = newCard.y - this.moveStep;
                    this.cardList.removeElement(this.cardItems[this.selectedIndex]);
                    this.cardList.addElement(this.cardItems[this.selectedIndex]);
                    // The new text replaces the old one, so the pointer is recomputed from the new
                    // text's maxOffset and offset.
                    this.textRenderer.setText(this.helpTexts[this.selectedIndex]);
                    this.maxScroll = this.textRenderer.maxOffset;
                    if (this.maxScroll < 0) {
                        this.maxScroll = 0;
                    }
                    // maxScroll + 1 keeps this argument at least 1, even when maxOffset is 0 or
                    // negative.
                    this.pointOffset = GameUtils.scaleValue(this.pointRange, this.maxScroll + 1, this.textRenderer.offset, 100000);
                    return;
                }
                return;
            }
            // Mirrors the case above, moving to the previous card while selectedIndex is above 0.
            case 8: 
            case 262144: {
                if (this.selectedIndex > 0) {
                    LayeredImage oldCard = this.cardItems[this.selectedIndex];
                    oldCard.y = oldCard.y + this.moveStep;
                    LayeredImage newCard = this.cardItems[--this.selectedIndex];
                    newCard.y = newCard.y - this.moveStep;
                    this.cardList.removeElement(this.cardItems[this.selectedIndex]);
                    this.cardList.addElement(this.cardItems[this.selectedIndex]);
                    this.textRenderer.setText(this.helpTexts[this.selectedIndex]);
                    this.maxScroll = this.textRenderer.maxOffset;
                    if (this.maxScroll < 0) {
                        this.maxScroll = 0;
                    }
                    this.pointOffset = GameUtils.scaleValue(this.pointRange, this.maxScroll + 1, this.textRenderer.offset, 100000);
                    return;
                }
                return;
            }
            // Scroll keys: the scrolling itself already happened in onKey above, so only the
            // pointer is re-placed from the updated offset.
            case 128: 
            case 131072: {
                GameCanvas.setRepeatKeys(key);
                this.maxScroll = this.textRenderer.maxOffset;
                if (this.maxScroll < 0) {
                    this.maxScroll = 0;
                }
                this.pointOffset = GameUtils.scaleValue(this.pointRange, this.maxScroll + 1, this.textRenderer.offset, 100000);
                return;
            }
            // Same handling as the scroll case above, for the other key group.
            case 2: 
            case 65536: {
                GameCanvas.setRepeatKeys(key);
                this.maxScroll = this.textRenderer.maxOffset;
                if (this.maxScroll < 0) {
                    this.maxScroll = 0;
                }
                this.pointOffset = GameUtils.scaleValue(this.pointRange, this.maxScroll + 1, this.textRenderer.offset, 100000);
                return;
            }
            // Other keys have already gone to textRenderer and need nothing more.
            default: {
                return;
            }
        }
    }

    public final void onKeyReleased(int key) {
        // Acts only if a close key was pressed first. Releasing any other key, or any key when
        // nothing is armed, does nothing.
        if (this.isButtonPressed) {
            switch (key) {
                case 16: 
                case 4096: 
                case 8192: 
                case 32768: {
                    // Clearing the flag and buttonState returns the button to its normal frame.
                    this.isButtonPressed = false;
                    this.buttonState = 0;
                    // Only the main-menu constructor sets mainMenu. That menu is re-activated
                    // before this screen is dismissed.
                    if (this.mainMenu != null) {
                        this.mainMenu.active = true;
                    }
                    // This screen is closed first. In the in-game case the in-game menu is then
                    // shown with the same world, menu index and overlay that were passed in.
                    MainApp.pushScreen(null);
                    if (this.reopenMenu) {
                        MainApp.pushScreen(new MenuScreen(this.world, this.menuIndex, this.messageOverlay));
                        return;
                    }
                    break;
                }
                default: {
                    return;
                }
            }
            return;
        }
    }

    public final void render(Graphics graphics) {
        int n = 0;
        // cardList order decides overlap, because later elements paint over earlier ones.
        while (n < this.cardList.size()) {
            LayeredImage layeredImage = (LayeredImage)this.cardList.elementAt(n);
            layeredImage.paint(graphics);
            ++n;
        }
        // Anchor 17 is TOP|HCENTER and 3 is HCENTER|VCENTER. The frame therefore hangs from y 67,
        // and the button and back label share the centre point (screen centre, 262), with the
        // label over the button.
        graphics.drawImage(this.frameImage, GameCanvas.screenWidth >> 1, 67, 17);
        graphics.drawImage(this.buttonImages[this.buttonState], GameCanvas.screenWidth >> 1, 262, 3);
        graphics.drawImage(this.backImage, GameCanvas.screenWidth >> 1, 262, 3);
        graphics.drawImage(this.titleImage, GameCanvas.screenWidth >> 1, this.titleY, 3);
        graphics.drawImage(this.barImage, this.barX, this.barY, 17);
        // The pointer is drawn at the bar's x, pointOffset pixels below the bar's top.
        graphics.drawImage(this.pointImage, this.barX, this.barY + this.pointOffset, 17);
        // Text is painted in black.
        graphics.setColor(0);
        this.textRenderer.paint(graphics);
        // The left arrow moves left and the right arrow moves right by arrowOffset (0 to 4
        // pixels). The two arrows pulse outward in step. The left arrow uses anchor TOP|LEFT, 5
        // pixels before cardsLeft.
        graphics.drawImage(this.arrowImage, this.cardsLeft - 5 - this.arrowOffset, 55, 20);
        // The right arrow uses anchor TOP|RIGHT (24) at cardsRight plus arrowOffset: x 225 to 229
        // with three cards.
        AnimatedImage.paintSprite(graphics, this.arrowImage, this.cardsRight + this.arrowOffset, 55, 24);
    }

    /**
     * arrowOffset advances once every two calls and wraps after 4. It runs 0,0,1,1,...,4,4,
     * so one full arrow cycle takes 10 update calls.
     */
    public final void update() {
        ++this.frameCounter;
        if (this.frameCounter > 1) {
            this.frameCounter = 0;
            ++this.arrowOffset;
            if (this.arrowOffset > 4) {
                this.arrowOffset = 0;
            }
        }
    }
}
