package unnamed;

public abstract class Player implements Resources {
	public GameController match;
	public int index;
	public Player left;
	public Player right;
	public int level;
	public int mode;
	public int turn;
	public int count;
	public int pending;
	public boolean won;
	public int cursor;
	public int[] cardIds;
	public int[] cardRanks;
	public int[] cardSlots;
	public int[] slotIds;
	public int[] costs;
	public int[] rowMarks;
	public int[] weights;
	public int owner;
	public int lastIndex;
	public Player(GameController game) {
		this.match = game;
		// Room for 20 picks and 17 slots. addPick needs count below 20.
		cardIds   = new int[20];
		cardRanks = new int[20];
		cardSlots = new int[20];
		slotIds   = new int[17];
		costs	     = new int[17];
		rowMarks  = new int[17];
		weights   = new int[17];
		owner	     = -1;
	}
	public void start() throws Exception { }
	public abstract int choose(GameController game, Command command);
	public abstract boolean accept(Choice choice);
	public void onRoundEnd() { }
	public void release(boolean permanent) {
		if (permanent) {
			match = null;
			left = null;
			right = null;
			cardIds = null;
			cardRanks = null;
			cardSlots = null;
			slotIds = null;
		}
	}
	public final void link(Player left, Player right) {
		this.left = left;
		this.right = right;
	}
	public final void clearAll() {
		count = 0;
		pending = 0;
		lastIndex = -1;
	}
	// keeps the picks sorted by rank, then card id, both descending
	public final void addPick(int cardId, int rank) {
		int i;
		// Insertion step. Example: ranks 9,5 plus a pick of rank 7 gives 9,7,5.
		for (i = count - 1; i >= 0 && (rank > cardRanks[i] || (rank == cardRanks[i] && cardId > cardIds[i])); i--) {
			cardIds[i + 1] = cardIds[i];
			cardRanks[i + 1] = cardRanks[i];
		}
		cardIds[i + 1] = cardId;
		cardRanks[i + 1] = rank;
		count++;
	}
	public void discardPicks() {
		for (int i = pending - 1; i >= 0; i--) {
			int j;
			// count drops first, so the shift reads at most the old last entry. If no match is
			// found, the last entry is dropped instead.
			count--;
			for (j = 0; j < count && (cardIds[j] != cardSlots[i] || cardRanks[j] != slotIds[i]); j++) { }
			for (; j < count; j++) {
				cardIds[j] = cardIds[j + 1];
				cardRanks[j] = cardRanks[j + 1];
			}
		}
	}
	
}
