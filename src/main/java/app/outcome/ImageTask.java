package app.outcome;

import gameobj.ImageHolder;

/**
 * Dialog callback that only shows the held image when the dialog closes.
 */
public final class ImageTask implements DialogCallback {
   private ImageHolder imageHolder;

   public ImageTask(ImageHolder imageHolder) {
      this.imageHolder = imageHolder;
   }

   public final void run() {
      this.imageHolder.show();
   }
}
