/*
 * An immutable value for one shopping-list entry. It is set only by the constructor and read
 * through getters; there are no setters, so any change means building a new Polozka.
 */
package cz.dravidor.darkpoznamky;

/**
 * One item of the shopping list: name, unit type, count and whether it is bought. Gson stores
 * every field (SaverLoader).
 */
public class Polozka {
    private String nazev;
    private String type;
    /**
     * Count in units of type. When it is 0, the shared list text shows only the name, as
     * ShoppingListTest checks with "- Chléb".
     */
    private int pocet;
    private boolean koupeno;

    public Polozka(String nazev, String type, int pocet, boolean koupeno) {
        this.nazev = nazev;
        this.type = type;
        this.pocet = pocet;
        this.koupeno = koupeno;
    }

    public String getNazev() {
        return nazev;
    }

    public String getType() {
        return type;
    }

    public int getPocet() {
        return pocet;
    }

    public boolean isKoupeno() {
        return koupeno;
    }
}
