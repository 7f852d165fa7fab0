// Stand-in for the Google Mobile Ads SDK's internal UI-thread helper: runs the task now on the main thread, else posts it to the main looper.
package com.google.android.gms.internal;

import android.os.Handler;
import android.os.Looper;

public final class zzagr {

    private zzagr() {
    }

    public static void runOnUiThread(Runnable task) {
        Looper main = Looper.getMainLooper();
        if (Looper.myLooper() == main) {
            task.run();
        } else {
            new Handler(main).post(task);
        }
    }
}
