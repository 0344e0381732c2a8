package interfaces;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.plaf.basic.BasicTextFieldUI;
import javax.swing.text.JTextComponent;

/**
 * Text field UI that paints a grey hint inside the field while its text is empty.
 */
public class HintTextFieldUI extends BasicTextFieldUI implements FocusListener {

	/**
	 * Text painted while the field is empty.
	 */
	private String mHint;

	/**
	 * whether the hint is hidden while the field has the focus
	 */
	private boolean mHideOnFocus;

	/**
	 * Constructor.
	 * 
	 * @param hint
	 *            text painted while the field is empty.
	 * @param hideOnFocus
	 *            whether the hint is hidden while the field has the focus.
	 */
	public HintTextFieldUI(String hint, boolean hideOnFocus) {
		mHint = hint;
		mHideOnFocus = hideOnFocus;
	}

	@Override
	protected void paintSafely(Graphics g) {
		// The hint is drawn after the normal painting, so it lies over the empty field's
		// background.
		super.paintSafely(g);
		JTextComponent component = getComponent();
		if (component.getText().length() == 0 && !(mHideOnFocus && component.hasFocus())) {
			g.setColor(Color.GRAY);
			// This centres the text vertically. For example, height 20, ascent 12 and descent 3
			// give (20 + 12 - 3) / 2 = 14.
			int baseline = (component.getHeight() + g.getFontMetrics().getAscent() - g.getFontMetrics().getDescent()) / 2;
			g.drawString(mHint, component.getInsets().left, baseline);
		}
	}

	@Override
	protected void installListeners() {
		super.installListeners();
		// The listener is tied to this UI's install, so a replaced UI stops repainting the field.
		getComponent().addFocusListener(this);
	}

	@Override
	protected void uninstallListeners() {
		super.uninstallListeners();
		getComponent().removeFocusListener(this);
	}

	/**
	 * A focus change alone does not repaint, yet the hint's visibility depends on focus when
	 * mHideOnFocus is set.
	 */
	public void focusGained(FocusEvent e) {
		getComponent().repaint();
	}

	public void focusLost(FocusEvent e) {
		getComponent().repaint();
	}
}
