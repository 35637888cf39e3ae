package unnamed;

import javax.microedition.lcdui.Graphics;

import midp.Midp;

/**
 * The MIDlet the phone starts. Its loop updates and paints the game about every 35 ms. state 0
 * starts a new game, as does an update that returns false; exitRequested ends the MIDlet.
 */
public final class Main extends Midp {
	public int state;
	public boolean exitRequested;
	private Updatable game;

	public void run() {
		try {
			while (!exitRequested) {
				long start = System.currentTimeMillis();
				if (state == 0) {
					// The new game is ready before the old one is dropped, so a paint between the
					// two always finds a whole game.
					Updatable old = game;
					Updatable next = new GameController(this);
					next.loadResources();
					game = next;
					state = 1;
					if (old != null) {
						old.onStateChange(true);
					}
				}
				poll();
				if (!game.update()) {
					state = 0;
				}
				refresh();
				Thread.sleep(Math.max(1, 35 - (System.currentTimeMillis() - start)));
			}
			game.onStateChange(true);
		} catch (Exception ex) {
			throw new RuntimeException(ex.toString());
		} finally {
			notifyDestroyed();
		}
	}

	public void paint(Graphics graphics) {
		graphics.setColor(0);
		graphics.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
		if (game != null) {
			try {
				game.paint(graphics);
			} catch (Exception ex) {
				throw new RuntimeException(ex.toString());
			}
		}
	}
}
