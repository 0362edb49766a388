/*
 * Holds the state of one block section as boolean flags and mirrors it on its lamps; lampenUpdate
 * derives the field, white and free-track lamps from the flags alone and is called by most
 * state-changing methods. Free track is taken in by freieBahnAnfordern and cleared by
 * freieBahnAngefordert, which freieBahnFesthalten can hold back. asigFahrt sets anfangsfeld until
 * rueckgemeldet clears it, and vorgeblockt sets endfeld until rueckmelden clears it. rueckmelden
 * acts only once rueckmeldenMoeglich and zugEingefahren have both been called, in either order,
 * lighting the rueckmelden lamp.
 */
package velsalix;

import java.applet.Applet;
import java.applet.AudioClip;

class Block extends SpurElement{
	Lampe weiss_von;
	Lampe rot_von;
	Lampe weiss_nach;
	Lampe rot_nach;
	Lampe rueckmelden;
	Lampe strecke_hat_freie_bahn;	//WeisseLampe im Meppen Leuchtpult
	Lampe fb_angefordert;	//nicht auf dem Blockwerk, sondern auf dem Radar
	boolean vorblock;	//an beiden Arbeitstellen identisch
	boolean anfangsfeld; //der Block hat den Vorblock nicht mitgebracht
	boolean strecken_vorblock;	//der vorblock, der nicht aus diesem Block,
	//sondern durch die Rückmeldung von der Strecke ins Endfeld hereingekommen ist.

	boolean endfeld;
	boolean freie_bahn_verlangt;
	boolean freie_bahn_vorhanden;
	boolean freie_bahn_festgehalten;	//Ist pausiert: freie_bahn_verlangt	bleibt in diesem Status gleich und wechselt den Wert nicht.
	boolean rueckmelden_moeglich;
	boolean zug_eingefahren;
	boolean block_umgehung;
	boolean asig_zeigt_fahrt;
	boolean blockwecker_ein;
	static AudioClip blockwecker = Applet.newAudioClip(ClassLoader.getSystemResource("sounds/BW.wav"));
	static AudioClip einklang_2 = Applet.newAudioClip(ClassLoader.getSystemResource("sounds/EK2.wav"));
	static AudioClip zweiklang_1 = Applet.newAudioClip(ClassLoader.getSystemResource("sounds/ZK1.wav"));
	static AudioClip blockwecker_1 = Applet.newAudioClip(ClassLoader.getSystemResource("sounds/BW1.wav"));
	static AudioClip blockwecker_2 = Applet.newAudioClip(ClassLoader.getSystemResource("sounds/BW2.wav"));
	
	public Block(){
		
	}
	/**
	 * Resets the field and free-track flags but leaves others such as asig_zeigt_fahrt and
	 * freie_bahn_festgehalten; all seven lamps must be non-null, since lampenUpdate and other
	 * methods switch them unchecked.
	 */
	public void setzeParameter(Lampe weiss_von, Lampe rot_von, Lampe weiss_nach, Lampe rot_nach, Lampe rueckmelden, Lampe strecke_hat_freie_bahn, Lampe fb_angefordert){
		this.weiss_von = weiss_von;
		this.rot_von = rot_von;
		this.weiss_nach = weiss_nach;
		this.rot_nach = rot_nach;
		this.rueckmelden = rueckmelden;
		this.strecke_hat_freie_bahn = strecke_hat_freie_bahn;
		this.fb_angefordert = fb_angefordert;
		anfangsfeld = false;
		endfeld = false;
		freie_bahn_vorhanden = false;
		vorblock = false;
		lampenUpdate();
	}
	public void freieBahnAnfordern(){		//Strecke fordert eine freie Bahn für die unten stehende Strecke an;
		if(endfeld || freie_bahn_vorhanden)
			return;
		freie_bahn_vorhanden = true;
		blockwecker.play();
		lampenUpdate();
	}
	public boolean freieBahnAngefordert(){		//Die definitive Anforderung einer freien Bahn:
		// Returns false only while anfangsfeld or asig_zeigt_fahrt is set; with no free track held
		// here it reports success without changing anything.
		if(anfangsfeld || asig_zeigt_fahrt)
			return false;
		if(freie_bahn_vorhanden == false)
			return true;
		// While held, the request is only recorded and shown on fb_angefordert;
		// freieBahnFesthalten or rueckgemeldet replays it later.
		if(freie_bahn_festgehalten){
			fb_angefordert.einschalten();
			freie_bahn_verlangt = true;
			return true;
		}
		fb_angefordert.ausschalten();
		if(freie_bahn_vorhanden)
			blockwecker.play();
		freie_bahn_vorhanden = false;
		freie_bahn_verlangt = false;
		endfeld = false;
		lampenUpdate();
		return true;
	}
	public void freieBahnFesthalten(){
		// Each call toggles the hold; releasing it with a recorded request carries that request
		// out at once.
		freie_bahn_festgehalten = !freie_bahn_festgehalten;
		if(freie_bahn_verlangt && !freie_bahn_festgehalten)
			freieBahnAngefordert();
		return;
	}
	public boolean pruefeBlock(){
		// block_umgehung overrides everything; otherwise free track must be held and both fields
		// clear, e.g. endfeld true gives false.
		if((endfeld || anfangsfeld || !freie_bahn_vorhanden) && !block_umgehung)
			return false;
		return true;
	}
	public void blockumgehung(){
		block_umgehung = true;
		return;
	}
	public void asigFahrt(){
		vorblock = true;
		anfangsfeld = true;
		asig_zeigt_fahrt = true;
		freie_bahn_verlangt = false;
		fb_angefordert.ausschalten();
		lampenUpdate();
		return;
	}
	public void blocken(){
		vorblock = false;
		lampenUpdate();
		if(links == null)
			zweiklang_1.play();
		else
			einklang_2.play();
		return;
	}
	public void asigGrundstellung(){
		asig_zeigt_fahrt = false;
		vorblock = false;
		block_umgehung = false;
		if(blockwecker_ein == true){
			blockwecker_ein = false;
			// Stops the alarm that rueckgemeldet loops while the exit signal showed proceed.
			blockwecker_1.stop();
			blockwecker_2.play();
		}
		lampenUpdate();
		return;
	}
	public boolean vorgeblockt(){
		if(freie_bahn_vorhanden)
			return false;
		strecken_vorblock = true;
		endfeld = true;
		blockwecker.play();
		lampenUpdate();
		return true;
	}
	public boolean geblockt(){
		if(freie_bahn_vorhanden)
			return false;
		strecken_vorblock = false;
		lampenUpdate();
		return true;
	}
	public void rueckmeldenMoeglich(){
		// The lamp lights only when zugEingefahren has also been called; whichever of the two
		// comes second switches it on.
		if(!endfeld || freie_bahn_vorhanden)
			return;
		rueckmelden_moeglich = true;
		if(zug_eingefahren)
			rueckmelden.einschalten();
		return;
	}
	public void rueckmelden(){	//Druck auf Rückmeldetaste
		if(!endfeld || freie_bahn_vorhanden){
			return;
		}
		if(rueckmelden.ein){
			rueckmelden.ausschalten();
			rueckmelden_moeglich = false;
			zug_eingefahren = false;
			endfeld = false;
			lampenUpdate();
		}
	}
	public void rueckgemeldet(){	//Meldung von der Strecke: Bahn
		if(!anfangsfeld || !freie_bahn_vorhanden)
			return;
		anfangsfeld = false;
		if(asig_zeigt_fahrt){
			blockwecker_ein = true;
			blockwecker_1.loop();
		}
		lampenUpdate();
		if(freie_bahn_verlangt && !freie_bahn_festgehalten)
			freieBahnAngefordert();
		return;
	}
	public void lampenUpdate(){
		if(freie_bahn_vorhanden)
			strecke_hat_freie_bahn.ausschalten();
		else
			strecke_hat_freie_bahn.einschalten();
		
		if(anfangsfeld)
			rot_nach.einschalten();
		else
			rot_nach.ausschalten();
		if(endfeld)
			rot_von.einschalten();
		else
			rot_von.ausschalten();
		// After asigFahrt both anfangsfeld and vorblock are true, so with free track weiss_nach
		// stays lit until blocken or asigGrundstellung clears vorblock.
		if((!anfangsfeld || vorblock) && freie_bahn_vorhanden)
			weiss_nach.einschalten();
		else weiss_nach.ausschalten();
		// Lit with no free track held when endfeld is clear or strecken_vorblock, which
		// vorgeblockt sets and geblockt clears, is set.
		if((!endfeld || strecken_vorblock) && !freie_bahn_vorhanden)
			weiss_von.einschalten();
		else
			weiss_von.ausschalten();
		return;
	}
	public void freigeben(){
		super.freigeben();
		// After the superclass release, a set anfangsfeld with free track held is treated like a
		// report back from the line.
		if(anfangsfeld && freie_bahn_vorhanden)
			rueckgemeldet();
	}
	public int signalStellung(boolean vorwaerts){
		if(vorwaerts){
			// Asks the next element in the travel direction; a block with no neighbour on that
			// side returns 1.
			if(rechts == null)
				return 1;
			return rechts.signalStellung(true);
		}else{
			if(links == null)
				return 1;
			return links.signalStellung(false);
		}
	}
	public void zugEingefahren(){
		/*Der Einschaltbefehl für den Waggonkontakt. Ein Zug wird nur zurückgemeldet, wenn
		 ein Waggon in Rückmeldeposition gestanden hat.
		 */
		zug_eingefahren = true;
		if(rueckmelden_moeglich)
			rueckmelden.einschalten();
		return;
	}
}
