/*
 * Lays out child widgets in a single column or row, chosen by layoutFlags: bits 0x32 make it
 * vertical, bits 13 horizontal, and with neither it measures and draws nothing. measure must run
 * before paint. It measures each child through loadChild, sums their minimum and preferred sizes
 * along the main axis and takes the largest across it. paint gives each child its minimum size
 * plus a share of the spare space, fills the gaps with gapColor and places children by translating
 * the Graphics. Subclasses can replace loadChild, paintChild and releaseChildren to draw items
 * that are not widgets.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import midp.Midp;

public class LinearBox extends Widget {
	// orientation and alignment bits
	public int layoutFlags;
	public int gap;
	public int gapColor;
	// sizes of the child last loaded by loadChild
	public int itemHeight;
	public int itemWidth;
	public int itemMinHeight;
	public int itemMinWidth;
	/**
	 * Holds the number of children in use, which may be smaller than the array.
	 */
	public int count;
	public Widget[] children;
	public LinearBox(int orientation, int backColor, int gap, int gapColor, int n, Widget[] widgets ) {
		super(backColor);
		this.layoutFlags = orientation;
		this.gap = gap;
		this.gapColor = gapColor;
		setChildren(n, widgets);
	}
	public final void reset() {
		releaseChildren();
		// With count 0, later paint, measure and handleInput calls do nothing.
		count = 0;
	}
	public final void paint(Graphics g, int width, int height) {
		if (count > 0) {
			int boxWidth = (this.width = Math.max(width, minWidth));
			int boxHeight = (this.height = Math.max(height, minHeight));
			Painter.fillRect(backColor, g, 0, 0, boxWidth, boxHeight);
			int pos = 0;
			if ((layoutFlags & 0x32) != 0) {
				// space beyond the minimum is shared out in proportion to each child's own slack
				int slack = spanHeight - minHeight;
				// extra is how much of that slack fits in the box; a box at or below its minimum
				// size gets none.
				int extra = Math.min(boxHeight, spanHeight) - minHeight;
				if (boxHeight > spanHeight) {
					// Only when the box is taller than the preferred height does bit 0x20 push the
					// children to the bottom, or bit 2 centre them.
					if ((layoutFlags & 0x20) != 0) {
						pos += boxHeight - spanHeight;
					} else if ((layoutFlags & 2) != 0) {
						pos += (boxHeight - spanHeight) >> 1;
					}
				}
				for (int i = 0; i < count; i++) {
					if (i != 0){
						Painter.fillRect(gapColor, g, 0, pos, boxWidth, gap);
						pos += gap;
					}
					// bit 31 reverses the child order
					final int leaf = (layoutFlags & (1 << 31)) == 0 ? i : count - 1 - i;
					// Sizes come from the last measure, since loadChild does not re-measure here.
					loadChild(leaf, false);
					// Each child gets extra times its own slack over the slack still left.
					// Rounding leftovers go to later children, and the last takes all that
					// remains: extra 10 with slacks 3 and 7 gives 3, then 7.
					int grow = slack > 0 ? extra * (itemHeight - itemMinHeight) / slack : 0;
					slack -= (itemHeight - itemMinHeight);
					extra -= grow;
					int h = itemMinHeight + grow;
					// paintChild draws at the origin; the translate places the child and is undone
					// right after.
					g.translate(0, pos);
					paintChild(leaf, g, boxWidth, h);
					g.translate(0, -pos);
					pos += h;
				}
			} else if ((layoutFlags & 13) != 0) {
				int slack = spanWidth - minWidth;
				int extra = Math.min(boxWidth, spanWidth) - minWidth;
				if (boxWidth > spanWidth) {
					if ((layoutFlags & 8) != 0) {
						pos += boxWidth - spanWidth;
					} else if ((layoutFlags & 1) != 0) {
						pos += (boxWidth - spanWidth) >> 1;
					}
				}
				for (int i = 0; i < count; ++i) {
					if (i != 0) {
						Painter.fillRect(gapColor, g, pos, 0, gap, boxHeight);
						pos += gap;
					}
					final int leaf = ((layoutFlags & 1 << 31) == 0) ? i : (count - 1 - i);
					loadChild(leaf, false);
					final int grow = (slack > 0) ? (extra * (itemWidth - itemMinWidth) / slack) : 0;
					slack -= (itemWidth - itemMinWidth);
					extra -= grow;
					int w = itemMinWidth + grow;
					g.translate(pos, 0);
					paintChild(leaf, g, w, boxHeight);
					g.translate(-pos, 0);
					pos += w;
				}
			}
		}
	}
	public void paintChild(int index, Graphics g, int width, int height) {
		children[index].drawAt(g, width, height);
	}
	public void loadChild(int index, boolean measure) {
		Widget child = children[index];
		if (measure) child.measure();
		this.itemMinWidth = child.minWidth;
		this.itemMinHeight = child.minHeight;
		this.itemWidth = child.spanWidth;
		this.itemHeight = child.spanHeight;
	}
	public void releaseChildren() {
		// Each child is reset before its reference is dropped.
		for (int i = count - 1; i >= 0; --i) {
			children[i].reset();
			children[i] = null;
		}
		children = null;
	}
	public final void measure() {
		spanWidth = (this.spanHeight = (this.minWidth = (this.minHeight = 0)));
		if (count > 0) {
			int i = count - 1;
			if ((layoutFlags & 0x32) != 0) {
				// Starting at -gap means n children add n - 1 gaps: minimum heights 10, 12 and 8
				// with gap 6 give 42.
				minHeight -= gap;
				this.spanHeight -= gap;
				while (i >= 0) {
					// Passing true measures the child first, so measuring recurses through the
					// whole tree.
					loadChild(i, true);
					minWidth = Math.max(itemMinWidth, this.minWidth);
					minHeight += itemMinHeight + gap;
					spanWidth = Math.max(this.itemWidth, spanWidth);
					this.spanHeight += itemHeight + gap;
					i--;
				}
			} else if ((layoutFlags & 0xd) != 0) {
				minWidth -= gap;
				this.spanWidth -= gap;
				while (i >= 0) {
					loadChild(i, true);
					minWidth += itemMinWidth + gap;
					this.minHeight = Math.max(itemMinHeight, minHeight);
					this.spanWidth += itemWidth + gap;
					this.spanHeight = Math.max(itemHeight, this.spanHeight);
					i--;
				}
			}
		}
	}
	/**
	 * A negative n takes the whole array, and a null array gives 0.
	 */
	public final int setChildren(int n, final Widget[] widgets) {
		this.children = widgets;
		if (children != null) {
			if ( n >= 0) {
				this.count = Math.min(children.length, n);
			} else {
				this.count = Math.min(children.length, Integer.MAX_VALUE);
			}
		} else if ( n >= 0) {
			this.count = Math.min(0, n);
		} else {
			this.count = Math.min(0, Integer.MAX_VALUE);
		}
		return count;
	}
	public boolean handleInput(Midp midp) {
		boolean b = false;
		for (int i = 0; i < count; ++i) {
			// Every child sees the input, with no early exit. The result is true if any child
			// handled it.
			b = (children[i].handleInput(midp) ? true : b);
		}
		return b;
	}
}
