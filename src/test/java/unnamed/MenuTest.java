/*
 * Checks the menu side of the MIDlet on the emulated phone: the start-up states, the wrapping
 * selector over seven items, the sound item, the pages the menu opens, and exit.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Start, main menu, sound toggle, info pages, exit. */
public class MenuTest extends Phone {

	@Test
	public void loadingBarLeadsToTheIntroAndASoftKeyOpensTheMenu() throws Exception {
		start(1);
		// State 0 is expected right after start, with state 1 reached later.
		assertEquals(0, Sumo_N60.state);
		waitForState(1);
		press(SOFT_LEFT);
		waitForState(2);
	}

	@Test
	public void menuSelectorWrapsBothWays() throws Exception {
		start(1);
		toMenu();
		assertEquals(7, game.canvas.mainMenuItems.length);
		// UP from the first item wraps to the last, DOWN wraps back, and the 8 and 2 keys move
		// like DOWN and UP.
		press(UP);
		assertEquals(6, game.canvas.menuIndex);
		press(DOWN, '8');
		assertEquals(1, game.canvas.menuIndex);
		press('2');
		assertEquals(0, game.canvas.menuIndex);
	}

	@Test
	public void soundItemFlipsLabelAndState() throws Exception {
		start(1);
		toMenu();
		menu(2);
		// The label and soundState keep the pairing set in Sumo_N60.
		assertEquals("Sound Off", game.canvas.mainMenuItems[2]);
		assertEquals(1, game.soundState);
		press(FIRE);
		assertEquals("Sound On", game.canvas.mainMenuItems[2]);
		assertEquals(0, game.soundState);
	}

	@Test
	public void instructionsAboutAndTopScoreOpenAndFireReturns() throws Exception {
		start(1);
		toMenu();
		// Each pair is a menu item and the state of the page it opens.
		int[][] itemAndPage = { { 1, 21 }, { 5, 25 }, { 3, 23 } };
		for (int[] pair : itemAndPage) {
			menu(pair[0]);
			waitForState(pair[1]);
			press(FIRE);
			waitForState(2);
		}
		// An empty table slot formats as 000.0.
		assertEquals("000.0", game.canvas.topScoreTexts[4]);
	}

	@Test
	public void exitEndsTheMidlet() throws Exception {
		Sumo_N60 started = start(1);
		toMenu();
		menu(6);
		waitFor("destroyed", () -> !started.running);
		waitFor("returned to the launcher", () -> MIDletBridge.getCurrentMIDlet() != started);
		assertNotSame(started, MIDletBridge.getCurrentMIDlet());
		assertFalse(started.running);
	}
}
