/*
 * Runs the title menu in two phases: an intro that only blinks a prompt, then a 2 × 4 grid of
 * buttons that slide in from both sides, with a cursor moved by direction keys. load builds every
 * image, button, effect and sparkle and must run before render or update. Input works
 * press-then-release: a confirm press marks the selected button pressed, and its release acts on
 * it. update drives the timers, the button slides and the BeginEffects swing, while render
 * advances the ripple and the animations. The static GameUtils flags menuIntro and keysLocked are
 * shared between the key handlers and update.
 */
package app.core;

import app.data.FingerPointer;
import app.help.AboutScreen;
import app.help.ConfirmScreen;
import app.help.HelpScreen;
import app.help.SettingsScreen;
import app.resource.AnimatedImage;
import app.state.PlayScreen;
import app.state.RaceScreen;
import audio.AngleMath;
import engineModule.GameCanvas;
import engineModule.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainMenuScreen
extends Screen {
    private Image background;
    private BufferedBackground ripple;
    private Image titleImage;
    private int titleX;
    private int titleY;
    /**
     * Two button background frames; the key handlers set a button's frame to 1 when it becomes
     * selected and back to 0 when it loses the selection.
     */
    private Image[] buttonImages;
    private Image[] wordImages;
    private Image[] iconImages;
    /**
     * Index i sits at column i % 4 and row i / 4, and selection indexes the same array, so up and
     * down subtract or add 4 while left and right subtract or add 1.
     */
    private MenuButton[] buttons;
    private BeginEffects beginEffects;
    private SparkleEffect[] sparkles;
    private Image promptImage;
    /**
     * Shared timestamp: during the intro it times the prompt blink, and afterwards it times the
     * random button highlight.
     */
    private long blinkTime;
    /**
     * Milliseconds until the next highlight; it starts at 0, so the first highlight fires on the
     * first update after the intro.
     */
    private long nextBlinkDelay;
    private boolean promptVisible;
    /**
     * highlightIndex and lastHighlight both start at 0, so the first random pick is re-rolled
     * until it is not button 0.
     */
    private int highlightIndex;
    private int lastHighlight;
    /**
     * Index of the selected button, 0..7, starting at 0.
     */
    private byte selection;
    /**
     * True between a confirm press and its release; while set, all presses are ignored, and a
     * release acts only if it is a confirm key.
     */
    private boolean pressing;
    public FingerPointer cursor;
    /**
     * When false, render skips the buttons and cursor; cases 0 and 4 to 6 clear it before pushing
     * a screen that is handed this menu.
     */
    public boolean active = true;

    public MainMenuScreen() {
        // menuIntro is true until the first key press. In that phase only the blinking prompt
        // shows, and the buttons stay off screen.
        GameUtils.menuIntro = true;
    }

    public final void load() {
        this.beginEffects = new BeginEffects();
        this.promptImage = AnimatedImage.loadImage("/res/begin/renyi");
        this.buttonImages = AnimatedImage.loadFrames("/res/denglu/buttonb", 2);
        this.iconImages = new Image[8];
        this.iconImages[0] = AnimatedImage.loadImage("/res/panel/xitong0");
        this.iconImages[1] = AnimatedImage.loadImage("/res/begin/ziyou");
        this.iconImages[2] = AnimatedImage.loadImage("/res/panel/book");
        this.iconImages[3] = AnimatedImage.loadImage("/res/begin/jiaoxue");
        this.iconImages[4] = AnimatedImage.loadImage("/res/xitong/b0");
        this.iconImages[5] = AnimatedImage.loadImage("/res/street/fate");
        this.iconImages[6] = AnimatedImage.loadImage("/res/begin/guanyu");
        this.iconImages[7] = AnimatedImage.loadImage("/res/begin/tuichu");
        this.wordImages = AnimatedImage.loadFrames("/res/begin/word", 8);
        // This single animator is passed to every button, so all buttons share one frame position
        // for the highlight animation.
        AnimatedImage animator = new AnimatedImage(AnimatedImage.loadFrames("/res/begin/d", 4));
        animator.frameDelay = 100;
        this.buttons = new MenuButton[8];
        for (int i = 0; i < this.buttons.length; ++i) {
            // Label y offset below the button center: 5 px for every button except button 3, whose
            // label is drawn at the center.
            int w = 5;
            if (i == 3) {
                w = 0;
            }
            // Targets form a 4 × 2 grid, 56 px apart horizontally and 60 px vertically, with the
            // top row centered 95 px above the screen bottom. For example, i = 5 gives targetX 36
            // + 56 = 92 and y = screenHeight - 35.
            this.buttons[i] = new MenuButton(36 + i % 4 * 56, GameCanvas.screenHeight - 95 + i / 4 * 60, this.buttonImages, this.iconImages[i], this.wordImages[i], this, animator, w);
            // Top-row buttons start one screen width to the left and slide right into place;
            // bottom-row buttons start one screen width to the right and slide left. None moves
            // until the first key press sets moving.
            if (i < 4) {
                this.buttons[i].x = this.buttons[i].targetX - GameCanvas.screenWidth;
                this.buttons[i].movingIn = true;
                continue;
            }
            this.buttons[i].x = this.buttons[i].targetX + GameCanvas.screenWidth;
            this.buttons[i].movingIn = false;
        }
        this.titleImage = AnimatedImage.loadImage("/res/title");
        this.titleX = GameCanvas.screenWidth - this.titleImage.getWidth() >> 1;
        // Places the title a third of the way down the space above the upper row's top edge: the
        // row centers sit at screenHeight - 95, and buttons are drawn centered, so half the button
        // height is subtracted too.
        this.titleY = (GameCanvas.screenHeight - 95 - (this.buttonImages[0].getHeight() >> 1) - this.titleImage.getHeight()) / 3;
        this.background = AnimatedImage.loadImage("/res/begin/dao");
        this.cursor = new FingerPointer();
        // Starts on button 0 at its target position, 13 px right of and 10 px below its center.
        this.cursor.moveTo(this.buttons[0].targetX + 13, this.buttons[0].y + 10);
        this.ripple = new BufferedBackground();
        GameUtils.setMusicTrack(0);
        // The two sparkles share one frame set, but each gets its own animator, spot and timer.
        this.sparkles = new SparkleEffect[2];
        Image[] frames = AnimatedImage.loadFrames("/res/begin/s", 4);
        for (int i = 0; i < this.sparkles.length; ++i) {
            this.sparkles[i] = new SparkleEffect(frames);
        }
    }

    public final void onKeyPressed(int key) {
        // keysLocked blocks all input while the top row slides in. update() clears it when a
        // moving-in button reaches its target.
        if (GameUtils.keysLocked) {
            return;
        }
        // The first accepted key only ends the intro: it starts every button sliding, hides the
        // prompt and locks input until the top row arrives, and it is not used as a menu command.
        if (GameUtils.menuIntro) {
            for (int i = 0; i < this.buttons.length; ++i) {
                this.buttons[i].moving = true;
            }
            GameUtils.menuIntro = false;
            this.promptVisible = false;
            GameUtils.keysLocked = true;
            return;
        }
        if (this.pressing) {
            return;
        }
        // Each direction case clears frame 1 on the old button, sets it on the new one and moves
        // the cursor to the new button's current x; moves past the grid edge are ignored.
        switch (key) {
            // Moves up a row, allowed only from the bottom row; for example, selection 6 becomes
            // 2.
            case 2: 
            case 65536: {
                if (this.selection > 3) {
                    this.buttons[this.selection].frame = 0;
                    this.selection = (byte)(this.selection - 4);
                    this.buttons[this.selection].frame = 1;
                    this.cursor.moveTo(this.buttons[this.selection].x + 13, this.buttons[this.selection].y + 10);
                }
                return;
            }
            // Moves left within the row, except from column 0; for example, 5 becomes 4, but 4
            // stays.
            case 8: 
            case 262144: {
                if (this.selection % 4 > 0) {
                    this.buttons[this.selection].frame = 0;
                    this.selection = (byte)(this.selection - 1);
                    this.buttons[this.selection].frame = 1;
                    this.cursor.moveTo(this.buttons[this.selection].x + 13, this.buttons[this.selection].y + 10);
                }
                return;
            }
            // Moves down a row, allowed only from the top row; for example, 1 becomes 5.
            case 128: 
            case 131072: {
                if (this.selection < 4) {
                    this.buttons[this.selection].frame = 0;
                    this.selection = (byte)(this.selection + 4);
                    this.buttons[this.selection].frame = 1;
                    this.cursor.moveTo(this.buttons[this.selection].x + 13, this.buttons[this.selection].y + 10);
                }
                return;
            }
            // Moves right, except from column 3; for example, 2 becomes 3, but 3 and 7 stay.
            case 32: 
            case 524288: {
                if (this.selection % 4 < 3) {
                    this.buttons[this.selection].frame = 0;
                    this.selection = (byte)(this.selection + 1);
                    this.buttons[this.selection].frame = 1;
                    this.cursor.moveTo(this.buttons[this.selection].x + 13, this.buttons[this.selection].y + 10);
                }
                return;
            }
            // Confirm keys only mark the button pressed; the action runs on release in
            // onKeyReleased.
            case 16: 
            case 4096: 
            case 32768: {
                if (GameUtils.menuIntro) return;
                this.pressing = true;
                this.buttons[this.selection].pressed = true;
            }
        }
    }

    public final void onKeyReleased(int key) {
        if (GameUtils.keysLocked) {
            return;
        }
        // Releases without a preceding confirm press are ignored, and a released direction key
        // leaves pressing set.
        if (!this.pressing) {
            return;
        }
        switch (key) {
            case 16: 
            case 4096: 
            case 32768: {
                this.pressing = false;
                this.buttons[this.selection].pressed = false;
                // Dispatch by selected button. Cases 1 and 2 hand a new screen to MainApp.resetTo
                // and then request garbage collection; the others go through MainApp.pushScreen.
                switch (this.selection) {
                    // Unlike cases 1 and 2, newGame stays false here, and the menu remains
                    // underneath the confirm screen with its buttons and cursor hidden.
                    case 0: {
                        this.cursor.visible = false;
                        GameUtils.newGame = false;
                        GameUtils.paused = false;
                        GameUtils.gameMode = 0;
                        this.active = false;
                        GameUtils.timer = 2;
                        MainApp.pushScreen(new ConfirmScreen(this.cursor, this));
                        break;
                    }
                    case 1: {
                        GameUtils.newGame = true;
                        GameUtils.paused = false;
                        GameUtils.gameMode = 1;
                        GameUtils.freeMode = true;
                        GameUtils.timer = 1;
                        MainApp.resetTo(new PlayScreen());
                        System.gc();
                        break;
                    }
                    case 2: {
                        GameUtils.newGame = true;
                        GameUtils.paused = false;
                        GameUtils.gameMode = 2;
                        GameUtils.playerCount = 3;
                        GameUtils.freeMode = false;
                        GameUtils.mapNumber = 3;
                        GameUtils.timer = 2;
                        MainApp.resetTo(new RaceScreen());
                        System.gc();
                        break;
                    }
                    case 3: {
                        MainApp.pushScreen(new PlatformLinkScreen());
                        break;
                    }
                    case 4: {
                        this.active = false;
                        MainApp.pushScreen(new SettingsScreen(this));
                        break;
                    }
                    case 5: {
                        this.active = false;
                        MainApp.pushScreen(new HelpScreen(this));
                        break;
                    }
                    case 6: {
                        this.active = false;
                        MainApp.pushScreen(new AboutScreen(this));
                        break;
                    }
                    case 7: {
                        MainApp.pushScreen(new ExitConfirmScreen());
                    }
                }
            }
        }
    }

    public final void render(Graphics g) {
        // Anchor 20 is TOP|LEFT, so the background starts at the screen corner.
        g.drawImage(this.background, 0, 0, 20);
        BufferedBackground wave = this.ripple;
        // Integer arithmetic keeps phase small: waveFrame 2 gives 2 * 3141592 / 6 / 1000000 = 1,
        // and waveFrame 11 gives 5, so phase runs 0..5 over the 12-frame cycle.
        wave.phase = wave.waveFrame * 3141592 / 6 / 1000000;
        // The ripple buffer is rebuilt only when tickCount reaches 2, which is every second render
        // call; in between, the previous buffer is drawn again.
        ++wave.tickCount;
        if (wave.tickCount > 1) {
            wave.tickCount = 0;
            // shift each row of the buffer by a sine offset to animate the wave
            for (int i = 0; i < wave.height; ++i) {
                // The second argument is i * 100 / 14 + 100, which grows from 100 at row 0 to 200
                // at row 14; the result is divided by 100 to give a pixel shift.
                wave.rowShift = AngleMath.sinScaled((wave.height / 14 * (wave.height - i) / (i + 1) + wave.phase) * 57, i * 100 / 14 + 100) / 100;
                // Copies row i of the source untransformed (transform 0) into the buffer, shifted
                // horizontally by rowShift.
                wave.graphics.drawRegion(wave.source, 0, i, wave.width, 1, 0, wave.rowShift, i, 0);
            }
            wave.waveFrame = (wave.waveFrame + 1) % 12;
        }
        // Anchor 36 is BOTTOM|LEFT, so the buffer sits against the bottom edge of the screen.
        g.drawImage(wave.buffer, 0, GameCanvas.screenHeight, 36);
        if (this.active) {
            for (int i = 0; i < this.buttons.length; ++i) {
                MenuButton btn = this.buttons[i];
                g.drawImage(btn.frames[btn.frame], btn.x, btn.y, 3);
                // A pressed button draws its icon and label 1 px lower, while its background frame
                // stays put.
                if (!btn.pressed) {
                    g.drawImage(btn.icon, btn.x, btn.y - 5, 3);
                    g.drawImage(btn.label, btn.x, btn.y + btn.labelOffset, 3);
                } else {
                    g.drawImage(btn.icon, btn.x, btn.y - 5 + 1, 3);
                    g.drawImage(btn.label, btn.x, btn.y + btn.labelOffset + 1, 3);
                }
                if (btn.highlighted) {
                    // The highlight animation plays once and clears highlighted when it finishes.
                    // update() then picks another button.
                    btn.animator.paint(g, btn.x + (btn.frames[0].getWidth() >> 1) - 3, btn.y - (btn.frames[0].getHeight() >> 1) + 3, 3);
                    btn.animator.update();
                    if (btn.animator.consumeFinished()) {
                        btn.highlighted = false;
                    }
                }
            }
            this.cursor.paint(g);
        }
        // The title appears only once the intro has ended.
        if (!GameUtils.menuIntro) {
            g.drawImage(this.titleImage, this.titleX, this.titleY, 20);
        }
        if (this.promptVisible) {
            // Anchor 17 is TOP|HCENTER, so the prompt is centered horizontally with its top 50 px
            // above the bottom.
            g.drawImage(this.promptImage, GameCanvas.screenWidth >> 1, GameCanvas.screenHeight - 50, 17);
        }
        BeginEffects effects = this.beginEffects;
        // Effects are painted from index 2 down to 0, glow before ring, so index 0 ends up on top.
        effects.glows[2].paint(g);
        effects.rings[2].paint(g);
        effects.glows[1].paint(g);
        effects.rings[1].paint(g);
        effects.glows[0].paint(g);
        effects.rings[0].paint(g);
        for (int i = 0; i < this.sparkles.length; ++i) {
            SparkleEffect sparkle = this.sparkles[i];
            // A sparkle paints only after update has started it, at its chosen spot, and stops
            // once its animation reports finished.
            if (sparkle.playing) {
                sparkle.animator.paint(g, sparkle.positions[sparkle.spot][0], sparkle.positions[sparkle.spot][1], 3);
                sparkle.animator.update();
                if (sparkle.animator.consumeFinished()) {
                    sparkle.playing = false;
                }
            }
        }
    }

    public final void update() {
        BeginEffects effects = this.beginEffects;
        // ratio peaks at scale (150) when angle is 135 and drops by 2 per degree away from it. For
        // example, angle 145 gives scale - 20.
        effects.ratio = effects.scale - (Math.abs(effects.angle - 135) << 1);
        // These update after ratio is recomputed, so any of them that read ratio see this tick's
        // value.
        effects.glows[2].update();
        effects.rings[2].update();
        effects.glows[1].update();
        effects.rings[1].update();
        effects.glows[0].update();
        effects.rings[0].update();
        // The angle moves only on every second update.
        ++effects.tickCount;
        if (effects.tickCount > 1) {
            // swing the angle back and forth between its limits
            if (effects.increasing) {
                // Steps toward maxAngle; a step that would reach or pass it lands exactly on
                // maxAngle and reverses direction. The else branch mirrors this at minAngle, so
                // each swing ends on a limit.
                if (effects.angle + effects.angleStep < effects.maxAngle) {
                    effects.angle += effects.angleStep;
                } else {
                    effects.angle = effects.maxAngle;
                    effects.increasing = false;
                }
            } else if (effects.angle - effects.angleStep > effects.minAngle) {
                effects.angle -= effects.angleStep;
            } else {
                effects.angle = effects.minAngle;
                effects.increasing = true;
            }
            effects.tickCount = 0;
        }
        for (int i = 0; i < this.sparkles.length; ++i) {
            SparkleEffect sparkle = this.sparkles[i];
            // lastTime starts at 0, so each sparkle fires on the first update and then again after
            // a random interval from randomRange(1000, 2000).
            if (System.currentTimeMillis() - sparkle.lastTime > sparkle.interval) {
                // Re-rolls until the spot differs from the previous one, so a sparkle never uses
                // the same spot twice in a row; since spot and lastSpot both start at 0, the first
                // pick avoids spot 0.
                while (sparkle.spot == sparkle.lastSpot) {
                    sparkle.spot = GameUtils.randomRange(0, 5);
                }
                sparkle.lastSpot = sparkle.spot;
                sparkle.playing = true;
                sparkle.interval = GameUtils.randomRange(1000, 2000);
                sparkle.lastTime = System.currentTimeMillis();
            }
        }
        // During the intro, only the prompt blinks, every 500 ms; buttons neither highlight nor
        // move.
        if (GameUtils.menuIntro) {
            if (System.currentTimeMillis() - this.blinkTime > 500) {
                this.promptVisible = !this.promptVisible;
                this.blinkTime = System.currentTimeMillis();
            }
            return;
        }
        // After the intro, blinkTime times the random highlight: a button other than the last one
        // is flagged, and render plays the shared animation over it.
        if (System.currentTimeMillis() - this.blinkTime > this.nextBlinkDelay) {
            while (this.highlightIndex == this.lastHighlight) {
                this.highlightIndex = GameUtils.randomRange(0, 7);
            }
            this.lastHighlight = this.highlightIndex;
            this.buttons[this.highlightIndex].highlighted = true;
            this.nextBlinkDelay = GameUtils.randomRange(1000, 2000);
            this.blinkTime = System.currentTimeMillis();
        }
        // Buttons move speed px per update and snap to targetX on the step that would reach or
        // pass it. For example, with a 240 px screen and speed 20, a top-row button starts 240 px
        // left, is 20 px short after 11 updates and snaps on the 12th.
        for (int i = 0; i < this.buttons.length; ++i) {
            MenuButton btn = this.buttons[i];
            if (!btn.moving) continue;
            if (btn.movingIn) {
                if (btn.x + btn.speed < btn.targetX) {
                    btn.x+=btn.speed;
                    continue;
                }
                // All top-row buttons share the same start offset and speed, so they arrive on the
                // same update, which shows the cursor and unlocks keys.
                btn.x = btn.targetX;
                btn.owner.cursor.visible = true;
                btn.moving = false;
                GameUtils.keysLocked = false;
                continue;
            }
            if (btn.x - btn.speed > btn.targetX) {
                btn.x-=btn.speed;
                continue;
            }
            // Bottom-row arrival only stops the button and leaves keysLocked unchanged.
            btn.x = btn.targetX;
            btn.moving = false;
        }
    }
}
