package app.state;

import app.core.GameUtils;
import app.core.MainApp;
import app.core.MainMenuScreen;
import app.resource.AnimatedImage;
import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Title screen shown behind the level and player pickers. It owns the four-button menu row, the
 * finger cursor, the scrolling background bands and a world preview that drifts diagonally while
 * drifting is set.
 */
public final class StartScreen extends engineModule.Screen {
    private int bgTileCount;
    private Image fingerImage;
    private Image[] mapImages;
    private Image bgImage;
    private AnimatedImage bubbleSprite;
    private Image[] buttonImages;
    private Image difficultyImage;
    private int cycleIndex;
    private Image feastImage;
    private Image frame1Image;
    private Image frame2Image;
    private int selectedIndex;
    public boolean showFinger;
    boolean hideButtons;
    private boolean firstUpdate;
    boolean scrolling;
    public boolean drifting;
    public boolean boardShown;
    private boolean pressed;
    public PlayScreen game;
    private Image[] menuImages;
    private MenuButton[] buttons;
    private Image[] difficultyFrames;
    private AnimatedImage numberSprite;
    private Image personImage;
    private int playerCount;
    private Image playerCountImage;
    private int selectedButton;
    private Image weatherImage;
    private int fingerX;
    private int panelX;
    private int dirX;
    private int weatherX;
    private int savedX;
    private int fingerY;
    private int bgY = 0;
    private int bgLowY;
    private int panelY;
    private int dirY;
    private int weatherY;
    private int savedY;

    /**
     * Builds every image this screen draws and places the buttons. selectedButton starts at 0 and
     * firstUpdate is true, so the first update() calls loadCityMap() before any key input is
     * handled.
     */
    public StartScreen(PlayScreen game) {
        this.weatherX = 40;
        this.weatherY = 25;
        this.playerCount = 4;
        // The difficulty and player-count panel starts at the horizontal centre. On a
        // 240-pixel-wide screen panelX is 120.
        this.panelX = GameCanvas.screenWidth >> 1;
        this.panelY = 5;
        this.firstUpdate = true;
        this.dirX = 1;
        // The drift starts moving toward the upper right, matching case 0 of the direction cycle
        // in update().
        this.dirY = -1;//向上
        this.game = game;
        GameUtils.randomRange(0, 360);//结果未使用

        //设置canvas边框
        this.frame1Image = AnimatedImage.loadImage("/res/denglu/frame1");
        this.frame2Image = AnimatedImage.loadImage("/res/denglu/frame2");


        // The lower background band begins 75 pixels above the bottom edge. The scroll-out in
        // update() moves it down until it reaches screenHeight.
        this.bgLowY = GameCanvas.screenHeight - 75;
        this.bubbleSprite = new AnimatedImage(AnimatedImage.loadFrames("/res/denglu/bo", 3));
        //设置背景贴图
        this.bgImage = AnimatedImage.loadImage("/res/denglu/bg");
        // One more tile than fits whole, so the last partial tile still covers the right edge. A
        // 240-pixel screen with 50-pixel tiles gives 240 / 50 + 1 = 5 tiles. render() steps tiles
        // by a fixed 50, so this count only lines up if the image is 50 wide.
        this.bgTileCount = GameCanvas.screenWidth / this.bgImage.getWidth() + 1;
        //设置节日贴图和天气效果
        this.feastImage =
                AnimatedImage.loadImage("/res/weather/feast" + GameUtils.randomRange(0, 5));//节日图
        this.weatherImage =
                AnimatedImage.loadImage("/res/weather/weather" + GameUtils.randomRange(0, 4));//天气效果

        this.difficultyImage = AnimatedImage.loadImage("/res/denglu/nandu");
        this.playerCountImage = AnimatedImage.loadImage("/res/denglu/renshu");
        this.difficultyFrames = AnimatedImage.loadFrames("/res/denglu/nandu", 3);
        this.personImage = AnimatedImage.loadImage("/res/denglu/ren");
        this.numberSprite = new AnimatedImage(AnimatedImage.loadImage("/res/other/number1"), 10, 1);
        // mapImages and menuImages are indexed by button position 0 to 3. Both need at least four
        // entries, or the button loop below goes out of range.
        this.mapImages = AnimatedImage.loadFrames("/res/denglu/mapn", 4);
        this.menuImages = new Image[4];
        this.menuImages[0] = AnimatedImage.loadImage("/res/denglu/chengshi");
        this.menuImages[1] = AnimatedImage.loadImage("/res/denglu/huangye");
        this.menuImages[2] = AnimatedImage.loadImage("/res/denglu/lvzhou");
        this.menuImages[3] = AnimatedImage.loadImage("/res/begin/tuichu");
        this.buttonImages = AnimatedImage.loadFrames("/res/denglu/buttonb", 2);
        this.buttons = new MenuButton[4];
        for (int i = 0; i < this.buttons.length; i++) {
            // Buttons sit 56 pixels apart starting at x = 36, giving 36, 92, 148 and 204. fingerX
            // uses the same 56 step with a base of 50, so the finger stays 14 pixels right of each
            // button centre.
            this.buttons[i] = new MenuButton(this.buttonImages, this.menuImages[i], this.mapImages[i], 36 + (i * 56),
                    this.bgLowY + 40);
        }
        this.fingerImage = AnimatedImage.loadImage("/res/panel/finger");
        this.fingerX = 50;
        this.fingerY = GameCanvas.screenHeight - 26;
        this.showFinger = true;
    }

    /**
     * Resets the world and the global save settings for the first map (city), then opens the map
     * loader over this screen. While keysLocked is true, key input here is ignored.
     */
    private void loadCityMap() {
        GameUtils.keysLocked = true;
        this.drifting = false;
        this.boardShown = false;
        this.game.world = null;
        GameUtils.mapNumber = 1;
        GameUtils.streetCount = 19;
        GameUtils.playerCount = 4;
        MainApp.pushScreen(new LevelSelectScreen(this, 1, this.bubbleSprite, this.frame1Image, this.frame2Image));
    }

    /**
     * Key handling runs only while keysLocked is false and no press is held. pressed makes a second
     * confirm wait for the release, so the 1-pixel push offset is applied once.
     */
    public final void onKeyPressed(int keyCode) {
        if (!GameUtils.keysLocked) {
            if (!this.pressed) {
                switch (keyCode) {
                    // Moving left from a map button onto a lower one loads the lower map right
                    // away. The move from the exit button (3) to button 2 does
                    // not reload anything.
                    case 8:
                    case 262144:
                        if (this.selectedButton > 0) {
                            if (this.selectedButton < 3) {
                                selectMap(this.selectedButton - 1);
                            }
                            this.buttons[this.selectedButton].frameIndex = 0;
                            this.selectedButton--;
                            this.selectedIndex = this.selectedButton;
                            this.fingerX = 50 + (this.selectedButton * 56);
                            this.buttons[this.selectedButton].frameIndex = 1;
                            return;
                        }
                        return;
                    case 16:
                    case 4096:
                    case 32768:
                        // Pushing the button down by one pixel gives the pressed look.
                        // onKeyReleased undoes exactly this offset.
                        this.pressed = true;
                        this.buttons[this.selectedButton].posX++;
                        this.buttons[this.selectedButton].posY++;
                        return;
                    case 32:
                    case 524288:
                        // Right movement stops at the exit button. Only moves that end on a
                        // map button, at index 2 or below, reload settings.
                        if (this.selectedButton < 3) {
                            if (this.selectedButton < 2) {
                                selectMap(this.selectedButton + 1);
                            }
                            this.buttons[this.selectedButton].frameIndex = 0;
                            this.selectedButton++;
                            this.selectedIndex = this.selectedButton;
                            // selectedIndex indexes the three difficultyFrames, so it is clamped
                            // to 2 when the cursor lands on the exit button.
                            if (this.selectedIndex > 2) {
                                this.selectedIndex = 2;
                            }
                            this.fingerX = 50 + (this.selectedButton * 56);
                            this.buttons[this.selectedButton].frameIndex = 1;
                            return;
                        }
                        return;
                    // This key always pushes the exit button, whatever button is selected.
                    case 8192:
                        this.pressed = true;
                        this.buttons[3].posX++;
                        this.buttons[3].posY++;
                        return;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * Acts only after a matching press set pressed, so a release without an earlier press is
     * ignored.
     */
    public final void onKeyReleased(int keyCode) {
        if (GameUtils.keysLocked) {
            return;
        }
        if (!this.pressed) {
            return;
        }
        switch (keyCode) {
            case 16:
            case 4096:
            case 32768:
                this.pressed = false;
                // Reverses the one-pixel push made in onKeyPressed.
                this.buttons[this.selectedButton].posX--;
                this.buttons[this.selectedButton].posY--;
                this.showFinger = false;
                // Buttons 0 to 2 go on to the character picker, and button 3 goes back to the
                // main menu.
                if (this.selectedButton < 3) {
                    MainApp.pushScreen(new PlayerSelectScreen(this, this.fingerImage));
                    return;
                } else {
                    MainApp.resetTo(new MainMenuScreen());
                    System.gc();
                    return;
                }
            case 8192:
                // This branch does not clear pressed or undo the push offset on buttons[3]. The
                // screen is replaced, so that state is left behind.
                MainApp.resetTo(new MainMenuScreen());
                System.gc();
                return;
            default:
                return;
        }
    }

    public final void render(Graphics g) {
        // The world is drawn first so the bands and panels overlay it. world must be non-null
        // whenever boardShown is true.
        if (this.boardShown) {
            this.game.world.paint(g);
        }
        int i;
        for (i = 0; i < this.bgTileCount; i++) {
            // Anchor 20 is TOP|LEFT in the MIDP Graphics API. Anchor 3 below is HCENTER|VCENTER,
            // and 36 is BOTTOM|LEFT.
            g.drawImage(this.bgImage, i * 50, this.bgY, 20);
        }
        for (i = 0; i < this.bgTileCount; i++) {
            for (int j = 0; j < 2; j++) {
                // Two rows of tiles, 100 pixels in all, fill the lower band, which starts 75
                // pixels above the bottom.
                g.drawImage(this.bgImage, i * 50, this.bgLowY + (j * 50), 20);
            }
        }
        GameUtils.drawNumberByAlignment(g, this.numberSprite, this.playerCount, this.panelX + 81,
                (this.bgY + this.panelY) + 29, 11, 20, 1);
        // Resets the clip to the full screen, in case drawNumberByAlignment narrowed it.
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.drawImage(this.frame1Image, 0, this.bgY + 50, 20);
        g.drawImage(this.frame2Image, 0, this.bgLowY, 36);
        g.drawImage(this.weatherImage, this.weatherX, this.weatherY, 3);
        g.drawImage(this.feastImage, this.weatherX + 29, (this.bgY + this.weatherY) + 3, 3);
        g.drawImage(this.difficultyImage, this.panelX, this.bgY + this.panelY, 20);
        g.drawImage(this.difficultyFrames[this.selectedIndex], this.panelX + 81, (this.bgY + this.panelY) + 2, 20);
        g.drawImage(this.playerCountImage, this.panelX, (this.bgY + this.panelY) + 25, 20);
        g.drawImage(this.personImage, this.panelX + 95, (this.bgY + this.panelY) + 27, 20);
        if (!this.hideButtons) {
            for (i = 0; i < this.buttons.length; i++) {
                MenuButton button = this.buttons[i];
                g.drawImage(button.frames[button.frameIndex], button.posX, button.posY, 3);
                g.drawImage(button.nameImage, button.posX, button.posY - 1, 3);
                g.drawImage(button.mapImage, button.posX + 1, button.posY + 9, 3);
            }
            if (this.showFinger) {
                g.drawImage(this.fingerImage, this.fingerX, this.fingerY, 20);
            }
        }
    }

    /**
     * Runs once per frame. It does the deferred first loadCityMap(), the drifting world preview, and
     * the scroll-out that hands off to gameplay.
     */
    public final void update() {
        if (this.firstUpdate) {
            this.firstUpdate = false;
            loadCityMap();
        }
        if (this.drifting) {//画面沿对角线移动，出界后换方向
            // Keeps the last camera cell that was in view, so a step that leaves the map can be
            // undone before the direction changes.
            this.savedX = GameUtils.cameraX;
            this.savedY = GameUtils.cameraY;
            GameUtils.cameraX += this.dirX;
            GameUtils.cameraY += this.dirY;
            this.game.world.adjustCameraCell();
            this.game.world.updateView();
            if (this.game.world.isViewOutside()) {
                GameUtils.cameraX = this.savedX;
                GameUtils.cameraY = this.savedY;
                // Each step out of bounds turns the drift a quarter turn in the order upper-right,
                // lower-right, lower-left, upper-left, then back to upper-right.
                this.cycleIndex++;
                if (this.cycleIndex > 3) {
                    this.cycleIndex = 0;
                }
                switch (this.cycleIndex) {
                    case 0:
                        this.dirX = 1;
                        this.dirY = -1;
                        break;
                    case 1:
                        this.dirX = 1;
                        this.dirY = 1;
                        break;
                    case 2:
                        this.dirX = -1;
                        this.dirY = 1;
                        break;
                    case 3:
                        this.dirX = -1;
                        this.dirY = -1;
                        break;
                    default:
                        break;
                }
            }
        }
        if (this.scrolling) {
            // Moves the top band up by 2 pixels a frame until it reaches -50, fully hidden for a
            // 50-pixel tile.
            if (this.bgY > -50) {
                this.bgY -= 2;
                this.weatherY -= 2;
            }
            // Moves the lower band and the buttons down together. From screenHeight - 75 this
            // takes 38 frames, so the return keeps the hand-off below waiting until the band is
            // off screen.
            if (this.bgLowY < GameCanvas.screenHeight) {
                this.bgLowY += 2;
                for (int idx = 0; idx < this.buttons.length; idx++) {
                    this.buttons[idx].posY += 2;
                }
                return;
            }
            this.scrolling = false;
            // Clears the overlay before starting gameplay and showing the intro, which reads
            // world.players and controllers[0].
            MainApp.pushScreen(null);
            GameUtils.keysLocked = false;
            this.game.running = true;
            MainApp.pushScreen(
                    new BalluteIntro(this.game.world.players, this.game.world.controllers[0], this.game.world));
        }
    }

    /**
     * Applies the settings for map button 0, 1 or 2 (city, wilderness, oasis) and reopens the map
     * loader for that map. Any other value does nothing.
     */
    private void selectMap(int button) {
        switch (button) {
            case 0:
                this.playerCount = 4;
                loadCityMap();
                return;
            case 1:
                this.playerCount = 4;
                GameUtils.keysLocked = true;
                this.drifting = false;
                this.boardShown = false;
                this.game.world = null;
                GameUtils.mapNumber = 2;
                GameUtils.streetCount = 19;
                GameUtils.playerCount = 4;
                MainApp.pushScreen(
                        new LevelSelectScreen(this, 2, this.bubbleSprite, this.frame1Image, this.frame2Image));
                return;
            case 2:
                // Only the oasis map has three players and more lanes.
                this.playerCount = 3;
                GameUtils.keysLocked = true;
                this.drifting = false;
                this.boardShown = false;
                this.game.world = null;
                GameUtils.mapNumber = 3;
                GameUtils.streetCount = 21;
                GameUtils.playerCount = 3;
                MainApp.pushScreen(
                        new LevelSelectScreen(this, 3, this.bubbleSprite, this.frame1Image, this.frame2Image));
                return;
            default:
                return;
        }
    }
}
