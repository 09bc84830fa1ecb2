// Stands in for BGAUpdate: downloads the new apk with OkHttp into the external cache dir as
// "<version>.apk" (progress events on the main thread) and installs it with an ACTION_VIEW Intent;
// like the library, isApkFileDownloaded installs an apk that is already there.
// The callers pass no Context, so the Application is taken from ActivityThread.currentApplication().
package cn.bingoogolapple.update;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class BGAUpgradeUtil {
    private static final PublishSubject<BGADownloadProgressEvent> PROGRESS = PublishSubject.create();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Observable<BGADownloadProgressEvent> getDownloadProgressEventObservable() {
        return PROGRESS;
    }

    public static boolean isApkFileDownloaded(String version) {
        File apk = apkFile(version);
        if (!apk.exists()) {
            return false;
        }
        installApk(apk);
        return true;
    }

    public static Observable<File> downloadApkFile(final String url, final String version) {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                File apk = apkFile(version);
                File part = new File(apk.getPath() + ".part");
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    long done = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            done += n;
                            post(new BGADownloadProgressEvent(done, total < 0 ? done : total));
                        }
                    }
                }
                if (!part.renameTo(apk)) {
                    throw new IOException("cannot save " + apk);
                }
                return apk;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static void installApk(File apk) {
        Context context = application();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, "com.mivator.labor.client.fileprovider", apk),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    private static void post(final BGADownloadProgressEvent event) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                PROGRESS.onNext(event);
            }
        });
    }

    private static File apkFile(String version) {
        return new File(application().getExternalCacheDir(), version + ".apk");
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
