/*
 * Draws the sparks that CoinScene adds to particleList and also moves them. Each render shifts a
 * particle 2 pixels sideways (left when direction is 2), adds speedY to y, then increments speedY,
 * and removes the particle once speedY exceeds 10.
 */
package app.screen2;

import java.util.Enumeration;
import java.util.Vector;

import engineModule.Screen;

import javax.microedition.lcdui.Graphics;

public final class ParticleSystem extends Screen {

	Vector particleList;
	private int drift = 2;

	@Override
	public void render(Graphics g) {
		if (particleList == null) {
			return;
		}
		Enumeration e = particleList.elements();
		while (e.hasMoreElements()) {
			Particle p = (Particle) e.nextElement();
			if (p.direction == 2) {
				p.x -= drift;
			} else {
				p.x += drift;
			}
			p.y += p.speedY;
			g.setColor(p.color);
			// The shape alternates every two frames between a single pixel and a small plus sign.
			switch (p.shape) {
				case 0:
					g.fillRect(p.x, p.y, 1, 1);
					break;
				case 1:
					g.fillRect(p.x - 1, p.y, 3, 1);
					g.fillRect(p.x, p.y - 1, 1, 3);
					break;
			}
			p.animTick++;
			if (p.animTick > 1) {
				p.animTick = 0;
				p.shape++;
				if (p.shape > 1) {
					p.shape = 0;
				}
			}
			// Example: a spark starting at speedY -7 is drawn 18 times before its speed reaches 11
			// and it is removed.
			p.speedY++;
			if (p.speedY > 10) {
				particleList.removeElementAt(particleList.indexOf(p));
			}
		}
	}
}
