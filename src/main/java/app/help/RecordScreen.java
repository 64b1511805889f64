/*
 * Save screen built on the three-slot menu. Confirming writes the current world into the selected
 * slot, whether or not it already holds a save, stamped with the current date and time. Cancelling
 * builds a new in-game menu at the entry it came from.
 */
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

	private MessageOverlay messageOverlay;
    private RaceWorld world;
    private byte menuIndex;

    /**
     * 记录界面的构造器
     * @param world RaceWorld
     * @param menuIndex byte
     * @param messageOverlay MessageOverlay
     */
    public RecordScreen(RaceWorld world, byte menuIndex, MessageOverlay messageOverlay)
    {
        this.world = world;
        this.menuIndex = menuIndex;
        this.messageOverlay = messageOverlay;
    }

    public final void onConfirm()
    {
        leftButtonFrame = 0;
        // Calendar.MONTH counts from 0, hence the +1 below. Each of the four fields is zero-padded
        // to two digits, so March 5 at 9:07 gives "03/05" and "09:07".
        Calendar calendar;
        (calendar=Calendar.getInstance()).setTime(new Date(System.currentTimeMillis()));
        int values[] = new int[4];

        String texts[] = new String[4];


        values[0] = calendar.get(Calendar.MONTH) + 1;
        values[1] = calendar.get(Calendar.DAY_OF_MONTH);
        values[2] = calendar.get(Calendar.HOUR_OF_DAY);
        values[3] = calendar.get(Calendar.MINUTE);
        for(int i=0;i<values.length;++i){
			if (values[i]<10)
				texts[i]="0"+values[i];
			else
				texts[i]=""+values[i];
		}
        String dateText = texts[0] + "/" + texts[1];
        String timeText = texts[2] + ":" + texts[3];
        // A failing save is only printed; the slot keeps its old text and no banner appears.
        try
        {
            GameUtils.saveGame(cursor, world, dateText, timeText);
            // The slot shows the new time only once the save went through.
            itemFilled[cursor] = true;
            itemTitles[cursor] = dateText;
            itemDetails[cursor] = timeText;
            MainApp.pushScreen(new BannerScreen("保存完毕！",110));
        }
        catch(Exception e)
        {
            System.out.println("记录错误  "+e.toString());
        }
        
    }

    public final void onCancel()
    {
        rightButtonFrame = 0;
        // Pops this screen and reopens the in-game menu with the same world and overlay.
        MainApp.pushScreen(null);
        MainApp.pushScreen(new MenuScreen(world, menuIndex, messageOverlay));
    }

    public final void onConfirmPressed()
    {
        leftButtonFrame = 1;
    }

    public final void onCancelPressed()
    {
        rightButtonFrame = 1;
    }
}
