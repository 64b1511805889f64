/*
 * Shows a popup offering a random cash reward to one player; confirming credits it and pushes a
 * coin scene. The reward is drawn once in the constructor, so the amount shown matches the amount
 * credited. onConfirm does not call game.advanceTurn itself; game is passed to the SimpleTask
 * handed to the scene.
 */
package app.event;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.core.GameUtils;
import app.core.MainApp;
import app.model.PlayerCharacter;
import app.outcome.SimpleTask;
import app.resource.AnimatedImage;
import app.screen2.CoinScene;
import app.state.RaceWorld;

/**
 * 路边捡钱事件
 */
public final class RoadMoneyEvent extends PopupBase {
    private RaceWorld game;
    private int reward;
    private PlayerCharacter player;
    private String title;
    private String rewardText;
    
    public RoadMoneyEvent(PlayerCharacter player, Image icon, Image title, RaceWorld game) {
        super(icon, title, AnimatedImage.loadImage("/res/module/queding"));
        this.player = player;
        this.game = game;
        // The amount drawn here is used for both rewardText and the later credit.
        this.reward = GameUtils.randomRange(500, 2000);
        this.title = "路边捡到钱";
        this.rewardText = new StringBuffer().append("获得").append(reward).append("元").toString();
    }
    
    public final void onConfirm() {
        player.money += reward;
        String[] luckyWords = {"真幸运！", "幸运日！"};
        // randomRange(0, 1) picks an index into the two-entry array of lucky phrases, which
        // becomes the task's message.
        String msg = luckyWords[GameUtils.randomRange(0, 1)];
        SimpleTask task = new SimpleTask(0, player, msg, game);
        player.setDepthBelow();
        MainApp.pushScreen(new CoinScene(reward, player, task));
    }
    
    public final void paintContent(Graphics g) {
        GameUtils.drawOutlinedText(g, title, 148, 131, 17, 0x187329, 0xadffbd);
        GameUtils.drawOutlinedText(g, rewardText, 148, 160, 17, 0xa16426, 0xfeba04);
    }
}
