package view;

import comm.IOHandler;

import doc.Document;
import doc.Globals;
import doc.TestHome;

import java.util.Vector;

import org.junit.Before;

/**
 * A main window over a Document whose session records the events the
 * view hands it instead of sending them.
 */
abstract class ViewFixture {

	static {
		// Runs once when the class loads, before any setUp builds a Document.
		TestHome.create();
		Globals.setIniFile(null, null);
	}

	Document doc;
	CharView view;
	/**
	 * JUnit makes a new instance for each test, so each test starts with an empty list.
	 */
	Vector<String> events = new Vector<String>();

	@Before
	public void setUp() {
		doc = new Document(80, 21);
		view = new CharView(doc, null, false, "Monospaced", "default", null);
		doc.setIOHandler(new IOHandler(doc, view, 0) {
			public void bufferEvent(String command) {
				events.add(command);
			}
		});
	}
}
