package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * What Main calls on a game. menuItems is the in-game menu, in the order GameController.update
 * acts on it: continue, new game, exit, end this game.
 */
public interface Updatable {
	String[] menuItems = { "\u7ee7\u7eed\u6e38\u620f", "\u65b0\u6e38\u620f", "\u9000\u51fa", "\u7ed3\u675f\u672c\u5c40" };

	void loadResources() throws Exception;

	void paint(Graphics graphics) throws Exception;

	// false ends the game
	boolean update() throws Exception;

	void onStateChange(boolean released);
}
