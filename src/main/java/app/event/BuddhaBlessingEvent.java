/*
 * Shows a popup naming a randomly picked lane; on confirm each site in that lane gains one
 * building level, up to 3, and the turn advances. The constructor fixes the lane and builds both
 * texts, and onConfirm acts on that same stored lane.
 */
package app.event;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.core.GameUtils;
import app.model.BuildingSite;
import app.resource.AnimatedImage;
import app.state.RaceWorld;

/**
 * 佛祖显灵事件，整段街区房屋加层
 */
public final class BuddhaBlessingEvent extends PopupBase {
    private int lane;
    private RaceWorld game;
    private String title;
    private String description;
    
    public BuddhaBlessingEvent(Image icon, Image title, RaceWorld game) {
        super(icon, title, AnimatedImage.loadImage("/res/module/queding"));
        this.game = game;
        this.lane = GameUtils.randomRange(7, game.companies.length - 1);
        // Reading element 0 requires the chosen lane to be non-empty; that site's kind names the
        // district in the description.
        BuildingSite site = (BuildingSite)game.companies[lane].elementAt(0);
        this.title = "佛祖显灵";
        this.description = new StringBuffer().append(game.statusBar.getDistrictName(site.kind)).append("加盖一层").toString();
    }
    
    public final void onConfirm() {
        for (int i = 0; i < game.companies[lane].size(); i++) {
            BuildingSite house = (BuildingSite)game.companies[lane].elementAt(i);
            // Levels are capped at 3: a site at 1 becomes 2, while one already at 3 is left
            // unchanged.
            if (house.level < 3) {
                house.level++;
            }
        }
        game.advanceTurn();
    }
    
    public final void paintContent(Graphics g) {
        GameUtils.drawOutlinedText(g, title, 148, 131, 17, 0x187329, 0xadffbd);
        GameUtils.drawOutlinedText(g, description, 148, 160, 17, 0xa16426, 0xfeba04);
    }
}
