package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Asks for the player's name after a game: for the Global Scorecard when canvas.submitPending is
 * set, else for the local top-score table, where SumoCanvas has put the score in topScores[5].
 */
public class NameEntry extends TextBox implements CommandListener {

	Command okCommand;
	private Sumo_N60 game;

	public NameEntry(Sumo_N60 sumo_N60) {
		super("Your name", sumo_N60.playerName, 10, TextField.ANY);
		game = sumo_N60;
		okCommand = new Command("OK", Command.OK, 1);
		addCommand(okCommand);
		setCommandListener(this);
	}

	public void commandAction(Command command, Displayable displayable) {
		SumoCanvas canvas = game.canvas;
		game.playerName = getString();
		if (canvas.submitPending) {
			game.scorecardForm.mode = 0;
			game.display.setCurrent(game.scorecardForm);
			return;
		}
		// Slot 5 moves up past every score it reaches; a tie goes above.
		canvas.rankNames[5] = game.playerName;
		for (int i = 5; i > 0 && canvas.topScores[i] >= canvas.topScores[i - 1]; i--) {
			int score = canvas.topScores[i];
			String name = canvas.rankNames[i];
			canvas.topScores[i] = canvas.topScores[i - 1];
			canvas.rankNames[i] = canvas.rankNames[i - 1];
			canvas.topScores[i - 1] = score;
			canvas.rankNames[i - 1] = name;
		}
		canvas.formatTopScores();
		Sumo_N60.state = 23;
		game.display.setCurrent(canvas);
	}
}
