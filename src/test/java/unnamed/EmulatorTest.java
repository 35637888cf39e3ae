package unnamed;

import org.junit.BeforeClass;
import org.microemu.app.Headless;

/**
 * Starts MicroEmulator without a window (record stores in memory) once for all tests and makes
 * the game's MIDlet, whose loop is not started: the tests call update themselves.
 */
public abstract class EmulatorTest {
	static Main main;

	@BeforeClass
	public static void startEmulator() {
		if (main == null) {
			Headless.main(new String[] { "--rms", "memory" });
			main = new Main();
		}
	}

	/**
	 * One update that sees only the given key: 'u', 'd', 'l', 'r' for up, down, left, right, 'f'
	 * for fire, 'm' for the left soft key (the menu), 'c' for the right one (close), a digit or
	 * '*', or ' ' for none.
	 */
	static boolean press(Updatable game, char key) throws Exception {
		keys(key);
		return game.update();
	}

	static void keys(char key) {
		main.keyCode = key == '*' || key >= '0' && key <= '9' ? key : 0;
		main.rightSoftKeyPressed = key == 'c';
		main.downPressed = key == 'd';
		main.leftPressed = key == 'l';
		main.softKeyPressed = key == 'm';
		main.firePressed = key == 'f';
		main.rightPressed = key == 'r';
		main.upPressed = key == 'u';
	}

	// a new game past the head choice, with the cards dealt
	static GameController dealtGame() throws Exception {
		GameController game = new GameController(main);
		game.loadResources();
		press(game, 'f');
		return game;
	}
}
