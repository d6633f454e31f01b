package cz.dravidor.darkpoznamky;

import java.util.ArrayList;
import java.util.List;

/**
 * Static holder of the notes list. The field is public and may be replaced whole, after which
 * getPoznamky returns the new list.
 */
public class PoznamkyManager {
    /**
     * One process-wide list of notes, replaced by FragmentSeznam with the stored notes.
     */
    public static List<Poznamka> poznamky = new ArrayList<>();

    public static List<Poznamka> getPoznamky() {
        return poznamky;
    }

    public static void odstranitVse() {
        // Empties the current list object in place, so anyone holding a reference to it sees it
        // empty.
        poznamky.clear();
    }
}
