/*
 * Shows a popup naming a randomly picked lane; on confirm every site in that lane is set back to
 * level 0 and the turn advances. The lane is chosen once in the constructor and reused by
 * onConfirm.
 */
package app.event;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.core.GameUtils;
import app.model.BuildingSite;
import app.resource.AnimatedImage;
import app.state.RaceWorld;

/**
 * 外星人攻打地球事件，整段街区房屋变废墟
 */
public final class AlienAttackEvent extends PopupBase {
    private int lane;
    private RaceWorld game;
    private String title;
    private String description;
    
    public AlienAttackEvent(Image icon, Image title, RaceWorld game) {
        super(icon, title, AnimatedImage.loadImage("/res/module/queding"));
        this.game = game;
        // The lower bound is 7 and the upper is the last index of companies, so with seven or
        // fewer lanes the bounds cross.
        this.lane = GameUtils.randomRange(7, game.companies.length - 1);
        BuildingSite site = (BuildingSite)game.companies[lane].elementAt(0);
        this.title = "外星人攻打地球";
        this.description = new StringBuffer().append(game.statusBar.getDistrictName(site.kind)).append("房屋变废墟").toString();
    }
    
    public final void onConfirm() {
        for (int i = 0; i < game.companies[lane].size(); i++) {
            BuildingSite house = (BuildingSite)game.companies[lane].elementAt(i);
            // This resets every site whatever its current level, so level 3 goes straight to 0.
            house.level = 0;
        }
        game.advanceTurn();
    }
    
    public final void paintContent(Graphics g) {
        GameUtils.drawOutlinedText(g, title, 148, 131, 17, 0x187329, 0xadffbd);
        GameUtils.drawOutlinedText(g, description, 148, 160, 17, 0xa16426, 0xfeba04);
    }
}
