package app.core;

import static org.junit.Assert.assertFalse;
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
}
