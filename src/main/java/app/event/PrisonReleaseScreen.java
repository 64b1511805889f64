/*
 * Runs the prison release event. On confirm, every non-bankrupt player with confinement equal to 1
 * has confinedDays set to 0. Those players are collected, with the same filter, into an
 * ArrayTalkTask that is given three lines. If no player matches, the turn advances directly.
 */
package app.event;

import app.model.PlayerCharacter;
import app.outcome.ArrayTalkTask;
import app.resource.AnimatedImage;
import app.state.RaceWorld;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.core.GameUtils;

public final class PrisonReleaseScreen
        extends PopupBase {

    private String title, message;

    private RaceWorld world;

    public PrisonReleaseScreen(Image icon, Image title, RaceWorld world) {
        super(icon, title,
                AnimatedImage.loadImage("/res/module/queding"));

        this.world = world;
        this.title = "\u56fd\u5e86\u65e5\u5927\u8d66";
        this.message = "\u6240\u6709\u72af\u4eba\u63d0\u524d\u51fa\u72f1";
    }

    public final void onConfirm() {
        int count = 0;


        for (int i = 0; i < this.world.players.length; i++) {
            // Players who are bankrupt or whose confinement is not 1 keep their confinedDays.
            if (this.world.players[i].confinement == 1 && !this.world.players[i].bankrupt) {
                this.world.players[i].confinedDays = 0;
                count++;
            }
        }

        if (count > 0) {

            // Same filter as the first loop, so prisoners has exactly count entries in array
            // order.
            PlayerCharacter[] prisoners = new PlayerCharacter[count];
            int idx = 0;
            for (int i = 0; i < this.world.players.length; i++) {
                if (this.world.players[i].confinement == 1 && !this.world.players[i].bankrupt) {
                    prisoners[idx] = this.world.players[i];
                    idx++;
                }
            }

            String[] lines = {"\u54c8\u54c8\uff0c\u591a\u8c22\u4e86\uff01",
                    "\u53ef\u4ee5\u91cd\u89c1\u5149\u660e\u4e86\uff01", "\u5929\u4e0b\u5927\u8d66\uff01"};
            new ArrayTalkTask().start(prisoners, lines, this.world, true);
        } else {
            // With no one released, there is no talk task, so the turn is advanced here.
            this.world.advanceTurn();
        }
    }


    public final void paintContent(Graphics g) {
        GameUtils.drawOutlinedText(g, this.title, 148, 131, 17, 0x187329, 0xADFFBD);
        GameUtils.drawOutlinedText(g, this.message, 148, 160, 17, 0xA16426, 0xFEBA04);
    }
}
