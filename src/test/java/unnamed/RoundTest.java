/*
 * Tests of a round: one played to its end and scored, the rules RoundScreen.submit keeps, how the
 * human's marked cards are named as a lay, and the lays the AI chooses. give sets a seat's hand,
 * roundFrom starts a round on an empty table with a chosen seat's turn, and humanLays marks cards
 * and fires for the human.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class RoundTest extends EmulatorTest {
	// gives the seat these cards, each written rank * 10 + suit
	private static void give(Player seat, int... cards) {
		seat.clearAll();
		for (int card : cards) {
			// addPick takes the suit first, so 51 is rank 5 of suit 1.
			seat.addPick(card % 10, card / 10);
		}
	}

	// a round that starts with the given seat's turn on an empty table
	private static RoundScreen roundFrom(GameController game, Player seat) {
		game.landlord = seat;
		// The same steps HandScreen.isActive takes once the landlord is known, so the AI seats are
		// ready to play.
		game.leftSeat.saveLayState(game);
		game.rightSeat.saveLayState(game);
		return new RoundScreen(game);
	}

	// the human marks every card but its last (the lowest) and fires
	private static boolean humanLays(GameController game, RoundScreen screen, int... cards) {
		give(game.humanSeat, cards);
		// The cards are given in descending order, the order the hand is kept in, so the unmarked
		// last card is the lowest.
		for (int i = 0; i < game.humanSeat.handCardN - 1; ++i) {
			game.humanSeat.marked[i] = true;
		}
		keys('f');
		return game.humanSeat.accept(screen);
	}

	@Test
	public void aRoundIsPlayedToItsEndAndScored() throws Exception {
		GameController game = dealtGame();
		for (int k = 0; k < 500 && game.handScreen != null; ++k) {
			// Fire on the bid menu picks row 0, a pass, so an AI seat becomes the landlord.
			press(game, game.humanSeat.panel != null ? 'f' : ' ');
		}
		Player landlord = game.landlord;
		int bet = game.bet;
		// the human lays the card left of its cursor when it leads and passes otherwise
		char[] lead = { 'l', 'u', 'f' };
		for (int k = 0; k < 5000 && game.roundScreen != null; ++k) {
			press(game, game.roundScreen.kind == 0 ? lead[k % 3] : 'f');
		}
		assertNotNull(game.resultScreen);
		// The winner is the one seat that emptied its hand.
		Player winner = landlord.handCardN == 0 ? landlord : landlord.next.handCardN == 0 ? landlord.next : landlord.prev;
		assertEquals(0, winner.handCardN);
		boolean landlordWon = winner == landlord;
		assertEquals(landlordWon, landlord.won);
		assertEquals(!landlordWon, landlord.next.won && landlord.prev.won);
		// With a bet of 2 and the landlord winning, it gains 4 and each other seat loses 2.
		assertEquals((landlordWon ? 2 : -2) * bet, landlord.points);
		assertEquals((landlordWon ? -1 : 1) * bet, landlord.next.points);
		assertEquals(landlord.next.points, landlord.prev.points);
		// The scores start at 100 for the human and 500 for leftSeat.
		assertEquals(100 + game.humanSeat.points, game.humanSeat.score);
		assertEquals(500 + game.leftSeat.points, game.leftSeat.score);
		// fire ends the results and the next deal starts
		press(game, 'f');
		assertNull(game.resultScreen);
		assertNotNull(game.handScreen);
		assertEquals(17, game.humanSeat.handCardN);
	}

	@Test
	public void submitTakesOnlyLaysThatBeatTheTable() throws Exception {
		GameController game = dealtGame();
		RoundScreen screen = roundFrom(game, game.humanSeat);
		// A pass is refused on an empty table, and a negative kind always.
		assertFalse(screen.submit(0, 0, 0));
		assertFalse(screen.submit(-1, 5, 5));
		assertTrue(screen.submit(7, 3, 5));
		// A run must be higher in rank and equal in subLay; a lower rank, an equal one, another
		// subLay or another kind is refused.
		assertFalse(screen.submit(7, 2, 5));
		assertFalse(screen.submit(7, 3, 5));
		assertFalse(screen.submit(7, 4, 6));
		assertFalse(screen.submit(4, 9, -1));
		assertTrue(screen.submit(7, 4, 5));
		// Kind 2 beats any kind above 2 but not an equal bomb.
		assertTrue(screen.submit(2, 0, -1));
		assertFalse(screen.submit(2, 0, -1));
		assertFalse(screen.submit(7, 8, 5));
		assertTrue(screen.submit(2, 5, 0));
		// Kind 1 beats anything, and nothing beats it but a higher-ranked kind 1.
		assertTrue(screen.submit(1, 0, 0));
		assertFalse(screen.submit(2, 12, -1));
		// The first pass sets leading; the second clears the table.
		assertTrue(screen.submit(0, 0, 0));
		assertTrue(screen.leading);
		assertTrue(screen.submit(0, 0, 0));
		// after two passes the seat that laid last leads on an empty table
		assertEquals(0, screen.kind);
		assertEquals(-1, screen.rank);
		assertFalse(screen.leading);
		// Any lay is taken on the empty table.
		assertTrue(screen.submit(3, 0, 7));
		// singles, pairs and triples compare by rank alone
		assertTrue(screen.submit(3, 1, -1));
	}

	@Test
	public void theHumansMarkedCardsAreNamedAndLaid() throws Exception {
		GameController game = dealtGame();
		RoundScreen screen = roundFrom(game, game.humanSeat);
		// Ranks 5, 4, 3, 2, 1 marked, one of each, are named kind 7 with subLay 5, leaving the 0
		// in the hand.
		assertTrue(humanLays(game, screen, 51, 40, 33, 22, 11, 0));
		assertEquals(7, screen.kind);
		assertEquals(1, screen.rank);
		assertEquals(5, screen.subLay);
		assertEquals(1, game.humanSeat.handCardN);
		// Three pairs in a row, two triples in a row, a triple with a single, four of a kind with
		// two singles and the two jokers, each laid with its lowest card kept back.
		int[][] lays = { { 33, 32, 22, 21, 11, 10, 0 }, { 53, 52, 51, 43, 42, 41, 0 }, { 73, 72, 71, 50, 0 }, { 93, 92, 91, 90, 50, 41, 0 }, { 134, 135, 0 } };
		int[][] named = { { 8, 1, 3 }, { 9, 5, 2 }, { 10, 7, 11 }, { 11, 9, 1 } };
		for (int k = 0; k < lays.length; ++k) {
			screen = roundFrom(game, game.humanSeat);
			assertTrue(humanLays(game, screen, lays[k]));
			if (k < named.length) {
				assertArrayEquals(named[k], new int[] { screen.kind, screen.rank, screen.subLay });
			} else {
				assertEquals(1, screen.kind);
			}
		}
		// a straight takes single cards up to the ace only
		assertFalse(humanLays(game, roundFrom(game, game.humanSeat), 93, 92, 91, 90, 81, 71, 61, 51, 0));
		// Ranks 12 down to 8 are refused because they take in the 2.
		assertFalse(humanLays(game, roundFrom(game, game.humanSeat), 121, 111, 101, 91, 81, 0));
		// an invalid set is refused, the marks are cleared and the hand is kept
		screen = roundFrom(game, game.humanSeat);
		// Ranks 5 and 3 make no lay.
		assertFalse(humanLays(game, screen, 50, 30, 0));
		assertEquals(3, game.humanSeat.handCardN);
		assertEquals(0, game.humanSeat.layCardN);
		assertFalse(game.humanSeat.marked[0]);
		assertEquals(0, screen.kind);
	}

	@Test
	public void aiLeadsATripleRunAndAnswersFourWithTwo() throws Exception {
		GameController game = dealtGame();
		// Three triples of 9, 8 and 7 and nothing else: leading, leftSeat lays them all as kind 9
		// and empties its hand.
		give(game.leftSeat, 93, 92, 91, 83, 82, 81, 73, 72, 71);
		RoundScreen screen = roundFrom(game, game.leftSeat);
		screen.isActive();
		assertArrayEquals(new int[] { 9, 7, 3, 0 }, new int[] { screen.kind, screen.rank, screen.subLay, game.leftSeat.handCardN });
		give(game.leftSeat, 93, 92, 91, 90, 51, 40);
		screen = roundFrom(game, game.humanSeat);
		// Against four 3s with two singles, leftSeat answers with four 9s, 5 and 4, and empties
		// its hand.
		assertTrue(screen.submit(11, 3, 1));
		screen.isActive();
		assertArrayEquals(new int[] { 11, 9, 1, 0 }, new int[] { screen.kind, screen.rank, screen.subLay, game.leftSeat.handCardN });
		// the kickers are found past a lowest group of another size
		give(game.leftSeat, 93, 92, 91, 90, 51, 40, 11, 10);
		screen = roundFrom(game, game.humanSeat);
		assertTrue(screen.submit(11, 3, 1));
		screen.isActive();
		assertArrayEquals(new int[] { 11, 9, 1, 2 }, new int[] { screen.kind, screen.rank, screen.subLay, game.leftSeat.handCardN });
	}

	@Test
	public void aiLeadsAndAnswersPlanesOfConsecutiveTriplesWithTheirKickers() throws Exception {
		GameController game = dealtGame();
		// too few singles: two pairs go with two triples
		give(game.leftSeat, 83, 82, 81, 73, 72, 71, 51, 41, 40, 31, 30);
		RoundScreen screen = roundFrom(game, game.leftSeat);
		screen.isActive();
		assertArrayEquals(new int[] { 10, 7, 22, 1 }, new int[] { screen.kind, screen.rank, screen.subLay, game.leftSeat.handCardN });
		// With singles 5 and 4 this time, leftSeat answers kind 10 subLay 21 and keeps the pair of
		// 1s.
		give(game.leftSeat, 83, 82, 81, 73, 72, 71, 51, 40, 11, 10);
		screen = roundFrom(game, game.humanSeat);
		assertTrue(screen.submit(10, 4, 21));
		screen.isActive();
		assertArrayEquals(new int[] { 10, 7, 21, 2 }, new int[] { screen.kind, screen.rank, screen.subLay, game.leftSeat.handCardN });
		// a pair of 2s above the aces is no part of a plane
		give(game.leftSeat, 121, 120, 113, 112, 111, 51, 40);
		screen = roundFrom(game, game.humanSeat);
		assertTrue(screen.submit(10, 4, 21));
		screen.isActive();
		assertArrayEquals(new int[] { 10, 4, 7 }, new int[] { screen.kind, screen.rank, game.leftSeat.handCardN });
		assertTrue(screen.leading);
	}

	@Test
	public void aiAnswersWithABombOrPasses() throws Exception {
		GameController game = dealtGame();
		// Four 4s answer four 3s as a bomb, leaving the single 2.
		give(game.leftSeat, 43, 42, 41, 40, 20);
		RoundScreen screen = roundFrom(game, game.humanSeat);
		assertTrue(screen.submit(4, 3, -1));
		screen.isActive();
		assertEquals(2, screen.kind);
		assertEquals(1, game.leftSeat.handCardN);
		// Neither card is above rank 3, so leftSeat passes.
		give(game.leftSeat, 30, 20);
		screen = roundFrom(game, game.humanSeat);
		assertTrue(screen.submit(4, 3, -1));
		screen.isActive();
		assertEquals(4, screen.kind);
		assertTrue(screen.leading);
		assertEquals(2, game.leftSeat.handCardN);
	}
}
