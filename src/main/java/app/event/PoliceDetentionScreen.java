/*
 * Shows the police detention popup with fixed icon, title and button images. Confirming pushes a
 * SlideAnimation that carries the player, another image and the JailScene given to the
 * constructor.
 */
package app.event;

import app.core.GameUtils;
import app.core.MainApp;
import app.model.JailScene;
import app.model.PlayerCharacter;
import app.resource.AnimatedImage;
import javax.microedition.lcdui.Graphics;

public final class PoliceDetentionScreen
        extends PopupBase {

    /**
     * Texts drawn centered by paintContent.
     */
    private String title, message;

    private PlayerCharacter player;

    private JailScene jailScene;

    public PoliceDetentionScreen(PlayerCharacter player, JailScene jail) {
        super(AnimatedImage.loadImage("/res/street/police"),
                AnimatedImage.loadImage("/res/module/jingshu"),
                AnimatedImage.loadImage("/res/module/queding"));

        this.player = player;
        this.jailScene = jail;
        this.title = "\u8bef\u95ef\u8b66\u5bdf\u5c40";
        this.message = "\u62d8\u75592\u5929";
    }

    /**
     * Runs after PopupBase has called pushScreen(null).
     */
    public final void onConfirm() {
        MainApp.pushScreen(new SlideAnimation(this.player,
                AnimatedImage.loadImage("/res/other/jingche"), this.jailScene));
    }

    public final void paintContent(Graphics g) {

        GameUtils.drawOutlinedText(g, this.title, 148, 131, 17, 0x187329, 0xADFFBD);
        GameUtils.drawOutlinedText(g, this.message, 148, 160, 17, 0xA16426, 0xFEBA04);
    }
}
