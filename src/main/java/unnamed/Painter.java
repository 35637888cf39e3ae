package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Painter {
	public static final Font font = Font.getFont(64, 0, 8);
	public static final Font boldFont = Font.getFont(64, 1, 8);
	public static final Font smallFont = Font.getFont(32, 0, 8);
	/**
	 * Anchors use the Graphics bits. The clip is narrowed to one cell and the whole sheet is drawn
	 * offset. Example: a 16-wide cell with n=2 draws the image 32 px left of the cell. The
	 * caller's clip is restored afterwards.
	 */
	public static void drawSprite(Image image, int n, int n2, int width, int height, Graphics g, int x, int y, int n5) {
		int n6;
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();
		if ((n5 & 4) != 0) {
			n6 = x;
		} else if ((n5 & 1) != 0) {
			n6 = x - (width >> 1);
		} else if ((n5 & 8) != 0) {
			n6 = x - width;
		} else {
			n6 = x;
		}
		int n7;
		if ((n5 & 0x10) != 0) {
			n7 = y;
		} else if ((n5 & 2) != 0) {
			n7 = y - (height >> 1);
		} else if ((n5 & 0x20) != 0) {
			n7 = y - height;
		} else {
			n7 = y;
		}
		setClipRect(g, n6, n7, width, height);
		g.drawImage(image, n6 - n * width, n7 - n2 * height, 20);
		g.setClip(clipX, clipY, clipW, clipH);
	}

	public static Widget drawCentered(Widget widget, Graphics g) {
		// 88,104 is half of the default 176 by 208 widget size, and 3 is HCENTER|VCENTER.
		return drawAligned(widget, g, 88, 104, 3);
	}

	public static Widget drawAligned(Widget w, Graphics g, int x, int y, int n5) {
		int n6 = 0;
		int n7 = 0;
		// The widget is measured and then drawn at its minimum size. It is skipped entirely when
		// it lies outside the clip.
		w.measure();
		if ((n5 & 4) != 0) {
			n6 = x;
		} else if ((n5 & 1) != 0) {
			n6 = x - (w.minWidth >> 1);
		} else if ((n5 & 8) != 0) {
			n6 = x - w.minWidth;
		} else {
			n6 = x;
		}
		if ((n5 & 0x10) != 0) {
			n7 = y;
		} else if ((n5 & 2) != 0) {
			n7 = y - (w.minHeight >> 1);
		} else if ((n5 & 0x20) != 0) {
			n7 = y - w.minHeight;
		} else {
			n7 = y;
		}
		if (n6 <= g.getClipX() + g.getClipWidth() && n7 <= g.getClipY() + g.getClipHeight() && n6 + w.minWidth > g.getClipX() && n7 + w.minHeight > g.getClipY()) {
			g.translate(n6, n7);
			w.drawAt(g, w.minWidth, w.minHeight);
			g.translate(-n6, -n7);
		}
		return w;
	}
	// a negative color draws nothing
	public static void fillRect(int color, Graphics g, int x, int y, int width, int height) {
		if (color >= 0) {
			g.setColor(color);
			g.fillRect(x, y, width, height);
		}
	}
	public static void setClipRect(Graphics g, int x, int y, int width, int height) {
		final int clipX = g.getClipX();
		final int clipY = g.getClipY();
		final int n3 = Math.max(x, clipX);
		final int n4 = Math.max(y, clipY);
		// The new clip is the intersection with the current clip. A disjoint rectangle gets width
		// or height 0, never a negative value.
		g.setClip(n3, n4, Math.max(Math.min(clipX + g.getClipWidth(), x + width) - n3, 0), Math.max(Math.min(clipY + g.getClipHeight(), y + height) - n4, 0));
	}
	public static BorderedPanel newFrame(Widget content) {
		return new BorderedPanel(14737663, 16316671, 12632272, 4, 4, 6, 6, content);
	}
	public static LinearBox newBox(int direction, Widget[] children) {
		// A colour of -1 means no background and no gap fill. n=-1 takes all the children.
		return new LinearBox(direction, -1, 6, -1, -1, children);
	}
	public static NumberField newLabel(int align, int max, int value, int background) {
		return new NumberField(33, 12632272, smallFont, 6291488, '/', max + 1 >> 1, align, max, value, background);
	}
	/**
	 * The gap argument becomes the selected index, so -1 leaves no row selected and input
	 * inactive. 0x20 is ORed into the alignment. below means no gap and a row padding of 1. above
	 * means the bold font and a different text colour.
	 */
	private static ChoiceList newMenuItem(int direction, int after, boolean above, boolean below, int gap, String[] items) {
		if (below) {
			if (above) {
				return new ChoiceList(direction, -1, 0, -1, after | 0x20, gap, boldFont, 2, 1, 6291488, 12632272, -1, items);
			}
			return new ChoiceList(direction, -1, 0, -1, after | 0x20, gap, font, 0, 1, 96, 12632272, -1, items);
		}
		if (above) {
			return new ChoiceList(direction, -1, 1, -1, after | 0x20, gap, boldFont, 0, 0, 6291488, 12632272, -1, items);
		}
		return new ChoiceList(direction, -1, 1, -1, after | 0x20, gap, font, 0, 0, 96, 12632272, -1, items);
	}
	public static ChoiceList newChoice(int align, boolean bold, boolean loop, int color, String[] selected) {
		return newMenuItem(16, align, bold, loop, color, selected);
	}
	public static ChoiceList newList(int align, boolean bold, String[] text) {
		return newMenuItem(16, align, bold, false, -1, text);
	}
	public static ChoiceList newSimpleList(boolean bold, String[] selected) {
		return newMenuItem(16, 1, bold, false, -1, selected);
	}
}
