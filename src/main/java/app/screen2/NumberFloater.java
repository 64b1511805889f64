package app.screen2;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.resource.AnimatedImage;

import engineModule.Screen;

/**
 * Draws floating particles; the digits arrays built in the constructors are never kept.
 */
public final class NumberFloater extends Screen {
    private AnimatedImage sprites;
    Vector values;
    private int step = 2;

    public NumberFloater(AnimatedImage sprites) {
        char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        this.sprites = sprites;
    }

    public NumberFloater() {
        char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    }

    public final void render(Graphics g) {
        if (this.values != null) {
            Enumeration elements = this.values.elements();

            while(elements.hasMoreElements()) {
                FloatParticle particle;
                // Speed 2 drifts left, anything else drifts right, by step pixels per frame.
                if ((particle = (FloatParticle)elements.nextElement()).speed == 2) {
                    particle.x -= this.step;
                } else {
                    int direction = particle.speed;
                    particle.x += this.step;
                }

                // Life starts negative, so particles rise first, then fall once life passes zero;
                // removed after life exceeds 10.
                particle.y += particle.life;
                this.sprites.paint(g, particle.x, particle.y, 3);
                this.sprites.update();
                ++particle.life;
                if (particle.life > 10) {
                    // Removing during enumeration can make the enumeration skip the next particle
                    // that frame.
                    this.values.removeElementAt(this.values.indexOf(particle));
                }
            }
        }

    }
}
