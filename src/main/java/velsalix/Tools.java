package velsalix;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Allgemeine Hilfsmethoden.
 */
class Tools {
    
    /**
     * Lädt Bilder aus der Ressource.
     * @param name Der Name des Bildes ohne die Endung
     * @return Das BufferedImage oder <code>null</code> im Fehlerfall.
     */
    public static BufferedImage loadImage(String name) {
        // Looked up through the system class loader under bilder/<name>.png. A missing resource or
        // a read error yields null, which callers must handle.
        URL imageurl = ClassLoader.getSystemResource("bilder/" + name + ".png");
        if(imageurl == null) return null;
        try { return ImageIO.read(imageurl); }
        catch(IOException e) { System.err.println(e.getMessage()); return null; }
    }

}
