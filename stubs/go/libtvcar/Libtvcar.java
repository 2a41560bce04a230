// Stand-in for the tvcar VOD engine: run() serves nothing.
package go.libtvcar;

public abstract class Libtvcar {

    public static void run() {
    }
}
