/*
 * Starts the program by building the main window with a menu bar. The Datei menu toggles test mode
 * and exits. The Fahrplan menu loads a timetable file or aborts the running one. The timetable,
 * the frame and the checkbox sit in static fields that the menu listeners read when they run.
 */
package velsalix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

/**
 * Die Main-Klasse. Das Hauptfenster wird erstellt.
 * Diese Klasse hält ausserdem den Fahrplan für die Strecke.
 */
public class Stellwerk {
    
    static Hauptfenster hf;
    static JFrame f;
    static JCheckBoxMenuItem jcbmi_testmodus;
    static Fahrplan fpl;

    static final long serialVersionUID = -7896811756886984312L;

    static public void main(String[] args) {
      
        // The timetable is created before any menu exists, so the load and abort listeners never
        // find it null.
        fpl = new Fahrplan();
        
        //Hauptfenster
        f = new JFrame("Stellwerk-Simulation Velsalix (c) 2005 Max Muster");
        f.setLayout(null);
        f.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        //Menu
        JMenuBar jmb = new JMenuBar();
        f.setJMenuBar(jmb);
        JMenu jm = new JMenu("Datei");
        jcbmi_testmodus = new JCheckBoxMenuItem("Testmodus");
        jcbmi_testmodus.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The checkbox has already toggled when this runs, so getState returns the new
                    // value, which is passed on to the display.
                    Hauptfenster.anz.setTestmodus(jcbmi_testmodus.getState());
                }
            }
        );
        jm.add(jcbmi_testmodus);
        jm.addSeparator();
        jm.add("Beenden").addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    System.exit(0);
                }
            }
        );
        jmb.add(jm);
        //Fahrplan-Menu
        JMenu fm = new JMenu("Fahrplan");
        fm.add("Laden...").addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    JFileChooser fc = new JFileChooser();
                    // Loading is tried only when the user approves a file; cancelling the dialog
                    // leaves everything unchanged.
                    if(fc.showOpenDialog(f) == JFileChooser.APPROVE_OPTION) {
                        // On a load error the user is told; the timetable that was running stays.
                        try{ fpl.laden(fc.getSelectedFile()); }
                        catch(IOException ioe) {
                            ioe.printStackTrace();
                            JOptionPane.showMessageDialog(f, ioe.getMessage(), "Fahrplan nicht geladen", JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }
            }
        );
        fm.add("Abbrechen").addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    fpl.abbrechen();
                }
            }
        );
        jmb.add(fm);
        
        // The panel is set as content pane after the frame is shown. pack then sizes the
        // non-resizable frame to the panel's preferred size, since the null layout does no sizing.
        hf = new Hauptfenster();
        f.setResizable(false);
        f.setVisible(true);
        f.setContentPane(hf);
        f.pack();
    }
}
