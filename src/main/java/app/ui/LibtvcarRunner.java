/*
 * Calls Libtvcar.run() on whichever thread executes this Runnable.
 */
package app.ui;

import go.libtvcar.Libtvcar;

public final class LibtvcarRunner implements Runnable {

    @Override
    public void run() {
        Libtvcar.run();
    }
}
