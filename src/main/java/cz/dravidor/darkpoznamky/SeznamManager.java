/*
 * Holds one process-wide static list of Polozka that all callers share, with helpers to add a
 * fixed item, clear the list, or drop the items whose isKoupeno is true.
 */
package cz.dravidor.darkpoznamky;

import java.util.ArrayList;
import java.util.List;

public class SeznamManager {
     public static List<Polozka> seznam = new ArrayList<>();

    public static List<Polozka> getSeznam() {
        return seznam;
    }

    public static void pridatPolozku(){
        seznam.add( new Polozka("autoPolozka", "g", 5, false));
    }

    public static void odstranitVse(){
        seznam.clear();
    }

    /**
     * Collects first and removes afterwards, because removing inside the for-each would throw
     * ConcurrentModificationException.
     */
    public static void odstranitZaskrtnute(){
        List<Polozka> zaskrtnute = new ArrayList<>();

        for (Polozka polozka : seznam){
            if (polozka.isKoupeno()) {
                zaskrtnute.add(polozka);
            }
        }

        for (Polozka polozka : zaskrtnute){
            seznam.remove(polozka);
        }
    }
}
