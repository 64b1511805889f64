package app.outcome;

import gameobj.Controller;

/**
 * Dialog callback that goes on with the held turn controller when the dialog closes.
 */
public final class ImageTask implements DialogCallback {
   private Controller controller;

   public ImageTask(Controller controller) {
      this.controller = controller;
   }

   public final void run() {
      this.controller.advance();
   }
}
