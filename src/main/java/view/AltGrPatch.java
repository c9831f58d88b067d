package view;

import java.awt.event.ActionEvent;

import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;
import javax.swing.text.TextAction;

/**
 * This class patches a problem with keyboards that use the AltGr key.
 * It replaces the default key-typed action of the default keymap so
 * that characters typed with Ctrl+Alt are inserted.
 */

public final class AltGrPatch {

	static {
		Keymap map = JTextComponent.getKeymap(JTextComponent.DEFAULT_KEYMAP);
		if (map != null) {
			map.setDefaultAction(new DefaultKeyTypedAction());
		} else {
			System.err.println("Default keymap doesn't exist, patch not applied");
		}
	}

	/**
	 * Default key-typed action that also accepts characters typed
	 * with Alt when Ctrl is held too.
	 */
	static class DefaultKeyTypedAction extends TextAction {
	
		/**
		 * Creates this object with the appropriate identifier.
		 */
		public DefaultKeyTypedAction() {
			super(DefaultEditorKit.defaultKeyTypedAction);
			
		}
	
		/**
		 * Inserts content into the associated component.
		 *
		 * @param e  the action event
		 */
		public void actionPerformed(ActionEvent e) {
			JTextComponent target = getTextComponent(e);
			if ((target != null) && (e != null)) {
				if ((! target.isEnabled()) || (! target.isEditable())) {
					return;
				}
				String content = e.getActionCommand();
				int mod = e.getModifiers();
				if ((content != null) && (content.length() > 0) && 
					((mod & ActionEvent.ALT_MASK) == 0 || 
					(mod & ActionEvent.CTRL_MASK) !=0)) {
					char c = content.charAt(0);
					// Ignore control characters and DEL
					if (c>= 0x20	&& c != 0x7F) {
						target.replaceSelection(content);
					}
				}
			}
		}
	}
}
