package app.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.GameUtils;
import app.core.MainMenuScreen;
import app.event.SavedDice;
import org.junit.Test;
import testsupport.Game;

/** Settings from the main menu: the volume slider and the music switch, the volume kept in RMS. */
public class SettingsTest {

    private static int stored() {
        // Gives -1 when there is no volume record.
        return SavedDice.readByte("musicVol", (byte) -1, 1);
    }

    @Test
    public void volumeAndMusicSwitchWithTheVolumeInTheRecordStore() {
        MainMenuScreen menu = Game.toMenu(true);
        Game.key(Game.DOWN);
        Game.key(Game.CONFIRM);                  // slot 4
        assertTrue(Game.current() instanceof SettingsScreen);

        int volume = GameUtils.musicVolume;      // 50 from the sound prompt
        Game.key(Game.RIGHT);                    // volume row: the slider steps up
        Game.key(32);                            // 6 too
        assertTrue(GameUtils.musicVolume > volume);
        // Every volume step is written to the store at once.
        assertEquals(GameUtils.musicVolume, stored());

        Game.key(Game.DOWN);                     // music row: off
        Game.key(Game.RIGHT);
        assertFalse(GameUtils.musicOn);
        assertNull(Game.music());
        volume = stored();
        Game.key(Game.UP);                       // the slider moves; nothing is stored while off
        Game.key(Game.LEFT);
        // While music is off, the slider moves but the stored value stays the old one.
        assertTrue(GameUtils.musicVolume < volume);
        assertEquals(volume, stored());
        Game.key(Game.DOWN);                     // on again: the music plays at the new volume
        Game.key(8);                             // 4
        assertTrue(GameUtils.musicOn);
        assertNotNull(Game.music());
        // Turning music on stores the volume that was changed while it was off.
        assertEquals(GameUtils.musicVolume, stored());

        Game.key(Game.CONFIRM);
        assertSame(menu, Game.current());
        assertTrue(menu.active);
    }
}
