package app.outcome;

import gameobj.Controller;

/**
 * Dialog callback that goes on with the held turn controller when the dialog closes.
 */
public final class ImageTask implements DialogCallback {
   private Controller imageHolder;

   public ImageTask(Controller imageHolder) {
      this.imageHolder = imageHolder;
   }

   public final void run() {
      this.imageHolder.advance();
   }
}
