package velsalix;

public class Durchfahrsignalhebel extends Hebel{
	Fahrstrasse fs;
	Signalhebel sh;
	
	public Durchfahrsignalhebel(int hebel_pos, String txt){
		super(hebel_pos, txt);
		hebel_plus = sh_plus;
		hebel_minus = sh_minus;
		hat_fb_hebel = false;
	}
	public void setParams(Fahrstrasse fs, Signalhebel sh){
		this.fs = fs;
		this.sh = sh;
	}
	/**
	 * Moves only while the route is set and the signal lever is in minus. Then both are held until
	 * positionPlus.
	 */
	public void positionMinus(){
		if(!fs.eingestellt)	//Weiße Durchfahrtsignalhebel dürfen sich nur bewegen lassen, wenn eine Fahrstraße eingestellt ist und gleichzeitig der Signalhebel in -
			return;
		if(!sh.inMinuslage())
			return;
		fs.fsFesthalten(true);
		sh.signalhebelFesthalten(true);
		position = true;
		weichenhebel_sound.play();
		repaint();
		return;
	}
	/**
	 * Always releases the route and the signal lever, with no precondition.
	 */
	public void positionPlus(){
		position = false;
		fs.fsFesthalten(false);
		sh.signalhebelFesthalten(false);
		weichenhebel_sound.play();
		repaint();
		return;
	}
}
