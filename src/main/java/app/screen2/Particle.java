/*
 * Holds one spark's position, its drift side, its vertical speed, and the shape and tick counters
 * that ParticleSystem cycles.
 */
package app.screen2;

public final class Particle {
	public int y;
	public int direction;

	public int speedY;

	public int x;

	int color = 0xFFF055;

	byte shape;

	int animTick;

	public Particle(int x, int y, int direction, int speed) {
		this.x = x;
		this.y = y;
		this.direction = direction;
		this.speedY = speed;
	}
}
