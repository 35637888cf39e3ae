package unnamed;

import javax.microedition.lcdui.Graphics;

import midp.Midp;

public class Widget {

	// cached geometry
	public int translateX, translateY;
	public int height, width;

	// preferred size, set by measure()
	public int spanHeight, spanWidth;

	// minimum size, set by measure()
	public int minHeight, minWidth;

	// background color, negative for none
	public int backColor;

	/**
	 * Until the first drawAt the size is 176 by 208, so updateViewport repaints that area.
	 */
	public Widget(int backColor) {
		this.backColor = backColor;
		translateX = translateY = 0;
		width = 176;
		height = 208;
	}

	public void reset() { }

	/**
	 * The translation is saved so updateViewport can later repaint this same screen area.
	 */
	public final void drawAt(Graphics g, int width, int height) {
		translateX = g.getTranslateX();
		translateY = g.getTranslateY();
		this.width = width;
		this.height = height;
		paint(g, width, height);
	}

	// default action is to just fill
	public void paint(Graphics g, int width, int height) {
		Painter.fillRect(backColor, g, 0, 0, width, height);
	}

	public void measure() { }

	public final void updateViewport(Midp midp) {
		midp.repaintArea(translateX, translateY, width, height);
	}

	// simple version means nothing to do
	public boolean handleInput(Midp midp) {
		return false;
	}
	
}
