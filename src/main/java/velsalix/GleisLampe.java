package velsalix;

import java.awt.Color;
import java.awt.Container;

/**
 * Belegtmeldelampe eines Gleisabschnitts. Im Testmodus kann sie per Klick umgeschaltet werden.
 */
class GleisLampe extends Lampe {
	public GleisLampe(Container parent, int x, int y){
		super(parent, x, y, Color.RED);
	}
	public void statusWechseln(){
		if(ein)
			ausschalten();
		else
			einschalten();
	}
}
