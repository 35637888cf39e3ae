package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One round of play. The landlord leads, then turns go by next. kind, rank and subLay are the lay
 * on the table (kind 0 and rank -1 when a trick starts); leading is true when the previous seat
 * passed. The first seat to empty its hand ends the round.
 */
public final class RoundScreen {
	private GameController match;
	public int kind;
	public int rank;
	public int subLay;
	public boolean leading;
	private Player seat;
	private int passes;
	private boolean active;
	// each seat's last lay on the table, indexed as seatIndex: -1 none, 0 a pass, else the count
	private int[] shown;
	private int[][] shownTokens;
	private int[][] shownMarks;

	public RoundScreen(GameController match) {
		this.match = match;
		this.seat = match.landlord;
		this.rank = -1;
		this.active = true;
		this.shown = new int[] { -1, -1, -1 };
		this.shownTokens = new int[3][20];
		this.shownMarks = new int[3][20];
	}

	// 0 for the human seat, 1 for leftSeat, 2 for rightSeat
	private int seatIndex(Player player) {
		return player == this.match.humanSeat ? 0 : player == this.match.leftSeat ? 1 : 2;
	}

	/**
	 * Asks the seat whose turn it is to play; false once the round has ended.
	 */
	public final boolean isActive() {
		if (this.active) {
			this.seat.accept(this);
		}
		return this.active;
	}

	/**
	 * Takes the current seat's lay when it beats the table, or its pass (kind 0) when the table is
	 * not empty; refuses everything else.
	 */
	public final boolean submit(int kind, int rank, int subLay) {
		if (kind < 0 || (kind == 0 ? this.kind == 0 : !this.beats(kind, rank, subLay))) {
			return false;
		}
		int index = this.seatIndex(this.seat);
		this.shown[index] = this.seat.layCardN;
		System.arraycopy(this.seat.layTokens, 0, this.shownTokens[index], 0, this.seat.layCardN);
		System.arraycopy(this.seat.layMarks, 0, this.shownMarks[index], 0, this.seat.layCardN);
		if (kind == 0) {
			this.leading = true;
			// After two passes the seat that laid last leads a new trick.
			if (++this.passes == 2) {
				this.kind = 0;
				this.rank = -1;
				this.subLay = 0;
				this.leading = false;
				this.passes = 0;
				this.shown[0] = this.shown[1] = this.shown[2] = -1;
			}
		} else {
			this.kind = kind;
			this.rank = rank;
			this.subLay = subLay;
			this.leading = false;
			this.passes = 0;
			this.seat.discardPicks();
		}
		this.seat.layCardN = 0;
		if (this.seat.handCardN == 0) {
			this.endRound();
		} else {
			this.seat = this.seat.next;
		}
		return true;
	}

	/**
	 * Anything beats an empty table and the rocket beats all; a bomb beats any other kind and a
	 * lower bomb; otherwise the kind must match, runs and combinations in length and shape too
	 * (subLay), and the rank must be higher.
	 */
	private boolean beats(int kind, int rank, int subLay) {
		return this.kind == 0 || kind == 1 || kind == 2 && this.kind > 2 || kind == this.kind && rank > this.rank && (kind < 7 || subLay == this.subLay);
	}

	/**
	 * The side of the seat that emptied its hand wins. The landlord wins or loses twice the bet,
	 * each other seat the bet once.
	 */
	private void endRound() {
		Player landlord = this.match.landlord;
		Player player = landlord;
		this.active = false;
		for (int k = 0; k < 3; ++k, player = player.next) {
			player.won = (player == landlord) == (this.seat == landlord);
			player.points = (player == landlord ? 2 : 1) * this.match.bet * (player.won ? 1 : -1);
			player.score += player.points;
		}
	}

	/**
	 * Each seat's last lay or pass beside it, the landlord's mark, and the human's cursor on its
	 * turn.
	 */
	public final void paint(Graphics g) {
		int[] x = { 88, 94, 82 };
		int[] y = { 128, 92, 52 };
		for (int index = 0; index < 3; ++index) {
			if (this.shown[index] > 0) {
				this.match.table.drawRow(this.shownTokens[index], this.shownMarks[index], null, this.shown[index], g, x[index], y[index], 10, 96);
			} else if (this.shown[index] == 0) {
				g.setColor(16777215);
				g.setFont(Painter.font);
				g.drawString(Resources.passText, x[index], y[index], 17);
			}
		}
		int[] headX = { 100, 159, 42 };
		g.setColor(16776960);
		g.setFont(Painter.smallFont);
		g.drawString(Resources.landlordText, headX[this.seatIndex(this.match.landlord)], 37, 17);
		if (this.active && this.seat == this.match.humanSeat) {
			this.match.humanSeat.paintCursor(g);
		}
	}

	public final void release(boolean permanent) {
		if (permanent) {
			this.match = null;
			this.seat = null;
		}
	}
}
