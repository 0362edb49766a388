/*
 * Models a three-position route lever that moves one step per call between top, middle and bottom,
 * setting the upper or lower route when it leaves the middle and dissolving it when it returns.
 * Every step first asks the Fahrstrasse and changes position and plays the lever sound only if
 * that call returns true. A call that would not move the lever returns false.
 */
package velsalix;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;

class FSHebel{
	Point pos;
	int stellung;	//1 == unten, 0 == Mitte, -1 == oben
	static BufferedImage hebel = Tools.loadImage("fs_hebel");
	BufferedImage platte;
	FSKasten parent;
	Fahrstrasse fs_oben;
	Fahrstrasse fs_unten;
	static AudioClip hebel_sound = Applet.newAudioClip(ClassLoader.getSystemResource("sounds/FH.wav"));
	public FSHebel(FSKasten parent, int x, int y, String bildname, Fahrstrasse fs_oben, Fahrstrasse fs_unten){
		platte = Tools.loadImage(bildname);
		pos = new Point(x, y);
		this.parent = parent;
		this.fs_oben = fs_oben;
		this.fs_unten = fs_unten;
	}
	/**
	 * From the bottom the lever only returns to the middle, e.g. stellung 1 becomes 0 once
	 * fs_unten dissolves; a second call then sets fs_oben.
	 */
	public boolean hebelOben(){
		if(stellung == -1)
			return false;
		if(stellung == 1){
			if(!fs_unten.fsAufloesen())
				return false;
			stellung = 0;
		}else{
			if(!fs_oben.fsEinstellen())
				return false;
			stellung = -1;
		}
		hebel_sound.play();
		return true;
	}
	public boolean hebelMitte(){
		if(stellung == 0)
			return false;
		if(stellung == -1 && !fs_oben.fsAufloesen())
			return false;
		if(stellung == 1 && !fs_unten.fsAufloesen())
			return false;
		stellung = 0;
		hebel_sound.play();
		return true;
	}
	public boolean hebelUnten(){
		if(stellung == 1)
			return false;
		if(stellung == -1){
			if(!fs_oben.fsAufloesen())
				return false;
			stellung = 0;
		}else{
			if(!fs_unten.fsEinstellen())
				return false;
			stellung = 1;
		}
		hebel_sound.play();
		return true;
	}
	public void paint(Graphics g){
		// Plate first, then the lever image at one of three heights, 3, 38 or 71 pixels down,
		// matching stellung.
		g.drawImage(platte, pos.x, pos.y, parent);
		if(stellung == -1)
			g.drawImage(hebel, pos.x+25, pos.y+3, parent);
		if(stellung == 0)
			g.drawImage(hebel, pos.x+25, pos.y+38, parent);
		if(stellung == 1)
			g.drawImage(hebel, pos.x+25, pos.y+71, parent);
	}
}
