package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The 54 cards and their sheet. The sheet has a 20 by 28 cell for each card, the rank in the
 * column and the suit in the row (the jokers at rank 13, suits 4 and 5); row 4 also holds the
 * back (column 0) and the pointer (column 1).
 */
public final class Deck {
	public static final int WIDTH = 20;
	public static final int HEIGHT = 28;
	private GameController match;
	public Image cards;

	public Deck(GameController match) {
		this.match = match;
	}

	public final void loadResources() throws Exception {
		this.cards = Image.createImage("/img/cards.png");
	}

	public final void reset() {
		this.cards = null;
	}

	/**
	 * Puts the 54 cards in random order: deckRanks gets each position's rank and deckSuits its
	 * suit. Positions 51 to 53 are the hole cards.
	 */
	public final void shuffle() {
		for (int card = 0; card < 54; ++card) {
			this.match.deckRanks[card] = card < 52 ? card >> 2 : 13;
			this.match.deckSuits[card] = card < 52 ? card & 3 : card - 48;
		}
		for (int card = 53; card > 0; --card) {
			int other = (this.match.midlet.random.nextInt() >>> 1) % (card + 1);
			int rank = this.match.deckRanks[card];
			int suit = this.match.deckSuits[card];
			this.match.deckRanks[card] = this.match.deckRanks[other];
			this.match.deckSuits[card] = this.match.deckSuits[other];
			this.match.deckRanks[other] = rank;
			this.match.deckSuits[other] = suit;
		}
	}

	/**
	 * Draws the pointer, or with pointer false a card's back, with its top centre at x, y.
	 */
	public final void drawCard(Graphics g, int x, int y, boolean pointer) {
		Painter.drawSprite(this.cards, pointer ? 1 : 0, 4, WIDTH, HEIGHT, g, x, y, 17);
	}
}
