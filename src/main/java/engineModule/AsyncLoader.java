package engineModule;

/*
 *创建新窗口时
 */
final class AsyncLoader extends Thread
{

    private Screen screen;

    /**
     * The flag is ignored.
     */
    AsyncLoader(Screen screen, byte flag)
    {
        this(screen);
    }
    
    private AsyncLoader(Screen screen)
    {
        super();
        this.screen = screen;
    }

    // 加载屏幕后清除被包装的屏幕
     public final void run(){
        // loadingScreen is cleared only after load returns, so it stands in for the whole load.
        screen.load();
        screen.loadingScreen = null;
        System.gc();
    }
}
