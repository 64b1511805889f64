package app.screen2;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.resource.AnimatedImage;

import engineModule.Screen;

/**
 * Draws floating particles.
 */
public final class NumberFloater extends Screen {
    private AnimatedImage sprites;
    Vector particles;
    private int step = 2;

    public NumberFloater(AnimatedImage sprites) {
        this.sprites = sprites;
    }

    public NumberFloater() {
    }

    public final void render(Graphics g) {
        if (this.particles != null) {
            Enumeration elements = this.particles.elements();

            while(elements.hasMoreElements()) {
                FloatParticle particle;
                // Direction 2 drifts left, anything else drifts right, by step pixels per frame.
                if ((particle = (FloatParticle)elements.nextElement()).direction == 2) {
                    particle.x -= this.step;
                } else {
                    particle.x += this.step;
                }

                // speedY starts negative, so particles rise first, then fall once it passes zero;
                // removed after speedY exceeds 10.
                particle.y += particle.speedY;
                this.sprites.paint(g, particle.x, particle.y, 3);
                this.sprites.update();
                ++particle.speedY;
                if (particle.speedY > 10) {
                    // Removing during enumeration can make the enumeration skip the next particle
                    // that frame.
                    this.particles.removeElementAt(this.particles.indexOf(particle));
                }
            }
        }

    }
}
