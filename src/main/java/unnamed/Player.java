package unnamed;

public abstract class Player implements Resources {
	public GameController match;
	public int index;
	public Player prev;
	public Player next;
	public int level;
	public int mode;
	public int turn;
	public int handCardN;
	public int layCardN;
	public boolean won;
	public int points;
	public int[] marks;
	public int[] tokens;
	public int[] layMarks;
	public int[] layTokens;
	public int[] choiceIndexs;
	public int[] choiceMarks;
	public int[] choiceCount;
	public int owner;
	public int lastIndex;
	public int choiceCardN;
	public int score;
	public Player(GameController game) {
		this.match = game;
		// Room for 20 picks and 17 slots. addPick needs handCardN below 20.
		marks   = new int[20];
		tokens = new int[20];
		layMarks = new int[20];
		layTokens   = new int[17];
		choiceIndexs	     = new int[17];
		choiceMarks  = new int[17];
		choiceCount   = new int[17];
		owner	     = -1;
	}
	public void start() throws Exception { }
	public abstract int choose(GameController game, HandScreen bid);
	public abstract boolean accept(RoundScreen screen);
	public void onRoundEnd() { }
	public void release(boolean permanent) {
		if (permanent) {
			match = null;
			prev = null;
			next = null;
			marks = null;
			tokens = null;
			layMarks = null;
			layTokens = null;
		}
	}
	public final void link(Player prev, Player next) {
		this.prev = prev;
		this.next = next;
	}
	public final void clearAll() {
		handCardN = 0;
		layCardN = 0;
		lastIndex = -1;
	}
	// keeps the picks sorted by rank, then suit, both descending
	public final void addPick(int suit, int rank) {
		int i;
		// Insertion step. Example: ranks 9,5 plus a pick of rank 7 gives 9,7,5.
		for (i = handCardN - 1; i >= 0 && (rank > tokens[i] || (rank == tokens[i] && suit > marks[i])); i--) {
			marks[i + 1] = marks[i];
			tokens[i + 1] = tokens[i];
		}
		marks[i + 1] = suit;
		tokens[i + 1] = rank;
		handCardN++;
	}
	public void discardPicks() {
		for (int i = layCardN - 1; i >= 0; i--) {
			int j;
			// handCardN drops first, so the shift reads at most the old last entry. If no match is
			// found, the last entry is dropped instead.
			handCardN--;
			for (j = 0; j < handCardN && (marks[j] != layMarks[i] || tokens[j] != layTokens[i]); j++) { }
			for (; j < handCardN; j++) {
				marks[j] = marks[j + 1];
				tokens[j] = tokens[j + 1];
			}
		}
	}
	
}
