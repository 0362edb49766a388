/*
 * Plays a neighbouring station that sends one train at a time into its Block on a separate thread.
 * sendeZug starts run unless a run is already active or the block's anfangsfeld or endfeld is set.
 * run requests free track, waits until it is handed over, then pre-blocks, waits, plays a sound,
 * blocks and starts a Zug thread, clearing lock on every exit.
 */
package velsalix;

import java.applet.Applet;
import java.applet.AudioClip;

public class Bahnhof implements Runnable{
	volatile boolean lock;
	Block block;
	int zuglaenge;
	static AudioClip einklang_1 = Applet.newAudioClip(ClassLoader.getSystemResource("sounds/EK1.wav"));
	static AudioClip zweiklang_2 = Applet.newAudioClip(ClassLoader.getSystemResource("sounds/ZK2.wav"));
	public Bahnhof(Block block){
		this.block = block;
	}
	public synchronized void sendeZug(int zuglaenge){
		// Stored before the checks, so a rejected call still replaces the length used by a run
		// that has not yet built its Zug.
		this.zuglaenge = zuglaenge;
		if(lock)
			return;
		if(block.anfangsfeld || block.endfeld)
			return;
		lock = true;
		new Thread(this, "Bahnhof").start();
	}
	public void run(){
		//Freie Bahn anfordern
		if(block.freieBahnAngefordert() == false){
			lock = false;
			return;
		}
		while(block.freie_bahn_vorhanden){
			try{	//nach 1 Sekunde noch einmal pruefen, ob freie Bahn geloescht wurde;
				Thread.sleep(1000);
			}catch(InterruptedException iexc){
				System.out.println("Bahnhof interrupt");
			}
			if(block.freie_bahn_vorhanden && !block.freie_bahn_verlangt){
				lock = false;
				return;
			}
		}
		try{
			Thread.sleep(2000);	//Aufziehen der Signale
		}catch(InterruptedException iexc){
			System.out.println("Bahnhof interrupt");
		}
		block.vorgeblockt();
		Zug zug;
		if(block.links == null)
			zug = new Zug(block, true, zuglaenge, 1500, 10);
		else
			zug = new Zug(block, false, zuglaenge, 1500, 10);
		try{	
			Thread.sleep(20000);
		}catch(InterruptedException iexc){
			System.out.println("Bahnhof interrupt");
		}
		if(block.links == null)
			zweiklang_2.play();
		else
			einklang_1.play();
		try{	
			Thread.sleep(10000);
		}catch(InterruptedException iexc){
			System.out.println("Bahnhof interrupt");
		}
		block.geblockt();
		new Thread(zug, "Zug").start();
		lock = false;
	}
}
