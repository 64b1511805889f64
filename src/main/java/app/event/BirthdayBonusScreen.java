/*
 * Runs the birthday event. Each non-bankrupt player other than the birthday player pays that
 * player up to 500 cash, and the amount each one paid is stored in transferAmount. A second pass
 * with the same filter collects those payers, in array order, into a GreetListTask. The task and
 * the total collected are then handed to a CoinScene.
 */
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

    /**
     * Texts drawn by paintContent, set once in the constructor.
     */
    private String title;
    private String message;
    private RaceWorld world;

    /**
     * @param playerIndex   生日玩家索引
     * @param icon  图标
     * @param title 标题图
     * @param world 世界引用
     */
    public BirthdayBonusScreen(byte playerIndex, Image icon, Image title, RaceWorld world) {
        super(icon, title, AnimatedImage.loadImage("/res/module/queding"));
        this.world = world;
        this.playerIndex = playerIndex;
        this.title = "\u8fc7\u751f\u65e5";
        this.message = "\u6bcf\u4eba\u6536\u53d6500\u5143";
    }

    /**
     * 确认处理 - 收取其他玩家的现金
     */
    public final void onConfirm() {
        int total = 0;           // 收取总额
        int count = 0;            // 收取交易数

        // playerIndex is compared with seat and also used to index players, so the code relies on
        // each player's seat equalling its array position.
        for (int i = 0; i < this.world.players.length; i++) {
            if (this.world.players[i].seat != this.playerIndex && !this.world.players[i].bankrupt) {
                // Example: a payer with 800 loses 500 and keeps 300. A payer with 500 or less
                // takes the else branch and hands over all of it, so 500 exactly still pays 500.
                if (this.world.players[i].money > 500) {
                    this.world.players[i].money -= 500;
                    this.world.players[i].transferAmount = 500;

                    this.world.players[this.playerIndex].money += 500;
                    total = total + 500;
                } else {
                    // The money is credited and transferAmount is recorded before the payer's
                    // money is zeroed. In the other order, both would read 0.
                    this.world.players[this.playerIndex].money += this.world.players[i].money;
                    total += this.world.players[i].money;

                    this.world.players[i].transferAmount = this.world.players[i].money;
                    this.world.players[i].money = 0;
                }
                // Payers with no cash are still counted, so they appear in the list with a
                // transferAmount of 0.
                count++;
            }
        }

        // 构造付款玩家列表
        PlayerCharacter[] payers = new PlayerCharacter[count];
        int idx = 0;
        // Uses the same filter as the first pass, and no bankrupt flag changes in between, so
        // payers fills exactly count slots.
        for (int i = 0; i < this.world.players.length; i++) {
            if (this.world.players[i].seat != this.playerIndex && !this.world.players[i].bankrupt) {
                payers[idx] = this.world.players[i];
                idx++;
            }
        }

        GreetListTask task = new GreetListTask();
        PlayerCharacter player = this.world.players[this.playerIndex];
        task.stage = 0;
        task.index = 0;
        task.greeter = player;
        task.guests = payers;
        task.game = this.world;
        player.setDepthBelow();
        // Example: payers holding 800, 300 and 0 give total 500 + 300 + 0 = 800.
        MainApp.pushScreen(new CoinScene(total, player, task));
    }

    /**
     * 绘制内容（标题和描述）
     */
    public final void paintContent(Graphics g) {
        // Anchor 17 centers each text horizontally at x 148, with the title above the message.
        GameUtils.drawOutlinedText(g, this.title, 148, 131, 17, 0x187329, 0xADFFBD);
        GameUtils.drawOutlinedText(g, this.message, 148, 160, 17, 0xA16426, 0xFEBA04);
    }
}
