/*
 * A dialog callback that does nothing when run.
 */
package app.outcome;

public final class NoopTask implements DialogCallback {
   public final void run() {
   }
}
