package velsalix;

/** Die Klasse Zug stellt einen Zug in Velsalix dar.
  * Der Zug belegt die Gleise zwischen Front- und Schlusswagen.
 */
public class Zug implements Runnable {
  
  /** Aktuelle Geschwindigkeit */
  int geschw;
  /** Ziel-Geschwindigkeit aufgrund des Signalbildes */
  int ziel_geschw;
  /** Distanz zum nächsten Signal */
  int ziel_distanz;
  /** Counter bis zur nächsten Geschwindigkeitsänderung */
  int cnt;
  /** Richtung des Zuges */
  boolean richtung;
  /** Gibt die Länge des Zuges an */
  int laenge;
  
  
  /** Gibt die Position des Frontwagens an. Belegt die Gleise. */
  Position front = new Position();
  /** Gibt die Position des Schlusswagens an. Gibt die Gleise frei. */
  Position schluss = new Position();
  
  public boolean zug_weg;
  
  /** Konstruktor. Erzeugt einen Zug mit spezifischen Parametern. Er fährt in die eingegebene Richtung ein.
    * @param akt_gl Das Gleis, in dem der Zug steht.
    * @param richtung Die Fahrtrichtung des Zuges
    * @param laenge Die Länge des Zuges
    * @param pos Position innerhalb des Gleises, mit Rücksicht auf die Richtung
    * @param geschw Anfangsgeschwindigkeit
    */
  public Zug(SpurElement akt_gl, boolean richtung, int laenge, int pos, int geschw) {
    front.akt_gl = akt_gl;
    front.akt_gl.belegen();
    // pos is kept as the distance from the element's left end. With richtung true it is given from
    // the right end, e.g. laenge 100 and pos 30 give 70.
    if(richtung) front.pos = front.akt_gl.laenge-pos;
    else front.pos = pos;
    this.richtung = richtung;
    schluss.akt_gl = front.akt_gl;
    schluss.pos = front.pos;
    //Schlusswagen um die Zuglänge entgegen der Fahrtrichtung versetzen
    this.laenge = laenge;
    // Places the rear by driving it backward one step of length laenge with belegen true, so every
    // element under the train is occupied. Direction and speed are restored afterwards.
    this.richtung = !this.richtung;
    this.geschw = this.laenge;
    fahreSchritt(schluss, true);
    //Standardgeschwindigkeit
    this.richtung = !this.richtung;
    this.geschw = geschw;
  }
  
  public void run() {
    do {
      try { Thread.sleep(360); }
      catch(InterruptedException e) { System.out.println("Zug interrupted"); }
      int geschwZiel;
      //Schritt 1: Ziel-Geschwindigkeit berechnen aufgrund des Signalbilds
      switch(front.akt_gl.signalStellung(richtung)) {
        case 1: geschwZiel = 10; break;
        case 2: geschwZiel = 4; break;
        default: geschwZiel = 0;
      }
      //Schritt 2: Bremscharakteristik festlegen
      //Ab einer Entfernung von 150 zum roten Signal maximale Geschw. 4
      ziel_distanz = front.akt_gl.signalDistanz(richtung, front.pos);
      // More than 150 away from a stop, the train still creeps at 4.
      if(ziel_distanz > 150 && geschwZiel < 4) ziel_geschw = 4;
      else ziel_geschw = geschwZiel;
      
      //Schritt 3: Aktuelle Geschwindigkeit anpassen, bis ziel-Geschwindigkeit erreicht ist
      if(ziel_geschw != geschw) {
        // cnt counts cycles between speed steps and is clamped at -1, so after a long constant
        // phase the next change happens at once.
        cnt--;
        if(cnt < 0) cnt = -1;
        if(ziel_geschw < geschw) {
          //Wenn das Bremsziel nicht erreicht ist, Geschwindigkeit runter
          if(ziel_distanz < 750 && cnt <= 0 && (ziel_distanz < 150 || geschw > 4)) {
            geschw--;
            cnt = 12;
          }
          //Kurz vor dem Bremsziel: Bremsziel einstellen
          if(ziel_distanz < 5) geschw = ziel_geschw;
        }
        //Wenn Ziel-Geschwindigkeit höher, dann alle 12 Zyklen um einen Schritt beschleunigen
        if(ziel_geschw > geschw && cnt <= 0) {
          geschw++;
          cnt = 12;
        }
      }
      //Schritt 4: Zug 1 Schritt weiterfahren
      fahreSchritt(front, true);
      fahreSchritt(schluss, false);
    } while(!zug_weg);
  }
  
  /** Lässt den Zug einen Schritt fahren.
   */
  void fahreSchritt(Position pos, boolean belegen) {
    // Zero-length elements such as signals are passed within the same step, since the loops keep
    // moving while pos lies outside the element.
    if(richtung) { pos.pos += geschw; }
    else { pos.pos -= geschw; }
    
    //Wenn die Position über das Gleisende hinausgeht, Gleis wechseln
    while(pos.pos > pos.akt_gl.laenge) {
      //Lageveränderung korrigieren
      pos.pos -= pos.akt_gl.laenge;
      
      //Wenn das Ende des Gleisfelds, die Lok "rechts aus dem Fenster fahren" (Zug zur Löschung markieren)
      if(pos.akt_gl.rechts == null) {
        // At the right end the front stays on the last element. Only the rear leaving marks the
        // train as gone.
        if(!belegen) {
          pos.akt_gl.freigeben();
          zug_weg = true;
        }
        return;
      }
      
      //Freigeben des Bogens, und springen zum neuen
      if(!belegen) pos.akt_gl.freigeben();
      // The old element is freed before moving and the new one occupied after.
      pos.akt_gl = pos.akt_gl.rechts;
      if(belegen) pos.akt_gl.belegen();
    }
    while(pos.pos < 0) {
      //Wenn das Ende des Gleisfelds, die Lok "links aus dem Fenster fahren" (Zug zur Löschung markieren)
      if(pos.akt_gl.links == null) {
        if(!belegen) {
          pos.akt_gl.freigeben();
          zug_weg = true;
        }
        return;
      }
      
      if(!belegen) pos.akt_gl.freigeben();
      pos.akt_gl = pos.akt_gl.links;
      // Going backward, the position is measured from the new element's right end, so its length
      // is added.
      pos.pos += pos.akt_gl.laenge;
      if(belegen) pos.akt_gl.belegen();
      
    }
  }
  
  /** Hilfskonstrukt, um 2 Positionen (Schlusswagen und Frontwagen) besser verwalten zu können
    */
  class Position {
    int pos;
    SpurElement akt_gl;
  }
}
