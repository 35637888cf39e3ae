/*
 * Checks the in-game menu opened with the left soft key: each of its four rows, closing with the
 * right soft key, and that during the results the left soft key ends them instead of opening the
 * menu. openMenu resets main.state and exitRequested, which all tests share, before opening.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest extends EmulatorTest {
	private GameController openMenu() throws Exception {
		GameController game = dealtGame();
		main.state = 1;
		main.exitRequested = false;
		assertTrue(press(game, 'm'));
		return game;
	}

	// down then fire would choose new game if the menu were still open
	private void assertClosed(GameController game) throws Exception {
		press(game, 'd');
		press(game, 'f');
		assertEquals(1, main.state);
	}

	@Test
	public void eachMenuChoiceDoesItsThing() throws Exception {
		GameController game = openMenu();
		// Fire on row 0, continue, closes the menu and leaves state at 1.
		assertTrue(press(game, 'f'));
		assertClosed(game);
		game = openMenu();
		press(game, 'd');
		assertTrue(press(game, 'f'));
		assertEquals(0, main.state);
		game = openMenu();
		press(game, 'd');
		press(game, 'd');
		// The exit row acts on the left soft key as on fire, and only sets the flag Main's loop
		// checks.
		assertTrue(press(game, 'm'));
		assertTrue(main.exitRequested);
		game = openMenu();
		press(game, 'd');
		press(game, 'd');
		press(game, 'd');
		// The last row, end this game, makes update return false.
		assertFalse(press(game, 'f'));
	}

	@Test
	public void rightSoftKeyClosesTheMenuWithoutActing() throws Exception {
		GameController game = openMenu();
		press(game, 'd');
		assertTrue(press(game, 'c'));
		assertEquals(1, main.state);
		assertClosed(game);
	}

	@Test
	public void leftSoftKeyEndsTheResultsInsteadOfOpeningTheMenu() throws Exception {
		GameController game = dealtGame();
		game.handScreen = null;
		game.resultScreen = new GameOverState(game, false);
		// The results end and the next deal starts in the same update.
		assertTrue(press(game, 'm'));
		assertNull(game.resultScreen);
		assertNotNull(game.handScreen);
	}
}
