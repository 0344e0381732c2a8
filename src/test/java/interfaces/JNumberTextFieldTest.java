/*
 * Checks that JNumberTextField's document filter refuses bad text and that an empty field fails to
 * parse.
 */
package interfaces;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JNumberTextFieldTest {

	@Test
	public void wholeNumberFieldRefusesAnythingButDigits() {
		JNumberTextField field = new JNumberTextField();
		field.setText("500");
		// setText goes through the filter, and "5a" fails the whole-number pattern, so the text
		// stays "500".
		field.setText("5a");
		field.setText("0.5");
		assertEquals(500, field.getInt());
	}

	@Test
	public void decimalFieldHoldsItsPrecision() {
		JNumberTextField field = new JNumberTextField();
		field.setFormat(JNumberTextField.DECIMAL);
		field.setPrecision(5);
		field.setText("0.55555");
		// Six decimals exceed precision 5, and the second dot in the next line also breaks the
		// pattern.
		field.setText("0.555555");
		field.setText("0.5.5");
		assertEquals(0.55555f, field.getFloat(), 0);
	}

	@Test(expected = NumberFormatException.class)
	public void emptyFieldThrows() {
		new JNumberTextField().getInt();
	}
}
