package velsalix;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;

/**
 * Der Fahrstrassenkasten: in der Mitte die vier Fahrstrassenhebel, links und rechts das Blockwerk
 * der beiden Strecken mit seinen Lampen und Tasten. Jeder Eintrag einer Blockspalte steht in
 * einer eigenen Zeile.
 */
class FSKasten extends JComponent implements MouseListener{
	static final String[] ZEILEN = {"Weiß von", "Weiß nach", "Rückmeldung",
		"Freie Bahn anf.", "Rückmelden", "Blockumgehung", "Festhalten"};
	static final String[] FS_NAMEN = {"Einf. L", "Ausf. L", "Ausf. R", "Einf. R"};
	FSHebel[] fsh = new FSHebel[4];
	Block[] block;
	Lampe[] weiss_von = new Lampe[2];
	Lampe[] weiss_nach = new Lampe[2];
	Lampe[] rueckmelden = new Lampe[2];
	Drehtaste[] festhalten = new Drehtaste[2];
	
	/**
	 * @param block Block links und rechts
	 * @param fs je Fahrstrassenhebel die Fahrstrasse über Gleis 1 (oben) und Gleis 2 (unten)
	 */
	public FSKasten(Block[] block, Fahrstrasse[] fs){
		setBounds(440, 200, 560, 250);
		this.block = block;
		for(int i=0;i<4;i++)
			fsh[i] = new FSHebel(this, 135+70*i, 10, "fs_platte", fs[2*i], fs[2*i+1]);
		for(int i=0;i<2;i++){
			weiss_von[i] = new Lampe(this, spalte(i), zeile(0), Color.WHITE);
			weiss_nach[i] = new Lampe(this, spalte(i), zeile(1), Color.WHITE);
			rueckmelden[i] = new Lampe(this, spalte(i), zeile(2), Color.YELLOW);
			festhalten[i] = new Drehtaste(this, spalte(i), zeile(6));
		}
		addMouseListener(this);
	}
	static int spalte(int i){
		return i == 0 ? 15 : 440;
	}
	static int zeile(int k){
		return 40 + 25*k;
	}
	public void paint(Graphics g){
		g.setColor(Color.LIGHT_GRAY);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(Color.BLACK);
		for(int i=0;i<4;i++){
			fsh[i].paint(g);
			g.drawString(FS_NAMEN[i], fsh[i].pos.x+12, 130);
		}
		g.drawString("oben: Gleis 1, unten: Gleis 2", 190, 150);
		for(int i=0;i<2;i++){
			g.setColor(Color.BLACK);
			g.drawString(i == 0 ? "Strecke links" : "Strecke rechts", spalte(i)-8, 18);
			for(int k=0;k<ZEILEN.length;k++)
				g.drawString(ZEILEN[k], spalte(i)+12, zeile(k)+5);
			weiss_von[i].paint(g);
			weiss_nach[i].paint(g);
			rueckmelden[i].paint(g);
			for(int k=3;k<6;k++)
				g.drawImage(Drehtaste.taste_aus, spalte(i)-8, zeile(k)-8, this);
			festhalten[i].paint(g);
		}
	}
	/**
	 * Oberes, mittleres und unteres Drittel einer Platte stellen den Fahrstrassenhebel, ein Klick
	 * auf eine Taste des Blockwerks ruft die zugehörige Methode des Blocks.
	 */
	public void mouseClicked(MouseEvent evt){
		int x = evt.getX();
		int y = evt.getY();
		for(int i=0;i<4;i++){
			int dy = y - fsh[i].pos.y;
			if(x >= fsh[i].pos.x && x < fsh[i].pos.x+66 && dy >= 0 && dy < 105){
				if(dy < 35)
					fsh[i].hebelOben();
				else if(dy < 70)
					fsh[i].hebelMitte();
				else
					fsh[i].hebelUnten();
			}
		}
		for(int i=0;i<2;i++){
			if(Math.abs(x - spalte(i)) > 8)
				continue;
			for(int k=3;k<7;k++){
				if(Math.abs(y - zeile(k)) > 8)
					continue;
				if(k == 3)
					block[i].freieBahnAnfordern();
				if(k == 4)
					block[i].rueckmelden();
				if(k == 5)
					block[i].blockumgehung();
				if(k == 6){
					block[i].freieBahnFesthalten();
					if(block[i].freie_bahn_festgehalten)
						festhalten[i].einschalten();
					else
						festhalten[i].ausschalten();
				}
			}
		}
		repaint();
	}
	public void mousePressed(MouseEvent evt){
	}
	public void mouseReleased(MouseEvent evt){
	}
	public void mouseEntered(MouseEvent evt){
	}
	public void mouseExited(MouseEvent evt){
	}
}
