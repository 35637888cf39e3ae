package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Deals the cards and runs the bid. The seat holding rank 0 of suit 0 bids first, then each seat
 * by next answers through Player.choose: 0 waits, -1 passes, 1..3 bids. A bid of 3 ends the bid;
 * otherwise the highest bidder wins once every seat has answered, and when all pass the cards
 * are dealt again. The winner becomes the landlord and takes the three hole cards.
 */
public final class HandScreen {
	private GameController match;
	// the highest bid so far, 0 for none
	public int bet;
	private Player seat;
	private Player first;
	private Player landlord;

	public HandScreen(GameController match) {
		this.match = match;
		this.deal();
	}

	private void deal() {
		Player player = this.match.humanSeat;
		this.match.deck.shuffle();
		for (int card = 0; card < 51; ++card, player = player.next) {
			player.addPick(this.match.deckSuits[card], this.match.deckRanks[card]);
		}
		for (int k = 0; k < 3 && !GameController.hasCard(player, 0, 0); ++k) {
			player = player.next;
		}
		this.bet = 0;
		this.landlord = null;
		this.first = player;
		this.startTurn(player);
	}

	private void startTurn(Player player) {
		this.seat = player;
		if (player == this.match.humanSeat) {
			String[] title = { Resources.betText + this.bet + Resources.pointText };
			this.match.humanSeat.panel = Painter.newFrame(Painter.newBox(16, new Widget[] { Painter.newSimpleList(true, title), Painter.newChoice(1, false, true, 0, Resources.bidItems) }));
		} else {
			((AiPlayer) player).resetHoles();
		}
	}

	/**
	 * One step of the bid; false once the landlord is known.
	 */
	public final boolean isActive() {
		int answer = this.seat.choose(this.match, this);
		// A bid not above the current one is refused, and the seat answers again.
		if (answer == 0 || answer > 0 && answer <= this.bet) {
			return true;
		}
		if (answer > 0) {
			this.bet = answer;
			this.landlord = this.seat;
		}
		if (this.seat == this.match.humanSeat) {
			this.match.humanSeat.release();
		}
		if (this.bet < 3 && this.seat.next != this.first) {
			this.startTurn(this.seat.next);
			return true;
		}
		if (this.landlord == null) {
			this.match.humanSeat.clearAll();
			this.match.leftSeat.clearAll();
			this.match.rightSeat.clearAll();
			this.deal();
			return true;
		}
		for (int card = 51; card < 54; ++card) {
			this.landlord.addPick(this.match.deckSuits[card], this.match.deckRanks[card]);
		}
		this.match.landlord = this.landlord;
		// The bet stays with the game for the round's score.
		this.match.bet = this.bet;
		this.match.leftSeat.saveLayState(this.match);
		this.match.rightSeat.saveLayState(this.match);
		this.match.humanSeat.onRoundEnd();
		this.match.leftSeat.onRoundEnd();
		this.match.rightSeat.onRoundEnd();
		return false;
	}

	public final void paint(Graphics g) {
		if (this.seat == this.match.humanSeat && this.match.humanSeat.panel != null) {
			this.match.humanSeat.paint(g);
		}
	}

	public final void release(boolean permanent) {
		if (permanent) {
			this.match = null;
			this.seat = null;
			this.first = null;
			this.landlord = null;
		}
	}
}
