package velsalix;

/**
 * Dieses Spurelement stellt ein Signal dar.
 * Die Richtung, in die das Signal wirkt, kann mit vlnr angegeben werden.
 */
class Signal extends SpurElement implements Runnable {

  Lampe rot, orange, gruen, vsig_stoerung;
  int stellung;
  boolean vlnr;
  
  /**
   * Parameters come in the order rot, gruen, orange, which differs from the order of the field
   * list.
   */
  public Signal(Lampe rot, Lampe gruen, Lampe orange, Lampe vsig_stoerung) {
    this.rot = rot;
    this.gruen = gruen;
    this.orange = orange;
    this.vsig_stoerung = vsig_stoerung;
  }
  
  /**
   * Initialisiert die Signalroute
   * @param links Pointer links
   * @param rechts Pointer rechts
   * @param vlnr Gibt die Richtung an, in die das Signal wirkt
   */
  public void initRoute(SpurElement links, SpurElement rechts, boolean vlnr) {
    // Signals are registered with length 0, so they add nothing to distances.
    super.initRoute(links, rechts, 0);
    this.vlnr = vlnr;
  }
  
  /**
   * Gibt die Stellung eines Signals zurück
   * @param vorwaerts gibt die Suchrichtung an
   * @return Signalstellung: 0 = Halt, 1 = Fahrt, 2 = Fahrt2
   */
  public int signalStellung(boolean vorwaerts) {
    // Only a signal facing the search direction answers with its own stellung. One facing the
    // other way is passed through like a plain track element.
    if(vorwaerts == vlnr) return stellung;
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
   * Berechnet die Distanz zum nächsten Signal
   * @param vorwaerts gibt die Suchrichtung an
   * @param abstand bereits vom Gleis durchfahrene Bogenlänge
   * @return Distanz zum nächsten Signal
   */
  public int signalDistanz(boolean vorwaerts, int abstand) {
    // A signal facing the search direction ends the distance search. Otherwise its length 0 is
    // added and the search goes on.
    if(vorwaerts == vlnr) return 0;
    if(vorwaerts) {
      if(rechts == null) return laenge-abstand;
      return laenge + rechts.signalDistanz(true, 0);
    }
    else {
      if(links == null) return abstand;
      return abstand + links.signalDistanz(false, links.laenge);
    }
  }
  
  /**
   * Schaltet das Signal auf Rot
   */
  public void Halt() {
    //Wenn das Signal vorher frei war und ein Vorsignal da ist: Vorsignal einschalten!
    if(stellung != 0 && vsig_stoerung != null) {
      vsig_stoerung.einschalten();
      new Thread(this, "Vorsignal").start();
    }
    rot.einschalten();
    gruen.ausschalten();
    orange.ausschalten();
    stellung = 0;
  }
  
  /**
   * Schaltet das Signal auf Grün
   */
  public void Fahrt() {
    rot.ausschalten();
    gruen.einschalten();
    orange.ausschalten();
    stellung = 1;
  }
  
  /**
   * Schaltet das Signal auf Grün und Orange
   */
  public void Fahrt2() {
    rot.ausschalten();
    gruen.einschalten();
    orange.einschalten();
    stellung = 2;
  }

  /**
   * Nach einigen Millisekunden das Vorsignal wieder ausschalten
   */
  public void run() {
    // Keeps the fault lamp lit for 500 ms on its own thread, so Halt returns at once.
    try { Thread.sleep(500); }
    catch(InterruptedException e) { System.err.println("Interrupted Exception"); }
    vsig_stoerung.ausschalten();
  }
}
