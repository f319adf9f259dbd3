package unnamed;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * The game: aim the cannon (direction and power), blast the sumo, watch him fly and land. Five
 * attempts a round; SumoCanvas.roundCount counts them and the scoreboard reads scores and rankOrder.
 */
public class SumoGameCanvas extends FullCanvas implements Runnable {

	// gameState 2 is aiming, 3 the sumo in flight and 4 landed.
	public int gameState;
	// Distances in tenths of a metre: the last landed or submitted one, and one per attempt.
	public int score;
	public int[] scores;
	// Attempt indices, best first.
	public int[] rankOrder;
	// Degrees above the ground, 10..80 in steps of 5, and percent, 10..95 in steps of 5.
	public int direction;
	public int power;
	private int shot;
	private int flightTick;
	private Thread thread;
	private Sumo_N60 game;

	private static final int FLIGHT_TICKS = 20;
	// sin of 0, 5, .. 90 degrees, times 1000.
	private static final int[] SIN = { 0, 87, 174, 259, 342, 423, 500, 574, 643, 707, 766, 819, 866, 906, 940, 966,
			985, 996, 1000 };

	public SumoGameCanvas(Sumo_N60 sumo_N60) {
		game = sumo_N60;
		scores = new int[5];
		rankOrder = new int[5];
		direction = 45;
		power = 50;
		reset();
	}

	// Clears the scores and the shot for a new round of five.
	public void reset() {
		for (int i = 0; i < scores.length; i++) {
			scores[i] = 0;
			rankOrder[i] = i;
		}
		score = 0;
		shot = 0;
		flightTick = 0;
		gameState = 2;
	}

	// Starts the loop thread once.
	public void start() {
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
	}

	public void run() {
		while (game.running) {
			if (gameState == 3 && isShown() && ++flightTick >= FLIGHT_TICKS) {
				scores[game.canvas.roundCount] = shot;
				score = shot;
				game.canvas.formatAttemptScores();
				gameState = 4;
			}
			repaint();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
	}

	// The distance in tenths of a metre: power squared times sin(2 * direction).
	static int distance(int direction, int power) {
		int doubled = 2 * direction <= 90 ? 2 * direction : 180 - 2 * direction;
		return power * power * SIN[doubled / 5] / 1000;
	}

	public void keyPressed(int key) {
		switch (key) {
		case -6:
		case -7:
		case KEY_STAR:
		case KEY_POUND:
			Sumo_N60.state = 15;
			game.display.setCurrent(game.canvas);
			break;
		case -1:
		case KEY_NUM2:
			if (gameState == 2 && direction < 80) {
				direction += 5;
			}
			break;
		case -2:
		case KEY_NUM8:
			if (gameState == 2 && direction > 10) {
				direction -= 5;
			}
			break;
		case -3:
		case KEY_NUM4:
			if (gameState == 2 && power > 10) {
				power -= 5;
			}
			break;
		case -4:
		case KEY_NUM6:
			if (gameState == 2 && power < 95) {
				power += 5;
			}
			break;
		case -5:
		case KEY_NUM5:
			if (gameState == 2) {
				shot = distance(direction, power);
				flightTick = 0;
				gameState = 3;
				game.playSound(1);
			} else if (gameState == 4) {
				nextAttempt();
			}
			break;
		default:
			break;
		}
		repaint();
	}

	private void nextAttempt() {
		gameState = 2;
		game.canvas.roundCount++;
		if (game.canvas.roundCount >= scores.length) {
			for (int i = 1; i < rankOrder.length; i++) {
				for (int j = i; j > 0 && scores[rankOrder[j]] > scores[rankOrder[j - 1]]; j--) {
					int attempt = rankOrder[j];
					rankOrder[j] = rankOrder[j - 1];
					rankOrder[j - 1] = attempt;
				}
			}
			Sumo_N60.state = 17;
			game.display.setCurrent(game.canvas);
		}
	}

	public void paint(Graphics g) {
		int ground = game.height - 28;
		g.setColor(150, 200, 255);
		g.fillRect(0, 0, game.width, game.height);
		g.setColor(60, 160, 60);
		g.fillRect(0, ground, game.width, game.height - ground);

		// The cannon at its angle, 24 px long.
		int endX = 20 + 24 * SIN[(90 - direction) / 5] / 1000;
		int endY = ground - 24 * SIN[direction / 5] / 1000;
		g.setColor(40, 40, 40);
		for (int i = -2; i <= 2; i++) {
			g.drawLine(20, ground + i, endX, endY + i);
		}
		g.fillRect(12, ground - 6, 16, 6);

		// The sumo flies on a parabola to a point in proportion to the distance.
		int x = endX;
		int y = endY;
		if (gameState == 3 || gameState == 4) {
			int t = gameState == 3 ? flightTick : FLIGHT_TICKS;
			int peak = (ground - 60) * SIN[direction / 5] / 1000 * power / 95;
			x = 20 + (game.width - 30) * shot / 9025 * t / FLIGHT_TICKS;
			y = ground - 4 * peak * t * (FLIGHT_TICKS - t) / (FLIGHT_TICKS * FLIGHT_TICKS);
		}
		g.setColor(255, 170, 170);
		g.fillArc(x - 6, y - 12, 12, 12, 0, 360);

		g.setColor(0, 0, 0);
		g.setFont(game.smallFont);
		g.drawString("Attempt " + (game.canvas.roundCount + 1) + " of 5", 5, 5, 20);
		g.drawString("Direction " + direction, 5, 20, 20);
		g.drawString("Power " + power + "%", 5, 35, 20);
		if (gameState == 2) {
			g.drawString("2/8 direction, 4/6 power", game.width / 2, game.height - 24, 17);
			g.drawString("5 blast, soft key pause", game.width / 2, game.height - 12, 17);
		} else if (gameState == 4) {
			g.setFont(game.menuFont);
			g.drawString("Distance " + game.canvas.attemptTexts[game.canvas.roundCount] + " m", game.width / 2, 60, 17);
			g.setFont(game.smallFont);
			g.drawString("5 next", game.width / 2, game.height - 12, 17);
		}
	}
}
