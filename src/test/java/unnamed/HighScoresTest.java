/*
 * Tests of the high-score table kept in the emulator's record store "_": a score that places is
 * stored under the name typed into NameEntry, a low score at game over asks no name, and a store
 * of the wrong shape is refused. emptyStore runs before each test, so each one starts with no
 * store, and row reads a record back by decoding its bytes.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

public class HighScoresTest extends EmulatorTest {
	@Before
	public void emptyStore() throws Exception {
		// main and its key flags are shared by every test class, so a key left set by an earlier
		// test is cleared first.
		keys(' ');
		try {
			// When no store exists the delete throws, and that exception is swallowed, since an
			// absent store is already the empty state wanted.
			RecordStore.deleteRecordStore("_");
		} catch (Exception none) {
		}
	}

	// row id of the store: name, then score, as HighScores writes them
	private static String row(int id) throws Exception {
		RecordStore store = RecordStore.openRecordStore("_", false);
		byte[] record = store.getRecord(id);
		store.closeRecordStore();
		StringBuffer row = new StringBuffer();
		// record[0] is the name's length in characters, and each character is two bytes, high byte
		// first; for "Tester", record[0] is 6 and the name fills bytes 1 to 12.
		for (int k = 0; k < record[0]; ++k) {
			row.append((char) ((record[1 + k + k] & 0xFF) << 8 | record[2 + k + k] & 0xFF));
		}
		// The score is the four big-endian bytes after the name: for a 6-character name, at is 6 +
		// 6 + 1 = 13, so bytes 13 to 16.
		int at = record[0] + record[0] + 1;
		return row.append(' ').append((record[at] & 0xFF) << 24 | (record[at + 1] & 0xFF) << 16 | (record[at + 2] & 0xFF) << 8 | record[at + 3] & 0xFF).toString();
	}

	private static void storeOf(int records, int size) throws Exception {
		RecordStore store = RecordStore.openRecordStore("_", true);
		for (int k = 0; k < records; ++k) {
			store.addRecord(new byte[size], 0, size);
		}
		store.closeRecordStore();
	}

	@Test(timeout = 20000)
	public void aQualifyingScoreAsksTheNameAndIsKept() throws Exception {
		// main's first getDisplay, made here: two first calls at once, from this thread and from
		// HighScores, could each make a Display of their own
		final Display display = Display.getDisplay(main);
		// Stands in for the player: it polls the display every 20 ms until the NameEntry shows,
		// types a name and confirms it, which wakes the thread waiting in enterName.
		Thread player = new Thread() {
			public void run() {
				try {
					Displayable shown;
					while (!((shown = display.getCurrent()) instanceof NameEntry)) {
						Thread.sleep(20);
					}
					((NameEntry) shown).setString("Tester");
					((NameEntry) shown).commandAction(null, shown);
				} catch (InterruptedException stop) {
				}
			}
		};
		player.start();
		HighScores scores = new HighScores(main, 450);
		assertTrue(scores.isActive());
		// substring(3) drops a two-character default name and its space; 450 lands third, pushing
		// 400 and 300 down one row.
		assertEquals("600", row(1).substring(3));
		assertEquals("500", row(2).substring(3));
		assertEquals("Tester 450", row(3));
		assertEquals("400", row(4).substring(3));
		assertEquals("300", row(5).substring(3));
		RecordStore store = RecordStore.openRecordStore("_", false);
		// The table keeps five rows, so the lowest default row no longer fits once 450 is entered.
		assertEquals(5, store.getNumRecords());
		store.closeRecordStore();
	}

	@Test(timeout = 20000)
	public void gameOverShowsTheTableAndALowScoreAsksNoName() throws Exception {
		GameController game = dealtGame();
		game.handScreen = null;
		game.gameOver = true;
		// A score of -4 stays below every default row, so no name is asked and no NameEntry is
		// shown.
		game.humanSeat.score = -4;
		game.resultScreen = new GameOverState(game, true);
		assertTrue(press(game, 'f'));
		assertTrue(press(game, 'f'));
		// The third update returns false, ending the game, and the table still ends with the
		// default 200.
		assertFalse(press(game, ' '));
		assertEquals("200", row(5).substring(3));
	}

	@Test
	public void aStoreOfSixRowsOrOfWrongSizedRowsIsRefused() throws Exception {
		// Six records, one more than the five rows the table keeps.
		storeOf(6, 28);
		try {
			new HighScores(main, 0);
			fail();
		} catch (Exception refused) {
			assertEquals("invalid recordN for top data", refused.getMessage());
		}
		// HighScores leaves the store open when it throws
		RecordStore.openRecordStore("_", false).closeRecordStore();
		emptyStore();
		// One record of 10 bytes, a size the table does not accept.
		storeOf(1, 10);
		try {
			new HighScores(main, 0);
			fail();
		} catch (Exception refused) {
			assertEquals("invalid record byteN for top data", refused.getMessage());
		}
		RecordStore.openRecordStore("_", false).closeRecordStore();
	}
}
