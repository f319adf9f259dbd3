/*
 * Draws every screen of the game outside actual play and turns key presses into menu moves and
 * screen changes, all driven by the shared static number Sumo_N60.state. paint switches on that
 * number: most states draw a screen, while states 15 to 18, 26 and one branch of 20 instead
 * relabel menu items, set a new state and pendingState, and hand the display to another screen.
 * keyPressed reads the same state, calls selectPrevious, selectNext or activateSelection to move
 * the highlight or change state, and the next repaint, requested each tick by advanceFrame, shows
 * the result. formatTopScores and formatAttemptScores turn integer scores into four-digit texts
 * with one decimal place, and parseScores fills the top-score names and values from one delimited
 * string. The constructor loads all images in a single try block.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SumoCanvas extends FullCanvas {

	public Image loadingImage;
	public Image introImage;
	public Image menuImage;
	public Image buttonImage;
	public Image buttonSelectedImage;
	public Image arrowUpImage;
	public Image arrowDownImage;
	public Image pointerImage;
	public Image selectorImage;
	public Image titleImage;
	public Image introTitleImage;
	public Image introFrame1;
	public Image introFrame2;
	public Image introFrame3;
	public Image introFrame4;
	/**
	 * Cycles 0..100 in advanceFrame.
	 */
	public int frameCounter;
	/**
	 * Highlighted main-menu item, kept in 0..mainMenuItems.length - 1 by the wrapping in
	 * selectPrevious and selectNext.
	 */
	public int menuIndex;
	/**
	 * Acts as the last valid levelIndex rather than a count: levelIndex wraps within 0..levelCount
	 * inclusive.
	 */
	public int levelCount;
	/**
	 * Set to 0 by the transition states and to 2 just before the display goes to the game canvas;
	 * the top-score screen (state 23) draws only while it is 0.
	 */
	public int pendingState;
	public int levelIndex;
	/**
	 * Moved by up and down on the level screen when game.levelSelectable is set, and reset to 0
	 * whenever a new game starts.
	 */
	public int roundCount;
	public int pauseMenuIndex;
	/**
	 * Page of the two-page story text, 0 or 1; down in states 20 or 21 sets 1, up sets 0.
	 */
	public int instructionPage;
	/**
	 * Six slots: 0..4 are the five rows of the top-score table, and slot 5 holds the extra entry
	 * that parseScores reads after '%' and '&'.
	 */
	public String[] rankNames;
	/**
	 * Slot 5 is also overwritten with the current game score when the player declines to submit in
	 * state 13.
	 */
	public int[] topScores;
	public String[] topScoreTexts;
	/**
	 * Four digit strings per row: [3] is the most significant digit and [0] the tenths digit
	 * placed after the decimal point.
	 */
	public String[][] topScoreDigits;
	public String[] attemptTexts;
	public String[][] attemptDigits;
	/**
	 * Slot 0 holds the assembled text shown as Best Attempt; slots 1..4 hold its digits from
	 * tenths upward, as filled by formatAttemptScores.
	 */
	public String[] bestAttemptText;
	public String[] levelNames;
	public String[] mainMenuItems;
	public String[] pauseMenuItems;
	/**
	 * While true, selectPrevious, selectNext and the fire key do nothing.
	 */
	public boolean inputLocked;
	/**
	 * Set when the player leaves for name entry with the left soft key or '*', and cleared when
	 * declining with '#'.
	 */
	public boolean submitPending;
	/**
	 * Set by transition states 15 and 18 and cleared on a new game; in state 20 it makes paint
	 * hand the display to the game canvas instead of drawing the story pages.
	 */
	public boolean continueEnabled;
	public Sumo_N60 game;
	/**
	 * A byte, shared by the loading bar (its width in pixels) and the intro animation (its frame
	 * tick); both uses keep it below 128.
	 */
	public byte animTick;

	/**
	 * Each score text array has five entries, and each digit array has five rows of four slots,
	 * matching the five rows of formatTopScores and formatAttemptScores.
	 */
	public SumoCanvas(Sumo_N60 sumo_N60) {
		rankNames = new String[] { "A", "B", "C", "D", "E", "F" };
		topScores = new int[] { 0, 0, 0, 0, 0, 0 };
		topScoreTexts = new String[] { "000.0", "000.0", "000.0", "000.0", "000.0" };
		topScoreDigits = new String[5][4];
		attemptTexts = new String[] { "000.0", "000.0", "000.0", "000.0", "000.0" };
		attemptDigits = new String[5][4];
		bestAttemptText = new String[] { "1", "2", "3", "5", "000.0" };
		levelNames = new String[] { "Jungle Raid", "Desert Raid", "Urban Raid" };
		mainMenuItems = new String[] { "Start Game", "Instructions", "Sound On", "Top Score", "Global Scorecard",
				"About Blowfish Arcade", "Exit" };
		pauseMenuItems = new String[] { "Continue", "New Game", "Main Menu", "Exit" };

		game = sumo_N60;
		// All images load in one try block, so the first failure skips the rest and leaves them
		// null; the stack trace is printed and construction still completes.
		try {
			menuImage = Image.createImage("/menu.png");
			introImage = Image.createImage("/intro.png");
			loadingImage = Image.createImage("/loading.gif");
			buttonImage = Image.createImage("/btns2.png");
			buttonSelectedImage = Image.createImage("/btns3.png");
			arrowUpImage = Image.createImage("/arrowu.png");
			arrowDownImage = Image.createImage("/arrowd.png");
			pointerImage = Image.createImage("/p.png");
			titleImage = Image.createImage("/title.png");
			selectorImage = Image.createImage("/mb.png");
			introTitleImage = Image.createImage("/ititle.png");
			introFrame1 = Image.createImage("/i1.png");
			introFrame2 = Image.createImage("/i2.png");
			introFrame3 = Image.createImage("/i3.png");
			introFrame4 = Image.createImage("/i4.png");
			System.out.println("intro img ok");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Called by the platform after repaint; it both draws and, for the transition states, changes
	 * state and the current displayable.
	 */
	public final void paint(Graphics g) {
		int y;
		g.setFont(game.font);
		switch (Sumo_N60.state) {
		case 0:
			// animTick grows by 1 here and by 5 more below, so 6 per frame. The filled width after
			// frame n is 6n, reaching 120 after 20 frames, when the bar is full and the intro
			// state begins.
			animTick++;
			g.drawImage(loadingImage, game.width / 2, game.height / 2, 3);
			g.setColor(255, 255, 255);
			// The white bar is 120 px wide, centred, 20 px above the bottom; the red fill drawn
			// over it uses animTick as its width.
			g.fillRect((game.width / 2 - 60), game.height - 20, 120, 10);
			g.setColor(255, 0, 0);
			animTick += 5;
			g.fillRect((game.width / 2 - 60), game.height - 20, animTick, 10);
			g.setColor(0, 0, 0);
			g.drawRect((game.width / 2 - 60), game.height - 20, 120, 10);
			g.setColor(0xffffff);
			g.setFont(game.smallFont);
			// Loading progress bar.
			if(animTick >= 120) {
				animTick = 0;
				Sumo_N60.state = 1;
			} 
			break;
		case 1:
			// Requests sound 0 on every intro frame.
			game.playSound(0);
			// Counts 0..24 and then back to 0: at 23 it becomes 24, and at 24 it becomes 0.
			animTick = (byte) (animTick <= 23 ? animTick + 1 : 0);
			g.drawImage(introImage, game.width / 2, 0, 17);
			// Ticks 0-4, 5-9, 10-14 and 15-19 show frames 1 to 4. Ticks 20-24 match no branch, so
			// no frame image is drawn for those five ticks.
			if (animTick >= 0 && animTick <= 4) {
				g.drawImage(introFrame1, game.width / 2, game.height / 2 + 20, 33);
			} else if (animTick >= 5 && animTick <= 9) {
				g.drawImage(introFrame2, game.width / 2, game.height / 2 + 20, 33);
			} else if (animTick >= 10 && animTick <= 14) {
				g.drawImage(introFrame3, game.width / 2, game.height / 2 + 20, 33);
			} else if (animTick >= 15 && animTick <= 19) {
				g.drawImage(introFrame4, game.width / 2, game.height / 2 + 20, 33);
			}
			g.drawImage(introTitleImage, game.width / 2, game.height / 2 - 20, 17);
			g.setColor(0, 0, 0);
			// The black footer strip is a fixed 176 px wide, under the centred pointer image.
			g.fillRect(0, game.height - 11, 176, 12);
			g.drawImage(pointerImage, game.width / 2, game.height - 10, 17);
			break;

		case 2:
			try {
				// Stops player 0 each time the menu is drawn. Any exception is ignored so the menu
				// still draws.
				game.players[0].stop();
			} catch (Exception ex) {

			}
			g.drawImage(menuImage, game.width / 2, 0, 17);
			g.drawImage(titleImage, game.width / 2, 0, 17);

			// Font and colour are set again for each item because the drawing calls above leave
			// the Graphics state changed.
			for (int i = 0; i < mainMenuItems.length; i++) {

				if (i == menuIndex) {
					// Button i sits at height/6 - 8 + i*25, its text 3 px lower and the selector
					// 12 px above. With height 208 the first button is at y 26 and the seventh at
					// y 176. Anchor 17 is HCENTER|TOP.
					g.drawImage(buttonSelectedImage, game.width / 2, game.height / 6 - 8 + i * 25, 17);
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
					g.setColor(60, 60, 60);

					g.drawString(mainMenuItems[i], game.width / 2, game.height / 6 - 5 + i * 25, 17);
					g.drawImage(selectorImage, game.width / 2 - 65, game.height / 6 - 20 + i * 25, 17);
				} else {
					g.drawImage(buttonImage, game.width / 2, game.height / 6 - 8 + i * 25, 17);
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
					g.setColor(60, 60, 60);

					g.drawString(mainMenuItems[i], game.width / 2, game.height / 6 - 5 + i * 25, 17);

				}

			}

			break;

		case 3:
			// The level menu uses drawMenuItems, which has a tighter layout than the main menu and
			// no selector image.
			g.drawImage(menuImage, game.width / 2, 0, 17);
			g.drawImage(titleImage, game.width / 2, 0, 17);

			g.setFont(game.menuFont);
			drawMenuItems(g, levelNames, levelIndex);
			break;

		// The pause menu uses the same button, text and selector offsets as the main menu, but
		// starts from height / 4 instead of height / 6.
		case 100:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, game.width, game.height);
			g.drawImage(menuImage, game.width / 2, 0, 17);
			g.drawImage(titleImage, game.width / 2, 0, 17);
			g.setColor(255, 255, 0);
			g.setFont(game.menuFont);
			for (int i = 0; i < pauseMenuItems.length; i++) {
				if (i == pauseMenuIndex) {
					g.drawImage(buttonSelectedImage, game.width / 2, game.height / 4 - 8 + i * 25, 17);
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
					g.setColor(60, 60, 60);

					g.drawString(pauseMenuItems[i], game.width / 2, game.height / 4 - 5 + i * 25, 17);
					g.drawImage(selectorImage, game.width / 2 - 65, game.height / 4 - 20 + i * 25, 17);
				} else {
					g.drawImage(buttonImage, game.width / 2, game.height / 4 - 8 + i * 25, 17);
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
					g.setColor(60, 60, 60);

					g.drawString(pauseMenuItems[i], game.width / 2, game.height / 4 - 5 + i * 25, 17);

				}

			}
			break;

		// States 15 to 18 draw nothing; each relabels the first main-menu item, clears
		// pendingState and moves to a drawable state. Here that is the pause menu (100), with
		// Continue enabled.
		case 15:
			mainMenuItems[0] = "Continue";
			continueEnabled = true;
			Sumo_N60.state = 100;
			pendingState = 0;
			game.display.setCurrent(game.canvas);
			break;

		// Leads to the Mission Successful screen (state 11).
		case 16:
			mainMenuItems[0] = "Play Again";
			Sumo_N60.state = 11;
			pendingState = 0;
			game.display.setCurrent(game.canvas);
			break;

		case 17:
			// Attempt texts are formatted before switching, so the scoreboard (state 10) shows
			// this game's scores on its first frame.
			mainMenuItems[0] = "Play Again";
			formatAttemptScores();
			pendingState = 0;
			Sumo_N60.state = 10;
			game.display.setCurrent(game.canvas);
			break;

		// Leads to the submit prompt (state 13), with continueEnabled set.
		case 18:
			mainMenuItems[0] = "Play Again";
			continueEnabled = true;
			Sumo_N60.state = 13;
			pendingState = 0;
			game.display.setCurrent(game.canvas);
			break;

		case 26:
			game.destroyApp(false);
			game.notifyDestroyed();
			// Falls through to draw the scoreboard.
		case 10:

			g.setColor(0, 0, 0);
			g.fillRect(0, 0, game.width, game.height);
			g.drawImage(menuImage, game.width / 2, 0, 17);
			g.drawImage(titleImage, game.width / 2, 0, 17);

			g.setColor(255, 0, 0);
			g.setFont(game.menuFont);
			g.drawString("Scoreboard", game.width / 2, game.height / 2 - 50, 17);
			g.setFont(game.smallFont);
			g.setColor(0, 0, 0);
			// The five attempt texts and the best text come from formatAttemptScores. Anchor 20 is
			// LEFT|TOP, so the lines start at x 45.
			g.drawString("1st Attempt: " + attemptTexts[0], 45, game.height / 2 - 30, 20);
			g.drawString("2nd Attempt: " + attemptTexts[1], 45, game.height / 2 - 15, 20);
			g.drawString("3rd Attempt: " + attemptTexts[2], 45, game.height / 2, 20);
			g.drawString("4th Attempt: " + attemptTexts[3], 45, game.height / 2 + 15, 20);
			g.drawString("5th Attempt: " + attemptTexts[4], 45, game.height / 2 + 30, 20);
			g.drawString("Best Attempt: " + bestAttemptText[0], game.width / 2, game.height / 2 + 50, 17);

			g.setColor(0, 0, 0);
			g.fillRect(0, (game.height - 11), 176, 12);
			g.drawImage(pointerImage, game.width / 2, (game.height - 10), 17);
			break;

		case 11:
			g.setColor(0, 0, 0);
			// Clears a fixed 176 x 208 area rather than game.width by game.height.
			g.fillRect(0, 0, 176, 208);
			g.setColor(255, 255, 255);
			g.drawImage(menuImage, game.width / 2, 0, 17);
			g.drawImage(titleImage, game.width / 2, 0, 17);
			g.setFont(game.menuFont);
			g.drawString("Mission Successful", game.width / 2, 20, 17);
			break;
		case 21:
			g.drawImage(menuImage, game.width / 2, 0, 17);
			g.drawImage(titleImage, game.width / 2, 0, 17);
			g.setColor(255, 0, 0);
			g.setFont(game.menuFont);
			g.drawString("Instructions", game.width / 2, 30, 17);
			g.setColor(0, 0, 0);
			g.setFont(game.smallFont);
			g.drawString("Get the best combination", game.width / 2, 59, 17);
			g.drawString("of power and direction", game.width / 2, 73, 17);
			g.drawString("and press 5 / Joystick", game.width / 2, 87, 17);
			g.drawString("to blast the Sumo", game.width / 2, 101, 17);
			g.drawString("into space", game.width / 2, 115, 17);
			g.drawString("as far as you can.", game.width / 2, 129, 17);
			g.drawString("You have 5 chances", game.width / 2, 143, 17);
			g.drawString("and your best distance", game.width / 2, 157, 17);
			g.drawString("counts.", game.width / 2, 171, 17);
			break;

		case 25:
			g.drawImage(menuImage, game.width / 2, 0, 17);
			g.drawImage(titleImage, game.width / 2, 0, 17);
			g.setColor(255, 0, 0);
			g.setFont(game.menuFont);
			g.drawString("About Blowfish Arcade", game.width / 2, 35, 17);
			g.setColor(0, 0, 0);
			g.setFont(game.smallFont);
			g.drawString("Did you know that Fugu", game.width / 2, game.height / 2 - 50, 17);
			g.drawString("is a fatal delicacy?", game.width / 2, game.height / 2 - 34, 17);
			g.drawString("Now experience the same", game.width / 2, game.height / 2 - 18, 17);
			g.drawString("heart pounding but yet", game.width / 2, game.height / 2 - 2, 17);
			g.drawString("deliciously prepared", game.width / 2, game.height / 2 + 14, 17);
			g.drawString("menu of games @", game.width / 2, game.height / 2 + 30, 17);
			g.setColor(15, 5, 150);
			g.drawString("www.blowfish-arcade.example.", game.width / 2, game.height / 2 + 46, 17);

			g.setColor(0, 0, 0);
			g.drawString("What r u waiting for?", game.width / 2, game.height / 2 + 62, 17);
			g.drawString("Get Hooked!", game.width / 2, game.height / 2 + 78, 17);
			break;

		case 24:
			g.drawImage(menuImage, game.width / 2, 0, 17);
			g.drawImage(titleImage, game.width / 2, 0, 17);
			g.setColor(255, 0, 0);
			g.setFont(game.menuFont);
			g.drawString("Global Scorecard", game.width / 2, 35, 17);
			g.setColor(0, 0, 0);
			g.setFont(game.smallFont);
			g.drawString("Retrieval of", game.width / 2, game.height / 2 - 45, 17);
			g.drawString("Global Scorecard", game.width / 2, game.height / 2 - 25, 17);
			g.drawString("will depend on carrier", game.width / 2, game.height / 2 - 5, 17);
			g.drawString("networks and handset", game.width / 2, game.height / 2 + 15, 17);
			g.drawString("compatibility", game.width / 2, game.height / 2 + 35, 17);
			// Anchor 24 is RIGHT|TOP, which puts Back flush with the right edge, 5 px in; Continue
			// uses LEFT|TOP at the left.
			g.drawString("Back", game.width - 5, game.height - 20, 24);
			g.drawString("Continue", 5, game.height - 20, 20);
			break;

		case 13:
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, game.width, game.height);
			g.setColor(0, 0, 0);
			g.setFont(game.font);
			g.drawString("Submit your score to", game.width / 2, game.height / 2 - 60, 17);
			g.drawString("compete with gamers", game.width / 2, game.height / 2 - 45, 17);
			g.drawString("all round the globe.", game.width / 2, game.height / 2 - 30, 17);
			g.drawString("(This feature will", game.width / 2, game.height / 2 - 15, 17);
			g.drawString("depend on carrier", game.width / 2, game.height / 2, 17);
			g.drawString("networks and handset", game.width / 2, game.height / 2 + 15, 17);
			g.drawString("compatibility.)", game.width / 2, game.height / 2 + 30, 17);
			g.drawString("Yes(*)", 5, game.height - 22, 20);
			g.drawString("No(#)", game.width - 30, game.height - 22, 20);
			// Reclaims the display on every frame of this state; keyPressed moves to state 12
			// before showing name entry so this line does not take it back.
			game.display.setCurrent(game.canvas);
			break;

		case 23:
			// The table draws only while pendingState is 0; otherwise the frame is left untouched.
			if (pendingState == 0) {
				g.drawImage(menuImage, game.width / 2, 0, 17);
				g.drawImage(titleImage, game.width / 2, 0, 17);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.setColor(255, 0, 0);
				g.setFont(game.menuFont);
				g.drawString("Top Score", game.width / 2 + 1, 30, 17);
				g.setFont(game.smallFont);
				g.setColor(0, 0, 0);
				// Rounded frame with a 10 px margin on three sides and its top at y 45.
				g.drawRoundRect(10, 45, game.width - 20, game.height - 55, 30, 25);
				y = 80;
				g.drawString("TOP5", 20, 55, 20);
				g.drawString("Name", 55, 55, 20);
				g.drawString("Score", 125, 55, 20);
				// Loops over topScores.length - 1, so five rows and never slot 5. Rows step 22 px
				// from y 80, putting the text at y 83, 105, 127, 149 and 171.
				for (int i = 0; i < topScores.length - 1; i++) {
					g.drawLine(10, (y - 3), (game.width - 10), (y - 3));
					g.drawString("" + (i + 1), 20, (y + 3), 20);
					g.drawString("" + rankNames[i], 55, (y + 3), 20);
					g.drawString("" + topScoreTexts[i], 125, (y + 3), 20);
					y += 22;
				}
			}
			break;

		// These states and any unlisted value draw nothing; state 12 is the one used while name
		// entry or the scorecard form is on screen.
		case 7:
		case 8:
		case 22:
		case 12:
		case 14:
		case 19:
		default:
			break;

		case 20:
			// With continueEnabled clear this shows the two story pages; the down arrow marks page
			// 0 and the up arrow page 1.
			if (!continueEnabled) {
				g.drawImage(menuImage, game.width / 2, 0, 17);
				g.drawImage(titleImage, game.width / 2, 0, 17);
				g.setColor(0, 0, 0);
				g.setFont(game.smallFont);
				if (instructionPage == 0) {
					g.drawString("Sadistic pleasures from", game.width / 2, game.height / 2 - 75, 17);
					g.drawString("the virtual world #1:", game.width / 2, game.height / 2 - 62, 17);
					g.drawString("Put a Sumo Wrestler", game.width / 2, game.height / 2 - 49, 17);
					g.drawString("in a cannon;", game.width / 2, game.height / 2 - 36, 17);
					g.drawString("ensure he's tightly fitted", game.width / 2, game.height / 2 - 23, 17);
					g.drawString("but not too tight,", game.width / 2, game.height / 2 - 10, 17);
					g.drawString("and then set the direction", game.width / 2, game.height / 2 + 3, 17);
					g.drawString("and power of the cannon to", game.width / 2, game.height / 2 + 16, 17);
					g.drawString("launch the Sumo wrestler.", game.width / 2, game.height / 2 + 29, 17);
					g.drawString("Kaboom!!", game.width / 2, game.height / 2 + 42, 17);
					g.drawString("Measure the distance", game.width / 2, game.height / 2 + 55, 17);
					g.drawString("you've achieved when he", game.width / 2, game.height / 2 + 68, 17);

					g.drawImage(arrowDownImage, game.width - 12, game.height - 20, 20);
					g.drawImage(arrowDownImage, game.width - 12, game.height - 20, 20);
				}

				else {

					g.drawString("lands and try to outdo", game.width / 2, game.height / 2 - 75, 17);
					g.drawString("yourself with every", game.width / 2, game.height / 2 - 60, 17);
					g.drawString("attempt, don't worry", game.width / 2, game.height / 2 - 45, 17);
					g.drawString("about the sumo wrestler,", game.width / 2, game.height / 2 - 30, 17);
					g.drawString("just click a button", game.width / 2, game.height / 2 - 15, 17);
					g.drawString("and he will 'bounce'", game.width / 2, game.height / 2, 17);
					g.drawString("back to pinkest of health!", game.width / 2, game.height / 2 + 15, 17);
					g.drawString("Don't ever try this", game.width / 2, game.height / 2 + 30, 17);
					g.drawString("in the real world-", game.width / 2, game.height / 2 + 45, 17);
					g.drawString("we don't make", game.width / 2, game.height / 2 + 60, 17);
					g.drawString("cannons that big!", game.width / 2, game.height / 2 + 75, 17);

					g.drawImage(arrowUpImage, game.width - 12, game.height - 20, 20);
				}
				g.setColor(0, 0, 0);
				g.fillRect(0, game.height - 11, 176, 12);
				g.drawImage(pointerImage, game.width / 2, game.height - 10, 17);
			} else {
				// A continued game goes straight back to the game canvas, with pendingState 2
				// marking gameplay.
				pendingState = 2;
				game.display.setCurrent(game.gameCanvas);
			}

		}
	}

	public final void advanceFrame() {
		// Wraps to 0 after 100. repaint only queues a paint, so the state changes happen when
		// paint runs later.
		frameCounter = frameCounter < 100 ? frameCounter + 1 : 0;
		repaint();
	}

	/**
	 * Negative codes are device keys: -1 and -2 are up and down, -5 is fire, and -6 and -7 are the
	 * soft keys. '*' and '#' act like the soft keys, which matches the Yes(*) and No(#) prompt.
	 */
	public final void keyPressed(int key) {
		switch (key) {
		case -1:
			// On the level screen, up moves roundCount as well as the level highlight.
			if (Sumo_N60.state == 3) {
				if (game.levelSelectable) {
					roundCount--;
				}
			} else if (Sumo_N60.state == 20 || Sumo_N60.state == 21) {
				if (instructionPage == 1) {
					instructionPage = 0;
				}
			}
			// Called in every state; selectPrevious changes something only in states 2, 3 and 100.
			selectPrevious();
			break;

		case -2:
			if (Sumo_N60.state == 3) {
				if (game.levelSelectable) {
					roundCount++;
				}
			} else if (Sumo_N60.state == 20 || Sumo_N60.state == 21) {
				if (instructionPage == 0) {
					instructionPage = 1;
				}
			}
			// Same as up: selectNext changes something only in states 2, 3 and 100.
			selectNext();
			break;

		case -6:
		case KEY_STAR:
			// Opens the scorecard form in mode 1 and parks the state at 12 so this canvas draws
			// nothing underneath.
			if (Sumo_N60.state == 24) {
				Sumo_N60.state = 12;
				game.scorecardForm.mode = 1;
				game.display.setCurrent(game.scorecardForm);
			} else if (Sumo_N60.state == 11) {
				submitPending = true;
				game.display.setCurrent(game.nameEntry);
			} else if (Sumo_N60.state == 13) {
				submitPending = true;
				// State 13's paint would take the display back from the name entry; 12 draws nothing.
				Sumo_N60.state = 12;
				game.display.setCurrent(game.nameEntry);
			}
			// This reads the state after the branches above may have changed it. States 24 and 13 have
			// already become 12 here, and activateSelection has no branch for 12.
			if (Sumo_N60.state != 10 && Sumo_N60.state != 7 && Sumo_N60.state != 13 && Sumo_N60.state != 11) {
				activateSelection();
			}

			break;

		case -7:
		case KEY_POUND:
			// Right soft key or '#': from the scorecard notice it returns to the main menu.
			if (Sumo_N60.state == 24) {
				Sumo_N60.state = 2;
				game.display.setCurrent(game.canvas);
			} else if (Sumo_N60.state == 13) {
				submitPending = false;
				topScores[5] = game.gameCanvas.score;
				if (game.gameCanvas.score >= topScores[0] || game.gameCanvas.score >= topScores[1]
						|| game.gameCanvas.score >= topScores[2] || game.gameCanvas.score >= topScores[3]
						|| game.gameCanvas.score >= topScores[4]) {
					Sumo_N60.state = 12;
					game.display.setCurrent(game.nameEntry);
				} else {
					Sumo_N60.state = 2;
					game.display.setCurrent(game.canvas);
				}
			}
			break;

		case -4:
		case KEY_NUM6:
			if (!inputLocked) {
			}
			break;

		case -3:
		case KEY_NUM4:
			if (!inputLocked) {
			}
			break;

		case -5:
		case KEY_NUM5:
			if (!inputLocked) {
				// In menu and info states fire acts like selecting. On the scoreboard (10) it
				// first copies the best attempt into score, then it and Mission Successful (11) go
				// to the submit prompt. In states 7 and 13 fire does nothing.
				if (Sumo_N60.state != 10 && Sumo_N60.state != 7 && Sumo_N60.state != 13 && Sumo_N60.state != 11) {
					activateSelection();
				} else {
					if (Sumo_N60.state == 10) {
						game.gameCanvas.score = game.gameCanvas.scores[game.gameCanvas.rankOrder[0]];
					}
					if (Sumo_N60.state == 10 || Sumo_N60.state == 11) {
						Sumo_N60.state = 13;
						game.display.setCurrent(game.canvas);
					}
				}

			}
			break;

		case KEY_NUM1:

			if (!inputLocked) {
			}
			break;

		case KEY_NUM3:

			if (!inputLocked) {

			}
			break;

		case KEY_NUM7:

			if (inputLocked)
				;
			break;

		case KEY_NUM8:
			// Key 8 mirrors the down key but leaves roundCount and instructionPage unchanged.
			selectNext();
			break;

		default:

			break;

		case KEY_NUM0:

			if (inputLocked)
				;
			break;

		case KEY_NUM9:
			if (!inputLocked)
				;
			break;

		case KEY_NUM2:
			// Key 2 mirrors the up key with the same exception.
			selectPrevious();
			break;
		}
	}

	// Moves the highlighted item of the current menu up, wrapping to the last item.
	private void selectPrevious() {
		if (!inputLocked) {
			if (Sumo_N60.state == 2) {
				// Wraps from 0 to the last item: 0 + (7 - 1) = 6.
				menuIndex = menuIndex <= 0 ? menuIndex + (mainMenuItems.length - 1) : menuIndex - 1;
			} else if (Sumo_N60.state == 3) {
				// Wraps from 0 to levelCount itself; with levelCount 2, up from 0 gives 2, the
				// third of the levelNames.
				levelIndex = levelIndex <= 0 ? levelIndex + levelCount : levelIndex - 1;
			} else if (Sumo_N60.state == 100) {
				pauseMenuIndex = pauseMenuIndex <= 0 ? pauseMenuIndex + (pauseMenuItems.length - 1)
						: pauseMenuIndex - 1;
			}
		}
	}

	// Moves the highlighted item of the current menu down, wrapping to the first item.
	private void selectNext() {
		if (!inputLocked) {
			if (Sumo_N60.state == 2) {
				// Wraps from the last item, 6, back to 0.
				menuIndex = menuIndex >= mainMenuItems.length - 1 ? 0 : menuIndex + 1;
			} else if (Sumo_N60.state == 3) {
				// Accepts levelIndex equal to levelCount before wrapping, keeping the same
				// inclusive range as selectPrevious.
				levelIndex = levelIndex >= levelCount ? 0 : levelIndex + 1;
			} else if (Sumo_N60.state == 100) {
				pauseMenuIndex = pauseMenuIndex >= pauseMenuItems.length - 1 ? 0 : pauseMenuIndex + 1;
			}
		}
	}

	/**
	 * Acts on the current state and highlighted item. It changes state or settings only in states
	 * 1, 2, 20, 21, 23, 25 and 100.
	 */
	private void activateSelection() {
		// Sound item change.
		if (Sumo_N60.state == 2 && menuIndex == 2) {
			if (mainMenuItems[2].equals("Sound On")) {
				mainMenuItems[2] = "Sound Off";
				// The label and soundState are switched together; the label is what decides the
				// next switch, so they stay in step.
				game.soundState = 1;
			} else if (mainMenuItems[2].equals("Sound Off")) {
				mainMenuItems[2] = "Sound On";
				game.soundState = 0;
			}
		} else {
			// Top score item change.
			if (Sumo_N60.state == 2 && menuIndex == 3) {
				// Digits are rebuilt from topScores before entering state 23, so values parsed
				// since the last visit are shown.
				formatTopScores();
				Sumo_N60.state = 23;
				game.display.setCurrent(game.canvas);
			} // Back to menu.
			else if (Sumo_N60.state == 1 || Sumo_N60.state == 21 || Sumo_N60.state == 23 || Sumo_N60.state == 25) {
				animTick = 0;
				Sumo_N60.state = 2;
				// Selected an item from the menu.
			} else if (Sumo_N60.state == 2) {
				// State is menu index plus 20. Index 0 gives 20 (game or story), 1 gives 21
				// (Instructions), 4 gives 24 (Global Scorecard), 5 gives 25 (About) and 6 gives 26
				// (exit). Indices 2 and 3 are handled above.
				Sumo_N60.state = menuIndex + 20;
				// After a finished game the first item reads Play Again; choosing it clears
				// continueEnabled so state 20 shows the story pages, and restarts the game canvas.
				if (menuIndex == 0 && mainMenuItems[0].equals("Play Again")) {
					continueEnabled = false;
					game.gameCanvas.reset();
					game.gameCanvas.start();
				}
				// This test runs for every menu index, not only index 0, and keys on the label
				// alone.
				if (mainMenuItems[0].equals("Start Game")) {
					roundCount = 0;
				}
				// Pause menu selection.
			} else if (Sumo_N60.state == 100) {
				// Continue goes to state 20, where continueEnabled, set in state 15, returns
				// straight to play. New Game resets and restarts first. Main Menu returns to state
				// 2, and Exit goes through state 26, which destroys the app.
				switch (pauseMenuIndex) {
				case 0:
					Sumo_N60.state = 20;
					break;

				case 3:
					Sumo_N60.state = 26;
					break;

				case 2:
					Sumo_N60.state = 2;
					game.display.setCurrent(game.canvas);
					break;

				case 1:
					continueEnabled = false;
					game.gameCanvas.reset();
					game.gameCanvas.start();
					roundCount = 0;
					Sumo_N60.state = 20;
					game.display.setCurrent(game.canvas);
					break;
				}

			} else if (Sumo_N60.state == 20) {
				// Fire on the story pages starts play: gameState 2 on the game canvas,
				// pendingState 2, and a zeroed roundCount.
				game.gameCanvas.gameState = 2;
				pendingState = 2;
				roundCount = 0;
				game.display.setCurrent(game.gameCanvas);
			}
		}
	}

	/**
	 * Rows are 20 px apart from height / 3, with the label 2 px below its button; only the button
	 * image marks the selection.
	 */
	private void drawMenuItems(Graphics g, String[] menuItems, int selectedIndex) {
		for (int i = 0; i < menuItems.length; i++) {
			if (i == selectedIndex) {
				g.drawImage(buttonSelectedImage, game.width / 2, game.height / 3 + i * 20, 17);
			} else {
				g.drawImage(buttonImage, game.width / 2, game.height / 3 + i * 20, 17);
			}
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
			g.setColor(60, 60, 60);

			g.drawString(menuItems[i], game.width / 2, game.height / 3 + 2 + i * 20, 17);
		}
	}

	/**
	 * Splits each of the first five scores into four digits, the last read as tenths: 1234 gives
	 * "123.4", 57 gives "005.7" and 7 gives "000.7". A value outside 0..9999 matches no branch and
	 * keeps that row's previous digits.
	 */
	void formatTopScores() {
		int i;
		for (i = 0; i < topScoreTexts.length; i++) {

			if (topScores[i] >= 0 && topScores[i] <= 9) {
				topScoreDigits[i][3] = "0";
				topScoreDigits[i][2] = "0";
				topScoreDigits[i][1] = "0";
				topScoreDigits[i][0] = String.valueOf(topScores[i]);
			} else if (topScores[i] >= 10 && topScores[i] <= 99) {
				topScoreDigits[i][3] = "0";
				topScoreDigits[i][2] = "0";
				topScoreDigits[i][1] = Integer.toString(topScores[i]).substring(0, 1);
				topScoreDigits[i][0] = Integer.toString(topScores[i]).substring(1);
			} else if (topScores[i] >= 100 && topScores[i] <= 999) {
				topScoreDigits[i][3] = "0";
				topScoreDigits[i][2] = Integer.toString(topScores[i]).substring(0, 1);
				topScoreDigits[i][1] = Integer.toString(topScores[i]).substring(1, 2);
				topScoreDigits[i][0] = Integer.toString(topScores[i]).substring(2);
			} else if (topScores[i] >= 1000 && topScores[i] <= 9999) {
				topScoreDigits[i][3] = Integer.toString(topScores[i]).substring(0, 1);
				topScoreDigits[i][2] = Integer.toString(topScores[i]).substring(1, 2);
				topScoreDigits[i][1] = Integer.toString(topScores[i]).substring(2, 3);
				topScoreDigits[i][0] = Integer.toString(topScores[i]).substring(3);
			}

			topScoreTexts[i] = new StringBuffer().append(topScoreDigits[i][3]).append(topScoreDigits[i][2])
					.append(topScoreDigits[i][1]).append(".").append(topScoreDigits[i][0]).toString();
		}
	}

	/**
	 * Formats gameCanvas.scores[0..4] the same way as formatTopScores, for example 305 gives
	 * "030.5". It then formats the best score, picked by rankOrder[0], into bestAttemptText, with
	 * its digits in slots 4 down to 1 and the text in slot 0.
	 */
	void formatAttemptScores() {
		int i;
		for (i = 0; i < attemptTexts.length; i++) {

			if (game.gameCanvas.scores[i] >= 0 && game.gameCanvas.scores[i] <= 9) {
				attemptDigits[i][3] = "0";
				attemptDigits[i][2] = "0";
				attemptDigits[i][1] = "0";
				attemptDigits[i][0] = String.valueOf(game.gameCanvas.scores[i]);
			} else if (game.gameCanvas.scores[i] >= 10 && game.gameCanvas.scores[i] <= 99) {
				attemptDigits[i][3] = "0";
				attemptDigits[i][2] = "0";
				attemptDigits[i][1] = Integer.toString(game.gameCanvas.scores[i]).substring(0, 1);
				attemptDigits[i][0] = Integer.toString(game.gameCanvas.scores[i]).substring(1);
			} else if (game.gameCanvas.scores[i] >= 100 && game.gameCanvas.scores[i] <= 999) {
				attemptDigits[i][3] = "0";
				attemptDigits[i][2] = Integer.toString(game.gameCanvas.scores[i]).substring(0, 1);
				attemptDigits[i][1] = Integer.toString(game.gameCanvas.scores[i]).substring(1, 2);
				attemptDigits[i][0] = Integer.toString(game.gameCanvas.scores[i]).substring(2);
			} else if (game.gameCanvas.scores[i] >= 1000 && game.gameCanvas.scores[i] <= 9999) {
				attemptDigits[i][3] = Integer.toString(game.gameCanvas.scores[i]).substring(0, 1);
				attemptDigits[i][2] = Integer.toString(game.gameCanvas.scores[i]).substring(1, 2);
				attemptDigits[i][1] = Integer.toString(game.gameCanvas.scores[i]).substring(2, 3);
				attemptDigits[i][0] = Integer.toString(game.gameCanvas.scores[i]).substring(3);
			}

			attemptTexts[i] = new StringBuffer().append(attemptDigits[i][3]).append(attemptDigits[i][2])
					.append(attemptDigits[i][1]).append(".").append(attemptDigits[i][0]).toString();
		}

		// The best attempt is scores[rankOrder[0]], the same value keyPressed copies into score
		// when fire is pressed on the scoreboard.
		if (game.gameCanvas.scores[game.gameCanvas.rankOrder[0]] >= 0
				&& game.gameCanvas.scores[game.gameCanvas.rankOrder[0]] <= 9) {
			bestAttemptText[4] = "0";
			bestAttemptText[3] = "0";
			bestAttemptText[2] = "0";
			bestAttemptText[1] = String.valueOf(game.gameCanvas.scores[game.gameCanvas.rankOrder[0]]);
		} else if (game.gameCanvas.scores[game.gameCanvas.rankOrder[0]] >= 10
				&& game.gameCanvas.scores[game.gameCanvas.rankOrder[0]] <= 99) {
			bestAttemptText[4] = "0";
			bestAttemptText[3] = "0";
			bestAttemptText[2] = Integer.toString(game.gameCanvas.scores[game.gameCanvas.rankOrder[0]]).substring(0, 1);
			bestAttemptText[1] = Integer.toString(game.gameCanvas.scores[game.gameCanvas.rankOrder[0]]).substring(1);
		} else if (game.gameCanvas.scores[game.gameCanvas.rankOrder[0]] >= 100
				&& game.gameCanvas.scores[game.gameCanvas.rankOrder[0]] <= 999) {
			bestAttemptText[4] = "0";
			bestAttemptText[3] = Integer.toString(game.gameCanvas.scores[game.gameCanvas.rankOrder[0]]).substring(0, 1);
			bestAttemptText[2] = Integer.toString(game.gameCanvas.scores[game.gameCanvas.rankOrder[0]]).substring(1, 2);
			bestAttemptText[1] = Integer.toString(game.gameCanvas.scores[game.gameCanvas.rankOrder[0]]).substring(2);
		} else if (game.gameCanvas.scores[game.gameCanvas.rankOrder[0]] >= 1000
				&& game.gameCanvas.scores[game.gameCanvas.rankOrder[0]] <= 9999) {
			bestAttemptText[4] = Integer.toString(game.gameCanvas.scores[game.gameCanvas.rankOrder[0]]).substring(0, 1);
			bestAttemptText[3] = Integer.toString(game.gameCanvas.scores[game.gameCanvas.rankOrder[0]]).substring(1, 2);
			bestAttemptText[2] = Integer.toString(game.gameCanvas.scores[game.gameCanvas.rankOrder[0]]).substring(2, 3);
			bestAttemptText[1] = Integer.toString(game.gameCanvas.scores[game.gameCanvas.rankOrder[0]]).substring(3);
		}
		bestAttemptText[0] = new StringBuffer().append(bestAttemptText[4]).append(bestAttemptText[3])
				.append(bestAttemptText[2]).append(".").append(bestAttemptText[1]).toString();
	}

	/**
	 * Expects name@score/name*score~name^score(name)score!name#score%name&score, optionally
	 * followed by $player. For example, "A@10/B*9~C^8(D)7!E#6%F&5$P" gives names A to F, scores 10
	 * down to 5, and playerName P. Each field is found by the first occurrence of its delimiter.
	 */
	public final void parseScores(String scorecardEntries) {
		try {
			rankNames[0] = scorecardEntries.substring(0, scorecardEntries.indexOf('@'));
			topScores[0] = Integer
					.parseInt(scorecardEntries.substring(scorecardEntries.indexOf('@') + 1, scorecardEntries.indexOf('/')));

			rankNames[1] = scorecardEntries.substring(scorecardEntries.indexOf('/') + 1, scorecardEntries.indexOf('*'));
			topScores[1] = Integer
					.parseInt(scorecardEntries.substring(scorecardEntries.indexOf('*') + 1, scorecardEntries.indexOf('~')));

			rankNames[2] = scorecardEntries.substring(scorecardEntries.indexOf('~') + 1, scorecardEntries.indexOf('^'));
			topScores[2] = Integer
					.parseInt(scorecardEntries.substring(scorecardEntries.indexOf('^') + 1, scorecardEntries.indexOf('(')));

			rankNames[3] = scorecardEntries.substring(scorecardEntries.indexOf('(') + 1, scorecardEntries.indexOf(')'));
			topScores[3] = Integer
					.parseInt(scorecardEntries.substring(scorecardEntries.indexOf(')') + 1, scorecardEntries.indexOf('!')));

			rankNames[4] = scorecardEntries.substring(scorecardEntries.indexOf('!') + 1, scorecardEntries.indexOf('#'));
			topScores[4] = Integer
					.parseInt(scorecardEntries.substring(scorecardEntries.indexOf('#') + 1, scorecardEntries.indexOf('%')));

			rankNames[5] = scorecardEntries.substring(scorecardEntries.indexOf('%') + 1, scorecardEntries.indexOf('&'));
			// Without '$' the last score runs to the end of the string and playerName is left as
			// it was.
			if (scorecardEntries.indexOf("$") != -1) {
				topScores[5] = Integer.parseInt(
						scorecardEntries.substring(scorecardEntries.indexOf('&') + 1, scorecardEntries.indexOf('$')));
				game.playerName = scorecardEntries.substring(scorecardEntries.indexOf('$') + 1, scorecardEntries.length());
			} else {
				topScores[5] = Integer
						.parseInt(scorecardEntries.substring(scorecardEntries.indexOf('&') + 1, scorecardEntries.length()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
