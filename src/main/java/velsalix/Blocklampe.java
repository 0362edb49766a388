/*
 * Draws a block lamp as a horizontal arrow, in its colour when on and dark grey when off, pointing
 * right or left.
 */
package velsalix;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;

class Blocklampe extends Lampe{
	public static final int LINKS = 1;
	public static final int RECHTS = 2;
	/**
	 * Any value other than RECHTS draws the left-pointing arrow.
	 */
	int richtung;	//nach links oder rechts zeigend
	public Blocklampe(Container parent, int x, int y, Color farbe, int richtung) {
		super(parent, x, y, farbe);
		this.richtung = richtung;
	}
	public void paint(Graphics g){	//das Leitzeichen
		// repaintLampen can pass a null Graphics, so painting is skipped then.
		if(g == null)
			return;
		if(ein)
			g.setColor(c);
		else
			g.setColor(Color.DARK_GRAY);
		if(richtung == RECHTS){
			// Eight rows from y-4 to y+3 start at x-8 and end at x+2, +4, +6, +8, +8, +6, +4, +2,
			// forming the point on the right.
			g.drawLine(p.x-8, p.y-4, p.x+2, p.y-4);
			g.drawLine(p.x-8, p.y-3, p.x+4, p.y-3);
			g.drawLine(p.x-8, p.y-2, p.x+6, p.y-2);
			g.drawLine(p.x-8, p.y-1, p.x+8, p.y-1);
			g.drawLine(p.x-8, p.y, p.x+8, p.y);
			g.drawLine(p.x-8, p.y+1, p.x+6, p.y+1);
			g.drawLine(p.x-8, p.y+2, p.x+4, p.y+2);
			g.drawLine(p.x-8, p.y+3, p.x+2, p.y+3);
		}else{
			g.drawLine(p.x-2, p.y-4, p.x+8, p.y-4);
			g.drawLine(p.x-4, p.y-3, p.x+8, p.y-3);
			g.drawLine(p.x-6, p.y-2, p.x+8, p.y-2);
			g.drawLine(p.x-8, p.y-1, p.x+8, p.y-1);
			g.drawLine(p.x-8, p.y, p.x+8, p.y);
			g.drawLine(p.x-6, p.y+1, p.x+8, p.y+1);
			g.drawLine(p.x-4, p.y+2, p.x+8, p.y+2);
			g.drawLine(p.x-2, p.y+3, p.x+8, p.y+3);
		}
	}
}
