/*
 * Shows a list of text rows as a LinearBox with no child widgets. Rows come from a string array
 * and are sized from the font plus padding. The selected row gets a highlight, and up and down
 * input moves the selection. setItems fixes count and clamps selected when the list is built.
 * paintChild and loadChild then stand in for the child widgets LinearBox would otherwise draw and
 * measure.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import midp.Midp;

public final class ChoiceList extends LinearBox {
	//	selected
	public int selected;
	// font
	public Font font;
	// text
	public int textColor;
	public int highlightColor;
	/**
	 * Holds Graphics anchor bits for drawString. Any VCENTER bit is swapped for TOP, and the
	 * centred y is then computed by hand.
	 */
	public int align;
	public int paddingX;
	public int paddingY;
	public String[]items;
	public ChoiceList(int flags, int backColor, int gap, int gapColor, int align, int selected, Font font, int px, int py, int textColor, int highlightColor, int n, String[] items) {
		super(flags, backColor, gap, gapColor, n, null);
		this.align = align;
		this.selected = selected;
		this.font = font;
		this.paddingX = px;
		this.paddingY = py;
		this.textColor = textColor;
		this.highlightColor = highlightColor;
		setItems(n, items);
	}
	public final void paintChild(int n, Graphics g, int width, int height) {
		if (n == selected) {
			Painter.fillRect(highlightColor, g, 0, 0, width, height);
		}
		if (items != null) {
			g.setColor(textColor);
			g.setFont(font);
			if ((align & 1) != 0) {
				if ((align & 2) != 0) {
					// (height - font height) >> 1 centres the text: a 20 px row with a 12 px font
					// draws at y 4. The row index is clamped to the last item.
					g.drawString(items[Math.min(n, items.length - 1)], width >> 1, height - font.getHeight() >> 1, align & ~2 | 0x10);
				} else if ((align & 0x20) != 0) {
					g.drawString(items[Math.min(n, items.length - 1)], width >> 1, height, align);
				} else {
					g.drawString(items[Math.min(n, items.length - 1)], width >> 1, 0, align);
				}
			} else if ((align & 8) != 0) {
				if ((align & 2) != 0) {
					g.drawString(items[Math.min(n, items.length - 1)], width, height - font.getHeight() >> 1, align & ~2 | 0x10);
				} else if ((align & 0x20) != 0) {
					g.drawString(items[Math.min(n, items.length - 1)], width, height, align);
				} else {
					g.drawString(items[Math.min(n, items.length - 1)], width, 0, align);
				}
			} else if ((align & 2) != 0) {
				if ((align & 0x20) != 0) {
					g.drawString(items[Math.min(n, items.length - 1)], 0, height - font.getHeight() >> 1, align & ~2 | 0x10);
				} else {
					g.drawString(items[Math.min(n, items.length - 1)], 0, height - font.getHeight() >> 1, align & ~2 | 0x10);
				}
			} else if ((align & 0x20) != 0) {
				g.drawString(items[Math.min(n, items.length - 1)], 0, height, align);
			} else {
				g.drawString(items[Math.min(n, items.length - 1)], 0, 0, align);
			}
		}
	}
	public final void loadChild(int n, boolean b) {
		// The minimum width is the text width plus paddingX, or 0 with no items.
		this.itemMinWidth = ((items == null) ? 0 : (font.stringWidth(this.items[Math.min(n, items.length - 1)]) + paddingX));
		this.itemMinHeight = (this.itemHeight = font.getHeight() + paddingY);
		// A preferred width of 32767 lets the row take spare width when it is laid out in a row.
		this.itemWidth = 32767;
	}
	public final void releaseChildren() {
		this.font = null;
		this.items = null;
	}
	/**
	 * A negative n uses every item, and a null array gives count 0. selected is clamped to count -
	 * 1, so 5 with three items becomes 2, and an empty list leaves it at -1.
	 */
	private int setItems(int n, final String[] items) {
		this.items = items;
		if (items != null) {
			if (n >= 0) {
				this.count = Math.min(items.length, n);
			} else {
				this.count = Math.min(items.length, Integer.MAX_VALUE);
			}
		} else if (n >= 0) {
			this.count = Math.min(0, n);
		} else {
			this.count = Math.min(0, Integer.MAX_VALUE);
		}
		this.selected = Math.min(this.selected, count - 1);
		return count;
	}
	public final boolean handleInput(Midp midp) {
		// A negative selection means the list takes no input.
		if (selected < 0) {
			return false;
		}
		if (midp.upPressed && selected > 0) {
			selected--;
		} else {
			// Up at the first row falls through to this down check. A key that cannot move still
			// reports the input as handled, without a repaint.
			if (!midp.downPressed || selected + 1 >= count) {
				return true;
			}
			selected++;
		}
		// Repaints only the area this list last drew into.
		updateViewport(midp);
		return true;
	}
	
}
