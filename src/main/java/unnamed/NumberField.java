/*
 * Shows an integer kept within minValue..maxValue, formatted into a reusable char buffer from its
 * end backward and drawn at the anchor held in align. With a nonzero prefix, the buffer ends with
 * the prefix and the maximum, so value 7, prefix '/' and maximum 20 read 7/20. measure sizes the
 * field for the wider of the minimum and maximum text. handleInput moves the value by step or
 * bigStep with the direction keys or edits it digit by digit.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import midp.Midp;

public final class NumberField extends Widget {
   /**
    * Holds Graphics anchor bits: 1 HCENTER, 2 VCENTER, 8 RIGHT, 16 TOP, 32 BOTTOM.
    */
   public int align;
   public int textLength;
   public char[] chars;
   public int color;
   public Font font;
   public int step;
   public int maxValue;
   public char prefix;
   public int minValue;
   public int bigStep;
   public int value;

   public NumberField(int alignment, int bgColor, Font font, int color, char prefix, int value, int minValue, int maxValue, int bigStep, int smallStep) {
      super(bgColor);
      this.align = alignment;
      this.font = font;
      this.color = color;
      this.prefix = prefix;
      this.value = Math.max(minValue, Math.min(value, maxValue));
      this.minValue = minValue;
      this.maxValue = maxValue;
      this.bigStep = bigStep;
      this.step = smallStep;
      // 23 chars fit two 11-character ints, such as -2147483648, plus the prefix.
      this.chars = new char[23];
      this.formatValue(this.value);
   }

   public final void reset() {
      this.font = null;
      this.chars = null;
   }

   public final void paint(Graphics g, int width, int height) {
      Painter.fillRect(this.backColor, g, 0, 0, width, height);
      g.setFont(this.font);
      g.setColor(this.color);
      if ((this.align & 1) != 0) {   // 是否水平居中
         if ((this.align & 2) != 0) {   // 垂直居中
            // Text cannot use VCENTER as an anchor, so bit 2 is swapped for TOP and y is centered
            // by hand: height 20 and font height 12 give y = (20 - 12) >> 1 = 4.
            g.drawChars(this.chars, this.formatValue(this.value), this.textLength, width >> 1, height - this.font.getHeight() >> 1, this.align & -3 | 16);
         } else if ((this.align & 32) != 0) {
            // BOTTOM anchors at y = height, the lower edge of the box.
            g.drawChars(this.chars, this.formatValue(this.value), this.textLength, width >> 1, height, this.align);
         } else {
            g.drawChars(this.chars, this.formatValue(this.value), this.textLength, width >> 1, 0, this.align);
         }
      } else if ((this.align & 8) != 0) {
         if ((this.align & 2) != 0) {
            // RIGHT anchors at x = width, with the same three vertical cases as the centered
            // branch.
            g.drawChars(this.chars, this.formatValue(this.value), this.textLength, width, height - this.font.getHeight() >> 1, this.align & -3 | 16);
         } else if ((this.align & 32) != 0) {
            g.drawChars(this.chars, this.formatValue(this.value), this.textLength, width, height, this.align);
         } else {
            g.drawChars(this.chars, this.formatValue(this.value), this.textLength, width, 0, this.align);
         }
      } else if ((this.align & 2) != 0) {
         g.drawChars(this.chars, this.formatValue(this.value), this.textLength, 0, height - this.font.getHeight() >> 1, this.align & -3 | 16);
      } else if ((this.align & 32) != 0) {
         g.drawChars(this.chars, this.formatValue(this.value), this.textLength, 0, height, this.align);
      } else {
         g.drawChars(this.chars, this.formatValue(this.value), this.textLength, 0, 0, this.align);
      }

   }

   public final void measure() {
      // Using the wider of the minimum and maximum text keeps the width fixed as the value
      // changes.
      this.spanWidth = this.minWidth = Math.max(this.font.charsWidth(this.chars, this.formatValue(this.minValue), this.textLength), this.font.charsWidth(this.chars, this.formatValue(this.maxValue), this.textLength));
      this.spanHeight = this.minHeight = this.font.getHeight();
   }

   // 从数组末尾向前写入数字，返回起始位置
   private int formatValue(int number) {
      // chars must still exist, so this cannot run after reset.
      int pos = this.chars.length;
      if (this.prefix != 0) {
         int rest = Math.abs(this.maxValue);
         do {
            this.chars[--pos] = (char)('0' + rest % 10);
         } while ((rest /= 10) > 0);

         if (this.maxValue < 0) {
            this.chars[--pos] = '-';
         }

         this.chars[--pos] = this.prefix;
      }

      int rest = Math.abs(number);
      do {
         this.chars[--pos] = (char)('0' + rest % 10);
      } while ((rest /= 10) > 0);

      if (number < 0) {
         this.chars[--pos] = '-';
      }

      // Example: value 42 with no prefix leaves pos 21 and textLength 2.
      this.textLength = this.chars.length - pos;
      return pos;
   }

   /**
    * Always reports the input as handled. A digit key appends its digit, so 12 then 5 gives 125.
    * The star key drops the last digit, so 125 gives 12. Every result is clamped.
    */
   public final boolean handleInput(Midp eventHandler) {
      int next;
      if (eventHandler.upPressed) {
         // Up and down move the value by bigStep, and left and right by step.
         next = this.value + this.bigStep;
      } else if (eventHandler.downPressed) {
         next = this.value - this.bigStep;
      } else if (eventHandler.leftPressed) {
         next = this.value - this.step;
      } else if (eventHandler.rightPressed) {
         next = this.value + this.step;
      } else if (eventHandler.keyCode >= Canvas.KEY_NUM0 && eventHandler.keyCode <= Canvas.KEY_NUM9) {
         next = this.value * 10 + eventHandler.keyCode - Canvas.KEY_NUM0;
      } else {
         // Any other key is reported as handled without changing the value.
         if (eventHandler.keyCode != Canvas.KEY_STAR) {
            return true;
         }

         next = this.value / 10;
      }

      // The field repaints only when the clamped value differs, so a key at a limit does nothing.
      if ((next = Math.max(this.minValue, Math.min(next, this.maxValue))) != this.value) {
         this.value = next;
         this.updateViewport(eventHandler);
      }

      return true;
   }
}
