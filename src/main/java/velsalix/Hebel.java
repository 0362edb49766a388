package velsalix;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Basisklasse aller Hebel im Hebelwerk. Von oben nach unten: Hebelsperre (mit den Lampen),
 * Hebel, Fahrtbegriffhebel und Name. Der Platz im Hebelwerk ergibt sich aus der Nummer.
 */
public abstract class Hebel extends JComponent implements MouseListener {
    
    static final int BREITE = 55, HOEHE = 250;
    
    static BufferedImage sh_plus = Tools.loadImage("sh_plus");
    static BufferedImage sh_minus = Tools.loadImage("sh_minus");
    static BufferedImage wh_plus = Tools.loadImage("wh_plus");
    static BufferedImage wh_minus = Tools.loadImage("wh_minus");
    static BufferedImage asig_hsp = Tools.loadImage("asig_hsp");
    static BufferedImage esig_hsp = Tools.loadImage("esig_hsp");
    static BufferedImage weichen_hsp = Tools.loadImage("weichen_hsp");
    static AudioClip signalhebel_sound = Applet.newAudioClip(ClassLoader.getSystemResource("sounds/SH.wav"));
    static AudioClip weichenhebel_sound = Applet.newAudioClip(ClassLoader.getSystemResource("sounds/WH.wav"));
    
    /** Bilder des Hebels in Plus- und Minuslage und seiner Hebelsperre */
    BufferedImage hebel_plus, hebel_minus, hebelsperre;
    /** Menü der Hebelsperre, null beim Durchfahrsignalhebel */
    JPopupMenu hsp_menu;
    String name;
    /** Fahrtbegriffhebel: false = Grundstellung (Begriff 1), true = umgelegt (Begriff 2) */
    boolean hat_fb_hebel, fb_hebel_pos;
    /** false = Plus-/Grundstellung, true = Minuslage */
    boolean position;
    boolean hebelsperre_frei;
    
    public Hebel(int nummer, String name) {
        this.name = name;
        //Das Hebelwerk liegt unter der Anzeige
        setBounds(nummer * BREITE, 200, BREITE, HOEHE);
        addMouseListener(this);
    }
    
    public abstract void positionPlus();
    public abstract void positionMinus();
    
    public boolean inMinuslage() { return position; }
    
    public void hebelsperreEinschalten() {
        hebelsperre_frei = true;
        repaint();
    }
    
    public void hebelsperreAusschalten() {
        hebelsperre_frei = false;
        repaint();
    }
    
    /** Der Durchfahrsignalhebel hat keine Lampe */
    public void drawLampe(Graphics g) {
    }
    
    public void paint(Graphics g) {
        g.drawImage(hebelsperre, 4, 0, this);
        g.drawImage(position ? hebel_minus : hebel_plus, 10, 65, this);
        if(hat_fb_hebel) {
            //Fahrtbegriffhebel: oben in Grundstellung, unten umgelegt
            g.setColor(Color.BLACK);
            g.drawRect(20, 190, 20, 38);
            g.fillRect(22, fb_hebel_pos ? 211 : 192, 17, 16);
        }
        drawLampe(g);
        g.setColor(Color.BLACK);
        g.drawString(name, 26, 244);
    }
    
    /** Hebelsperre oben, Hebel in der Mitte, Fahrtbegriffhebel darunter */
    public void mouseClicked(MouseEvent evt) {
        int y = evt.getY();
        if(y < 60) {
            if(hsp_menu != null) hsp_menu.show(this, evt.getX(), y);
        }
        else if(y < 188) {
            if(position) positionPlus();
            else positionMinus();
        }
        else if(y < 230 && hat_fb_hebel) fb_hebel_pos = !fb_hebel_pos;
        repaint();
    }
    public void mousePressed(MouseEvent evt) {}
    public void mouseReleased(MouseEvent evt) {}
    public void mouseEntered(MouseEvent evt) {}
    public void mouseExited(MouseEvent evt) {}
}
