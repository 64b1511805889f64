/*
 * Shows a popup naming a randomly picked lane; confirming hands every site in it to seat 4,
 * retints each one, and advances the turn. The lane drawn in the constructor is the one the title
 * names and the one onConfirm changes.
 */
package app.event;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.core.GameUtils;
import app.model.BuildingSite;
import app.resource.AnimatedImage;
import app.state.RaceWorld;

/**
 * 公益征地事件，整段街区归国有
 */
public final class ForcedAcquisitionEvent extends PopupBase {
    private int lane;
    private RaceWorld game;
    private String title;
    private String description;
    
    public ForcedAcquisitionEvent(Image icon, Image title, RaceWorld game) {
        super(icon, title, AnimatedImage.loadImage("/res/module/queding"));
        this.game = game;
        // Indexes from 7 to the last lane of companies are drawn, and element 0 of the chosen lane
        // is read next, so that lane must not be empty.
        this.lane = GameUtils.randomRange(7, game.companies.length - 1);
        BuildingSite site = (BuildingSite)game.companies[lane].elementAt(0);
        this.title = new StringBuffer().append(game.statusBar.getDistrictName(site.kind)).append("公益征地").toString();
        this.description = "强制收归国有";
    }
    
    public final void onConfirm() {
        for (int i = 0; i < game.companies[lane].size(); i++) {
            BuildingSite house = (BuildingSite)game.companies[lane].elementAt(i);
            // Every site in the lane is set to ownerSeat 4. setTint is passed the new owner straight
            // away, so the tint matches it.
            house.ownerSeat = 4;
            house.setTint(house.ownerSeat);
        }
        // The turn advances only after all ownership changes in the lane are applied.
        game.advanceTurn();
    }
    
    public final void paintContent(Graphics g) {
        GameUtils.drawOutlinedText(g, title, 148, 131, 17, 0x187329, 0xadffbd);
        GameUtils.drawOutlinedText(g, description, 148, 160, 17, 0xa16426, 0xfeba04);
    }
}
