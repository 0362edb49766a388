package velsalix;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

/**
 * Entry (ESig) or exit (ASig) signal lever. Clearing runs pruefeHebelsperre, then positionMinus,
 * then run after 2.5 s. signalFreigeben with a null route lifts the repeat lock.
 */
public class Signalhebel extends Hebel implements Runnable {
    
    //Konstanten für Tastenkombis
    final static int SFR_T = 1, SIU_T = 2, BLU_T = 3;
    
    //Diverse Attribute für Programmlogik
    int taste;
    /** Wird gesetzt, wenn der Zug eingefahren ist (nur Einfahrsignalhebel) */
    private boolean zug_eingefahren;
    /** Gibt die aktuell gestellte Fahrstrasse an */
    Fahrstrasse akt_fs;
    /** Der aktuelle Signalbegriff dieses Hebels */
    int akt_begriff;
    /** Gibt die momentane Aktion des Threads an:
      * 1 = SignalFahrt
      * 2 = Grundstellung
      */
    int thread_job;
    
    /** Gibt an, ob es sich um einen Ausfahrsignal- oder einen Einfahrsignalhebel handelt: */
    boolean ist_asig;
    
    /** Gibt den Block an, in den das Signal fährt. */
    Block block;
    /** Das gestellte Signal und das zugehörige Ausfahrsignal */
    Signal signal, ausfahrsignal;
    /** Falls beim Signal auf 'Zug' gestellt wird, wird die Wiederholsperre eingeschaltet */
    boolean wiederholsperre;
    /** Hebel muss in Fahrstellung festgehalten werden */
    boolean festgehalten;
    /** Isolierung, deren Belegung den Block auslöst */
    SpurElement block_iso;
    /** Gibt an, ob die Isolierung block_iso belegt war */
    boolean block_iso_war_belegt;

    
    /**
     * block_iso (setBlockIso) must be set before a route is assigned. For entry levers
     * ausfahrsignal (setASig) must be set too, because ueberwachen and pruefeHebelsperre
     * dereference them.
     */
    public Signalhebel(int nummer, String name, boolean hat_fb_hebel, Signal signal, Block block, boolean ist_asig) {
        super(nummer, name);
        hebel_plus = sh_plus;
        hebel_minus = sh_minus;
        this.hat_fb_hebel = hat_fb_hebel;
        this.block = block;
        this.ist_asig = ist_asig;
        this.signal = signal;
        
        if(this.ist_asig) hebelsperre = asig_hsp;
        else hebelsperre = esig_hsp;
        
        //Popupmenu initialisieren
        hsp_menu = new JPopupMenu();
        hsp_menu.add("Signalfreigabe").addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    taste = SFR_T;
                    pruefeHebelsperre();
                }
            }
        );
        hsp_menu.addSeparator();
        hsp_menu.add("Isolierumgehung für Signalfahrtstellung").addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    taste = SIU_T;
                    pruefeHebelsperre();
                }
            }
        );
        // Blockumgehung is offered only on exit levers, matching the block check below that
        // applies only to them.
        if(this.ist_asig)
          hsp_menu.add("Blockumgehung").addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    taste = BLU_T;
                    pruefeHebelsperre();
                }
            }
        );
    }
    
    
    public void setASig(Signal ausfahrsignal) {
        this.ausfahrsignal = ausfahrsignal;
    }
  
    public void setBlockIso(SpurElement block_iso) {
      this.block_iso = block_iso;
    }
    
    /**
     * Überprüft, ob der Signalhebel freigegeben werden kann
     */
    public void pruefeHebelsperre() {
        boolean frei = true;
      
        // A lever already in Fahrt position needs no release, but the chosen key is still
        // discarded.
        if(position) { taste = 0; return; }
        if(akt_fs == null) frei = false;
        if(wiederholsperre) frei = false;
        // An entry signal may only be released while its exit signal shows Halt.
        if(!ist_asig && ausfahrsignal.stellung != 0) frei = false;
        
        // With akt_fs null, frei is already false, so short-circuiting keeps akt_fs from being
        // dereferenced here and in the checks below.
        if(taste != SIU_T) {
            //Isolierungen immer prüfen, ausser bei ISu
            frei = frei && akt_fs.pruefeIsolierungen();
        }
        if(taste != BLU_T && ist_asig) {
            //Blockbelegung prüfen, ausser bei Blockumgehung
            frei = frei && block.pruefeBlock();
        }
        
        frei = frei && akt_fs.pruefeUeberwachung();

        if(frei) hebelsperreEinschalten();
        else hebelsperreAusschalten();
        // Resetting taste makes each menu key apply to exactly one check.
        taste = 0;
    }
    
    /**
     * Achtung! Wird vom Ueberwachungs-Thread aufgerufen!
     * Überprüft bei einem Signalhebel, ob die Fahrstrasse noch in Ordnung ist.
     * Ist sie es nicht, wird das Signal auf Halt gestellt!
     * Ist die Blockisolierung belegt, wird beim Ausfahrsignal geblockt.
     */
    public void ueberwachen() {
      // Runs on the Ueberwachung thread after every occupancy change. Without a route there is
      // nothing to supervise.
      if(akt_fs == null) return;
      if(!akt_fs.pruefeUeberwachung()) signalHalt();
      
      // Still checked after signalHalt, so block isolation occupancy is handled in the same pass.
      if(block_iso.istBelegt()) {
        if(ist_asig) {
          //Wenn der Hebel ein ASigHebel ist und der Vorblock noch aktiv, blocken
          if(block.vorblock) block.blocken();
        }
        else {
          //Wenn der Hebel ein ESigHebel ist und das Zuglaufgleis belegt, merken, dass das war
          block_iso_war_belegt = true;
        }
      }
      else if(!ist_asig && block_iso_war_belegt && block.endfeld) {
        //Wenn der Hebel ein ESigHebel ist und das Zuglaufgleis jetzt frei: Zug ist eingefahren
        block.zugEingefahren();
        // Lights the yellow block lamp. It is cleared in run once the lever is back at Halt.
        zug_eingefahren = true;
        repaint();
        block_iso_war_belegt = false;
      } 
    }
    
    /**
     * Zeichnet die Lampen auf den Hebel
     */
    public void drawLampe(Graphics g) {
        // The release lamp is green while the lever lock is open. Entry levers also draw a yellow
        // block lamp below it.
        if(hebelsperre_frei) g.setColor(Color.GREEN);
        else g.setColor(Color.GRAY);
        g.drawLine(28, 22, 31, 22);
        g.drawLine(27, 23, 32, 23);
        g.drawLine(26, 24, 33, 24);
        g.drawLine(26, 25, 33, 25);
        g.drawLine(26, 26, 33, 26);
        g.drawLine(26, 27, 33, 27);
        g.drawLine(27, 28, 32, 28);
        g.drawLine(28, 29, 31, 29);
        
        //Blocklampe
        if(!ist_asig) {    //EsigHebel
            if(zug_eingefahren) g.setColor(Color.YELLOW);
            else g.setColor(Color.GRAY);
            g.drawLine(28, 48, 31, 48);
            g.drawLine(27, 49, 32, 49);
            g.drawLine(26, 50, 33, 50);
            g.drawLine(26, 51, 33, 51);
            g.drawLine(26, 52, 33, 52);
            g.drawLine(26, 53, 33, 53);
            g.drawLine(27, 54, 32, 54);
            g.drawLine(28, 55, 31, 55);
        }

    }
    
    /**
     * Stellt das Signal je nach Begriff auf Fahrt/Fahrt2.
     */
    public void positionMinus() {
        //Ohne freigegebene Hebelsperre wird der Hebel nicht umgestellt.
        if(!hebelsperre_frei) return;
        //Wenn keine Fahrstrasse verfügbar oder wiederholsperre eingeschaltet, Hebel wird nicht umgelegt.
        if(akt_fs == null || wiederholsperre) return;
        //Fahrtbegriffhebel passt nicht zum Begriff
        if(hat_fb_hebel) {
          // Begriff 1 needs the Fahrtbegriff lever in its base position, begriff 2 needs it
          // reversed. Otherwise the lever stays put.
          if(akt_begriff == 1 && fb_hebel_pos) return;
          if(akt_begriff == 2 && !fb_hebel_pos) return;
        }
        
        position = true;
        signalhebel_sound.play();
        // SFR_T and SIU_T double as job codes for run: 1 clears the signal, 2 returns to base
        // position.
        thread_job = SFR_T;
        //Timer starten
        new Thread(this, "SignalhebelMinus").start();
     }
    
    /**
     * Stellt das Signal auf Halt.
     * Beim Ausfahrsignal wird geblockt, wenn das Signal auf Fahrt stand.
     */
    public void positionPlus() {
        // A held lever cannot be returned to Halt.
        if(festgehalten) return;
        position = false;
        // Must be read before signal.Halt() sets stellung to 0. An exit signal blocks only if it
        // actually showed Fahrt.
        if(signal.stellung != 0) {
            if(ist_asig) block.blocken();
        }
        signal.Halt();
        thread_job = SIU_T;
        //Timer starten
        new Thread(this, "SignalhebelPlus").start();
        
        signalhebel_sound.play();
     }
    
    /**
     * Die Funktion wird aufgerufen wenn eine Fahrstrasse über den Signalhebel gestellt werden soll
     */
    public void signalFreigeben(int akt_begriff, Fahrstrasse akt_fs) {
      this.akt_fs = akt_fs; this.akt_begriff = akt_begriff;
      // A null route means the route was dissolved. The repeat lock and lever lock are lifted, and
      // the block isolation history is reset.
      if(this.akt_fs == null) {
        //Fahrstrasse aufgelöst, Wiederholsperre aufheben
        wiederholsperre = false;
        hebelsperreAusschalten();
        block_iso_war_belegt = false;
      }
    }
    
    /**
     * Soll den Signalhebel festhalten, damit er nicht zurückgestellt werden kann.
     * @param festhalten true, wenn der Hebel festgehalten wird
     */
    public void signalhebelFesthalten(boolean festhalten) {
      this.festgehalten = festhalten;
    }

    /**
     * Nach 2,5 Sekunden das Signal auf Fahrt stellen (bei Signalfreigabe),
     * nach 3 Sekunden Hebelsperre ausschalten (bei Grundstellung)
     */
    public void run() {
        switch(thread_job) {
            case SFR_T:
                // The signal clears 2.5 s after the lever is thrown, unless the lever was put back or
                // the route failed supervision meanwhile. Only then is the repeat lock set, so the
                // same route cannot be cleared twice.
                try { Thread.sleep(2500); }
                catch(InterruptedException e) { System.err.println("Interrupted Exception"); }
                if(!position || akt_fs == null || !akt_fs.pruefeUeberwachung()) break;
                if(akt_begriff == 1) signal.Fahrt();
                if(akt_begriff == 2) signal.Fahrt2();
                wiederholsperre = true;
                if(ist_asig) { block.asigFahrt(); }
                break;
            case SIU_T:
                // 3 s after returning to Halt the lever lock closes, unless the lever was thrown
                // again meanwhile. An entry lever that saw the train arrive then allows the return
                // message and clears its block lamp.
                try { Thread.sleep(3000); }
                catch(InterruptedException e) { System.err.println("InterruptedException"); }
                if(position) break;
                hebelsperreAusschalten();
                if(ist_asig) { block.asigGrundstellung(); }
                else if(zug_eingefahren) { block.rueckmeldenMoeglich(); zug_eingefahren = false; repaint(); }
                break;
        }
    }
    
    /** Stellt das Signal auf Halt */
    public void signalHalt() {
        //Wenn der Hebel ein ASigHebel ist und der Vorblock aktiv, wird geblockt.
        if(ist_asig && block.vorblock) block.blocken();
        signal.Halt();
    }
}
