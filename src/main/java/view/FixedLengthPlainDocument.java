/*
 * A plain text document for an editable control that keeps its text within maxLength characters
 * and can upper-case what is typed. Every insert marks the owning control as touched. When an
 * insert fills the field, it can move focus to the next component. The parent passed in is cast to
 * AppxControl on each insert, so it must be one.
 */
package view;

import doc.Globals;

import javax.swing.FocusManager;
import javax.swing.JComponent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class FixedLengthPlainDocument extends PlainDocument {
  private int maxLength;
  private boolean upperCaseOnly = false;
  private JComponent parent;
  private Display disp;

  public FixedLengthPlainDocument(int newMaxLength, boolean newUpperCaseOnly, JComponent p, Display dsp) {
   super();
   this.maxLength = newMaxLength;
   this.upperCaseOnly = newUpperCaseOnly;
   parent = p;
   disp = dsp;
  }

  public int getMaxLength() {
      return this.maxLength;
  }

  public void setMaxLength(int newMaxLength) {
      this.maxLength = newMaxLength;
  }

  public boolean isUpperCaseOnly() {
      return this.upperCaseOnly;
  }

  public void setUpperCaseOnly(boolean newUpperCaseOnly) {
      this.upperCaseOnly = newUpperCaseOnly;
  }

   public void insertString(int offset, String str, AttributeSet attributeSet) throws BadLocationException {
      String newString = str;
      ((AppxControl)parent).setTouched(true);
      // Over-long input is cut to the space left. For example, with maxLength 5 and 3 characters
      // present, inserting "abcd" keeps "ab". Math.max yields an empty string when the text
      // already meets or exceeds the limit, e.g. after setMaxLength lowered it.
      if ((newString != null) && (this.getLength()+newString.length() > this.maxLength)) {
        if (this.maxLength - this.getLength() < newString.length())
          newString = newString.substring(0, Math.max(0, this.maxLength - this.getLength()));
      }
      // Upper-casing is applied after truncation, to the trimmed text.
      if ((newString != null) && (this.isUpperCaseOnly())) {

        String strUpperCase = newString.toUpperCase();
        super.insertString(offset, strUpperCase, attributeSet);
       }
      else {
       super.insertString(offset, newString, attributeSet);
      }
      // Auto-tab-out needs four things: a display, the global "autoTabOut" option, a non-null
      // insert that leaves the field full, and an unlocked screen.
      if (disp != null && Globals.getOptionValueBoolean("autoTabOut") && (newString != null) && (this.getLength() >= this.maxLength) && !disp.isScreenLocked()) {
    	  FocusManager fm = FocusManager.getCurrentManager();
    	  // The custom focus manager gets the combo box's editor component rather than the combo
    	  // itself. Any other focus manager uses the standard focusNextComponent.
    	  if (fm instanceof AppxFocusManager)
        if (parent instanceof AppxComboBox)
    		  ((AppxFocusManager) fm).focusNextComponentTypeout(((AppxComboBox) parent).getEditor().getEditorComponent());
        else
    		  ((AppxFocusManager) fm).focusNextComponentTypeout(parent);
    	  else
    		  fm.focusNextComponent(parent);
      }
   }
}
