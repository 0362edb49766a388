package velsalix;

/**
 * Ueberwachung in extra Thread
 */
class Ueberwachung extends Thread {
  
  /**
   * Created and started on first use of the class. Daemon, so it does not keep the program alive.
   */
  public static Ueberwachung thread = new Ueberwachung();
  
  
  public Ueberwachung() {
    super("Ueberwachung");
    setDaemon(true);
    start();
  }
  
  /** Die Run-Methode prüft die Signalhebel bei jeder Benachrichtigung */
  public void run() {
    // Holds its own monitor except inside wait, so each notify triggers another pass.
    synchronized(this) {
      while(true) {
        for(int i=0; i<4;i++)
          Fahrstrasse.sh[i].ueberwachen();
        try { this.wait(); } 
        catch(InterruptedException e) { e.printStackTrace(); }
      }
    }
  }
  
  
}
