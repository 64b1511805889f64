/*
 * Scene that keeps windows in a list of stacks, each a Vector of Screens, with all state static
 * and shared. Only the active stack is updated and rendered, bottom to top, so upper screens draw
 * over lower ones. Key input goes only to current, the top of the active stack, and is dropped
 * while that screen is still loading. pushScreen pushes or pops within the active stack, goBack
 * opens a new stack or returns to the previous one, and resetTo discards everything for a single
 * new stack.
 */
package engineModule;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 以窗口栈管理多个屏幕的场景
 */
public abstract class ScreenManager implements Scene{

    /**
     * Top of the active stack and the only screen that gets key input.
     */
    private static Screen current;
    /**
     * Active stack, always the last element of stacks after the constructor, pushRoot,
     * goBack(null) or resetTo.
     */
    private static Vector stack;
    /**
     * Every open stack, oldest first; goBack(null) returns to the one before the last.
     */
    private static Vector stacks;
    private static Image cachedImage;

    /**
     * 把屏幕压入堆栈
     */
    public ScreenManager(Screen screen){
        // The static state is rebuilt here, so a second manager discards the first one's stacks.
        stacks = new Vector();
        pushRoot(screen);
    }

    /**
     * 卸载之前的屏幕（显示新的屏幕）
     */
    public static final void resetTo(Screen screen){
        if(screen != null){
            // 遍历之前用过的窗口
            Vector group;
            for(Enumeration enumeration = stacks.elements(); enumeration.hasMoreElements(); ){
                group = (Vector)enumeration.nextElement();

                for(Enumeration enumeration2 = group.elements(); enumeration2.hasMoreElements();){
                    enumeration2.nextElement();
                }
            }

            // Nulling both references before gc leaves the old screens unreachable, so they can be
            // reclaimed before the new screen loads.
            stacks = null;
            stack = null;
            System.gc();
            stacks = new Vector();
            pushRoot(screen);
        }
    }

    /**
     * 新建一个窗口栈并压入屏幕
     */
    private static final void pushRoot(Screen screen){
        stack = new Vector();
        stack.addElement(screen);
        stacks.addElement(stack);
        loadScreen(screen);
        current = screen;
    }

    /**
     * screen为null时返回前一次的画面(场景)，否则压入新的窗口栈
     */
    public static final void goBack(Screen screen){
        if(screen == null){
            if(stacks.size() > 1){
                for(Enumeration enumeration = stack.elements(); enumeration.hasMoreElements(); ){
                    enumeration.nextElement();
                }

                stacks.removeElement(stack);
                cachedImage = null;
                System.gc();
                // The previous stack kept its screens and state, so its top simply becomes
                // current.
                stack = (Vector)stacks.lastElement();
                current = (Screen)stack.lastElement();
            }
        }else{
            stack = null;
            pushRoot(screen);
        }
    }

    /**
     * 当用户按下某个按键时
     */
    public final void onKeyPressed(int keyCode){
        // Input is dropped while the screen is still loading, which is shown by a non-null
        // loadingScreen.
        if(current.loadingScreen == null){
            current.onKeyPressed(keyCode);
        }
    }

    /**
     * Uses the same loading guard as onKeyPressed.
     */
    public final void onKeyReleased(int keyCode){
        if(current.loadingScreen == null){
            current.onKeyReleased(keyCode);
        }
    }

    // 把特定的页面渲染到当前的面板
    public static final void pushScreen(Screen screen){
        if(screen == null){
            if(stack.size() > 1){
                Screen screen2 = (Screen)stack.lastElement();
                stack.removeElement(screen2);
                System.gc();
                current = (Screen)stack.lastElement();
            }

        }else{
            stack.addElement(screen);
            loadScreen(screen);
            current = screen;
        }
    }

    // 有包装的屏幕时在新线程中加载这个屏幕
    private static final void loadScreen(Screen screen){
        // Without a loading screen, load runs on the caller's thread. With one, a thread loads it while
        // the loading screen draws in its place.
        if(screen.loadingScreen == null){
            screen.load();
        }else{
            new AsyncLoader(screen, (byte)0).start();
        }
    }

    // 遍历本次场景中所有窗口
    public final void render(Graphics g){
        Screen screen;
        for(Enumeration e = stack.elements(); e.hasMoreElements(); ){
            if((screen = (Screen)e.nextElement()).loadingScreen == null){
                screen.render(g);
            }else{
                screen.loadingScreen.render(g);
            }
        }
    }

    /**
     * Pointer presses are ignored for all screens.
     */
    public final void onPointerPressed(int x,int y){}

    // 用FrameLoop 定时更新数据
    public final void update(){
        Screen screen;
        for(Enumeration e = stack.elements(); e.hasMoreElements(); ){
            if((screen = (Screen)e.nextElement()).loadingScreen == null){
                screen.update();
            }else{
                screen.loadingScreen.update();
            }
        }
    }

}
