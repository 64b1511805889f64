package app.screen2;

/**
 * Particle with a horizontal direction and a vertical speed, which counts up like gravity.
 */
final class FloatParticle {
    int x;
    int y;
    int direction;
    int speedY = -5;

    public FloatParticle(int x, int y, int direction, int speedY) {
        this.x = x;
        this.y = y;
        this.direction = direction;
        this.speedY = speedY;
    }
}
