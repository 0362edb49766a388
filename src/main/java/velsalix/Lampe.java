/*
 * Draws a small round lamp, about 12 by 12 pixels, centred on a fixed point of its parent
 * container. It is lit in its own colour when switched on and dark grey when off. Switching it on
 * or off sets the flag and asks the parent to repaint, so the change shows on the next paint.
 */
package velsalix;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;

class Lampe {
    
    Point p;
    Color c;
    Container parent;
    boolean ein;
    
    public Lampe(Container parent, int x, int y, Color c) {
        p = new Point(x, y);
        this.c = c;
        this.ein = false;
        this.parent = parent;
    }
    
    public void paint(Graphics g) {
        // Without a graphics context nothing is drawn.
        if (g == null) return;
        
        if (ein) g.setColor(c);
        else g.setColor(Color.DARK_GRAY);
        
        // Each row is one horizontal line, from p.x-6 to p.x+5 and from p.y-6 to p.y+5; rows near
        // the top and bottom are shorter, which rounds the shape.
        g.drawLine(p.x-2, p.y-6, p.x+1, p.y-6);
        g.drawLine(p.x-4, p.y-5, p.x+3, p.y-5);
        g.drawLine(p.x-5, p.y-4, p.x+4, p.y-4);
        g.drawLine(p.x-5, p.y-3, p.x+4, p.y-3);
        g.drawLine(p.x-6, p.y-2, p.x+5, p.y-2);
        g.drawLine(p.x-6, p.y-1, p.x+5, p.y-1);
        g.drawLine(p.x-6, p.y  , p.x+5, p.y);
        g.drawLine(p.x-6, p.y+1, p.x+5, p.y+1);
        g.drawLine(p.x-5, p.y+2, p.x+4, p.y+2);
        g.drawLine(p.x-5, p.y+3, p.x+4, p.y+3);
        g.drawLine(p.x-4, p.y+4, p.x+3, p.y+4);
        g.drawLine(p.x-2, p.y+5, p.x+1, p.y+5);
    }
    
    public void einschalten() {
        ein = true;
        parent.repaint();
    }
    
    public void ausschalten() {
        ein = false;
        parent.repaint();
    }
}
