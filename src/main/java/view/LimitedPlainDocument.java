package view;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A plain document holding at most maxCharacters characters; a limit of
 * zero means no limit.
 */
public class LimitedPlainDocument extends PlainDocument {
	private int maxCharacters;

	public LimitedPlainDocument(int maxChars) {
		super();
		maxCharacters = maxChars;
	}

	public void setMaxCharacters(int maxChars) {
		maxCharacters = maxChars;
	}

	public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
		if (str != null && maxCharacters > 0 && getLength() + str.length() > maxCharacters)
			str = str.substring(0, Math.max(0, maxCharacters - getLength()));
		super.insertString(offset, str, a);
	}
}
