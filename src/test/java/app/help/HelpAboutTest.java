/*
 * Steps through the main menu into Help and About by key presses, and reads each screen's
 * ScrollText through Game.field to compare page texts and scroll offsets. The second test paints a
 * text whose last character is '$' and passes as long as neither paint call throws.
 */
package app.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.MainMenuScreen;
import app.core.ScrollText;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.Test;
import testsupport.Game;

/** Help (three pages, scrolled text) and About (scrolling credits), each back to the menu. */
public class HelpAboutTest {

    @Test
    public void helpPagesThenAboutCreditsScrollAndBothCloseToTheMenu() {
        MainMenuScreen menu = Game.toMenu(false);
        Game.key(Game.DOWN);
        Game.key(Game.RIGHT);
        Game.key(Game.CONFIRM);                  // slot 5
        // Fetched once and reused: later pages change its text field in place, which is why every
        // comparison below reads the same object.
        ScrollText text = (ScrollText) Game.field(Game.current(), "textRenderer");
        String intro = text.text;
        Game.key(Game.RIGHT);                    // items
        String items = text.text;
        assertNotEquals(intro, items);
        Game.key(32);                            // 6: controls, the last page
        String controls = text.text;
        assertNotEquals(items, controls);
        // Right on the last page keeps the same text, so the pages do not wrap around.
        Game.key(Game.RIGHT);
        assertEquals(controls, text.text);
        Game.key(Game.LEFT);
        assertEquals(items, text.text);
        Game.key(Game.DOWN);                     // the long item list scrolls
        assertEquals(1, text.offset);
        Game.key(Game.BACK);
        assertSame(menu, Game.current());
        assertTrue(menu.active);

        Game.key(Game.RIGHT);
        Game.key(Game.CONFIRM);                  // slot 6
        assertTrue(Game.current() instanceof AboutScreen);
        ScrollText credits = (ScrollText) Game.field(Game.current(), "textPanel");
        Game.key(Game.DOWN);
        Game.key(128);                           // 8
        Game.key(Game.UP);
        // Down, the 8 key and Up together leave the credits one line down.
        assertEquals(1, credits.offset);
        Game.key(Game.CONFIRM);
        assertSame(menu, Game.current());
        assertTrue(menu.active);
    }

    @Test
    public void aTextEndingInALineBreakPaints() {
        Game.boot();
        // No assertion follows; the test fails only if paint or paintOutlined throws.
        ScrollText text = new ScrollText("ab$", 0, 0, 140, 90);
        Graphics g = Image.createImage(240, 320).getGraphics();
        text.paint(g);
        text.paintOutlined(g, 0, 0);
    }
}
