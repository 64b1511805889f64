package app.screen2;

/**
 * Particle with horizontal direction in speed and vertical velocity in life, which counts up like
 * gravity.
 */
final class FloatParticle {
    int x;
    int y;
    int speed;
    int life = -5;

    public FloatParticle(int x, int y, int speed, int life) {
        this.x = x;
        this.y = y;
        this.speed = speed;
        this.life = life;
    }
}
