/*
 * Reads private fields of the dashboard's screens through Game.field and pixels of rendered images
 * to check three views. The status page's cash, stock value and total are checked, and the
 * mini-map's window around the human is checked along with the owner markers it draws. The camera
 * bar's pan while a key is held and its return to the player on release are also checked.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.GameUtils;
import app.model.PlayerCharacter;
import app.state.PlayScreen;
import app.state.RaceWorld;
import javax.microedition.lcdui.Image;
import org.junit.Test;
import testsupport.Game;

/** The dashboard's status page, mini-map and camera bar, from the human's first turn. */
public class DashboardPagesTest {

    /**
     * Unboxes a reflected field; a field that is not an Integer fails here with a
     * ClassCastException.
     */
    private static int number(Object screen, String name) {
        return ((Integer) Game.field(screen, name)).intValue();
    }

    /**
     * Reads one pixel and masks off alpha, so 0xFF112233 and 0x00112233 both come out as 0x112233.
     */
    private static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void statusPageShowsCashStockValueAndTotalPerPlayer() {
        RaceWorld world = Game.toFreeMatch(0);
        PlayerCharacter human = world.players[0];
        human.holdings[0] = 1000;                // as after buying the water company's issue
        for (int i = 0; i < 5; i++) {            // dice -> map, system, items, stocks, status
            Game.key(Game.LEFT);
        }
        Game.key(Game.CONFIRM);
        PlayerPickScreen status = (PlayerPickScreen) Game.current();
        // Holdings times price over 100; with a price of 150, 1000 shares are worth 1500.
        int value = 1000 * world.stocks[0].price / 100;
        assertEquals(value, number(status, "stockValue"));
        assertEquals(human.money, number(status, "cash"));
        assertEquals(human.money + value, number(status, "total"));
        Game.key(Game.RIGHT);                    // the next player's card
        assertEquals(world.players[1].money, number(status, "cash"));
        // Seat 1 holds no shares, so its total equals its cash.
        assertEquals(world.players[1].money, number(status, "total"));
        Game.key(Game.CONFIRM);
        assertTrue(Game.current() instanceof PlayScreen);
    }

    @Test
    public void miniMapFollowsTheHumansCell() {
        RaceWorld world = Game.toFreeMatch(1);
        PlayerCharacter human = world.players[0];
        // Every lot is given to seat 0, so any lot drawn in view should carry holder 0's marker.
        for (int r = 0; r < world.cells.length; r++) {
            for (int c = 0; c < world.cells[r].length; c++) {
                if (world.cells[r][c].lot != null) {
                    world.cells[r][c].lot.ownerSeat = 0;   // every lot the human's
                }
            }
        }
        Game.key(Game.LEFT);                     // dice -> map
        Game.key(Game.CONFIRM);
        MiniMap map = (MiniMap) Game.current();
        // The window starts 5 columns left of and 4 rows above the human, clamped at 0, and holds
        // at most 9 rows within the map's height.
        int startCol = number(map, "startCol"), startRow = number(map, "startRow");
        assertEquals(Math.max(0, human.column - 5), startCol);
        assertEquals(Math.max(0, human.row - 4), startRow);
        assertEquals(Math.min(startRow + 9, world.map.getByteTable().length), number(map, "maxRow"));
        Image shot = Image.createImage(240, 320);   // the lots in view show the owner's marker
        map.render(shot.getGraphics());
        // The reference colour is the pixel at 8,8 of holder 0's marker image.
        int holder = pixel(((Image[]) Game.field(map, "holderImages"))[0], 8, 8);
        byte[][] terrain = world.map.getByteTable();
        int shown = 0;
        for (int r = startRow; r < number(map, "maxRow"); r++) {
            for (int c = startCol; c < number(map, "maxCol"); c++) {
                // Each cell is 16 pixels from an origin of 39,71, and 8 is added to sample its
                // middle. Two columns into the window gives x = 39 + 32 + 8 = 79.
                if (terrain[r][c] < 4 && world.cells[r][c].lot != null
                        && pixel(shot, 39 + (c - startCol) * 16 + 8, 71 + (r - startRow) * 16 + 8) == holder) {
                    shown++;
                }
            }
        }
        assertTrue(shown > 0);
        Game.key(Game.CONFIRM);                  // only Back leaves
        assertSame(map, Game.current());
        Game.key(Game.BACK);
        assertTrue(Game.current() instanceof PlayScreen);
    }

    @Test
    public void cameraBarPansTheViewAndItEasesBack() {
        RaceWorld world = Game.toFreeMatch(0);
        PlayerCharacter human = world.players[0];
        Game.key(Game.RIGHT);                    // dice -> camera bar
        assertSame(world.dashboard.barPanel, world.dashboard.current);
        int x = GameUtils.cameraX, y = GameUtils.cameraY;
        // A press with no release holds the key for the frame that follows.
        Game.app.onKeyPressed(Game.UP);          // hold up: the camera moves off the player
        Game.frame();
        assertNotEquals(y, GameUtils.cameraY);
        assertEquals(8, Math.abs(GameUtils.cameraX - x));
        Game.app.onKeyReleased(Game.UP);         // let go: it eases back onto the player
        // After release the camera must settle exactly on the player's position within five
        // seconds.
        assertTrue(Game.runUntil(new Game.Condition() {
            public boolean holds() {
                return GameUtils.cameraY == human.posY && GameUtils.cameraX == human.posX;
            }
        }, 5000));
        Game.key(Game.LEFT);
        assertSame(world.dashboard.dice, world.dashboard.current);
    }
}
