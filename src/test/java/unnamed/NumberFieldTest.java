/*
 * Checks how NumberField.handleInput changes its value for each key, with the bounds keeping the
 * value in range; after feeds one key through main's flags and returns the new value.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class NumberFieldTest extends EmulatorTest {
	private int after(NumberField field, char key) {
		keys(key);
		assertTrue(field.handleInput(main));
		return field.value;
	}

	@Test
	public void keysChangeTheValueWithinItsBounds() {
		// bounds 0..20, value 7, up and down step by 3, left and right by 1
		NumberField field = new NumberField(33, -1, Painter.smallFont, 0, '/', 7, 0, 20, 3, 1);
		// '*' drops the last digit and each digit is appended: 7 becomes 0, then 1, 15, and 159 is
		// capped at 20.
		assertEquals(0, after(field, '*'));
		assertEquals(1, after(field, '1'));
		assertEquals(15, after(field, '5'));
		assertEquals(20, after(field, '9'));
		assertEquals(20, after(field, 'u'));
		assertEquals(20, after(field, ' '));
		// With the value at 20, '*' leaves 2.
		assertEquals(2, after(field, '*'));
		assertEquals(1, after(field, 'l'));
		assertEquals(2, after(field, 'r'));
		assertEquals(5, after(field, 'u'));
		assertEquals(2, after(field, 'd'));
		// 2 minus the step of 3 is held at the lower bound 0.
		assertEquals(0, after(field, 'd'));
	}

}
