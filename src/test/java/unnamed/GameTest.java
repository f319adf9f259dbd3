/*
 * Plays rounds through Phone's key presses and checks the distance of each attempt, their ranking
 * and texts, the pause menu's continue and new game, play again after a low score, and the sound
 * switch. The game loop and the keys run on other threads, so each step waits on Sumo_N60.state or
 * on the screen shown.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import javax.microedition.media.Player;
import org.junit.Test;

/** Story, play, pause, scoreboard, play again. */
public class GameTest extends Phone {

	private void enterGame() throws InterruptedException {
		menu(0);
		waitForState(20);
		press(FIRE);
		waitFor("game shown", () -> game.gameCanvas.isShown());
	}

	@Test
	public void fiveAimsGiveTheirDistancesOnTheScoreboard() throws Exception {
		start(1);
		toMenu();
		menu(0);
		waitForState(20);
		press(DOWN);
		assertEquals(1, game.canvas.instructionPage);
		press(UP);
		assertEquals(0, game.canvas.instructionPage);
		press(FIRE);
		waitFor("game shown", () -> game.gameCanvas.isShown());
		assertEquals(2, game.gameCanvas.gameState);
		// Tenths of a metre: power squared times sin(2 * direction); 35 and 55 degrees fly as far.
		int[][] keysForAttempt = { {}, { RIGHT, RIGHT, RIGHT, UP, UP }, { LEFT, LEFT, LEFT, LEFT, LEFT },
				{ DOWN, DOWN, DOWN, DOWN }, { UP, UP, UP, UP, UP, UP, UP, UP, UP, UP, LEFT, LEFT, LEFT, LEFT, LEFT, LEFT } };
		// Starting from 45 degrees and 50%, attempt 0 gives 50*50*sin 90 = 2500. Attempt 1 aims 55
		// degrees at 65%: 4225*0.940 = 3971. Attempt 2 drops to 40%: 1600*0.940 = 1504. Attempt 3
		// turns to 35 degrees, which has the same sine, so 1504 again. In attempt 4 the ten UPs
		// stop at the 80-degree cap and the six LEFTs at the 10% floor, giving 100*0.342 = 34.
		int[] expected = { 2500, 3971, 1504, 1504, 34 };
		for (int i = 0; i < 5; i++) {
			assertEquals(i, game.canvas.roundCount);
			press(keysForAttempt[i]);
			blast();
			assertEquals(expected[i], game.gameCanvas.score);
			press(FIRE);
		}
		assertEquals(80, game.gameCanvas.direction);
		assertEquals(10, game.gameCanvas.power);
		waitForState(10);
		assertArrayEquals(expected, game.gameCanvas.scores);
		// The insertion sort moves an attempt up only past a strictly smaller score, so the tied
		// attempts 2 and 3 keep their order.
		assertArrayEquals(new int[] { 1, 0, 2, 3, 4 }, game.gameCanvas.rankOrder);
		// The texts show metres with three integer digits, so 34 tenths reads 003.4.
		assertArrayEquals(new String[] { "250.0", "397.1", "150.4", "150.4", "003.4" }, game.canvas.attemptTexts);
		assertEquals("397.1", game.canvas.bestAttemptText[0]);
		press(FIRE);
		waitForState(13);
		assertEquals(3971, game.gameCanvas.score);
	}

	@Test
	public void pauseKeepsTheAttemptAndNewGameStartsOver() throws Exception {
		start(1);
		toMenu();
		enterGame();
		blast();
		press(FIRE);
		press(SOFT_RIGHT);
		waitForState(100);
		assertEquals("Continue", game.canvas.mainMenuItems[0]);
		press(FIRE);
		waitFor("back in the game", () -> game.gameCanvas.isShown());
		assertEquals(1, game.canvas.roundCount);
		assertEquals(2500, game.gameCanvas.scores[0]);

		press(SOFT_LEFT);
		waitForState(100);
		press(DOWN, DOWN, FIRE);
		waitForState(2);
		menu(0);
		waitFor("continued from the menu", () -> game.gameCanvas.isShown());
		assertEquals(1, game.canvas.roundCount);

		press('#');
		waitForState(100);
		press(UP, FIRE);
		waitForState(20);
		// New game clears the attempt count and the scores before the story page.
		assertEquals(0, game.canvas.roundCount);
		assertEquals(0, game.gameCanvas.scores[0]);
		press(FIRE);
		waitFor("new game shown", () -> game.gameCanvas.isShown());

		press(SOFT_LEFT);
		waitForState(100);
		press(DOWN, DOWN, FIRE);
		waitFor("exit from the pause menu", () -> !game.running);
	}

	@Test
	public void playAgainAfterALowScoreStartsANewRound() throws Exception {
		start(1);
		toMenu();
		playRound();
		press(FIRE);
		waitForState(13);
		// Every table entry beats the round's 2500, so '#' on the submit prompt leads straight to
		// the main menu.
		game.canvas.topScores = new int[] { 9000, 8000, 7000, 6000, 5000, 0 };
		press('#');
		waitForState(2);
		assertTrue(game.canvas.isShown());
		assertEquals("Play Again", game.canvas.mainMenuItems[0]);
		menu(1);
		waitForState(21);
		assertEquals(2500, game.gameCanvas.scores[0]);
		press(FIRE);
		menu(0);
		waitForState(20);
		// The scores survive the Instructions page and are cleared by Play Again before the story
		// page.
		assertArrayEquals(new int[5], game.gameCanvas.scores);
		press(FIRE);
		waitFor("game shown", () -> game.gameCanvas.isShown());
		assertEquals(0, game.canvas.roundCount);
		blast();
		assertEquals(2500, game.gameCanvas.scores[0]);
	}

	@Test
	public void soundOffSilencesTheCannon() throws Exception {
		start(1);
		toMenu();
		int[] starts = { 0 };
		// The proxy counts start calls and returns null for every method, taking the cannon
		// player's place.
		game.players[1] = (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[] { Player.class },
				(proxy, method, args) -> {
					starts[0] += method.getName().equals("start") ? 1 : 0;
					return null;
				});
		menu(2);
		enterGame();
		blast();
		// Menu item 2 turned the sound off, so the blast started nothing.
		assertEquals(0, starts[0]);
		press(SOFT_LEFT);
		waitForState(100);
		press(DOWN, DOWN, FIRE);
		waitForState(2);
		menu(2);
		assertFalse(game.gameCanvas.isShown());
		menu(0);
		waitFor("game shown", () -> game.gameCanvas.isShown());
		press(FIRE);
		blast();
		assertEquals(1, starts[0]);
	}
}
