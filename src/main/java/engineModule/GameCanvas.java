/*
 * Full-screen canvas that owns the frame loop and routes input to the current Scene. showNotify
 * starts one FrameLoop and hideNotify stops it. Each tick the loop has the UI thread call run,
 * which fires repeat keys, lets packet senders send, updates the scene and requests a repaint. Key
 * codes become bitmasks in toKeyMask before any scene sees them, and input stays locked from each
 * show or hide until the next paint. Most state is static and is read or set from outside, notably
 * by SplashScreen: scene, font metrics, screen size and soft-key codes.
 */
package engineModule;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// 初始化画布,处理用户输入事件
public final class GameCanvas extends Canvas implements Runnable, CommandListener {
  /**
   * At most one loop exists: showNotify creates it only when null, while hideNotify and quit stop
   * it and drop the reference.
   */
  private static FrameLoop loop;
  /**
   * Bitmask of held keys in toKeyMask values; press sets the bit and release toggles it.
   */
  private int pressedKeys;
  // 为true时忽略用户输入事件(直到画面首次绘制)
  private static boolean inputLocked;
  // 长按某个按键的事件
  private static int repeatKeys;
  // 按键延迟时间
  private static short repeatDelay;
  /**
   * Stamped on key press, pointer press and each repeat firing; run waits repeatDelay past it
   * before repeating.
   */
  private long lastInputTime;

  private static MainMIDlet midlet;
  private static Scene scene;
  private static Vector packetSenders;
  private static int[] touchKeys;
  public static Font font;
  public static byte charWidth;
  public static byte fontHeight;
  /**
   * Target milliseconds per frame for FrameLoop; 40 gives about 25 frames per second.
   */
  public static short frameInterval;
  /**
   * Default 240x320 size, overwritten by SplashScreen from its resource; SplashScreen uses it to
   * fill and centre its logo.
   */
  public static short screenWidth = 240;
  public static short screenHeight;
  /**
   * Raw soft-key codes, default -6 and -7; toKeyMask maps them to 4096 and 8192, and SplashScreen
   * may replace them.
   */
  static byte leftSoftKey;
  static byte rightSoftKey;
  private static Display display;
  private static Vector reservedKeys;

  static {
    screenHeight = 320;
    // MIDP constants 0, 0, 8 select the system face, plain style and small size.
    font = Font.getFont(0,0,8);
    // Width is measured on a full-width CJK glyph, so it fits one such character.
    charWidth = ((byte) font.charWidth('一'));
    fontHeight = ((byte) font.getHeight());
    // Milliseconds that must pass after the last input before run fires the repeat mask again.
    repeatDelay = 40;
    frameInterval = 40;
    leftSoftKey = -6;
    rightSoftKey = -7;
    inputLocked = true;
  }

  /**
   * Each construction replaces the static midlet, scene, display and vectors, so only the latest
   * canvas is wired up.
   */
  public GameCanvas(MainMIDlet midlet,Scene scene) {
    this.scene = scene;
    this.midlet = midlet;
    GameCanvas.display = Display.getDisplay(midlet);
    // Making the canvas current leads the platform to call showNotify, which starts the frame
    // loop.
    GameCanvas.display.setCurrent(this);
    setFullScreenMode(true);
    this.packetSenders = new Vector();
    this.reservedKeys = new Vector();
  }

  /**
   * Stops the frame loop before asking the platform to end the MIDlet.
   */
  public static void quit() {
    loop.running = false;
    loop = null;
    midlet.notifyDestroyed();
  }

  public final void commandAction(Command command, Displayable displayable) {
    if(command == null) {
      keyPressed(this.leftSoftKey);
    } else if(command == null) {
      keyPressed(this.rightSoftKey);
    }
  }

  /**
   * Relocks input until the next paint so keys from before a show or hide are not delivered, and
   * clears the held and repeat masks.
   */
  private final void reset() {
    this.inputLocked = true;
    // 清空按键
    this.touchKeys = null;
    this.repeatKeys = 0;
    this.pressedKeys = 0;
  }

  /**
   * Reserved codes, kept as strings in reservedKeys, pass through unchanged. The soft keys map to
   * 4096 and 8192. Keys '1' to '9' (codes 49 to 57) map to 1 to 256, '0' to 512, '*' to 1024 and
   * '#' to 2048. Everything else goes through getGameAction: UP to 65536, DOWN to 131072, LEFT to
   * 262144, RIGHT to 524288, FIRE to 32768, and any other action to 16384.
   */
  private final int toKeyMask(int keyCode) {
    int code = keyCode;
    if(this.reservedKeys.contains(String.valueOf(code)))
      return code;
    else if(code == this.leftSoftKey)
      return 4096;
    else if(code == this.rightSoftKey)
      return 8192;
    else {
      // 选项0-9
      switch(code) {
        case 42:
          code = 1024;
          break;
        case 48:
          code = 512;
          break;
        case 49:
          code = 1;
          break;
        case 50:
          code = 2;
          break;
        case 51:
          code = 4;
          break;
        case 52:
          code = 8;
          break;
        case 53:
          code = 16;
          break;
        case 54:
          code = 32;
          break;
        case 55:
          code = 64;
          break;
        case 56:
          code = 128;
          break;
        case 57:
          code = 256;
          break;
        case 35:
          code = 2048;
          break;
        default:
          switch(getGameAction(code)) {
              case 1:
                  code = 65536;
                  break;
              case 2:
                code = 262144;
                break;
              case 5:
                code = 524288;
                break;
              case 6:
                code = 131072;
                break;
              case 8:
                code = 32768;
                break;
              default:
                code = 16384;
          }
      }
      return code;
    }
  }

  /**
   * Also called by MainMIDlet.pauseApp; stops the loop first so no tick runs while the scene
   * handles onHide.
   */
  public final void hideNotify() {
    if(loop != null) {
      loop.running = false;
      loop = null;
    }

    this.reset();
    if(this.scene != null) {
      this.scene.onHide();
    }
  }

  /**
   * Scenes receive the mask from toKeyMask, not the raw code; stamping the time makes a repeat
   * wait a full repeatDelay after the press.
   */
  public final void keyPressed(int keyCode) {
    if(this.inputLocked)
      return;

    int keyMask = toKeyMask(keyCode);
    this.pressedKeys |= keyMask;
    this.scene.onKeyPressed(keyMask);
    this.lastInputTime = System.currentTimeMillis();
  }

  /**
   * Takes a mask, not a raw code, because keyReleased clears bits by comparing toKeyMask values
   * against it.
   */
  public static final void setRepeatKeys(int keyCode) {
    repeatKeys = keyCode;
  }

  /**
   * Dropping the key's bit from repeatKeys stops the repeat once that key is up.
   */
  public final void keyReleased(int keyCode) {
    if(this.inputLocked)
      return;
    int keyMask = toKeyMask(keyCode);
    this.pressedKeys ^= keyMask;
    // 释放按键后关闭
    if((this.repeatKeys & keyMask) != 0)
      this.repeatKeys ^= keyMask;

    this.scene.onKeyReleased(keyMask);
  }

  /**
   * The first paint after reset unlocks input, so keys count only once the scene has been drawn.
   */
  public final void paint(Graphics g) {
    g.setFont(font);
    scene.render(g);
    inputLocked = false;
  }

  public static void openUrl(String url) throws ConnectionNotFoundException {
    midlet.platformRequest(url);
  }

  public final void pointerDragged(int x, int y) {}

  /**
   * Unlike keys, pointer presses bypass the input lock.
   */
  public final void pointerPressed(int x, int y) {
    this.scene.onPointerPressed(x,y);
    this.lastInputTime = System.currentTimeMillis();
  }

  public final void pointerReleased(int x, int y) {
    this.touchKeys = null;
  }

  // 由FrameLoop定时不停召回
  public final void run() {
    Enumeration enumeration = this.packetSenders.elements();
    while(enumeration.hasMoreElements()) {
      enumeration.nextElement();
      try {
        DataInputStream dis;
        if((dis = ((DataInputStream) null)).available() > 0) {
          byte[] bytes = new byte[dis.readShort()];
          dis.read(bytes,0,bytes.length);
          ByteArrayInputStream arrayInputStream;
          String key = String.valueOf((arrayInputStream = new ByteArrayInputStream(bytes)).read());
          Hashtable keyPorts;
          if((keyPorts = ((Hashtable) null)).containsKey(key))
            keyPorts.get(key);
          arrayInputStream.close();
        }
      } catch(Exception e) {
        System.out.println(new StringBuffer().append("net.dis ").append(e.toString()).toString());
      }
    }

    int keys;
    // The whole repeat mask is sent as one press. With repeatDelay 40 and last input at 1000 ms, a
    // tick at 1040 does not fire because the comparison is strict, and the next tick near 1080
    // does.
    if(!inputLocked && (keys = this.repeatKeys) != 0 && this.lastInputTime + this.repeatDelay < System.currentTimeMillis()) {
      this.scene.onKeyPressed(keys);
      this.lastInputTime = System.currentTimeMillis();
    }

    // 发送网络数据包
    enumeration = packetSenders.elements();
    while(enumeration.hasMoreElements()) {
      ((PacketSender) enumeration.nextElement()).send();
    }
    // repaint only schedules paint, so rendering follows this update later on the UI thread.
    scene.update();
    repaint();
  }

  // 设置当前场景
  public static final void setScene(Scene scene) {
    GameCanvas.scene = scene;
  }

  /**
   * Resetting here relocks input until the first paint after the canvas is shown again.
   */
  public final void showNotify() {
    if(loop == null){
      loop = new FrameLoop(display, this);
      loop.start();
    }
    reset();
  }
}
