// Stand-in for OkGo's FileCallback (com.lzy.okgo.callback.FileCallback): saves the body of a 2xx
// response to destFileDir/destFileName and reports downloadProgress on the main thread on the way.
// A non-2xx response ends in onError. Default directory: the public Downloads directory.
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    private static final long PROGRESS_INTERVAL_MS = 200;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String destFileDir;
    private final String destFileName;

    public FileCallback() {
        this(null, null);
    }

    public FileCallback(String destFileName) {
        this(null, destFileName);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir != null ? destFileDir
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + response.request().url());
            }
            String name = destFileName;
            if (name == null || name.isEmpty()) {
                name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
            }
            if (name.isEmpty()) {
                name = "download";
            }
            File dir = new File(destFileDir);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File file = new File(dir, name);
            ResponseBody body = response.body();
            final long total = body == null ? -1 : body.contentLength();
            long done = 0;
            long start = System.currentTimeMillis();
            long lastReport = 0;
            byte[] buf = new byte[8192];
            try (InputStream in = body == null ? null : body.byteStream();
                 OutputStream out = new FileOutputStream(file)) {
                int n;
                while (in != null && (n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        report(done, total, start, now);
                    }
                }
            }
            report(done, total < 0 ? done : total, start, System.currentTimeMillis());
            return file;
        } finally {
            response.close();
        }
    }

    private void report(final long done, final long total, long start, long now) {
        final float progress = total > 0 ? done * 1f / total : 0f;
        final long speed = now > start ? done * 1000 / (now - start) : done;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(done, total, progress, speed);
            }
        });
    }
}
