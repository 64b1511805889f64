package app.screen2;

import app.core.GameUtils;

/**
 * Simulated rival: each round moves gold up or down by 1 to 10 percent and records it in history.
 */
public final class PlayerStats {
    public String name;
    public int gold;
    public int value;
    public int[] history;
    public byte kind = 0;
    public int threshold;
    public boolean lastSuccess;
    public int lastRoll;
    public short rank;
    public byte tier;

    public PlayerStats() {
        this.threshold = 50;
        this.history = new int[]{0, 0, 0, 0, 0};
    }

    public final void play(byte round) {
        // Rounds past 4 reuse the final recorded gold; history holds rounds 0 to 4 only.
        if (round > 4) {
            this.value = this.history[4];
        } else {
            this.lastRoll = GameUtils.randomRange(100, 1000);
            if (GameUtils.randomRange(1, 100) > this.threshold) {
                // lastRoll of 100 to 1000 in ten-thousandths gives 1% to 10%; e.g. gold 5000 with
                // roll 300 gains 150.
                this.gold += this.gold * this.lastRoll / 10000;
                this.lastSuccess = true;
            } else {
                this.lastSuccess = false;
                this.gold -= this.gold * this.lastRoll / 10000;
                // Gold is kept at least 1 so later percentage moves are not stuck at zero.
                if (this.gold <= 0) {
                    this.gold = 1;
                }
            }

            this.history[round] = this.gold;
            // Threshold drifts 10 per round back toward 50.
            if (this.threshold > 50) {
                this.threshold -= 10;
            } else if (this.threshold < 50) {
                this.threshold += 10;
            }

        }
    }
}
