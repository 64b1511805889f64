package app.screen2;

import app.core.GameUtils;

/**
 * One company's stock: each day moves the price up or down by 1 to 10 percent and records it in
 * history.
 */
public final class PlayerStats {
    public String name;
    public int price;
    public int lastClose;
    public int[] history;
    public byte kind = 0;
    public int fallChance;
    public boolean rose;
    public int changeRate;
    public short sharesLeft;
    public byte companyId;

    public PlayerStats() {
        this.fallChance = 50;
        this.history = new int[]{0, 0, 0, 0, 0};
    }

    public final void updatePrice(byte day) {
        // Days past 4 reuse the final recorded price; history holds days 0 to 4 only.
        if (day > 4) {
            this.lastClose = this.history[4];
        } else {
            this.changeRate = GameUtils.randomRange(100, 1000);
            if (GameUtils.randomRange(1, 100) > this.fallChance) {
                // changeRate of 100 to 1000 in ten-thousandths gives 1% to 10%; e.g. price 5000
                // with rate 300 gains 150.
                this.price += this.price * this.changeRate / 10000;
                this.rose = true;
            } else {
                this.rose = false;
                this.price -= this.price * this.changeRate / 10000;
                // Price is kept at least 1 so later percentage moves are not stuck at zero.
                if (this.price <= 0) {
                    this.price = 1;
                }
            }

            this.history[day] = this.price;
            // fallChance drifts 10 per day back toward 50.
            if (this.fallChance > 50) {
                this.fallChance -= 10;
            } else if (this.fallChance < 50) {
                this.fallChance += 10;
            }

        }
    }
}
