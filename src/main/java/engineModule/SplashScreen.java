/*
 * First scene shown, gating start-up on a licence check in its constructor. If the /res/logo.png
 * resource is missing, it reads a long from a socket server named by the Licence-Server property
 * and compares it with a clock-derived value. Otherwise it parses the resource as data: a version
 * string, a recorded-start check in SavedDice, an expiry time, screen size and soft-key codes. Any
 * rejection or exception calls notifyDestroyed. Afterwards update, a touch or the left soft key
 * reads the next colour-and-image record, EOF switches to MainApp, and the right soft key skips
 * straight there.
 */
package engineModule;

import app.event.SavedDice;
import app.core.MainApp;

import java.io.EOFException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * 读取授权文件显示启动画面
 */
public final class SplashScreen implements Scene{

    /**
     * Current image; while null, render draws nothing.
     */
    private Image logo;
    /**
     * Fill colour read together with each logo.
     */
    private int bgColor;
    /**
     * Each logo stays this many milliseconds, 2000, before update advances.
     */
    private int displayMillis;
    /**
     * Starts at 0, so the first update loads the first logo at once; later ones wait 2000 ms after
     * the previous load.
     */
    private long loadedAt;
    /**
     * Stays open between logos. It is null after the server path, in which case update goes
     * straight to MainApp.
     */
    private GameDataInput dataStream;
    
    public SplashScreen(MIDlet midlet) {
        displayMillis = 2000;
        InputStream resourceAsStream;
        // 没有授权文件时连接服务器校验口令
        if((resourceAsStream = this.getClass().getResourceAsStream("/res/logo.png")) == null){
            try{
                // The property supplies the host:port part of a socket URL.
                SocketConnection socketConnection = (SocketConnection) Connector.open("socket://" + midlet.getAppProperty("Licence-Server"));
                GameDataInput gameDataInput;
                // Success leaves dataStream null, so the first update after this switches straight
                // to MainApp.
                if((gameDataInput = new GameDataInput(socketConnection.openInputStream())).readLong() != (System.currentTimeMillis() >> 16) + GameCanvas.frameInterval){
                    System.out.println("通信口令错");
                    midlet.notifyDestroyed();
                }else{
                    System.out.println("成功连接服务器");
                }
            }catch(Exception e){
                System.out.println("未能连接服务器");
                midlet.notifyDestroyed();
            }
        }else{
            try{
                // Read order is fixed: UTF version, long expiry time, two shorts for width and
                // height, two bytes for the soft keys, then the logo records that loadLogo reads.
                dataStream = new GameDataInput(resourceAsStream);
                // 校验文件版本
                if("1.1.0".equals(dataStream.readUTF())){
                    // 检测系统时间是否被调回
                    if(SavedDice.hasRecords("accredit") && SavedDice.readLong("accredit", System.currentTimeMillis(), 1) >= System.currentTimeMillis()){
                        System.out.println("回调系统时间");
                        midlet.notifyDestroyed();
                    }else if(System.currentTimeMillis() < dataStream.readLong()){
                        // 记录本次启动的时间
                        SavedDice.writeLong("accredit", System.currentTimeMillis(),1);
                        // These fields are read only after the expiry check passes; otherwise the
                        // defaults of 240x320 and -6/-7 remain.
                        GameCanvas.screenWidth = dataStream.readShort();
                        GameCanvas.screenHeight = dataStream.readShort();
                        GameCanvas.leftSoftKey = dataStream.readByte();
                        GameCanvas.rightSoftKey = dataStream.readByte();
                    }else{
                        System.out.println("授权过期");
                        midlet.notifyDestroyed();
                    }
                }else{
                    System.out.println("<logo.key>与引擎版本不匹配");
                    midlet.notifyDestroyed();
                }
            }catch(Exception e){
                System.out.println((new StringBuffer()).append("载入启动键").append(e.toString()).toString());
                midlet.notifyDestroyed();
            }
        }
    }

    // 读取表现画面资源
    private void loadLogo(GameDataInput gameDataInput){
        // The old image is released before the next one is allocated, so two are never held at
        // once.
        logo = null;
        System.gc();
        try{
            bgColor = gameDataInput.readInt();
            byte[] logoByte = new byte[gameDataInput.readInt()];
            gameDataInput.read(logoByte, 0, logoByte.length);
            logo = Image.createImage(logoByte, 0, logoByte.length);
         // 读完授权文件后卸载当前的窗口
        }catch(EOFException e){
            try{
                gameDataInput.close();
            }catch(Exception exception1){}
                GameCanvas.setScene(new MainApp());
        }catch(Exception e){
            System.out.println(e.toString());
        }
        // Stamped on every path, so the next automatic advance comes 2000 ms later.
        loadedAt = System.currentTimeMillis();
    }

    public final void onHide(){}

    /**
     * Keys arrive as toKeyMask values: the left soft key advances without waiting, and the right
     * soft key skips the remaining records.
     */
    public final void onKeyPressed(int keyCode){
        switch(keyCode){
        // 左软键
        case 4096:
            loadLogo(dataStream);
            return;
        // 右软键
        case 8192:
            GameCanvas.setScene(new MainApp());
            return;
        }
    }

    public final void onKeyReleased(int i){}

    // 如果信息已经被读取则绘制对应的贴图
    public final void render(Graphics g){
        if(logo != null){
            g.setColor(bgColor);
            g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            g.drawImage(logo, GameCanvas.screenWidth >> 1, GameCanvas.screenHeight >> 1, 3);
        }
    }

    /**
     * Any touch advances like the left soft key.
     */
    public final void onPointerPressed(int x, int y){
        loadLogo(dataStream);
    }

    /**
     * With loadedAt at 5000 ms, the next record loads on the first tick after 7000 ms.
     */
    public final void update(){
        // 显示两秒之后加载信息
        if(System.currentTimeMillis() - (long)displayMillis > loadedAt){
            if(dataStream != null)
                loadLogo(dataStream);
            else
                GameCanvas.setScene(new MainApp());
        }
    }
}
