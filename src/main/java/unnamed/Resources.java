package unnamed;

/**
 * The game's strings. randomNames[0] is the name offered to the player, 1 and 2 name the default
 * high-score rows.
 */
public interface Resources {
	String[] randomNames = { "\u73a9\u5bb6", "\u5f20\u4e09", "\u674e\u56db" };
	String[] headers = { "\u82f1\u96c4\u699c" };
	// the bid menu: pass, 3, 2, 1
	String[] bidItems = { "\u4e0d\u53eb", "3\u5206", "2\u5206", "1\u5206" };
	String betText = "\u5f53\u524d";
	String pointText = "\u5206";
	String passText = "\u4e0d\u51fa";
	String landlordText = "\u5730\u4e3b";
	String nameTitle = "\u8bf7\u8f93\u5165\u59d3\u540d";
	String okText = "\u786e\u5b9a";
	// ranks 0..12 are 3..10, J, Q, K, A, 2; 13 is a joker
	String[] cardNames = { "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2", "\u738b" };
	// suits 0..3, then the small and the big joker
	String[] suitNames = { "\u2660", "\u2665", "\u2663", "\u2666", "\u5c0f", "\u5927" };
}
