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
	 * One update that sees only the given key: a flag name 'c'..'i', a digit or '*', or ' ' for
	 * none.
	 */
	static boolean press(Updatable game, char key) throws Exception {
		keys(key);
		return game.update();
	}

	static void keys(char key) {
		main.b = key == '*' || key >= '0' && key <= '9' ? key : 0;
		main.c = key == 'c';
		main.d = key == 'd';
		main.e = key == 'e';
		main.f = key == 'f';
		main.g = key == 'g';
		main.h = key == 'h';
		main.i = key == 'i';
	}

	// a new game past the head choice, with the cards dealt
	static GameController dealtGame() throws Exception {
		GameController game = new GameController(main);
		game.loadResources();
		press(game, 'g');
		return game;
	}
}
