/*
 * Lifecycle entry: the first startApp builds the canvas with a SplashScreen scene, later starts
 * call showNotify, and pauseApp calls hideNotify.
 */
package engineModule;

import javax.microedition.midlet.MIDlet;

// 游戏引擎的入口
// 1.显示启动标识控件
// 2.显示游戏场景
public class MainMIDlet extends MIDlet {
  private GameCanvas canvas;
  
  public MainMIDlet() {}
  
  protected final void destroyApp(boolean unconditional) {

  }
  
  // 挂起(切入到其他程序)
  protected final void pauseApp() {
    this.canvas.hideNotify();
  }
  
  protected final void startApp() {
    if(this.canvas == null) {
        // 初始化引擎和展示启动画面
      this.canvas = new GameCanvas(this,(new SplashScreen(this)));
    } else {
      this.canvas.showNotify();
    }
  }
}
