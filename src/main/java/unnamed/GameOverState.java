/*
 * Runs the end-of-game screens as a timed sequence driven by update. First comes a results table
 * for the three seats. Then, only when the constructor flag was true, an image is shown over it.
 * Last, a HighScores screen is offered the human seat's score. Each timed phase lasts 857 update
 * calls unless fire or a soft key ends it early. loadImages must run before paint and runs again
 * when the overlay phase starts.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameOverState implements Resources {
	private GameController match;
	private HighScores scoreScreen;
	private int gameLoops;
	private Image gameOverImage;
	private Image winImage;
	private Image loseImage;
	private int roundLoops;
	public GameOverState(GameController match, boolean lose) {
		this.match = match;
		// This score is the one later offered to HighScores.
		this.match.humanSeat.score = Math.max(this.match.humanSeat.score, this.match.humanSeat.level);
		roundLoops = 857;
		if (lose) {
			System.out.println("is gameOver");
			// -1 marks that the overlay phase follows the results; the default 0 ends the state
			// right after them.
			gameLoops = -1;
		}
	}
	private void drawResults(Player human, Player leftBot, Player rightBot, TableView digits, Graphics g) {
		String text = human.won ? "\u8d62" : "\u8f93";
		String text2 = leftBot.won ? "\u8d62" : "\u8f93";
		String text3 = rightBot.won ? "\u8d62" : "\u8f93";
		g.setFont(Painter.font);
		g.setColor(16777152);
		// Anchor 3 centres the image on the point. Each seat row below it is 37 px lower, with its
		// points right-aligned and the won text centred to their right.
		g.drawImage(human.won ? winImage : loseImage, 88, 104, 3);
		if (human.won) {
			System.out.println("in the human win");
			// drawSeat is given 2 for a winner and 1 otherwise.
			digits.drawSeat(human.owner, 2, g, 20, 71, false);
		} else {
			digits.drawSeat(human.owner, 1, g, 20, 71, false);
		}
		g.drawString(String.valueOf(human.points), 120, 82, 24);
		g.drawString(text, 142, 81, 17);
		if (leftBot.won) {
			digits.drawSeat(leftBot.owner, 2, g, 20, 108, false);
		} else {
			digits.drawSeat(leftBot.owner, 1, g, 20, 108, false);
		}
		g.drawString(String.valueOf(leftBot.points), 120, 119, 24);
		g.drawString(text2, 142, 118, 17);
		if (rightBot.won) {
			digits.drawSeat(rightBot.owner, 2, g, 20, 145, false);
		} else {
			digits.drawSeat(rightBot.owner, 1, g, 20, 145, false);
		}
		g.drawString(String.valueOf(rightBot.points), 120, 156, 24);
		g.drawString(text3, 142, 155, 17);
	}
	public final void loadImages() throws Exception {
		System.out.println("in the over state acquire");
		if (roundLoops > 0) {
			winImage = Image.createImage("/img/gamewin.png");
			loseImage = Image.createImage("/img/gamelose.png");
		}
		if (gameLoops > 0) {
			gameOverImage = Image.createImage("/img/gamegameover.png");
		}
	}
	public final void paint(Graphics g) {
		if (scoreScreen == null) {
			drawResults(match.humanSeat, match.leftSeat, match.rightSeat, match.table, g);
		} else {
			scoreScreen.paint(g);
		}
		if (gameLoops > 0) {
			g.drawImage(gameOverImage, 88, 104, 3);
		}
	}
	public final boolean update() throws Exception {
		System.out.println(new StringBuffer().append("roundLoops is").append(roundLoops).toString());
		if (roundLoops > 0) {
			if (--roundLoops == 0 || match.midlet.firePressed || match.midlet.softKeyPressed) {
				System.out.println("in the round");
				roundLoops = 0;
				// gameLoops is 0 only when the flag was false, so the state ends here with no
				// score screen.
				if (gameLoops == 0) {
					System.out.println("return the false");
					return false;
				}
				gameLoops = 857;
				// roundLoops is already 0 here, so only the overlay image is loaded.
				loadImages();
				match.midlet.resetKeys();
			}
			return true;
		}
		if (gameLoops > 0) {
			System.out.println(new StringBuffer().append("in the gameLoops=").append(gameLoops).toString());
			if (--gameLoops == 0 || match.midlet.firePressed || match.midlet.softKeyPressed) {
				gameLoops = 0;
				// Once scoreScreen exists, paint shows it instead of the results table.
				scoreScreen = new HighScores(match.midlet, match.humanSeat.score);
			}
			return true;
		}
		// From here the state lasts only as long as the score screen stays active.
		return scoreScreen.isActive();
	}
	public final void release(boolean b) {
		winImage = null;
		loseImage = null;
		gameOverImage = null;
		if (scoreScreen != null) {
			scoreScreen.release(b);
		}
		// Only a permanent release drops the controller and score screen; otherwise loadImages can
		// bring the images back.
		if (b) {
			match = null;
			scoreScreen = null;
		}
		 System.gc();
	}
	
}
