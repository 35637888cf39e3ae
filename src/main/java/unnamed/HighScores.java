/*
 * Keeps a five-entry high score table in a record store, one 28-byte record per rank with record
 * id rank + 1. The constructor loads the existing records and fills any missing ranks with default
 * entries, which it writes out. If the given score reaches the table, it shifts lower entries
 * down, asks for a name and stores the new entry, then closes the store. paint draws the table as
 * a framed widget tree. isActive counts down a display timer that only a new entry starts.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public final class HighScores implements Resources {
	private Main main;
	private String[] ranks;
	private String[] names;
	private String[] scoreText;
	private int ticks;
	public HighScores(Main main, int score) throws Exception {
		this.main = main;
		RecordStore recordStore = RecordStore.openRecordStore("_", true);
		this.ranks = new String[5];
		this.names = new String[5];
		this.scoreText = new String[5];
		int[] allScores = new int[5];
		byte[] scores = new byte[28];
		char[] chars = new char[10];
		for (int i = 0; i < 5; ++i) {
			ranks[i] = String.valueOf(i + 1);
		}
		int nbRecords;
		// More than five records cannot be mapped to the five ranks, so the table is rejected.
		if ((nbRecords = recordStore.getNumRecords()) > 5) {
			throw new Exception("invalid recordN for top data");
		}
		// record: name length, name as 16-bit chars, then the score as 4 big-endian bytes
		int k;
		for (int i = 0; i < nbRecords; ++i) {
			if (recordStore.getRecord(i + 1, scores, 0) != 28) {
				throw new Exception("invalid record byteN for top data");
			}
			for (k = 0; k < (int)scores[0]; ++k) {
				// Bytes 1 + 2k and 2 + 2k hold the high and low bytes of character k.
				chars[k] = (char)((scores[1 + k + k] & 0xFF) << 8 | (scores[2 + k + k] & 0xFF));
			}
			names[i] = new String(chars, 0, (int)scores[0]);
			// The score follows the name: with a 3-character name it sits in bytes 7 to 10.
			allScores[i] = (scores[(int)scores[0] + (int)scores[0] + 1] & 0xFF) << 24
					| (scores[(int)scores[0] + (int)scores[0] + 2] & 0xFF) << 16
					| (scores[(int)scores[0] + (int)scores[0] + 3] & 0xFF) << 8
					| (scores[(int)scores[0] + (int)scores[0] + 4] & 0xFF);
			scoreText[i] = String.valueOf(allScores[i]);
		}
		for (int i = nbRecords; i < 5; ++i) {
			// Defaults use randomNames entry 1 or 2, since the unsigned shift keeps the value
			// non-negative. Their scores run from 600 down to 200 for ranks 1 to 5.
			names[i] = Resources.randomNames[(main.random.nextInt() >>> 1) % 2 + 1];
			allScores[i] = 100 * (5 - i + 1);
			scoreText[i] = String.valueOf(allScores[i]);
			encodeRecord(allScores, scores, i);
			// A fresh store hands out ids from 1, so each added record must land on id i + 1.
			if (recordStore.addRecord(scores, 0, 28) != i + 1) {
				throw new Exception("invalid record id for top data");
			}
		}
		int insertIndex = 4;
		if (score >= allScores[4]) {
			// Ties place the new score above equal ones. Take 600, 500, 400, 300, 200 and a score
			// of 450: the 400 and 300 entries move down a rank, 200 drops out, and 450 becomes
			// rank 3.
			for (; insertIndex > 0 && score >= allScores[insertIndex - 1]; --insertIndex) {
				names[insertIndex] = names[insertIndex - 1];
				allScores[insertIndex] = allScores[insertIndex - 1];
				scoreText[insertIndex] = scoreText[insertIndex - 1];
				encodeRecord(allScores, scores, insertIndex);
				recordStore.setRecord(insertIndex + 1, scores, 0, 28);
			}
			names[insertIndex] = new NameEntry(main).enterName();
			allScores[insertIndex] = score;
			scoreText[insertIndex] = String.valueOf(score);
			encodeRecord(allScores, scores, insertIndex);
			recordStore.setRecord(insertIndex + 1, scores, 0, 28);
			// Only a new entry starts the display timer. Otherwise ticks stays 0 and isActive
			// returns false on its first call.
			ticks = 857;
			main.resetKeys();
		}
		try {
			// A failure to close is only printed, so the table built above is still used.
			recordStore.closeRecordStore();
		} catch (Throwable t) {
			System.out.println(new StringBuffer().append("throw is ").append(t.toString()).toString());
		}
		 System.gc();
	}
	private void encodeRecord(int[] allScores, byte[] record, int index) {
		int k;
		// Names are cut to 10 characters, so a record uses at most 25 of its 28 bytes.
		record[k = 0] = (byte)Math.min(names[index].length(), 10);
		for (; k < record[0]; ++k) {
			record[k + k + 1] = (byte)(names[index].charAt(k) >>> 8);
			record[k + k + 2] = (byte)names[index].charAt(k);
		}
		record[record[0] + record[0] + 1] = (byte)(allScores[index] >>> 24);
		record[record[0] + record[0] + 2] = (byte)(allScores[index] >>> 16);
		record[record[0] + record[0] + 3] = (byte)(allScores[index] >>> 8);
		record[record[0] + record[0] + 4] = (byte)allScores[index];
	}
	public final void paint(Graphics g) {
		// The tree is rebuilt on every paint and reset once drawn. Headers are stacked above a row
		// of rank, name and score columns, with the score column right-aligned.
		Widget child = Painter.newSimpleList(true, headers);
		Widget child2 = Painter.newList(4, false, ranks);
		Widget child3 = Painter.newList(4, false, names);
		Widget child4 = Painter.newList(8, false, scoreText);
		Widget child5 = Painter.newBox(16, new Widget[] { child, Painter.newBox(1, new Widget[] { child2, child3, child4 }) });
		Widget frame = Painter.drawCentered(Painter.newFrame(child5), g);
		frame.reset();
		 System.gc();
	}
	public final boolean isActive() throws Exception {
		if (--ticks < 0 || main.firePressed || main.softKeyPressed) {
			return false;
		}
		return true;
	}
	public final void release(boolean b) {
		if (b) {
			this.ranks = null;
			this.names = null;
			this.scoreText = null;
			this.main = null;
		}
	}
}
