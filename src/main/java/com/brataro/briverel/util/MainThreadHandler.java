/*
 * Lazily created, process-wide main-thread handler and background executor, each built once under
 * the class lock.
 */
package com.brataro.briverel.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 主线程Handler和后台任务执行器
 */
public class MainThreadHandler {

    private static Handler handler;

    // 单线程: 本地数据库的读写按提交顺序执行
    private static Executor executor;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            // Tied to the main looper, so runnables posted to it run on the UI thread whatever
            // thread posts them.
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static synchronized Executor getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }
}
