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

    public EnvironmentCompensationScreen(byte id, Image icon, Image title, RaceWorld world) {
        super(icon, title,
                AnimatedImage.loadImage("/res/module/queding"));

        this.world = world;
        this.playerIndex = id;
        this.title = "\u8865\u507f\u73af\u5883\u635f\u5931";
        this.message = "\u4ed8\u7ed9\u6bcf\u4eba500\u5143";
    }

    public final void onConfirm() {
        int tc = 0;           // 支出总额
        int ic = 0;            // 支出交易数


        for (int i = 0; i < this.world.cars.length; i++) {
            if (this.world.cars[i].seat != this.playerIndex && !this.world.cars[i].bankrupt) {
                if (this.world.cars[this.playerIndex].money > 500) {
                    this.world.cars[this.playerIndex].money -= 500;
                    this.world.cars[i].money += 500;
                    (this.world.cars[i]).transferAmount = 500;
                    tc = tc + 500;
                } else {
                    this.world.cars[i].money += this.world.cars[this.playerIndex].money;
                    (this.world.cars[i]).transferAmount = this.world.cars[this.playerIndex].money;
                    tc += this.world.cars[this.playerIndex].money;
                    (this.world.cars[this.playerIndex]).money = 0;
                }
                ic++;
            }
        }


        PlayerCharacter[] pl = new PlayerCharacter[ic];
        int idx = 0;
        for (int i = 0; i < this.world.cars.length; i++) {
            if (this.world.cars[i].seat != this.playerIndex && !this.world.cars[i].bankrupt) {
                pl[idx] = this.world.cars[i];
                idx++;
            }
        }

        ThanksListTask t = new ThanksListTask();
        PlayerCharacter p = this.world.cars[this.playerIndex];
        RaceWorld wd = this.world;
        int amt = tc;
        PlayerCharacter[] rly = pl;
        PlayerCharacter pd = p;
        ThanksListTask tk = t;
        t.stage = 0;
        tk.index = 0;
        tk.greeter = pd;
        tk.guests = rly;
        tk.game = wd;
        p.setDepthBelow();
        MainApp.pushScreen(new GainEffect(amt, p, t));
    }

    public final void paintContent(Graphics g) {

        GameUtils.drawOutlinedText(g, this.title, 148, 131, 17, 0x187329, 0xADFFBD);
        GameUtils.drawOutlinedText(g, this.message, 148, 160, 17, 0xA16426, 0xFEBA04);

    }
}
