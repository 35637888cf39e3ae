package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws the table: the background, the seats' heads, the hands and the cards laid. The heads
 * sheet has a 32 by 32 cell for each head (column) and frame (row: 0 playing, 1 lost, 2 won).
 */
public final class TableView {
	// the top of the human's hand; a marked card is raised by 8
	public static final int HAND_Y = 178;
	// the human's hand: at most 14 apart, at most 152 from the first card to the last
	private static final int HAND_STEP = 14;
	private static final int HAND_SPAN = 152;
	private Deck deck;
	private Image background;
	private Image heads;

	public TableView(Deck deck) {
		this.deck = deck;
	}

	public final void loadResources() throws Exception {
		this.background = Image.createImage("/img/gamebackground.png");
		this.heads = Image.createImage("/img/heads.png");
	}

	public final void paint(Graphics g) {
		g.drawImage(this.background, 0, 0, 20);
	}

	/**
	 * Draws head 0..3 in the given frame with its top left at x, y; framed adds a border.
	 */
	public final void drawSeat(int head, int frame, Graphics g, int x, int y, boolean framed) {
		Painter.drawSprite(this.heads, head, frame, 32, 32, g, x, y, 20);
		if (framed) {
			g.setColor(16777152);
			g.drawRect(x - 1, y - 1, 33, 33);
		}
	}

	/**
	 * The human's hand face up along the bottom, marked cards raised, and the backs of the AI
	 * hands in a column under their heads (left is the seat at the right of the screen).
	 */
	public static void drawHands(ChoiceScreen human, Player left, Player right, Graphics g) {
		TableView table = human.match.table;
		table.drawRow(human.tokens, human.marks, human.marked, human.handCardN, g, 88, HAND_Y, HAND_STEP, HAND_SPAN);
		table.drawBacks(left.handCardN, g, 164);
		table.drawBacks(right.handCardN, g, 12);
	}

	/**
	 * Draws n cards face up, centred on x with their tops at y, each step pixels right of the last
	 * but together no wider than span; a marked card is raised by 8.
	 */
	public final void drawRow(int[] tokens, int[] marks, boolean[] marked, int n, Graphics g, int x, int y, int step, int span) {
		step = rowStep(n, step, span);
		x = rowLeft(n, step, x);
		g.setFont(Painter.smallFont);
		for (int i = 0; i < n; ++i, x += step) {
			int top = marked != null && marked[i] ? y - 8 : y;
			Painter.drawSprite(this.deck.cards, tokens[i], marks[i], Deck.WIDTH, Deck.HEIGHT, g, x, top, 20);
			g.setColor(8421504);
			g.drawRect(x, top, Deck.WIDTH - 1, Deck.HEIGHT - 1);
			g.setColor(marks[i] % 2 == 1 ? 12582912 : 0);
			g.drawString(Resources.cardNames[tokens[i]], x + 2, top + 1, 20);
			g.drawString(Resources.suitNames[marks[i]], x + 2, top + 14, 20);
		}
	}

	// the spacing drawRow gives n cards
	private static int rowStep(int n, int step, int span) {
		return n > 1 ? Math.min(step, span / (n - 1)) : 0;
	}

	// the left edge of the first of n cards that drawRow centres on x
	private static int rowLeft(int n, int step, int x) {
		return x - (((n - 1) * step + Deck.WIDTH) >> 1);
	}

	private void drawBacks(int n, Graphics g, int x) {
		for (int i = 0; i < n; ++i) {
			this.deck.drawCard(g, x, 52 + 4 * i, false);
		}
		g.setColor(16777215);
		g.setFont(Painter.smallFont);
		g.drawString(String.valueOf(n), x, 52 + 4 * n + Deck.HEIGHT, 17);
	}

	/**
	 * Outlines the part that shows of the card at cursor in a hand of count cards, as drawRow
	 * places them.
	 */
	public final void drawCursor(int cursor, int count, Graphics g) {
		int step = rowStep(count, HAND_STEP, HAND_SPAN);
		int x = rowLeft(count, step, 88) + cursor * step;
		int width = cursor < count - 1 ? step : Deck.WIDTH;
		g.setColor(16711680);
		g.drawRect(x, HAND_Y - 9, width, Deck.HEIGHT + 8);
	}

	public final void onStateChange(boolean released) {
		this.background = null;
		this.heads = null;
		if (released) {
			this.deck = null;
		}
	}
}
