/*
 * A mutable note record whose name and text can both change in place, so every holder of the same
 * object, such as PoznamkyManager's list, sees the edit.
 */
package cz.dravidor.darkpoznamky;

/**
 * One note of the diary: its name and its text. Gson stores both fields (SaverLoaderModule).
 */
public class Poznamka {
    private String nazev;
    private String obsah;

    public Poznamka(String nazev, String obsah) {
        this.nazev = nazev;
        this.obsah = obsah;
    }

    public String getNazev() {
        return nazev;
    }

    public void setNazev(String nazev) {
        this.nazev = nazev;
    }

    public String getObsah() {
        return obsah;
    }

    public void setObsah(String obsah) {
        this.obsah = obsah;
    }
}
