package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import org.junit.After;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the real MIDlet in MicroEmulator's Headless host and presses its keys as a player does. */
public abstract class Phone {

	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
	Sumo_N60 game;

	/** Starts the MIDlet with the JAD setting pointing at the scorecard on this port. */
	Sumo_N60 start(int scorecardPort) throws IOException {
		File jad = File.createTempFile("sumo", ".jad");
		jad.deleteOnExit();
		try (FileWriter out = new FileWriter(jad)) {
			out.write("MIDlet-1: Sumo, , unnamed.Sumo_N60\nMIDlet-Name: Sumo\nMIDlet-Vendor: unnamed\n"
					+ "MIDlet-Version: 1.0.0\nScorecard-URL: http://127.0.0.1:" + scorecardPort + "/scorecard\n");
		}
		Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "176", "208",
				"unnamed.Sumo_N60", "--propertiesjad", jad.getPath() });
		game = (Sumo_N60) MIDletBridge.getCurrentMIDlet();
		return game;
	}

	@After
	public void stopGame() {
		if (game != null && game.running) {
			game.destroyApp(true);
			game.notifyDestroyed();
		}
	}

	DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(game).getDisplayAccess();
	}

	/** Waits until the display's event queue has handled everything put on it so far. */
	void settle() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		game.display.callSerially(done::countDown);
		assertTrue("events handled", done.await(10, TimeUnit.SECONDS));
	}

	void press(int... keys) throws InterruptedException {
		for (int key : keys) {
			display().keyPressed(key);
		}
		settle();
	}

	void command(Displayable screen, Command command) throws InterruptedException {
		display().commandAction(command, screen);
		settle();
	}

	static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(what, condition.getAsBoolean());
	}

	void waitForState(int state) throws InterruptedException {
		waitFor("state " + state + ", was " + Sumo_N60.state, () -> Sumo_N60.state == state);
	}

	/** From launch to the main menu. */
	void toMenu() throws InterruptedException {
		waitForState(1);
		press(FIRE);
		waitForState(2);
	}

	/** Selects main menu item i from wherever the selector is and activates it. */
	void menu(int item) throws InterruptedException {
		while (game.canvas.menuIndex != item) {
			press(DOWN);
		}
		press(FIRE);
	}

	/** Fires one shot and waits for the landing. */
	void blast() throws InterruptedException {
		press(FIRE);
		waitFor("landed", () -> game.gameCanvas.gameState == 4);
	}

	/** From the main menu through the story and five shots at the same aim to the scoreboard. */
	void playRound() throws InterruptedException {
		menu(0);
		waitForState(20);
		press(FIRE);
		waitFor("game shown", () -> game.gameCanvas.isShown());
		for (int i = 0; i < 5; i++) {
			blast();
			press(FIRE);
		}
		waitForState(10);
	}
}
