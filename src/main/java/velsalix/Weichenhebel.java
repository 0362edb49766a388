package velsalix;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

public class Weichenhebel extends Hebel implements Runnable {
    
    Weiche weiche;
    /** Anzahl der Fahrstrassen, die diese Weiche verschlossen haben */
    int verschlossen;
    /** Gibt an, welche Isolierungen für diesen Hebel geprüft werden (für Hebelsperre) */
    boolean[] isoliertabelle;
    
    
    public Weichenhebel(int nummer, String name, boolean[] isoliertabelle) {
        super(nummer, name);
        hebel_plus = wh_plus;
        hebel_minus = wh_minus;
        hat_fb_hebel = false;
        hebelsperre = weichen_hsp;
        this.isoliertabelle = isoliertabelle;
        
        hsp_menu = new JPopupMenu();
        // This bypass opens the lever lock without checking the isolation table.
        hsp_menu.add("Isolierumgehung für Weichen").addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    hebelsperreEinschalten();
                }
            }
        );
    }
    
    public void setWeiche(Weiche weiche) {
        this.weiche = weiche;
    }
    
    /**
     * Stellt die Weiche auf Plus, wenn sie nicht verschlossen ist
     * und die Hebelsperre frei ist.
     */
    public void positionPlus() {
        // Acts only if the point is unlocked and currently on minus, so a repeated plus request
        // does nothing.
        if(!(verschlossen == 0 && position)) return;
        pruefeHebelsperre();
        if(!hebelsperre_frei) return;
        
        // Started before the point moves. run plays the sound after 200 ms and closes the lever
        // lock 1.8 s after the throw.
        new Thread(this, "WeichenhebelPlus").start();
        
        position = false;
        weiche.stellen(false);
     }
    
    /**
     * Stellt die Weiche auf Minus, wenn sie nicht verschlossen ist
     * und die Hebelsperre frei ist.
     */
    public void positionMinus() {
        if(!(verschlossen == 0 && !position)) return;
        pruefeHebelsperre();
        if(!hebelsperre_frei) return;
        
        new Thread(this, "WeichenhebelMinus").start();
        
        position = true;
        weiche.stellen(true);
     }
    
    /**
     * Zuerst Timer bis Weichenklappen, dann Sound und Timer bis Hebelsperre zu
     */
    public void run() {
        try {
            Thread.sleep(200);
            weichenhebel_sound.play();
            Thread.sleep(1600);
            hebelsperreAusschalten();
        }
        catch(InterruptedException e) { System.err.println("Interrupted Exception"); }

    }
        
    /**
     * Zeichnet die Hebelsperrlampe auf den Hebel
     */
    public void drawLampe(Graphics g) {
        if(hebelsperre_frei) g.setColor(Color.YELLOW);
        else g.setColor(Color.DARK_GRAY);
        g.drawLine(28, 11, 31, 11);
        g.drawLine(27, 12, 32, 12);
        g.drawLine(26, 13, 33, 13);
        g.drawLine(26, 14, 33, 14);
        g.drawLine(26, 15, 33, 15);
        g.drawLine(26, 16, 33, 16);
        g.drawLine(27, 17, 32, 17);
        g.drawLine(28, 18, 31, 18);
    }
    
    /**
     * Schliesst eine Weiche für eine Fahrstrasse
     */
    public void weicheVerschliessen() {
        verschlossen++;
    }
    
    /**
     * Gibt eine Weiche für die Fahrstrasse wieder frei
     */
    public void weichenverschlussAufheben() {
        // Each call must be paired with an earlier weicheVerschliessen.
        if(verschlossen <= 0) System.out.println("Weichenfreigabe: Weiche nicht gesperrt");
        verschlossen--;
    }
    
    /**
     * Überprüft die Isolierungen und gibt gegebenenfalls die Hebelsperre frei
     */
    public void pruefeHebelsperre() {
       // Only opens the lock. A failed check leaves the lock as it is.
       if(Fahrstrasse.pruefeWeichenIsolierungen(isoliertabelle)) hebelsperreEinschalten();
    }
}
