/*
 * Runs as a command rather than a check: it waits until the main screen is shown and message 110
 * is no longer queued on SopCast.handler, forces a 1920x1080 measure and layout of the window's
 * decor view, and draws it with native graphics into an ARGB bitmap saved as PNG. It then prints
 * every text collectTexts gathers from that view tree.
 */
package org.sopcast.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

// The start command (see README): SopCast against the stub server, optionally with a saved account
// (-Dstart.user, -Dstart.password); saves the first screen as target/start-screen.png and prints its texts.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
    @Test
    public void startApp() throws Exception {
        // An empty or absent start.user starts without a saved account; the password defaults to
        // empty.
        String user = System.getProperty("start.user", "");
        if (!user.equals("")) {
            saveAccount(user, System.getProperty("start.password", ""));
        }
        start();
        waitFor(() -> SopCast.mainShown && !SopCast.handler.hasMessages(110));
        View root = sopCast.getWindow().getDecorView();
        // Measured and laid out explicitly with EXACTLY specs so the drawn screen is always
        // 1920x1080, whatever size the layout would ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1920, 1080);
        Bitmap bitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // Quality 100 has no effect for PNG, which is lossless; the target folder must already
            // exist or FileOutputStream throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen saved to target/start-screen.png; it shows:");
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }
}
