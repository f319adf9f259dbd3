/*
 * Tests what follows a round's scoreboard, and the Global Scorecard menu page, against a
 * ScorecardServer on a free local port. Declining the submit prompt leads to the name entry and
 * the local table. '*' submits through ScorecardForm in mode 0, and the page's left soft key
 * fetches in mode 1. With no server, the form shows the failure and Back returns to the menu.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.net.URL;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import scorecard.ScorecardServer;

/** The submit prompt, the name entry, the local table and the Global Scorecard. */
public class ScorecardTest extends Phone {

	private ScorecardServer server;

	/**
	 * Binding port 0 lets the system pick a free port, which is released again when the socket
	 * closes.
	 */
	private static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	private int startServer() throws Exception {
		int port = freePort();
		server = new ScorecardServer(port);
		// Seeds the table with Zed at 3000, above the 2500 that every shot of playRound scores.
		new URL("http://127.0.0.1:" + port + "/scorecard?name=Zed&score=3000").openStream().close();
		return port;
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	private void enterName(String name) throws InterruptedException {
		waitFor("name entry shown", () -> game.nameEntry.isShown());
		// Sets the text directly and sends OK through the display, so commandAction runs the way a
		// key-driven command would.
		game.nameEntry.setString(name);
		command(game.nameEntry, game.nameEntry.okCommand);
	}

	@Test
	public void noWithAScoreThatReachesTheTablePutsTheNameAtItsRank() throws Exception {
		start(1);
		toMenu();
		// Slot 5 takes the round's 2500. It climbs past 500 and 1000 and, because a tie goes
		// above, past the old 2500 to rank 2, which leaves 1000 at rank 4.
		game.canvas.topScores = new int[] { 5000, 4000, 2500, 1000, 500, 0 };
		playRound();
		press(FIRE);
		waitForState(13);
		press(SOFT_RIGHT);
		enterName("Kim");
		waitForState(23);
		assertEquals("Kim", game.playerName);
		assertArrayEquals(new String[] { "A", "B", "Kim", "C", "D" },
				Arrays.copyOf(game.canvas.rankNames, 5));
		assertEquals("250.0", game.canvas.topScoreTexts[2]);
		assertEquals("100.0", game.canvas.topScoreTexts[4]);
	}

	@Test
	public void yesSubmitsTheNameAndShowsTheServersTable() throws Exception {
		start(startServer());
		toMenu();
		playRound();
		press(FIRE);
		waitForState(13);
		press('*');
		enterName("Ann Lee");
		waitFor("scorecard form shown", () -> game.scorecardForm.isShown());
		assertEquals(0, game.scorecardForm.mode);
		command(game.scorecardForm, game.scorecardForm.okCommand);
		waitForState(23);
		assertTrue(game.canvas.isShown());
		// The server ranks 2500 below Zed's 3000 and pads the six slots with empty names.
		assertArrayEquals(new String[] { "Zed", "Ann Lee", "", "", "", "" }, game.canvas.rankNames);
		assertEquals("250.0", game.canvas.topScoreTexts[1]);
		assertEquals("Ann Lee", game.playerName);
	}

	@Test
	public void continueOnTheGlobalScorecardPageFetchesTheTable() throws Exception {
		start(startServer());
		toMenu();
		menu(4);
		waitForState(24);
		press(SOFT_LEFT);
		waitFor("scorecard form shown", () -> game.scorecardForm.isShown());
		assertEquals(1, game.scorecardForm.mode);
		command(game.scorecardForm, game.scorecardForm.okCommand);
		waitForState(23);
		assertEquals("Zed", game.canvas.rankNames[0]);
		assertEquals("300.0", game.canvas.topScoreTexts[0]);
		assertEquals("000.0", game.canvas.topScoreTexts[1]);
	}

	@Test
	public void withNoServerTheFormSaysSoAndBackReturns() throws Exception {
		// Nothing is started on this port, so the request has nothing to connect to.
		start(freePort());
		toMenu();
		menu(4);
		waitForState(24);
		press(SOFT_RIGHT);
		waitForState(2);
		// FIRE on the menu reopens item 4, because the selector stayed there.
		press(FIRE);
		waitForState(24);
		press('*');
		waitFor("scorecard form shown", () -> game.scorecardForm.isShown());
		command(game.scorecardForm, game.scorecardForm.okCommand);
		waitFor("failure shown", () -> game.scorecardForm.message.getText().startsWith("Connection failed"));
		command(game.scorecardForm, game.scorecardForm.backCommand);
		waitForState(2);
		assertTrue(game.canvas.isShown());
	}
}
