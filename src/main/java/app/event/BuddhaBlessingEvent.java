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
    private int column;
    private RaceWorld state;
    private String title;
    private String description;
    
    public BuddhaBlessingEvent(Image bg, Image title, RaceWorld s) {
        super(bg, title, AnimatedImage.loadImage("/res/module/queding"));
        this.state = s;
        // Lanes below index 7 are never picked. The chosen lane must be non-empty, because its
        // first site names the district shown in the description.
        this.column = GameUtils.randomRange(7, s.companies.length - 1);
        BuildingSite site = (BuildingSite)s.companies[column].elementAt(0);
        this.title = "佛祖显灵";
        this.description = new StringBuffer().append(s.statusBar.getDistrictName(site.kind)).append("加盖一层").toString();
    }
    
    public final void onConfirm() {
        for (int i = 0; i < state.companies[column].size(); i++) {
            BuildingSite house = (BuildingSite)state.companies[column].elementAt(i);
            // The level is capped at 3. A site already at 3 stays there, and every other site
            // gains one level.
            if (house.level < 3) {
                house.level++;
            }
        }
        // The turn advances only after every site in the lane has been updated.
        state.advanceTurn();
    }
    
    public final void paintContent(Graphics g) {
        GameUtils.drawOutlinedText(g, title, 148, 131, 17, 0x187329, 0xadffbd);
        GameUtils.drawOutlinedText(g, description, 148, 160, 17, 0xa16426, 0xfeba04);
    }
}
