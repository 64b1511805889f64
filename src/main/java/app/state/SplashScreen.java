/*
 * Plays a two-image entrance animation and then waits for a key, driven by update() and render()
 * being called from outside. update() steps the byte phase through five states: the left image
 * drops into place, then the right image drops, then a 1500 ms pause, then a hook where a subclass
 * decides what comes next. A subclass that sets phase to 4 gets a blinking title image and key
 * handling that calls onSelect().
 */
package app.state;

import app.resource.AnimatedImage;
import engineModule.GameCanvas;
import engineModule.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen extends Screen {
   private long startTime;
   private boolean blinkOn;
   private Image titleImage;
   private int leftX;
   private int rightX;
   /**
    * Both side images start above the top edge and fall by speed pixels per update until they
    * reach targetY.
    */
   private int leftY = -38;
   private int rightY = -38;
   private int speed = 20;
   private int targetY;
   private Image[] sideImages;
   byte phase;

   public SplashScreen(Image[] sideImages) {
      this.sideImages = sideImages;
      this.titleImage = AnimatedImage.loadImage("/res/begin/renyi");
      this.leftX = (GameCanvas.screenWidth >> 1) - 35;
      this.rightX = (GameCanvas.screenWidth >> 1) + 35;
      this.targetY = GameCanvas.screenHeight >> 1;
   }

   public void onEntranceDone() {
   }

   public void onSelect() {
   }

   public final void onKeyPressed(int key) {
      // Once the entrance animation has finished, any of these key codes continues.
      if(this.phase == 4) {
         switch(key) {
         case 1:
         case 2:
         case 4:
         case 8:
         case 16:
         case 32:
         case 64:
         case 128:
         case 256:
         case 512:
         case 1024:
         case 2048:
         case 4096:
         case 8192:
         case 32768:
         case 65536:
         case 131072:
         case 262144:
         case 524288:
            this.onSelect();
         }
      }

   }

   public final void render(Graphics g) {
      // Anchor 3 centres each side image on its point, and anchor 17 centres the title
      // horizontally with its top 70 pixels above the bottom edge.
      g.drawImage(this.sideImages[0], this.leftX, this.leftY, 3);
      g.drawImage(this.sideImages[1], this.rightX, this.rightY, 3);
      if(this.blinkOn) {
         g.drawImage(this.titleImage, GameCanvas.screenWidth >> 1, GameCanvas.screenHeight - 70, 17);
      }

   }

   public final void update() {
      switch(this.phase) {
      case 0:
         // With a screen height of 320, targetY is 160 and leftY runs -38, -18, ..., 142, 162. The
         // next update snaps it to 160, so the image can overshoot by up to speed-1 pixels for one
         // frame.
         if(this.leftY < this.targetY) {
            this.leftY += this.speed;
         } else {
            this.leftY = this.targetY;
            this.phase = 1;
         }
         break;
      case 1:
         if(this.rightY < this.targetY) {
            this.rightY += this.speed;
         } else {
            this.rightY = this.targetY;
            // startTime is set here so that phase 2 measures its pause from the moment both images
            // have landed.
            this.startTime = System.currentTimeMillis();
            this.phase = 2;
         }
         break;
      case 2:
         if(System.currentTimeMillis() - this.startTime > 1500L) {
            this.phase = 3;
         }
         break;
      case 3:
         // The base hook does nothing, so the screen stays in phase 3 until a subclass changes
         // phase.
         this.onEntranceDone();
         break;
      case 4:
         // Phase 4 reuses startTime from phase 1, and by then over 1500 ms have passed, so the
         // first toggle happens on the first update.
         if(System.currentTimeMillis() - this.startTime > 500L) {
            this.blinkOn = !this.blinkOn;
            this.startTime = System.currentTimeMillis();
         }
      }

   }
}
