/*
 * Checks that HintTextFieldUI paints its grey hint into an empty field and paints none once the
 * field holds text.
 */
package interfaces;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JTextField;

import org.junit.Test;

public class HintTextFieldUITest {

	/**
	 * Counts only pixels exactly equal to Color.GRAY, the colour HintTextFieldUI draws the hint
	 * in.
	 */
	private int greyPixels(JTextField field) {
		BufferedImage image = new BufferedImage(200, 20, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		field.paint(g);
		g.dispose();
		int count = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.getRGB(x, y) == Color.GRAY.getRGB())
					count++;
		return count;
	}

	@Test
	public void hintIsPaintedOnlyWhileTheFieldIsEmpty() {
		JTextField field = new JTextField();
		// hideOnFocus is true, but the field never gains focus here, so the hint still shows.
		field.setUI(new HintTextFieldUI(" Range (0.4 ~ 0.7)", true));
		// The field has no parent to lay it out, so its size is set by hand to match the image.
		field.setSize(200, 20);
		if (greyPixels(field) == 0)
			throw new AssertionError("no hint painted in the empty field");
		field.setText("0.5");
		assertEquals(0, greyPixels(field));
	}
}
