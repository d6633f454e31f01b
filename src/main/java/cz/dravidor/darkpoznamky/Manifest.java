/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package cz.dravidor.darkpoznamky;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "cz.dravidor.darkpoznamky.permission.C2D_MESSAGE";
    }
}
