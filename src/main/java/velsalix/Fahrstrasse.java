package velsalix;

/**
 * Eine Fahrstrasse: Signalhebel und Begriff, die Weiche mit ihrer Lage und die Gleisabschnitte,
 * die frei sein müssen. Abschnitt i ist der mit der Gleislampe Hauptfenster.anz.l[i].
 */
class Fahrstrasse {
    
    /** Die vier Signalhebel, die der Ueberwachungs-Thread prüft */
    static Signalhebel[] sh;
    
    Signalhebel signalhebel;
    /** 1 = Fahrt, 2 = Fahrt2 */
    int begriff;
    Weichenhebel weichenhebel;
    /** Lage, die die Weiche haben muss: false = plus, true = minus */
    boolean weichenlage;
    boolean[] isoliertabelle;
    boolean eingestellt;
    /** Vom Durchfahrsignalhebel festgehalten */
    boolean festgehalten;
    
    public Fahrstrasse(Signalhebel signalhebel, int begriff, Weichenhebel weichenhebel, boolean weichenlage, boolean[] isoliertabelle) {
        this.signalhebel = signalhebel;
        this.begriff = begriff;
        this.weichenhebel = weichenhebel;
        this.weichenlage = weichenlage;
        this.isoliertabelle = isoliertabelle;
    }
    
    /**
     * Gibt true zurück, wenn alle markierten Abschnitte frei sind. Eine leuchtende Gleislampe gilt
     * als belegt, auch wenn sie im Testmodus eingeschaltet wurde.
     */
    static boolean pruefeWeichenIsolierungen(boolean[] tabelle) {
        for(int i=0; i<tabelle.length; i++)
            if(tabelle[i] && Hauptfenster.anz.l[i].ein) return false;
        return true;
    }
    
    /** Stellt die Fahrstrasse ein, wenn die Weiche richtig liegt, und verschliesst die Weiche */
    public boolean fsEinstellen() {
        if(weichenhebel.position != weichenlage) return false;
        weichenhebel.weicheVerschliessen();
        eingestellt = true;
        signalhebel.signalFreigeben(begriff, this);
        return true;
    }
    
    /** Löst die Fahrstrasse auf, ausser sie ist festgehalten oder ihr Signalhebel liegt in Minus */
    public boolean fsAufloesen() {
        if(festgehalten || signalhebel.inMinuslage()) return false;
        weichenhebel.weichenverschlussAufheben();
        eingestellt = false;
        signalhebel.signalFreigeben(0, null);
        return true;
    }
    
    public void fsFesthalten(boolean festhalten) {
        festgehalten = festhalten;
    }
    
    public boolean pruefeIsolierungen() {
        return pruefeWeichenIsolierungen(isoliertabelle);
    }
    
    /** Die Fahrstrasse ist in Ordnung, solange sie eingestellt ist und die Weiche richtig liegt */
    public boolean pruefeUeberwachung() {
        return eingestellt && weichenhebel.position == weichenlage;
    }
}
