package app.help;

import app.core.GameUtils;
import app.core.MainApp;
import app.data.MessageOverlay;
import app.screen2.BannerScreen;
import app.state.RaceWorld;

import java.util.Calendar;
import java.util.Date;

/**
 * 记录界面
 */
public final class RecordScreen extends BaseMenuScreen {

	private MessageOverlay store;
    private RaceWorld source;
    private byte type;

    /**
     * 记录界面的构造器
     * @param source RaceWorld
     * @param type byte
     * @param store MessageOverlay
     */
    public RecordScreen(RaceWorld source, byte type, MessageOverlay store)
    {
        this.source = source;
        this.type = type;
        this.store = store;
    }

    public final void onConfirm()
    {
        leftChoice = 0;
        Calendar calendar;
        (calendar=Calendar.getInstance()).setTime(new Date(System.currentTimeMillis()));
        int ai[] = new int[4];

        String as[] = new String[4];


        ai[0] = calendar.get(2) + 1;
        ai[1] = calendar.get(5);
        ai[2] = calendar.get(11);
        ai[3] = calendar.get(12);
        for(int i=0;i<ai.length;++i){
			// Values below 10 get a leading zero, for example 3 becomes "03".
			if (ai[i]<10)
				as[i]="0"+ai[i];
			else
				as[i]=""+ai[i];
		}
        String s = as[0] + "/" + as[1];
        String s1 = as[2] + ":" + as[3];
        try
        {
            GameUtils.saveGame(cursor, source, s, s1);
            // The slot shows the new time only once the save went through.
            itemFilled[cursor] = true;
            itemTitles[cursor] = s;
            itemDetails[cursor] = s1;
            // The banner appears only when saving did not throw.
            MainApp.pushScreen(new BannerScreen("保存完毕！",110));
        }
        catch(Exception e)
        {
            System.out.println("记录错误  "+e.toString());
        }
        
    }

    public final void onCancel()
    {
        rightChoice = 0;
        // Pops this screen and reopens the in-game menu with the same source and store.
        MainApp.pushScreen(null);
        MainApp.pushScreen(new MenuScreen(source, type, store));
    }

    public final void onSelect()
    {
        leftChoice = 1;
    }

    public final void onAlternate()
    {
        rightChoice = 1;
    }
}
