/*
 * Shows a popup with fixed texts; confirming lowers the ratio of every site in game.lots and then
 * advances the turn. No lane is drawn here, so the constructor makes no random choice and reads no
 * site.
 */
package app.event;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.core.GameUtils;
import app.model.BuildingSite;
import app.resource.AnimatedImage;
import app.state.RaceWorld;

/**
 * 土地泡沫破裂事件，所有土地地价跌价
 */
public final class LandBubbleBurstEvent extends PopupBase {
    private RaceWorld game;
    private String title;
    private String description;
    
    public LandBubbleBurstEvent(Image icon, Image title, RaceWorld game) {
        super(icon, title, AnimatedImage.loadImage("/res/module/queding"));
        this.game = game;
        // Both texts are constants, since the effect covers every lot rather than one named
        // district.
        this.title = "地产泡沫破裂";
        this.description = "所有土地价格贬值";
    }
    
    public final void onConfirm() {
        for (int i = 0; i < game.lots.size(); i++) {
            BuildingSite house = (BuildingSite)game.lots.elementAt(i);
            // Each site loses 30 ratio, floored at 10. For example, 25 becomes 10 and 70 becomes
            // 40. Every element of lots must be a BuildingSite.
            house.ratio -= 30;
            if (house.ratio < 10) {
                house.ratio = 10;
            }
        }
        // The turn advances once, after every site in lots has been adjusted.
        game.advanceTurn();
    }
    
    public final void paintContent(Graphics g) {
        GameUtils.drawOutlinedText(g, title, 148, 131, 17, 0x187329, 0xadffbd);
        GameUtils.drawOutlinedText(g, description, 148, 160, 17, 0xa16426, 0xfeba04);
    }
}
