package velsalix;

/**
 * Eine Weiche mit Spitze, Plus- und Minusstrang
 */
class Weiche extends Gleis {
    
    int nummer;
    /** Gibt an, in welcher Position sich die Weiche befindet.
      * true = minus, false = plus
      */
    boolean position;
    /** Gibt an, ob sich die Spitze links oder rechts befindet.
      *
      * <code>false</code>:
      * <pre>
      *     + \/ -
      *      \/
      *       | spitz
      * </pre> 
      * <code>true</code>:
      * <pre>
      *      \/ -
      *  + /\
      *      |  spitz
      * </pre>
      */
    boolean sl;
    /**
     * The spitz side is fixed; stellen only swaps the opposite pointer between plus and minus.
     */
    SpurElement spitz, plus, minus;

    /**
     * Konstruktor. Erzeugt ein Weichenobjekt
     * @param nummer Nummer der Weiche
     */
    public Weiche(int nummer) {
        this.nummer = nummer;
    }
    
    /**
     * Initialisiert die Route.
     * Setzt die Pointer auf Spitze und Plusstrang.
     */
    public final void initRoute(Lampe glampe, SpurElement spitz, SpurElement plus, SpurElement minus, boolean sl, int laenge) {
        this.spitz = spitz; this.plus = plus; this.minus = minus; this.laenge = laenge;
        this.sl = sl;
        // With sl true the spitz is on the left, so the branch side is rechts. A new point starts
        // connected to plus, matching position false.
        if(sl) { rechts = this.plus; links = this.spitz; }
        else { links = this.plus; rechts = this.spitz; } 
        this.glampe = glampe;
    }
    
    /**
     * Stellt eine Weiche, verbindet die Spitze mit dem Plus- oder Minusstrang.
     * @param position gibt an ob minus (true) oder plus (false)
     */
    public void stellen(boolean position) {
        // Only pointers change. Lookups arriving over the unconnected branch see a non-mutual link
        // and report Halt.
        this.position = position;
        if(position) {
            if(sl) rechts = minus;
            else links = minus;
        }
        else {
            if(sl) rechts = plus;
            else links = plus;
        }
    }
}
