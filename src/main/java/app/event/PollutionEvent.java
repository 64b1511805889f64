/*
 * Shows a popup naming a randomly picked lane; confirming lowers the ratio of each site in that
 * lane by 30, to no less than 10, and advances the turn. The same stored lane links the title
 * built in the constructor to the sites changed in onConfirm.
 */
package app.event;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.core.GameUtils;
import app.model.BuildingSite;
import app.resource.AnimatedImage;
import app.state.RaceWorld;

/**
 * 污染事件，整段街区地价下跌
 */
public final class PollutionEvent extends PopupBase {
    private int lane;
    private RaceWorld game;
    private String title;
    private String description;
    
    public PollutionEvent(Image icon, Image title, RaceWorld game) {
        super(icon, title, AnimatedImage.loadImage("/res/module/queding"));
        this.game = game;
        this.lane = GameUtils.randomRange(7, game.companies.length - 1);
        // The lane must hold at least one site, as element 0 supplies the district name.
        BuildingSite site = (BuildingSite)game.companies[lane].elementAt(0);
        this.title = new StringBuffer().append(game.statusBar.getDistrictName(site.kind)).append("受污染").toString();
        this.description = "全路段地价贬值";
    }
    
    public final void onConfirm() {
        for (int i = 0; i < game.companies[lane].size(); i++) {
            BuildingSite house = (BuildingSite)game.companies[lane].elementAt(i);
            house.ratio -= 30;
            // A ratio of 20 would fall to -10, so it is raised back to 10; 90 simply becomes 60.
            if (house.ratio < 10) {
                house.ratio = 10;
            }
        }
        game.advanceTurn();
    }
    
    public final void paintContent(Graphics g) {
        GameUtils.drawOutlinedText(g, title, 148, 131, 17, 0x187329, 0xadffbd);
        GameUtils.drawOutlinedText(g, description, 148, 160, 17, 0xa16426, 0xfeba04);
    }
}
