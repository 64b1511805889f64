/*
 * Implements the theft item: use finds other-seat, non-bankrupt cars whose box around the feet
 * overlaps the user's, spends the item only if at least one is found, and sorts those targets by
 * posX. Seat 0 then picks a victim through an ArrowPicker given this object, while other seats
 * pick one at random and call apply directly. apply moves a tenth of the victim's money to the
 * user and queues the matching dialog or banner. It reads the player and board fields that use
 * stores, so use must run first.
 */
package app.wallet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BlackHand implements PlayerItem, Item {
    private String name = "黑手";
    private Image image;
    /**
     * Set by use and read later by apply, which may be called from the picker screen rather than
     * from use itself.
     */
    private app.model.PlayerCharacter player;
    private app.state.RaceWorld board;

    public byte getType() {
        return 1;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return 2000;
    }

    public void loadImage() {
        image = app.resource.AnimatedImage.loadImage("/res/prop/heishou");
    }

    public void unload() {
        image = null;
    }

    public Image getImage() {
        return image;
    }

    public void draw(Graphics g, int x, int y, int anchor) {
        if (image != null) {
            g.drawImage(image, x, y, 0x21);
        }
    }

    public void use(app.model.PlayerCharacter player, app.state.RaceWorld world) {
        this.board = world;
        this.player = player;

        int count = 0;
        for (int i = 0; i < world.players.length; i++) {
            // Targets are other-seat cars with confinement not 1 and not bankrupt, whose
            // 30x50 box around the feet meets the user's box.
            if (world.players[i].seat != player.seat && world.players[i].confinement != 1 && !world.players[i].bankrupt) {
                boolean inRange = app.core.GameUtils.circlesCollide(
                        player.posX - 15, player.posY - 50,
                        player.posX + 15, player.posY,
                        world.players[i].posX - 15, world.players[i].posY - 50,
                        world.players[i].posX + 15, world.players[i].posY);
                if (inRange) {
                    count++;
                }
            }
        }

        // The item is only spent when someone is in range; otherwise it stays in the player's
        // items.
        if (count != 0) {
            image = null;
            player.items.removeElement(this);

            // The array is sized by the first pass, and this second pass repeats the same filter
            // to fill it in the same player order.
            app.model.PlayerCharacter[] targets = new app.model.PlayerCharacter[count];
            int idx = 0;
            for (int i = 0; i < world.players.length; i++) {
                if (world.players[i].seat != player.seat && world.players[i].confinement != 1 && !world.players[i].bankrupt) {
                    boolean inRange = app.core.GameUtils.circlesCollide(
                            player.posX - 15, player.posY - 50,
                            player.posX + 15, player.posY,
                            world.players[i].posX - 15, world.players[i].posY - 50,
                            world.players[i].posX + 15, world.players[i].posY);
                    if (inRange) {
                        targets[idx] = world.players[i];
                        idx++;
                    }
                }
            }

            // order the targets from left to right
            for (int i = 0; i < targets.length; i++) {
                // Swap sort on posX, ascending: with posX 80, 20, 50 the first outer pass swaps 80
                // with 50, then 50 with 20, giving 20, 50, 80.
                for (int j = targets.length - 1; j > i; j--) {
                    if (targets[i].posX > targets[j].posX) {
                        app.model.PlayerCharacter temp = targets[i];
                        targets[i] = targets[j];
                        targets[j] = temp;
                    }
                }
            }

            if (player.seat == 0) {
                app.core.MainApp.pushScreen(new ArrowPicker(targets, this));
            } else {
                // Index 0 stays for a single target, so randomRange is only consulted when there
                // are two or more.
                int pick = 0;
                if (targets.length > 1) {
                    pick = app.core.GameUtils.randomRange(0, targets.length - 1);
                }
                apply(targets[pick]);
            }
        } else {
            // Nothing in range: the item stays in the player's items, seat 0 sees a message and
            // other seats continue with runAiTurn.
            if (player.seat == 0) {
                player.showDialog(new app.outcome.NoopTask(), "周围没有人呢！");
            } else {
                player.runAiTurn();
            }
        }
    }

    public void apply(app.model.PlayerCharacter victim) {
        // Victims below 10 have nothing taken and money is unchanged; seat 0 gets a two-line
        // exchange through TalkTask, other seats a banner.
        if (victim.money < 10) {
            if (player.seat == 0) {
                new app.outcome.TalkTask().start(victim, player, "让你失望了！", "哼！穷鬼！没什么油水！", board);
                return;
            } else {
                app.core.MainApp.pushScreen(new app.screen2.BannerScreen("使用道具黑手",
                        new app.outcome.ChainedMessageStep(
                                victim, player,
                                "人家没钱的！",
                                "哼！穷鬼！没什么油水！")));
            }
        } else {
            // steal a tenth of the victim's money
            int amount = victim.money / 10;
            // Integer division rounds down: a victim with 95 loses 9, and one with exactly 10
            // loses 1.
            victim.money -= amount;
            player.money += amount;

            String msg;
            String otherMsg;
            if (player.seat == 0) {
                msg = "该死的小偷！";
                otherMsg = "顺手牵羊！";
                // Seat 0 shows the gain effect, carrying a MultiStepTask that holds the amount and
                // both lines, and returns before the banner path that other seats use.
                app.outcome.MultiStepTask task = new app.outcome.MultiStepTask();
                task.stage = 0;
                task.amount = amount;
                task.player = victim;
                task.other = player;
                task.firstLine = msg;
                task.secondLine = otherMsg;
                victim.setDepthBelow();
                app.core.MainApp.pushScreen(new app.screen2.GainEffect(amount, victim, task));

                return;
            } else {
                msg = "该死的小偷！";
                otherMsg = "顺手牵羊！";
            }

            app.core.MainApp.pushScreen(new app.screen2.BannerScreen("使用道具黑手",
                    new app.outcome.SequenceStep(amount, victim, player, msg, otherMsg)));
        }
    }
}
