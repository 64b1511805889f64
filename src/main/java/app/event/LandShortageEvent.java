package app.event;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.core.GameUtils;
import app.model.BuildingSite;
import app.resource.AnimatedImage;
import app.state.RaceWorld;

/**
 * 土地紧缺事件，所有土地地价上涨
 */
public final class LandShortageEvent extends PopupBase {
    private RaceWorld game;
    private String title;
    private String description;
    
    public LandShortageEvent(Image icon, Image title, RaceWorld game) {
        super(icon, title, AnimatedImage.loadImage("/res/module/queding"));
        this.game = game;
        this.title = "土地紧缺";
        this.description = "所有土地价格增值";
    }
    
    public final void onConfirm() {
        // Every element of lots must be a BuildingSite, or the cast throws. Each site gains
        // 30 ratio, with no upper bound applied here.
        for (int i = 0; i < game.lots.size(); i++) {
            BuildingSite house = (BuildingSite)game.lots.elementAt(i);
            house.ratio += 30;
        }
        // The turn advances only after the whole board has been updated.
        game.advanceTurn();
    }
    
    public final void paintContent(Graphics g) {
        GameUtils.drawOutlinedText(g, title, 148, 131, 17, 0x187329, 0xadffbd);
        GameUtils.drawOutlinedText(g, description, 148, 160, 17, 0xa16426, 0xfeba04);
    }
}
