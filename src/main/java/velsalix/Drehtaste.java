/*
 * Holds an on/off flag for a key on an FSKasten and paints it as one of two shared images.
 */
package velsalix;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;

public class Drehtaste {
	FSKasten parent;
	Point pos;
	boolean ein;
	static BufferedImage taste_aus = Tools.loadImage("taste_aus");
	static BufferedImage taste_ein = Tools.loadImage("taste_ein");
	public Drehtaste(FSKasten parent, int x, int y){
		this.parent = parent;
		pos = new Point(x, y);
	}
	public void einschalten(){
		ein = true;
	}
	public void ausschalten(){
		ein = false;
	}
	public void paint(Graphics g){
		// pos is treated as the point 8 pixels right of and below the image's top-left corner.
		if(ein)
			g.drawImage(taste_ein, pos.x-8, pos.y-8, parent);
		else
			g.drawImage(taste_aus, pos.x-8, pos.y-8, parent);
	}
}
