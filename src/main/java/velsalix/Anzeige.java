/*
 * Draws the panel background with thirty lamps over it, groups twelve of those lamps into four
 * Signal objects, and turns mouse clicks into actions. A primary click in the row between y 100
 * and 120 near either edge asks the matching Bahnhof to send a train. Other buttons there open a
 * popup that drives that station's Block by hand, in test mode only. In test mode a click
 * elsewhere toggles the track lamp whose centre lies in the clicked 20-pixel cell. initBlock must
 * run before the edge zones are clicked, since bahnhoefe is null until then.
 */
package velsalix;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

class Anzeige extends JComponent implements MouseListener{
	/**
	 * Slots 0 to 7 must stay GleisLampe instances, because mouseClicked casts them without
	 * checking; paint and repaintLampen walk exactly 30 slots.
	 */
	public Lampe[] l;
	public Signal[] sig;
	BufferedImage anzeige;	//Diese Bilddatei enthält keine Lichter
	Bahnhof[] bahnhoefe;
	public boolean testmodus_ein;
	
	JPopupMenu block_menu;
	/**
	 * Set by mouseClicked right before the popup opens; every menu action works on whichever block
	 * was chosen last.
	 */
	Block akt_block;
	
	public Anzeige(){
		setSize(1000, 200);
		anzeige = Tools.loadImage("anzeige");
		initLampen();
		addMouseListener(this);
		//Menü für die Bahnhofsblöcke im Testmodus
		block_menu = new JPopupMenu();
		block_menu.add("Freie Bahn anfordern").addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				akt_block.freieBahnAngefordert();
			}
		});
		block_menu.add("Vorblocken").addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				akt_block.vorgeblockt();
			}
		});
		block_menu.add("Blocken").addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				akt_block.geblockt();
			}
		});
		block_menu.add("Rückmelden").addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				akt_block.rueckgemeldet();
			}
		});
	}
	public void initBlock(Block l_block, Block r_block){
		bahnhoefe = new Bahnhof[2];
		bahnhoefe[0] = new Bahnhof(l_block);
		bahnhoefe[1] = new Bahnhof(r_block);
	}
	public void initLampen(){
		// Each track lamp sits at a multiple of 20 plus 10 on both axes, which is what lets
		// mouseClicked find it by snapping the click to that grid.
		l = new Lampe[30];
		l[0] = new GleisLampe(this,290, 110);
		l[1] = new GleisLampe(this,330, 110);
		l[2] = new GleisLampe(this,590, 110);
		l[3] = new GleisLampe(this,690, 110);
		l[4] = new GleisLampe(this,250, 110);
		l[5] = new GleisLampe(this,330, 150);
		l[6] = new GleisLampe(this,650, 110);
		l[7] = new GleisLampe(this,650, 150);
		
		l[8] = new Lampe(this,150, 70, Color.RED);
		l[9] = new Lampe(this,170, 70, Color.GREEN);
		l[10] = new Lampe(this,130, 70, Color.ORANGE);
		
		l[11] = new Lampe(this,230, 150, Color.RED);
		l[12] = new Lampe(this,210, 150, Color.GREEN);
		l[13] = new Lampe(this,250, 150, Color.ORANGE);
		
		l[14] = new Lampe(this,770, 70, Color.RED);
		l[15] = new Lampe(this,790, 70, Color.GREEN);
		l[16] = new Lampe(this,750, 70, Color.ORANGE);
		
		l[17] = new Lampe(this,850, 150, Color.RED);
		l[18] = new Lampe(this,830, 150, Color.GREEN);
		l[19] = new Lampe(this,870, 150, Color.ORANGE);
		
		l[20] = new Lampe(this,30, 70, Color.YELLOW);
		l[21] = new Lampe(this,970, 150, Color.YELLOW);
		
		l[22] = new Blocklampe(this,30, 110, Color.RED, Blocklampe.RECHTS);
		l[23] = new Blocklampe(this,50, 110, Color.YELLOW, Blocklampe.RECHTS);
		l[24] = new Blocklampe(this,90, 110, Color.RED, Blocklampe.LINKS);
		l[25] = new Blocklampe(this,70, 110, Color.YELLOW, Blocklampe.LINKS);
		
		l[26] = new Blocklampe(this,970, 110, Color.RED, Blocklampe.LINKS);
		l[27] = new Blocklampe(this,950, 110, Color.YELLOW, Blocklampe.LINKS);
		l[28] = new Blocklampe(this,910, 110, Color.RED, Blocklampe.RECHTS);
		l[29] = new Blocklampe(this,930, 110, Color.YELLOW, Blocklampe.RECHTS);
		sig = new Signal[4];
		sig[0] = new Signal(l[8], l[9], l[10], l[20]);
		sig[1] = new Signal(l[11], l[12], l[13], null);
		sig[2] = new Signal(l[14], l[15], l[16], null);
		sig[3] = new Signal(l[17], l[18], l[19], l[21]);
	}
	public void paint(Graphics g){
		g.drawImage(anzeige, 0, 0, this);
		for(int i=0;i<30;i++)
			l[i].paint(g);
	}
	public void repaintLampen(){
		// Paints the lamps straight onto the screen without the background; getGraphics may return
		// null when the component is not displayable, and that null is still handed to each lamp's
		// paint, which Blocklampe answers by returning at once.
		Graphics g = getGraphics();
		for(int i=0;i<30;i++)
			l[i].paint(g);
		if(g != null)
			g.dispose();
	}
	public void setTestmodus(boolean ein){
		testmodus_ein = ein;
	}
	public void mouseClicked(MouseEvent evt){
		int x = evt.getX();
		int y = evt.getY();
		if(y > 100 && y < 120){
			if(x < 80){
				if(evt.getButton() == MouseEvent.BUTTON1){
					// Train length is five times the distance from the left edge, e.g. x 40 gives
					// 200.
					bahnhoefe[0].sendeZug(x*5);
					return;
				}else{
					if(!testmodus_ein)
						return;
					akt_block = bahnhoefe[0].block;
					block_menu.show(this, evt.getX(), evt.getY());
				}
			}else if(x > 920){
				if(evt.getButton() == MouseEvent.BUTTON1){
					// Mirrored for the right edge: x 960 gives (1000-960)*5 = 200.
					bahnhoefe[1].sendeZug((1000-x)*5);
					return;
				}else{
					if(!testmodus_ein)
						return;
					akt_block = bahnhoefe[1].block;
					block_menu.show(this, evt.getX(), evt.getY());
				}
			}
		}
		if(!testmodus_ein)
			return;
		// Snaps to the centre of the 20-pixel cell: x 333, y 115 become 330, 110, which matches
		// l[1].
		int x1 = x - x%20 + 10;
		int y1 = y - y%20 + 10;
		GleisLampe lmp;
		for(int i=0;i<8;i++){
			lmp = (GleisLampe)l[i];
			if(lmp.p.x == x1 && lmp.p.y == y1)
				lmp.statusWechseln();
		}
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
