package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. It creates the screens once, drives SumoCanvas through advanceFrame about ten times
 * a second and keeps the state that the screens share.
 */
public class Sumo_N60 extends MIDlet implements Runnable {

	public static int state;
	public Display display;
	public SumoCanvas canvas;
	public SumoGameCanvas gameCanvas;
	public ScorecardForm scorecardForm;
	public NameEntry nameEntry;
	public Font font;
	public Font smallFont;
	public Font menuFont;
	public int width;
	public int height;
	// players[0] is the intro sound and players[1] the cannon.
	public Player[] players;
	// 0 goes with the menu label "Sound On", 1 with "Sound Off".
	public int soundState;
	public String playerName;
	public boolean levelSelectable;
	boolean running;

	protected void startApp() {
		if (display != null) {
			return;
		}
		state = 0;
		playerName = "";
		display = Display.getDisplay(this);
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		menuFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		canvas = new SumoCanvas(this);
		width = canvas.getWidth();
		height = canvas.getHeight();
		gameCanvas = new SumoGameCanvas(this);
		scorecardForm = new ScorecardForm(this);
		nameEntry = new NameEntry(this);
		players = new Player[] { createPlayer("/intro.mid"), createPlayer("/cannon.mid") };
		running = true;
		gameCanvas.start();
		new Thread(this).start();
		display.setCurrent(canvas);
	}

	private Player createPlayer(String resource) {
		try {
			return Manager.createPlayer(getClass().getResourceAsStream(resource), "audio/midi");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// Starts sound i unless the sound is off.
	public void playSound(int i) {
		if (soundState == 0) {
			try {
				players[i].start();
			} catch (Exception e) {
			}
		}
	}

	public void run() {
		while (running) {
			canvas.advanceFrame();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
	}

	protected void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		running = false;
		for (int i = 0; i < players.length; i++) {
			try {
				players[i].close();
			} catch (Exception e) {
			}
		}
	}
}
