package velsalix;

/**
 * <code>SpurElement</code> ist die Basisklasse für alle möglichen
 * Gleiselemente (Gleise, Weichen, Signale, ...)<br><br>
 * Jedes Element hat 4 Attribute, ein linker und ein rechter Pointer,
 * ein Wert 'laenge', in dem die elementspezifisch massgebliche Länge gespeichert ist
 * (in den meisten Fällen nur die Gleislänge, bei Signalen aber 0) und ein bool-Wert 'belegt'.
 */
class SpurElement {

    /**
     * Der Pointer auf das benachbarte GleisElement links/rechts.
     * Ist der Pointer <code>null</code>, wird als Ende der Strecke
     * angenommen.
     */
    SpurElement links, rechts;
    /** Länge des GleisElements, z.B. bei Gleisen die Länge des Gleisstücks, bei Weichen die Länge der gesamten Weiche. */
    int laenge;
    /** Gibt an, ob das Gleis gerade von einem Zug belegt ist. */
    boolean belegt;
    
    /**
     * Gibt die Stellung eines Signals zurück
     * @param vorwaerts gibt die Suchrichtung an
     * @return Signalstellung: 0 = Halt, 1 = Fahrt, 2 = Fahrt2
     */
    public int signalStellung(boolean vorwaerts) {
        // Neighbours are followed only while the link is mutual, e.g. rechts.links == this. At a
        // point set away from this element the chain breaks and Halt (0) is returned. Plain
        // elements never answer themselves, so the first signal facing the direction decides.
        if(vorwaerts) {
            if(rechts == null) return 0;
            if(rechts.links != this) return 0;
            return rechts.signalStellung(true);
        }
        else {
            if(links == null) return 0;
            if(links.rechts != this) return 0;
            return links.signalStellung(false);
        }
    }
    
    /**
     * Berechnet die Distanz bis zum nächsten Signal
     * @param vorwaerts gibt die Richtung an
     * @param abstand bereits vom Gleis durchfahrene Bogenlänge
     * @return Distanz bis zum nächsten Signal
     */
    public int signalDistanz(boolean vorwaerts, int abstand) {
        // abstand is the position from the left end. Going forward, the rest of this element
        // counts: laenge 100 with abstand 30 gives 70 plus the following elements from 0. Going
        // backward, abstand itself is the distance to the left end.
        if(vorwaerts) {
            if(rechts == null) return laenge-abstand;
            return laenge - abstand + rechts.signalDistanz(true, 0);
        }
        else {
            if(links == null) return abstand;
            return abstand + links.signalDistanz(false, links.laenge);
        }
    }
    
    /**
     * Initialisiert die Klasse <code>SpurElement</code> mit den richtigen Nachbarn
     * @param links Der Pointer auf das linke Element
     * @param rechts Der Pointer auf das rechte Element
     * @param laenge Die bogenlänge
     */
    public final void initRoute(SpurElement links, SpurElement rechts, int laenge) {
        this.links = links; this.rechts = rechts; this.laenge = laenge;
    }
    
    /** Belegt das GleisElement */
    public void belegen() {
      belegt = true;
      // Every occupancy change wakes the supervision thread so all signal levers are re-checked.
      // The caller waits for that thread's monitor, which is free only while the thread waits.
      synchronized(Ueberwachung.thread) { Ueberwachung.thread.notify(); }
    }
    
    /** Macht die Belegung wieder rückgängig. */
    public void freigeben() {
      belegt = false;
      synchronized(Ueberwachung.thread) { Ueberwachung.thread.notify(); }
    }   
    
    /** Gibt an, ob das GleisElement belegt ist */
    public boolean istBelegt() { return belegt; }
}
