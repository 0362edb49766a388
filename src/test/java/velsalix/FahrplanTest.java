/*
 * Tests Fahrplan.laden and abbrechen against a freshly built Hauptfenster. Each schedule is
 * written to a temporary file. The tests then watch the zuglaenge of the two bahnhoefe of the
 * display, polling with StellwerkTest.warte because the trains are sent from the Fahrplan thread.
 */
package velsalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FahrplanTest {
	@Rule
	public TemporaryFolder ordner = new TemporaryFolder();
	Fahrplan fpl = new Fahrplan();
	Bahnhof[] bahnhoefe;
	
	@Before
	public void aufbauen(){
		new Hauptfenster();
		bahnhoefe = Hauptfenster.anz.bahnhoefe;
	}
	File datei(String text) throws IOException{
		File f = ordner.newFile();
		Files.writeString(f.toPath(), text);
		return f;
	}
	
	@Test
	public void schicktJedenZugZuSeinerZeit() throws Exception{
		// The blank line is skipped and the entries are sorted by time, so links (index 0) is sent
		// at 0 s and rechts (index 1) at 1 s. Just after the first train, the second must still
		// read 0.
		fpl.laden(datei("1 rechts 250\n\n0 links 200\n"));
		assertTrue(StellwerkTest.warte(() -> bahnhoefe[0].zuglaenge == 200, 500));
		assertEquals(0, bahnhoefe[1].zuglaenge);
		assertTrue(StellwerkTest.warte(() -> bahnhoefe[1].zuglaenge == 250, 2000));
	}
	
	@Test
	public void fehlerhafteZeileSchicktNichts() throws Exception{
		try{
			fpl.laden(datei("0 links 200\n5 mitte 200\n"));
			fail();
		}catch(IOException e){
			assertTrue(e.getMessage().contains("Zeile 2"));
		}
		Thread.sleep(300);
		assertEquals(0, bahnhoefe[0].zuglaenge);
	}
	
	@Test
	public void abbrechenVerhindertDenNaechstenZug() throws Exception{
		fpl.laden(datei("1 links 200\n"));
		fpl.abbrechen();
		Thread.sleep(1500);
		assertEquals(0, bahnhoefe[0].zuglaenge);
	}
}
