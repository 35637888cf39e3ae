package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class BidTest extends EmulatorTest {
	private static boolean holds(Player player, int rank, int suit) {
		for (int i = 0; i < player.handCardN; ++i) {
			if (player.tokens[i] == rank && player.marks[i] == suit) {
				return true;
			}
		}
		return false;
	}

	// the human answers with menu row 0..3 (pass, 3, 2, 1) whenever the bid menu is up
	private static void bid(GameController game, int row) throws Exception {
		for (int k = 0; k < 200 && game.handScreen != null; ++k) {
			if (game.humanSeat.panel != null) {
				for (int down = 0; down < row; ++down) {
					press(game, 'd');
				}
				press(game, 'f');
			} else {
				press(game, ' ');
			}
		}
	}

	@Test
	public void headChosenCardsDealtAndTheLandlordTakesTheHoleCards() throws Exception {
		GameController game = new GameController(main);
		game.loadResources();
		press(game, 'r');
		press(game, 'r');
		press(game, 'l');
		press(game, 'f');
		assertEquals(1, game.humanSeat.owner);
		assertTrue(game.leftSeat.owner != 1 && game.rightSeat.owner != 1 && game.leftSeat.owner != game.rightSeat.owner);
		assertEquals(17, game.humanSeat.handCardN);
		assertEquals(17, game.leftSeat.handCardN);
		assertEquals(17, game.rightSeat.handCardN);
		// every card once, in the hands or among the hole cards
		for (int card = 0; card < 54; ++card) {
			int rank = card < 52 ? card >> 2 : 13;
			int suit = card < 52 ? card & 3 : card - 48;
			int found = 0;
			for (int position = 51; position < 54; ++position) {
				found += game.deckRanks[position] == rank && game.deckSuits[position] == suit ? 1 : 0;
			}
			found += holds(game.humanSeat, rank, suit) ? 1 : 0;
			found += holds(game.leftSeat, rank, suit) ? 1 : 0;
			found += holds(game.rightSeat, rank, suit) ? 1 : 0;
			assertEquals(1, found);
		}
		bid(game, 0);
		// an AI seat bids when no bet stands, so it is the landlord
		Player landlord = game.landlord;
		assertTrue(landlord == game.leftSeat || landlord == game.rightSeat);
		assertTrue(game.bet >= 1 && game.bet <= 3);
		assertEquals(20, landlord.handCardN);
		for (int position = 51; position < 54; ++position) {
			assertTrue(holds(landlord, game.deckRanks[position], game.deckSuits[position]));
		}
		assertEquals(17, landlord.next.handCardN);
		assertNotNull(game.roundScreen);
		// the hand stays sorted by rank, then suit, both descending
		for (int i = 1; i < landlord.handCardN; ++i) {
			assertTrue(landlord.tokens[i - 1] > landlord.tokens[i] || landlord.tokens[i - 1] == landlord.tokens[i] && landlord.marks[i - 1] > landlord.marks[i]);
		}
	}

	@Test
	public void aBidNotAboveTheBetIsRefusedAndThreeEndsTheBid() throws Exception {
		GameController game;
		do {
			// an AI seat may bid 3 before the human's turn
			game = dealtGame();
			for (int k = 0; k < 200 && game.humanSeat.panel == null && game.handScreen != null; ++k) {
				press(game, ' ');
			}
		} while (game.humanSeat.panel == null);
		HandScreen hand = game.handScreen;
		if (hand.bet > 0) {
			// row 4 - bet is a bid equal to the current one
			for (int down = 0; down < 4 - hand.bet; ++down) {
				press(game, 'd');
			}
			press(game, 'f');
			assertSame(hand, game.handScreen);
			assertNotNull(game.humanSeat.panel);
			press(game, 'u');
			press(game, 'u');
			press(game, 'u');
		}
		press(game, 'd');
		press(game, 'f');
		assertSame(game.humanSeat, game.landlord);
		assertEquals(3, game.bet);
		assertEquals(20, game.humanSeat.handCardN);
		assertNull(game.humanSeat.panel);
		assertNotNull(game.roundScreen);
	}
}
