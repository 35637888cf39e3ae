/*
 * Frames one child widget with up to two one-pixel outlines, a background fill and padding, for
 * both drawing and sizing. paint insets by originX and originY on every side and draws the
 * innerColor outline, then the outerColor outline one pixel inside it. It then fills what remains
 * and translates the graphics so the child draws at its padded corner. measure adds the same
 * margins, 2 pixels per drawn outline on each axis, to the child's sizes, so both methods agree on
 * what the frame costs. A negative color turns that outline off.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import midp.Midp;

public final class BorderedPanel extends Widget {
   /**
    * A negative value skips this outline in both paint and measure.
    */
   public int outerColor;
   public int innerColor;
   public int originX;
   public int originY;
   public int padX;
   public int padY;
   public Widget content;

   public BorderedPanel(int backColor, int outerColor, int innerColor, int originX, int originY, int padX, int padY, Widget content) {
      super(backColor);
      this.outerColor = outerColor;
      this.innerColor = innerColor;
      this.originX = originX;
      this.originY = originY;
      this.padX = padX;
      this.padY = padY;
      this.content = content;
   }

   public final void reset() {
      if (this.content != null) {
         this.content.reset();
      }
      this.content = null;
   }

   public final void paint(Graphics graphics, int width, int height) {
      int x = this.originX;
      int y = this.originY;
      int w = width - (this.originX + this.originX);
      int h = height - (this.originY + this.originY);
      if (this.innerColor >= 0) {
    	  // drawRect covers one pixel more than the width and height it is given, so passing w - 1
    	  // spans exactly w pixels. Stepping in one pixel then leaves w - 2, so 92 becomes 90.
    	  int rectW = w - 1, rectH = h - 1;
         graphics.setColor(this.innerColor);
         graphics.drawRect(x, y, rectW, rectH);
         ++x;
         ++y;
        w = rectW - 1;
        h = rectH - 1;
      }

      if (this.outerColor >= 0) {
    	  int rectW = w - 1, rectH = h - 1; 
         graphics.setColor(this.outerColor);
         graphics.drawRect(x, y, rectW, rectH);
         ++x;
         ++y;
         w = rectW - 1;
         h = rectH - 1;
      }

      Painter.fillRect(this.backColor, graphics, x, y, w, h);
      x += this.padX;
      y += this.padY;
      if (this.content != null) {
         graphics.translate(x, y);
         // The child gets the fill area less the padding on both sides, in coordinates that start
         // at its padded corner. The translate pair restores the origin for the caller.
         this.content.drawAt(graphics, w - this.padX - this.padX, h - this.padY - this.padY);
         graphics.translate(-x, -y);
      }

   }

   public final void measure() {
      if (this.outerColor >= 0) {
         if (this.innerColor >= 0) {
            // Example: origin 4 and pad 2 with both outlines give 4 + 4 + 2 + 2 + 2 + 2 = 16
            // before the child's size is added.
            this.minWidth = this.spanWidth = this.originX + this.originX + this.padX + this.padX + 2 + 2;
         } else {
            this.minWidth = this.spanWidth = this.originX + this.originX + this.padX + this.padX + 2 + 0;
         }
      } else if (this.innerColor >= 0) {
         this.minWidth = this.spanWidth = this.originX + this.originX + this.padX + this.padX + 0 + 2;
      } else {
         this.minWidth = this.spanWidth = this.originX + this.originX + this.padX + this.padX + 0 + 0;
      }

      if (this.outerColor >= 0) {
         if (this.innerColor >= 0) {
            this.minHeight = this.spanHeight = this.originY + this.originY + this.padY + this.padY + 2 + 2;
         } else {
            this.minHeight = this.spanHeight = this.originY + this.originY + this.padY + this.padY + 2 + 0;
         }
      } else if (this.innerColor >= 0) {
         this.minHeight = this.spanHeight = this.originY + this.originY + this.padY + this.padY + 0 + 2;
      } else {
         this.minHeight = this.spanHeight = this.originY + this.originY + this.padY + this.padY + 0 + 0;
      }

      if (this.content != null) {
         this.content.measure();
         this.minWidth += this.content.minWidth;
         this.minHeight += this.content.minHeight;
         this.spanWidth += this.content.spanWidth;
         this.spanHeight += this.content.spanHeight;
      }

   }

   public final boolean handleInput(Midp midp) {
      // content must be set here, since input goes straight to the child.
      return this.content.handleInput(midp);
   }
}
