/*
 * Runs the environment compensation event, the mirror of the birthday event. The event player pays
 * each non-bankrupt other player up to 500 from their own cash, and each payee's amount is stored
 * in transferAmount. A second pass with the same filter collects the payees into a ThanksListTask.
 * A GainEffect then shows the total the event player lost.
 */
package app.event;

import app.core.GameUtils;
import app.core.MainApp;
import app.model.PlayerCharacter;
import app.outcome.ThanksListTask;
import app.resource.AnimatedImage;
import app.screen2.GainEffect;
import app.state.RaceWorld;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class EnvironmentCompensationScreen
        extends PopupBase {

    private String title, message;
    private byte playerIndex;
    private RaceWorld world;

    public EnvironmentCompensationScreen(byte playerIndex, Image icon, Image title, RaceWorld world) {
        super(icon, title,
                AnimatedImage.loadImage("/res/module/queding"));

        this.world = world;
        this.playerIndex = playerIndex;
        this.title = "\u8865\u507f\u73af\u5883\u635f\u5931";
        this.message = "\u4ed8\u7ed9\u6bcf\u4eba500\u5143";
    }

    public final void onConfirm() {
        int total = 0;           // 支出总额
        int count = 0;            // 支出交易数


        // playerIndex is used both as a seat to skip and as an array index, so the code relies on
        // seat equalling array position.
        for (int i = 0; i < this.world.players.length; i++) {
            if (this.world.players[i].seat != this.playerIndex && !this.world.players[i].bankrupt) {
                // Example: a payer with 1200 and three payees gives 500, 500 (1200 → 700 → 200),
                // then the remaining 200 through the else branch. Any later payee gets 0 and a
                // transferAmount of 0.
                if (this.world.players[this.playerIndex].money > 500) {
                    this.world.players[this.playerIndex].money -= 500;
                    this.world.players[i].money += 500;
                    this.world.players[i].transferAmount = 500;
                    total = total + 500;
                } else {
                    // The payer's cash is credited and recorded before it is zeroed. Zeroing first
                    // would pass on 0.
                    this.world.players[i].money += this.world.players[this.playerIndex].money;
                    this.world.players[i].transferAmount = this.world.players[this.playerIndex].money;
                    total += this.world.players[this.playerIndex].money;
                    this.world.players[this.playerIndex].money = 0;
                }
                count++;
            }
        }


        PlayerCharacter[] payees = new PlayerCharacter[count];
        int idx = 0;
        // Same filter as the payment loop, so payees holds exactly count players in array order.
        for (int i = 0; i < this.world.players.length; i++) {
            if (this.world.players[i].seat != this.playerIndex && !this.world.players[i].bankrupt) {
                payees[idx] = this.world.players[i];
                idx++;
            }
        }

        ThanksListTask task = new ThanksListTask();
        PlayerCharacter player = this.world.players[this.playerIndex];
        task.stage = 0;
        task.index = 0;
        task.greeter = player;
        task.guests = payees;
        task.game = this.world;
        player.setDepthBelow();
        // total always equals the amount the event player lost in the loop.
        MainApp.pushScreen(new GainEffect(total, player, task));
    }

    public final void paintContent(Graphics g) {

        GameUtils.drawOutlinedText(g, this.title, 148, 131, 17, 0x187329, 0xADFFBD);
        GameUtils.drawOutlinedText(g, this.message, 148, 160, 17, 0xA16426, 0xFEBA04);

    }
}
