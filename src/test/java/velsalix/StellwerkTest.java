/*
 * Drives the interlocking that Hauptfenster builds, the way a user would. klick feeds a synthetic
 * click straight into a component's mouseClicked, menue presses an entry of a lever's Hebelsperre
 * menu, and warte polls for states that other threads set. aufbauen builds a new Hauptfenster
 * before every test, which also replaces the static Hauptfenster.anz, so anz is read only after
 * construction.
 */
package velsalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.function.BooleanSupplier;

import javax.swing.JMenuItem;

import org.junit.Before;
import org.junit.Test;

/**
 * Die Aufgaben des Stellwerks im Bahnhof, wie ihn das Hauptfenster aufbaut.
 */
public class StellwerkTest {
	Hauptfenster hf;
	Anzeige anz;
	
	@Before
	public void aufbauen(){
		hf = new Hauptfenster();
		anz = Hauptfenster.anz;
	}
	/** Wartet höchstens ms Millisekunden, bis die Bedingung gilt */
	static boolean warte(BooleanSupplier bedingung, long ms) throws InterruptedException{
		long ende = System.currentTimeMillis() + ms;
		// The condition is checked before the deadline, so it returns true at once if the
		// condition already holds, even with ms = 0; otherwise it rechecks every 20 ms.
		while(!bedingung.getAsBoolean()){
			if(System.currentTimeMillis() > ende)
				return false;
			Thread.sleep(20);
		}
		return true;
	}
	static void klick(MouseListener ml, int x, int y){
		// The event goes directly to the listener, not through the event queue, and its source is
		// the listener itself, so ml must also be a Component.
		ml.mouseClicked(new MouseEvent((Component)ml, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}
	/** Wählt einen Eintrag im Menü der Hebelsperre */
	static void menue(Hebel h, int eintrag){
		((JMenuItem)h.hsp_menu.getComponent(eintrag)).doClick(0);
	}
	
	@Test
	public void klickInDenBlockstreifenErreichtDenBlock() throws Exception{
		klick(anz, 60, 110);
		assertTrue(warte(() -> hf.block[0].endfeld, 4000));
		assertTrue(anz.l[22].ein);
	}
	
	@Test
	public void zugHaeltVorHaltUndFaehrtBeiFahrt() throws Exception{
		Zug zug = new Zug(hf.block[0], true, 100, 20, 4);
		new Thread(zug).start();
		assertTrue(warte(() -> zug.geschw == 0, 4000));
		Thread.sleep(400);
		assertSame(hf.block[0], zug.front.akt_gl);
		assertFalse(anz.l[4].ein);
		anz.sig[0].Fahrt();
		assertTrue(warte(() -> anz.l[4].ein, 8000));
		zug.zug_weg = true;
	}
	
	@Test
	public void weichenhebelStelltNurBeiFreiemAbschnitt() throws Exception{
		hf.w2_hebel.positionMinus();
		assertTrue(hf.w2_hebel.weiche.position);
		assertTrue(hf.w2_hebel.hebelsperre_frei);
		assertTrue(warte(() -> !hf.w2_hebel.hebelsperre_frei, 2500));
		//Im Testmodus schaltet ein Klick die Gleislampe von W1 ein
		anz.setTestmodus(true);
		klick(anz, 297, 115);
		hf.w1_hebel.positionMinus();
		assertFalse(hf.w1_hebel.weiche.position);
		menue(hf.w1_hebel, 0);	//Isolierumgehung für Weichen
		hf.w1_hebel.positionMinus();
		assertTrue(hf.w1_hebel.weiche.position);
	}
	
	@Test
	public void signalZeigtFahrt2NurMitUmgelegtemFahrtbegriffhebel() throws Exception{
		hf.w1_hebel.positionMinus();
		assertTrue(hf.fsk.fsh[0].hebelUnten());	//Einfahrt von links über Gleis 2
		menue(hf.a, 0);	//Signalfreigabe
		assertTrue(hf.a.hebelsperre_frei);
		hf.a.positionMinus();
		assertFalse(hf.a.position);
		// y = 200 lies between 188 and 230 in Hebel.mouseClicked, so this click toggles the
		// Fahrtbegriffhebel, which the Gleis 2 Fahrstrasse needs before lever A can be laid.
		klick(hf.a, 30, 200);
		hf.a.positionMinus();
		assertTrue(hf.a.position);
		Thread.sleep(300);
		hf.a.positionPlus();	//gleich zurückgelegt: das Signal bleibt auf Halt
		Thread.sleep(2500);
		assertEquals(0, anz.sig[0].stellung);
		assertFalse(hf.a.wiederholsperre);
		menue(hf.a, 0);
		hf.a.positionMinus();
		assertTrue(warte(() -> anz.sig[0].stellung == 2, 4000));
		hf.a.positionPlus();
		assertEquals(0, anz.sig[0].stellung);
		assertTrue(warte(() -> !hf.a.hebelsperre_frei, 4000));
	}
	
	@Test
	public void signalfreigabeNurMitFreienAbschnittenAusserBeiIsolierumgehung(){
		hf.fsk.fsh[0].hebelOben();
		anz.l[1].einschalten();	//Gleis 1 belegt
		menue(hf.a, 0);
		assertFalse(hf.a.hebelsperre_frei);
		menue(hf.a, 2);	//Isolierumgehung
		assertTrue(hf.a.hebelsperre_frei);
	}
	
	@Test
	public void ausfahrsignalNurMitFreierBahnOderBlockumgehung(){
		hf.fsk.fsh[2].hebelOben();	//Ausfahrt rechts über Gleis 1
		menue(hf.c, 0);
		assertFalse(hf.c.hebelsperre_frei);
		menue(hf.c, 3);	//Blockumgehung
		assertTrue(hf.c.hebelsperre_frei);
	}
	
	@Test
	public void durchfahrsignalhebelHaeltFahrstrasseUndSignalhebel(){
		hf.b_hebel.positionMinus();
		assertFalse(hf.b_hebel.position);
		hf.fsk.fsh[1].hebelOben();	//Ausfahrt links über Gleis 1
		menue(hf.b, 3);
		hf.b.positionMinus();
		hf.b_hebel.positionMinus();
		assertTrue(hf.b_hebel.position);
		// While b_hebel is in Minus it holds b, so b stays in Minus until b_hebel is put back to
		// Plus.
		hf.b.positionPlus();
		assertTrue(hf.b.position);
		hf.b_hebel.positionPlus();
		hf.b.positionPlus();
		assertFalse(hf.b.position);
	}
	
	@Test
	public void fahrstrassenhebelStelltNurMitPassenderWeicheUndVerschliesstSie() throws Exception{
		FSHebel einf_l = hf.fsk.fsh[0];
		klick(hf.fsk, 165, 100);	//unten: Gleis 2 braucht Weiche 1 in Minus
		assertEquals(0, einf_l.stellung);
		klick(hf.fsk, 165, 20);	//oben: Gleis 1
		assertEquals(-1, einf_l.stellung);
		hf.w1_hebel.positionMinus();
		assertFalse(hf.w1_hebel.position);
		menue(hf.a, 0);
		hf.a.positionMinus();
		assertTrue(warte(() -> anz.sig[0].stellung == 1, 4000));
		// The plate of fsh[0] starts at y = 10, so dy = 50 falls in the middle third and calls
		// hebelMitte. While signal A's lever is in Minus, the Fahrstrasse stays set (stellung -1);
		// after positionPlus it dissolves to 0.
		klick(hf.fsk, 165, 60);
		assertEquals(-1, einf_l.stellung);
		hf.a.positionPlus();
		klick(hf.fsk, 165, 60);
		assertEquals(0, einf_l.stellung);
		hf.w1_hebel.positionMinus();
		assertTrue(hf.w1_hebel.position);
	}
	
	@Test
	public void freieBahnAnfordernUndFesthalten(){
		Block rechts = hf.block[1];
		// spalte(1) = 440 and zeile(3) = 115 hit the key "Freie Bahn anf." of the right block
		// column.
		klick(hf.fsk, FSKasten.spalte(1), FSKasten.zeile(3));
		assertTrue(rechts.freie_bahn_vorhanden);
		hf.fsk.fsh[2].hebelOben();
		menue(hf.c, 0);
		assertTrue(hf.c.hebelsperre_frei);
		// zeile(6) = 190 is the Festhalten key; its Drehtaste follows freie_bahn_festgehalten
		// after each click.
		klick(hf.fsk, FSKasten.spalte(1), FSKasten.zeile(6));
		assertTrue(hf.fsk.festhalten[1].ein);
		rechts.freieBahnAngefordert();	//der Nachbar verlangt die freie Bahn
		assertTrue(rechts.freie_bahn_vorhanden);
		klick(hf.fsk, FSKasten.spalte(1), FSKasten.zeile(6));
		assertFalse(rechts.freie_bahn_vorhanden);
	}
	
	@Test
	public void rueckmeldenNachEinfahrtUndGrundstellung() throws Exception{
		Block links = hf.block[0];
		links.vorgeblockt();
		hf.fsk.fsh[0].hebelOben();
		menue(hf.a, 0);
		hf.a.positionMinus();
		assertTrue(warte(() -> anz.sig[0].stellung == 1, 4000));
		SpurElement zl = anz.sig[0].rechts;
		zl.belegen();
		assertTrue(warte(() -> hf.a.block_iso_war_belegt, 1000));
		zl.freigeben();
		assertTrue(warte(() -> links.zug_eingefahren, 1000));
		hf.a.positionPlus();
		assertTrue(warte(() -> links.rueckmelden.ein, 4000));
		// spalte(0) = 15 and zeile(4) = 140 hit the Rückmelden key of the left block.
		klick(hf.fsk, FSKasten.spalte(0), FSKasten.zeile(4));
		assertFalse(links.endfeld);
		assertFalse(anz.l[22].ein);
	}
}
