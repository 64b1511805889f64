/*
 * Runs a timed frame loop on its own thread: each pass queues the canvas's run on the UI thread
 * via callSerially, then sleeps out what is left of frameInterval. Clearing running stops it after
 * the current pass.
 */
package engineModule;

import javax.microedition.lcdui.Display;

// 定时刷新画布
public final class FrameLoop extends Thread {

  // 开始刷新画面的时间
  private long frameStart;
  // 上一次刷新画面开始的时间
  private long lastFrameStart;
  private GameCanvas canvas;
  private Display display;
  boolean running;

  public FrameLoop(Display display,GameCanvas canvas) {
    this.display = display;
    this.canvas = canvas;
    this.running = true;
  }
  
  public final void run() {
      // 每帧按 frameInterval 毫秒的间隔刷新
    while(this.running) {
      // 降到UI线程执行
      this.display.callSerially(this.canvas);

      this.frameStart = System.currentTimeMillis();
      // 距上一帧开始已经过的时间
      long elapsed = this.frameStart - this.lastFrameStart;
      // With frameInterval 40 and 15 ms elapsed it sleeps 25 ms; lastFrameStart starts at 0, so
      // the first pass never sleeps.
      if(elapsed < GameCanvas.frameInterval) {
        try {
          Thread.sleep((GameCanvas.frameInterval - elapsed));
        } catch(Exception e) {
        }
      }

      this.lastFrameStart = System.currentTimeMillis();
    }
  }
}
