package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest extends EmulatorTest {
	private GameController openMenu() throws Exception {
		GameController game = dealtGame();
		main.state = 1;
		main.exitRequested = false;
		assertTrue(press(game, 'f'));
		return game;
	}

	// down then fire would choose new game if the menu were still open
	private void assertClosed(GameController game) throws Exception {
		press(game, 'd');
		press(game, 'g');
		assertEquals(1, main.state);
	}

	@Test
	public void eachMenuChoiceDoesItsThing() throws Exception {
		GameController game = openMenu();
		assertTrue(press(game, 'g'));
		assertClosed(game);
		game = openMenu();
		press(game, 'd');
		assertTrue(press(game, 'g'));
		assertEquals(0, main.state);
		game = openMenu();
		press(game, 'd');
		press(game, 'd');
		assertTrue(press(game, 'f'));
		assertTrue(main.exitRequested);
		game = openMenu();
		press(game, 'd');
		press(game, 'd');
		press(game, 'd');
		assertFalse(press(game, 'g'));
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
		assertTrue(press(game, 'f'));
		assertNull(game.resultScreen);
		assertNotNull(game.handScreen);
	}
}
