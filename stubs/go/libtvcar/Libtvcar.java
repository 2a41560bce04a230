// Stand-in for the tvcar VOD engine (a gomobile library): run() serves nothing and returns at once.
package go.libtvcar;

public abstract class Libtvcar {

    public static void run() {
    }
}
