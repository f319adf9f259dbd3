/*
 * Sends one HTTP GET to the address in the Scorecard-URL application property and shows the reply
 * as the Top Score table. OK runs run() on a new thread. Mode 0 adds the player name and score as
 * query parameters, and any other value sends the bare address. The UTF-8 reply goes through
 * SumoCanvas.parseScores and formatTopScores before the canvas is shown in state 23. On failure
 * the form stays up with an error, and Back restores the prompt and returns to state 2.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Talks to the Global Scorecard server named by the JAD attribute Scorecard-URL. Mode 1 fetches
 * the table, mode 0 submits playerName with the game's score. The reply goes to
 * SumoCanvas.parseScores and the Top Score screen shows it.
 */
public class ScorecardForm extends Form implements CommandListener, Runnable {

	/**
	 * Set by whichever screen opens the form; only 0 submits.
	 */
	public int mode;
	Command okCommand;
	Command backCommand;
	StringItem message;
	private Sumo_N60 game;

	private static final String PROMPT = "Press OK to connect to the Global Scorecard.";

	public ScorecardForm(Sumo_N60 sumo_N60) {
		super("Global Scorecard");
		game = sumo_N60;
		message = new StringItem(null, PROMPT);
		append(message);
		okCommand = new Command("OK", Command.OK, 1);
		backCommand = new Command("Back", Command.BACK, 1);
		addCommand(okCommand);
		addCommand(backCommand);
		setCommandListener(this);
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == okCommand) {
			message.setText("Connecting...");
			// A new thread for each press keeps the wait for the connection off the event thread,
			// which would otherwise stop handling keys and commands.
			new Thread(this).start();
		} else {
			message.setText(PROMPT);
			Sumo_N60.state = 2;
			game.display.setCurrent(game.canvas);
		}
	}

	public void run() {
		HttpConnection connection = null;
		InputStream in = null;
		try {
			StringBuffer url = new StringBuffer(game.getAppProperty("Scorecard-URL"));
			if (mode == 0) {
				url.append("?name=");
				byte[] name = game.playerName.getBytes("UTF-8");
				for (int i = 0; i < name.length; i++) {
					char c = (char) (name[i] & 0xff);
					if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
						url.append(c);
					} else {
						// Every other byte becomes %xx. OR-ing with 0x100 keeps two hex digits, so
						// a space, 0x20, gives "120" and then "%20", and "Ann Lee" is sent as
						// Ann%20Lee.
						url.append('%').append(Integer.toHexString(0x100 | c).substring(1));
					}
				}
				url.append("&score=").append(game.gameCanvas.score);
			}
			connection = (HttpConnection) Connector.open(url.toString());
			in = connection.openInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			for (int b = in.read(); b != -1; b = in.read()) {
				reply.write(b);
			}
			game.canvas.parseScores(new String(reply.toByteArray(), "UTF-8"));
			game.canvas.formatTopScores();
			message.setText(PROMPT);
			Sumo_N60.state = 23;
			game.display.setCurrent(game.canvas);
		} catch (Exception e) {
			e.printStackTrace();
			message.setText("Connection failed. Press Back.");
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (connection != null) {
					connection.close();
				}
			} catch (IOException e) {
			}
		}
	}
}
