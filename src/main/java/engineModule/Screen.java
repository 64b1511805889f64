/*
 * Base window for ScreenManager with empty hooks to override; subclasses do their heavy setup in
 * load.
 */
package engineModule;

import javax.microedition.lcdui.Graphics;

//  用来表现一个单一屏幕的窗口(场景由画板管理器负责监听Scene和渲染)
public abstract class Screen{

    /**
     * Non-null while loading; AsyncLoader clears it after load returns.
     */
    Screen loadingScreen;
    
    public Screen(Screen s){
        loadingScreen = s;
    }
    
    public Screen(){}

    /*
        加载资源文件，使用线程加载的时候减少屏幕卡顿时间
     */
    public void load(){}
    
    public void onKeyPressed(int keyCode){}
    
    public void onKeyReleased(int keyCode){}
    
    public void render(Graphics g){}
    
    public void update(){}
}
