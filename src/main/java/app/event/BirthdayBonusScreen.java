package app.event;

import app.core.GameUtils;
import app.core.MainApp;
import app.model.PlayerCharacter;
import app.outcome.GreetListTask;
import app.resource.AnimatedImage;
import app.screen2.CoinScene;
import app.state.RaceWorld;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 过生日事件面板
 * 玩家收取其他所有玩家各500元现金
 * 不足则收取全部现金
 */
public final class BirthdayBonusScreen extends PopupBase {

    /**
     * 生日玩家索引
     */
    private byte playerIndex;

    private String title;
    private String message;
    private RaceWorld world;

    /**
     * @param idx   生日玩家索引
     * @param icon  图标
     * @param title 标题图
     * @param world 世界引用
     */
    public BirthdayBonusScreen(byte idx, Image icon, Image title, RaceWorld world) {
        super(icon, title, AnimatedImage.loadImage("/res/module/queding"));
        this.world = world;
        this.playerIndex = idx;
        this.title = "\u8fc7\u751f\u65e5";
        this.message = "\u6bcf\u4eba\u6536\u53d6500\u5143";
    }

    /**
     * 确认处理 - 收取其他玩家的现金
     */
    public final void onConfirm() {
        int tc = 0;           // 收取总额
        int ic = 0;            // 收取交易数

        for (int i = 0; i < this.world.cars.length; i++) {
            if (this.world.cars[i].seat != this.playerIndex && !this.world.cars[i].bankrupt) {
                if (this.world.cars[i].money > 500) {
                    this.world.cars[i].money -= 500;
                    this.world.cars[i].transferAmount = 500;

                    this.world.cars[this.playerIndex].money += 500;
                    tc = tc + 500;
                } else {
                    this.world.cars[this.playerIndex].money += this.world.cars[i].money;
                    tc += this.world.cars[i].money;

                    (this.world.cars[i]).transferAmount = this.world.cars[i].money;
                    (this.world.cars[i]).money = 0;
                }
                ic++;
            }
        }

        // 构造付款玩家列表
        PlayerCharacter[] pl = new PlayerCharacter[ic];
        int idx = 0;
        for (int i = 0; i < this.world.cars.length; i++) {
            if (this.world.cars[i].seat != this.playerIndex && !this.world.cars[i].bankrupt) {
                pl[idx] = this.world.cars[i];
                idx++;
            }
        }

        GreetListTask t = new GreetListTask();
        PlayerCharacter p = this.world.cars[this.playerIndex];
        RaceWorld wd = this.world;
        int amt = tc;
        PlayerCharacter[] rly = pl;
        PlayerCharacter pd = p;
        GreetListTask tk = t;
        t.stage = 0;
        tk.index = 0;
        tk.greeter = pd;
        tk.guests = rly;
        tk.game = wd;
        p.setDepthBelow();
        MainApp.pushScreen(new CoinScene(amt, p, t));
    }

    /**
     * 绘制内容（标题和描述）
     */
    public final void paintContent(Graphics g) {
        GameUtils.drawOutlinedText(g, this.title, 148, 131, 17, 0x187329, 0xADFFBD);
        GameUtils.drawOutlinedText(g, this.message, 148, 160, 17, 0xA16426, 0xFEBA04);
    }
}
