/*
 * Boots the game through the logo scene and the sound prompt to the main menu, in two runs: one
 * answering the prompt with Back (sound off), the other with Confirm (sound on).
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import testsupport.Game;

public class BootTest {

    @Test
    public void titleThenSoundPromptThenLogoThenMainMenu() {
        Game.boot();
        assertTrue(Game.current() instanceof LogoScene);
        Game.key(Game.CONFIRM);          // skips the title
        Game.key(Game.BACK);             // sound off at the prompt
        assertFalse(GameUtils.musicOn);
        assertTrue(Game.waitFor(MainMenuScreen.class, 10000));
    }

    @Test
    public void soundOnPlaysTheLogoTuneThenTheTitleMusic() {
        Game.boot();
        Game.key(Game.CONFIRM);
        // Before the prompt is answered no music plays, so Game.music() stays null.
        assertNull(Game.music());
        Game.key(Game.CONFIRM);          // sound on at the prompt
        assertTrue(GameUtils.musicOn);
        Object logoTune = Game.music();
        assertNotNull(logoTune);
        assertTrue(Game.waitFor(MainMenuScreen.class, 10000));
        assertEquals("/res/music/fengmian.mid", GameUtils.musicPath);
        assertNotNull(Game.music());
        // The player that held the logo tune has been replaced by a new one once the title music
        // starts.
        assertNotSame(logoTune, Game.music());
    }
}
