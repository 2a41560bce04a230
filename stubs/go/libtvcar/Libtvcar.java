// Stand-in for the tvcar VOD engine (go.libtvcar.Libtvcar, a gomobile library). It serves nothing:
// run() only records that the engine was started and returns at once.
package go.libtvcar;

public abstract class Libtvcar {

    public static volatile boolean running;

    public static void run() {
        running = true;
    }
}
