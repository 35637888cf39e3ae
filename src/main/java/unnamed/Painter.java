/*
 * Collects shared drawing helpers: three small system fonts, sprite drawing from a sheet, clipped
 * and colour-guarded rectangle filling, and anchor-based placement of a widget tree. It also has
 * factories that build frames, boxes, labels and text lists in fixed styles. drawAligned is the
 * entry point for drawing a widget tree: it measures the tree, positions it by its minimum size
 * and draws it only when it meets the clip. The list factories all go through newMenuItem, which
 * builds vertical ChoiceLists whose text sits on each row's bottom edge.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Painter {
	public static final Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static final Font boldFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
	public static final Font smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	/**
	 * Anchors use the Graphics bits. The clip is narrowed to one cell and the whole sheet is drawn
	 * offset. Example: a 16-wide cell in column 2 draws the image 32 px left of the cell. The
	 * caller's clip is restored afterwards.
	 */
	public static void drawSprite(Image image, int column, int row, int width, int height, Graphics g, int x, int y, int anchor) {
		int left;
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();
		if ((anchor & Graphics.LEFT) != 0) {
			left = x;
		} else if ((anchor & Graphics.HCENTER) != 0) {
			left = x - (width >> 1);
		} else if ((anchor & Graphics.RIGHT) != 0) {
			left = x - width;
		} else {
			// A missing horizontal anchor bit is treated as LEFT, and the vertical case below
			// falls back to TOP the same way.
			left = x;
		}
		int top;
		if ((anchor & Graphics.TOP) != 0) {
			top = y;
		} else if ((anchor & Graphics.VCENTER) != 0) {
			top = y - (height >> 1);
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			top = y - height;
		} else {
			top = y;
		}
		setClipRect(g, left, top, width, height);
		// The sheet is shifted left and up by whole cells, so only the chosen cell shows through
		// the narrowed clip.
		g.drawImage(image, left - column * width, top - row * height, Graphics.TOP | Graphics.LEFT);
		g.setClip(clipX, clipY, clipW, clipH);
	}

	public static Widget drawCentered(Widget widget, Graphics g) {
		// Anchor 3 is HCENTER | VCENTER, so the widget's centre lands on the point 88, 104.
		return drawAligned(widget, g, 88, 104, 3);
	}

	public static Widget drawAligned(Widget w, Graphics g, int x, int y, int anchor) {
		int left = 0;
		int top = 0;
		// Measuring first fills in minWidth and minHeight, which both the anchoring and the draw
		// size use.
		w.measure();
		if ((anchor & Graphics.LEFT) != 0) {
			left = x;
		} else if ((anchor & Graphics.HCENTER) != 0) {
			left = x - (w.minWidth >> 1);
		} else if ((anchor & Graphics.RIGHT) != 0) {
			left = x - w.minWidth;
		} else {
			left = x;
		}
		if ((anchor & Graphics.TOP) != 0) {
			top = y;
		} else if ((anchor & Graphics.VCENTER) != 0) {
			top = y - (w.minHeight >> 1);
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			top = y - w.minHeight;
		} else {
			top = y;
		}
		// The widget is drawn only when its rectangle meets the current clip, and it is returned
		// either way so the caller can reset it.
		if (left <= g.getClipX() + g.getClipWidth() && top <= g.getClipY() + g.getClipHeight() && left + w.minWidth > g.getClipX() && top + w.minHeight > g.getClipY()) {
			g.translate(left, top);
			w.drawAt(g, w.minWidth, w.minHeight);
			g.translate(-left, -top);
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
		final int left = Math.max(x, clipX);
		final int top = Math.max(y, clipY);
		// The clip becomes the intersection with the rectangle. A clip from x 0 to 100 and a
		// rectangle at x 90 with width 16 leave 10 px, and disjoint areas give size 0 rather than
		// a negative one.
		g.setClip(left, top, Math.max(Math.min(clipX + g.getClipWidth(), x + width) - left, 0), Math.max(Math.min(clipY + g.getClipHeight(), y + height) - top, 0));
	}
	public static BorderedPanel newFrame(Widget content) {
		return new BorderedPanel(14737663, 16316671, 12632272, 4, 4, 6, 6, content);
	}
	public static LinearBox newBox(int direction, Widget[] children) {
		// Colours of -1 mean no background and no gap fill, and n of -1 uses every child. The
		// direction bits decide whether the box is a column or a row.
		return new LinearBox(direction, -1, 6, -1, -1, children);
	}
	public static NumberField newLabel(int min, int max, int bigStep, int smallStep) {
		// The sixth argument is half of max + 1, rounded down: a max of 9 gives 5.
		return new NumberField(33, 12632272, smallFont, 6291488, '/', max + 1 >> 1, min, max, bigStep, smallStep);
	}
	/**
	 * A selected of -1 leaves no row selected and input inactive. The alignment gets
	 * Graphics.BOTTOM. compact means no gap and a row padding of 1, and bold
	 * means the bold font and a different text colour.
	 */
	private static ChoiceList newMenuItem(int direction, int align, boolean bold, boolean compact, int selected, String[] items) {
		if (compact) {
			if (bold) {
				return new ChoiceList(direction, -1, 0, -1, align | Graphics.BOTTOM, selected, boldFont, 2, 1, 6291488, 12632272, -1, items);
			}
			return new ChoiceList(direction, -1, 0, -1, align | Graphics.BOTTOM, selected, font, 0, 1, 96, 12632272, -1, items);
		}
		if (bold) {
			return new ChoiceList(direction, -1, 1, -1, align | Graphics.BOTTOM, selected, boldFont, 0, 0, 6291488, 12632272, -1, items);
		}
		return new ChoiceList(direction, -1, 1, -1, align | Graphics.BOTTOM, selected, font, 0, 0, 96, 12632272, -1, items);
	}
	public static ChoiceList newChoice(int align, boolean bold, boolean compact, int selected, String[] items) {
		// Direction 16 is one of the bits LinearBox treats as vertical, so rows stack top to
		// bottom.
		return newMenuItem(16, align, bold, compact, selected, items);
	}
	public static ChoiceList newList(int align, boolean bold, String[] items) {
		// A selected value of -1 gives a plain list that has no highlight and ignores input.
		return newMenuItem(16, align, bold, false, -1, items);
	}
	public static ChoiceList newSimpleList(boolean bold, String[] items) {
		// Align 1 is HCENTER, so with BOTTOM added each row's text is centred on its bottom edge.
		return newMenuItem(16, 1, bold, false, -1, items);
	}
}
