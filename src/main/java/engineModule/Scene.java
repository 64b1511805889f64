/*
 * Contract the canvas drives: it forwards key masks, pointer presses and hide events, and calls
 * update then render each frame.
 */
package engineModule;

import javax.microedition.lcdui.Graphics;

// 基于画布的场景  负责监听用户输入事件和渲染画面
public abstract interface Scene {
  public abstract void render(Graphics g);
  
  public abstract void onKeyPressed(int keyCode);
  
  public abstract void onKeyReleased(int keyCode);
  
  public abstract void onPointerPressed(int x, int y);
  
  public abstract void update();

  // 停止刷新画面  例如当前的游戏窗口被切入到后台
  public abstract void onHide();
}
