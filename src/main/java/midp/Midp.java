package midp;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Base of the game's MIDlet: a full-screen canvas, the key flags and the repaint calls. The flags
 * are c for the right soft key, d down, e left, f the left soft key, g fire, h right and i up; b
 * holds the code of the last digit or '*' key.
 */
public abstract class Midp extends MIDlet implements Runnable {
	public boolean c, d, e, f, g, h, i;
	public int b;
	public Random random = new Random();
	public final Canvas canvas;
	// the key pressed since the last poll, 0 for none
	private volatile int pressed;
	private boolean started;

	protected Midp() {
		canvas = new Canvas() {
			protected void paint(Graphics graphics) {
				Midp.this.paint(graphics);
			}
			protected void keyPressed(int keyCode) {
				pressed = keyCode;
			}
		};
		canvas.setFullScreenMode(true);
	}

	public abstract void paint(Graphics graphics);

	protected void startApp() {
		if (!started) {
			started = true;
			new Thread(this).start();
		}
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp() { }

	protected void destroyApp(boolean unconditional) { }

	/**
	 * Called before each update: the flags show only the key pressed since the last call, so one
	 * update sees it. Digits and '*' go to b; the soft keys are -6 (left) and -7 (right).
	 */
	public final void poll() {
		int key = pressed;
		pressed = 0;
		c = d = e = f = g = h = i = false;
		b = 0;
		if (key >= '0' && key <= '9' || key == '*') {
			b = key;
		} else if (key == -6) {
			f = true;
		} else if (key == -7) {
			c = true;
		} else if (key != 0) {
			switch (canvas.getGameAction(key)) {
			case Canvas.UP:
				i = true;
				break;
			case Canvas.DOWN:
				d = true;
				break;
			case Canvas.LEFT:
				e = true;
				break;
			case Canvas.RIGHT:
				h = true;
				break;
			case Canvas.FIRE:
				g = true;
				break;
			}
		}
	}

	// the keys read so far are used up: one pressed during this update is dropped too
	public final void b() {
		pressed = 0;
	}

	// repaints now
	public final void refresh() {
		canvas.repaint();
		canvas.serviceRepaints();
	}

	public final void repaintArea(int x, int y, int width, int height) {
		canvas.repaint(x, y, width, height);
	}
}
