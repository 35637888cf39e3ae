package midp;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Base of the game's MIDlet: a full-screen canvas, the key flags and the repaint calls.
 * softKeyPressed is the left soft key (the menu); keyCode holds the code of the last digit or '*'
 * key.
 */
public abstract class Midp extends MIDlet implements Runnable {
	public boolean rightSoftKeyPressed, downPressed, leftPressed, softKeyPressed, firePressed, rightPressed, upPressed;
	public int keyCode;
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
	 * update sees it. Digits and '*' go to keyCode; the soft keys are -6 (left) and -7 (right).
	 */
	public final void poll() {
		int key = pressed;
		pressed = 0;
		rightSoftKeyPressed = downPressed = leftPressed = softKeyPressed = firePressed = rightPressed = upPressed = false;
		keyCode = 0;
		if (key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9 || key == Canvas.KEY_STAR) {
			keyCode = key;
		} else if (key == -6) {
			softKeyPressed = true;
		} else if (key == -7) {
			rightSoftKeyPressed = true;
		} else if (key != 0) {
			switch (canvas.getGameAction(key)) {
			case Canvas.UP:
				upPressed = true;
				break;
			case Canvas.DOWN:
				downPressed = true;
				break;
			case Canvas.LEFT:
				leftPressed = true;
				break;
			case Canvas.RIGHT:
				rightPressed = true;
				break;
			case Canvas.FIRE:
				firePressed = true;
				break;
			}
		}
	}

	// the keys read so far are used up: one pressed during this update is dropped too
	public final void resetKeys() {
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
