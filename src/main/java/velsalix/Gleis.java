package velsalix;

/**
 * Ein Gleisabschnitt mit Gleislampe. Die Lampe leuchtet, solange der Abschnitt belegt ist.
 */
class Gleis extends SpurElement {
	Lampe glampe;
	
	public void belegen(){
		glampe.einschalten();
		super.belegen();
	}
	public void freigeben(){
		glampe.ausschalten();
		super.freigeben();
	}
}
