/*
 * Shows a popup naming a randomly picked lane; confirming raises the ratio of every site in that
 * lane by 30 and advances the turn. The constructor fixes the lane and texts, and onConfirm acts
 * on the same lane.
 */
package app.event;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.core.GameUtils;
import app.model.BuildingSite;
import app.resource.AnimatedImage;
import app.state.RaceWorld;

/**
 * 获房屋设计奖，整段街区地价上涨
 */
public final class DesignAwardEvent extends PopupBase {
    private int lane;
    private RaceWorld game;
    private String title;
    private String description;
    
    public DesignAwardEvent(Image icon, Image title, RaceWorld game) {
        super(icon, title, AnimatedImage.loadImage("/res/module/queding"));
        this.game = game;
        this.lane = GameUtils.randomRange(7, game.companies.length - 1);
        // The lane's first site names the district, so the chosen lane must contain at least one
        // site.
        BuildingSite site = (BuildingSite)game.companies[lane].elementAt(0);
        this.title = new StringBuffer().append(game.statusBar.getDistrictName(site.kind)).append("获房屋设计奖").toString();
        this.description = "地价上涨";
    }
    
    public final void onConfirm() {
        for (int i = 0; i < game.companies[lane].size(); i++) {
            BuildingSite house = (BuildingSite)game.companies[lane].elementAt(i);
            // No upper bound is applied, so a ratio of 100 becomes 130 and repeated awards keep
            // stacking.
            house.ratio += 30;
        }
        game.advanceTurn();
    }
    
    public final void paintContent(Graphics g) {
        GameUtils.drawOutlinedText(g, title, 148, 131, 17, 0x187329, 0xadffbd);
        GameUtils.drawOutlinedText(g, description, 148, 160, 17, 0xa16426, 0xfeba04);
    }
}
