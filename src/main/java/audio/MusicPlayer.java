/*
 * Plays one MIDI resource at a time through MMAPI, keeping the current Player, its VolumeControl
 * and the volume in static fields shared by all calls. play() stops and closes the previous player
 * before creating the next. The volume saved under "musicVol" is read on the first player creation
 * and written on every setVolume(). Errors are swallowed, so a resource that fails to load leaves
 * player null.
 */
package audio;

import app.event.SavedDice;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer {
    private static byte volume = 100;
    private static VolumeControl volumeControl = null;
    private static Player player = null;
    private static boolean volumeLoaded;

    private static final Player createPlayer(String resource) {
        try {
            Player result;

            (result = Manager.createPlayer(
                    "".getClass().getResourceAsStream(resource), "audio/midi"))
                    .realize();

            volumeControl = (VolumeControl)
                    result.getControl("VolumeControl");

            // The saved level is read once, and only if the record store has data; otherwise the
            // default of 100 stays.
            if (!volumeLoaded
                    && SavedDice.hasRecords("musicVol")) {
                volume = SavedDice.readByte("musicVol", volume, 1);
                volumeLoaded = true;
            }
            return result;
        } catch (Throwable ex) {
            return null;
        }
    }

    public static final void play(String resource, int loops) {
        try {
            stop();
            player = createPlayer(resource);
            if (player == null) {
                return;
            }
            player.prefetch();
            // The loop count is set while the player is only prefetched, since MMAPI rejects
            // setLoopCount on a started player; -1 loops forever.
            player.setLoopCount(loops);
            if (volumeControl != null) {
                volumeControl.setLevel(volume);
            }
            try {
                if (player.getState() != Player.STARTED)
                    player.start(); // start MIDI player as background music
            } catch (Exception e) {
                return;
            }
        } catch (Throwable ex) {
        }
    }

    public static final void setVolume(int level) {
        // Clamps to the 0 to 100 range that VolumeControl.setLevel takes: 150 becomes 100, -5
        // becomes 0, 42 stays 42.
        if (level >= 100)
            volume = 100;
        else if (level <= 0)
            volume = 0;
        else {
            volume = (byte) level;
        }
        if (volumeControl != null) {
            volumeControl.setLevel(volume);
        }
        SavedDice.writeByte("musicVol", volume, 1);
    }

    public static final void stop() {
        if (player == null) {
            return;
        }
        try {
            // Only a started player is stopped and deallocated; one that never started is just
            // closed.
            if (player.getState() == Player.STARTED) {
                player.stop();
                player.deallocate();
            }
            player.close();
            player = null;
        } catch (Throwable ex) {
        }
    }
}
