package interfaces;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Text field that takes whole numbers only, or decimal numbers once its format is set to decimal.
 * Typing or pasting that would break the format is refused and the text stays as it was.
 */
@SuppressWarnings("serial")
public class JNumberTextField extends JTextField {

	/**
	 * Format of a decimal number field; any other format takes whole numbers only.
	 */
	public static final int DECIMAL = 3;

	/**
	 * This is 0 until set, so a new field takes whole numbers only.
	 */
	private int mFormat;

	/**
	 * Most digits after the decimal point.
	 */
	private int mPrecision;

	public JNumberTextField() {
		((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
			@Override
			public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
					throws BadLocationException {
				// Inserts go through replace with length 0, so one check covers typing, pasting
				// and setText.
				replace(fb, offset, 0, text, attr);
			}

			@Override
			public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
					throws BadLocationException {
				// The whole resulting text is checked, not just the new piece. With precision 2,
				// typing "34" after "1.2" gives "1.234" and is refused.
				String current = fb.getDocument().getText(0, fb.getDocument().getLength());
				String next = current.substring(0, offset) + (text == null ? "" : text)
						+ current.substring(offset + length);
				// Empty text and a trailing point such as "5." both match, so an edit may leave
				// text that the getters cannot parse.
				String pattern = mFormat == DECIMAL ? "\\d*(\\.\\d{0," + mPrecision + "})?" : "\\d*";
				if (next.matches(pattern)) {
					// A refused edit simply never reaches the document, so the text stays as it
					// was.
					super.replace(fb, offset, length, text, attrs);
				}
			}
		});
	}

	/**
	 * Format and precision are read at each edit, and text already in the field is not rechecked.
	 */
	public void setFormat(int format) {
		mFormat = format;
	}

	public void setPrecision(int precision) {
		mPrecision = precision;
	}

	/**
	 * @return the text as a whole number; an empty field throws NumberFormatException.
	 */
	public int getInt() {
		// Digits alone don't guarantee success. A value above Integer.MAX_VALUE also throws
		// NumberFormatException.
		return Integer.parseInt(getText());
	}

	/**
	 * @return the text as a decimal number; an empty field throws NumberFormatException.
	 */
	public float getFloat() {
		return Float.parseFloat(getText());
	}
}
