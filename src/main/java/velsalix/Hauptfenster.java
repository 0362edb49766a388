package velsalix;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * Das Hauptfenster: oben die Anzeige, darunter links das Hebelwerk und rechts der
 * Fahrstrassenkasten. Hier wird der ganze Bahnhof von links nach rechts aufgebaut:
 * Block L, sig[0], ZL, sig[1], W1, Gleis 1 und 2, W2, sig[2], ZR, sig[3], Block R.
 */
class Hauptfenster extends JPanel {
	static Anzeige anz;
	Block[] block = {new Block(), new Block()};
	Signalhebel a, b, c, d;
	Weichenhebel w1_hebel, w2_hebel;
	Durchfahrsignalhebel b_hebel, c_hebel;
	FSKasten fsk;
	
	public Hauptfenster(){
		setLayout(null);
		setPreferredSize(new Dimension(1000, 450));
		anz = new Anzeige();
		add(anz);
		Signal[] sig = anz.sig;
		
		//Gleise, Weichen und Signalhalte
		Gleis zl = gleis(4), g1l = gleis(1), g1r = gleis(2), g2l = gleis(5), g2r = gleis(7), zr = gleis(3);
		Weiche w1 = new Weiche(1), w2 = new Weiche(2);
		Signalhalt h1l = new Signalhalt(), h2l = new Signalhalt(), h1r = new Signalhalt(), h2r = new Signalhalt();
		block[0].initRoute(null, sig[0], 2000);
		sig[0].initRoute(block[0], zl, true);
		zl.initRoute(sig[0], sig[1], 300);
		sig[1].initRoute(zl, w1, false);
		w1.initRoute(anz.l[0], sig[1], h1l, h2l, true, 100);
		h1l.initRoute(sig[1], w1, g1l, false);
		h2l.initRoute(sig[1], w1, g2l, false);
		g1l.initRoute(h1l, g1r, 300);
		g1r.initRoute(g1l, h1r, 300);
		g2l.initRoute(h2l, g2r, 250);
		g2r.initRoute(g2l, h2r, 250);
		h1r.initRoute(sig[2], g1r, w2, true);
		h2r.initRoute(sig[2], g2r, w2, true);
		w2.initRoute(anz.l[6], sig[2], h1r, h2r, false, 100);
		sig[2].initRoute(w2, zr, true);
		zr.initRoute(sig[2], sig[3], 300);
		sig[3].initRoute(zr, block[1], false);
		block[1].initRoute(sig[3], null, 2000);
		for(int i=0;i<4;i++)
			sig[i].Halt();
		
		//Hebelwerk
		a = new Signalhebel(0, "A", true, sig[0], block[0], false);
		b = new Signalhebel(1, "B", true, sig[1], block[0], true);
		w1_hebel = new Weichenhebel(2, "1", tabelle(0));
		b_hebel = new Durchfahrsignalhebel(3, "b");
		c_hebel = new Durchfahrsignalhebel(4, "c");
		w2_hebel = new Weichenhebel(5, "2", tabelle(6));
		c = new Signalhebel(6, "C", true, sig[2], block[1], true);
		d = new Signalhebel(7, "D", true, sig[3], block[1], false);
		a.setASig(sig[1]);
		a.setBlockIso(zl);
		b.setBlockIso(zl);
		c.setBlockIso(zr);
		d.setASig(sig[2]);
		d.setBlockIso(zr);
		w1_hebel.setWeiche(w1);
		w2_hebel.setWeiche(w2);
		Fahrstrasse.sh = new Signalhebel[]{a, b, c, d};
		
		//Fahrstrassen: je Hebel über Gleis 1 (Weiche plus, Begriff 1) und Gleis 2 (Weiche minus, Begriff 2)
		Fahrstrasse[] fs = {
			new Fahrstrasse(a, 1, w1_hebel, false, tabelle(4, 0, 1, 2)),
			new Fahrstrasse(a, 2, w1_hebel, true, tabelle(4, 0, 5, 7)),
			new Fahrstrasse(b, 1, w1_hebel, false, tabelle(0, 4)),
			new Fahrstrasse(b, 2, w1_hebel, true, tabelle(0, 4)),
			new Fahrstrasse(c, 1, w2_hebel, false, tabelle(6, 3)),
			new Fahrstrasse(c, 2, w2_hebel, true, tabelle(6, 3)),
			new Fahrstrasse(d, 1, w2_hebel, false, tabelle(3, 6, 1, 2)),
			new Fahrstrasse(d, 2, w2_hebel, true, tabelle(3, 6, 5, 7))};
		b_hebel.setParams(fs[2], b);
		c_hebel.setParams(fs[4], c);
		
		//Fahrstrassenkasten und Blöcke
		fsk = new FSKasten(block, fs);
		block[0].setzeParameter(fsk.weiss_von[0], anz.l[22], fsk.weiss_nach[0], anz.l[24], fsk.rueckmelden[0], anz.l[23], anz.l[25]);
		block[1].setzeParameter(fsk.weiss_von[1], anz.l[26], fsk.weiss_nach[1], anz.l[28], fsk.rueckmelden[1], anz.l[27], anz.l[29]);
		anz.initBlock(block[0], block[1]);
		
		add(a); add(b); add(w1_hebel); add(b_hebel); add(c_hebel); add(w2_hebel); add(c); add(d);
		add(fsk);
	}
	/** Ein Gleisabschnitt mit der Gleislampe anz.l[lampe] */
	Gleis gleis(int lampe){
		Gleis gl = new Gleis();
		gl.glampe = anz.l[lampe];
		return gl;
	}
	/** Isoliertabelle, in der die Abschnitte mit den angegebenen Gleislampen markiert sind */
	static boolean[] tabelle(int... lampen){
		boolean[] t = new boolean[8];
		for(int i : lampen)
			t[i] = true;
		return t;
	}
}
