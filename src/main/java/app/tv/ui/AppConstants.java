package app.tv.ui;

public class AppConstants {
    // this app's own package: the apps page doesn't launch it
    public static final String EXCLUDED_PACKAGE = "net.beesp2p.tv2";
}
