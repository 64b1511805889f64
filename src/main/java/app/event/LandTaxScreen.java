/*
 * Runs the land tax event. It works the same way as the housing tax but counts lotCount: 200 per
 * lot, capped at cash. The texts showing the lot count and the uncapped amount are fixed in the
 * constructor. Confirming deducts the tax and starts a PhraseTask with the amount paid, or starts
 * an EndTask when the player owns no lots.
 */
package app.event;

import app.core.GameUtils;
import app.model.PlayerCharacter;
import app.outcome.EndTask;
import app.outcome.PhraseTask;
import app.outcome.SpeechLines;
import app.resource.AnimatedImage;
import app.state.RaceWorld;
import engineModule.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LandTaxScreen
        extends PopupBase {

    private String title;
    private String countText;
    private String amountText;

    private PlayerCharacter player;

    private RaceWorld world;

    private int tax;

    public LandTaxScreen(PlayerCharacter player, Image icon, Image title, RaceWorld world) {
        super(icon, title,
                AnimatedImage.loadImage("/res/module/queding"));

        this.player = player;
        this.world = world;
        this.tax = GameUtils.randomRange(500, 2000);
        this.title = "\u5f81\u6536\u571f\u5730\u7a0e";

        // The lot count is read once here, so the popup shows the value at the moment it was
        // built.
        this.countText = new StringBuffer().append("\u5171").append(player.lotCount).append("\u5757\u5730\u76ae").toString();

        this.amountText = new StringBuffer().append("\u6536\u53d6").append(player.lotCount * 200).append("\u5143").toString();

        // Example: 3 lots give a tax of 600. 0 lots give 0, which selects the EndTask branch in
        // onConfirm.
        this.tax = player.lotCount * 200;
    }


    public final void onConfirm() {
        if (this.tax > 0) {
            // With 600 due and 250 cash, the tax becomes 250, money drops to 0, and PhraseTask is
            // passed 250.
            if (this.tax > this.player.money) {
                this.tax = this.player.money;
            }

            this.player.money -= this.tax;
            if (this.player.money < 0) {
                this.player.money = 0;
            }
            new PhraseTask().start(this.player,
                    this.tax, SpeechLines.unluckyLine(), this.world);
        } else {
            new EndTask().start(this.player,
                    "\u53cd\u6b63\u6211\u8fd8\u6ca1\u6709\u571f\u5730\uff01", this.world);
        }
    }


    public final void paintContent(Graphics g) {
        GameUtils.drawOutlinedText(g, this.title, 148, 121, 17, 0x187329, 0xADFFBD);

        GameUtils.drawOutlinedText(g, this.countText, 148, 143, 17, 0x187329, 0xADFFBD);

        GameUtils.drawOutlinedText(g, this.amountText, 148, 165, 17, 0xA16426, 0xFEBA04);
    }


    /**
     * Moves the title image up to y 100 so the three text lines below it fit in the frame.
     */
    public final void paintBackground(Graphics g) {
        g.drawImage(frame, GameCanvas.screenWidth >> 1, 87, 17);
        g.drawImage(leftIcon, 58, 140, 3);
        g.drawImage(titleImage, 148, 100, 17);
        g.drawImage(buttons[pressed], GameCanvas.screenWidth >> 1, 225, 3);
        g.drawImage(bottomImage, GameCanvas.screenWidth >> 1, 225, 3);
    }
}
