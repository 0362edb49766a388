package velsalix;

/**
 * Ein Signalhalt stellt ein virtuelles Signal dar, das einem Signal
 * zugeordnet ist und in der Richtung vlnr die Signaldistanz beendet.
 */
public class Signalhalt extends SpurElement {

  boolean vlnr;
  Signal sig;
  
  /**
   * Initialisiert den Signalhalt
   * @param sig Zugehöriges Signal
   * @param links Pointer links
   * @param rechts Pointer rechts
   * @param vlnr Gibt die Richtung an, in die das Signal steht
   */
  public void initRoute(Signal sig, SpurElement links, SpurElement rechts, boolean vlnr) {
    super.initRoute(links, rechts, 0);
    this.sig = sig;
    this.vlnr = vlnr;
  }
  
  /**
   * Berechnet die Distanz bis zum nächsten Signal
   * @param vorwaerts gibt die Richtung an
   * @param abstand bereits vom Gleis durchfahrene Bogenlänge
   * @return Distanz bis zum nächsten Signal
   */
  public int signalDistanz(boolean vorwaerts, int abstand) {
    // Ends the distance search in direction vlnr like a signal. It does not override
    // signalStellung, so stellung lookups pass through it.
    if(vorwaerts == vlnr) return 0;
    if(vorwaerts) {
      // At a track end this returns 0 rather than the remaining length.
      if(rechts == null) return 0;
      return laenge + rechts.signalDistanz(true, 0);
    }
    else {
      if(links == null) return 0;
      return abstand + links.signalDistanz(false, links.laenge);
    }
  }
}
