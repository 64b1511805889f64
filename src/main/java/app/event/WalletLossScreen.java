/*
 * Runs the lost wallet event. The loss comes from GameUtils.randomRange(500, 2000), is capped at
 * the player's cash, and is chosen in the constructor so the message shows the exact amount taken.
 * Confirming deducts it and starts a PhraseTask with that amount.
 */
package app.event;

import app.core.GameUtils;
import app.model.PlayerCharacter;
import app.outcome.PhraseTask;
import app.outcome.SpeechLines;
import app.resource.AnimatedImage;
import app.state.RaceWorld;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class WalletLossScreen
        extends PopupBase {

    private String title, message;

    private PlayerCharacter player;

    private int lossAmount;

    private RaceWorld world;

    public WalletLossScreen(PlayerCharacter player, Image icon, Image title, RaceWorld world) {
        super(icon, title,
                AnimatedImage.loadImage("/res/module/queding"));
        this.player = player;
        this.world = world;
        // Example: a roll of 1500 with money 800 gives a loss of 800, so the message and
        // PhraseTask both use 800.
        this.lossAmount = GameUtils.randomRange(500, 2000);
        if (lossAmount > player.money)
            lossAmount = player.money;
        this.title = "\u94b1\u5305\u9057\u5931";
        this.message = new StringBuffer().append("\u635f\u5931").append(lossAmount).append("\u5143").toString();
    }

    public final void onConfirm() {
        this.player.money -= this.lossAmount;
        // Keeps money at 0 or above even if cash fell after the popup was built.
        if (this.player.money < 0) {
            this.player.money = 0;
        }
        new PhraseTask().start(this.player,
                this.lossAmount, SpeechLines.unluckyLine(), this.world);
    }


    public final void paintContent(Graphics g) {

        GameUtils.drawOutlinedText(g, this.title, 148, 131, 17, 0x187329, 0xADFFBD);
        GameUtils.drawOutlinedText(g, this.message, 148, 160, 17, 0xA16426, 0xFEBA04);
    }
}
