// Stand-in for OkGo's FileCallback: saves the body to a file, reporting the progress.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code());
        }
        // OkGo falls back to a default folder, and to a file name taken from the response, when
        // these are empty. This stub instead uses both exactly as passed.
        new File(destFileDir).mkdirs();
        File file = new File(destFileDir, destFileName);
        long total = response.body().contentLength();
        long done = 0;
        long start = System.currentTimeMillis();
        long reported = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (System.currentTimeMillis() - reported >= 200) {
                    reported = System.currentTimeMillis();
                    report(done, total, start);
                }
            }
        }
        report(done, total < 0 ? done : total, start);
        return file;
    }

    private void report(long done, long total, long start) {
        float progress = total > 0 ? done * 1f / total : 0f;
        long speed = done * 1000 / Math.max(1, System.currentTimeMillis() - start);
        new Handler(Looper.getMainLooper()).post(() -> downloadProgress(done, total, progress, speed));
    }
}
