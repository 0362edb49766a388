package velsalix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Der Fahrplan für die Strecke. Eine Zeile je Zug: Sekunden nach dem Laden, links oder rechts
 * (der Nachbarbahnhof, der den Zug schickt) und die Zuglänge (0 bis 395), z.B. "30 links 300".
 */
class Fahrplan {
	/** Der Thread des laufenden Fahrplans, null wenn keiner läuft */
	Thread lauf;
	
	/**
	 * Liest den ganzen Fahrplan, bevor ein laufender ersetzt wird. Eine unlesbare Zeile bricht
	 * mit einer IOException ab, dann wird kein Zug aus dieser Datei geschickt.
	 */
	public void laden(File datei) throws IOException {
		final List<int[]> zuege = new ArrayList<int[]>();
		BufferedReader br = new BufferedReader(new FileReader(datei));
		try {
			String zeile;
			for(int nr = 1; (zeile = br.readLine()) != null; nr++){
				String[] t = zeile.trim().split("\\s+");
				if(t[0].isEmpty())
					continue;
				int seite = t.length == 3 ? List.of("links", "rechts").indexOf(t[1]) : -1;
				int zeit = -1, laenge = -1;
				try {
					zeit = Integer.parseInt(t[0]);
					laenge = Integer.parseInt(t[2]);
				}catch(RuntimeException e){
				}
				if(seite < 0 || zeit < 0 || laenge < 0 || laenge > 395)
					throw new IOException(datei.getName() + ", Zeile " + nr + ": \"" + zeile + "\"");
				zuege.add(new int[]{zeit, seite, laenge});
			}
		}finally{
			br.close();
		}
		zuege.sort((a, b) -> a[0] - b[0]);
		synchronized(this){
			abbrechen();
			lauf = new Thread("Fahrplan"){
				public void run(){
					fahren(zuege);
				}
			};
			lauf.start();
		}
	}
	public synchronized void abbrechen(){
		if(lauf != null)
			lauf.interrupt();
		lauf = null;
	}
	/**
	 * Schickt jeden Zug zu seiner Zeit, wie ein Klick in den Blockstreifen der Anzeige.
	 */
	void fahren(List<int[]> zuege){
		long start = System.currentTimeMillis();
		for(int[] zug : zuege){
			try{
				Thread.sleep(Math.max(0, start + zug[0]*1000L - System.currentTimeMillis()));
			}catch(InterruptedException iexc){
				return;
			}
			synchronized(this){
				if(lauf != Thread.currentThread())
					return;
				Hauptfenster.anz.bahnhoefe[zug[1]].sendeZug(zug[2]);
			}
		}
	}
}
