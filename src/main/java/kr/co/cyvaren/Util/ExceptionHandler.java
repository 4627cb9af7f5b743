/*
 * Wraps the process-wide uncaught-exception handler so that each crash is logged together with the
 * name of the screen's Activity class.
 */
package kr.co.cyvaren.Util;

import android.app.Activity;
import android.util.Log;

/**
 * Logs an uncaught exception with the screen it happened on, then hands it to the handler that
 * was in place before, so the failure is not swallowed.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Static, so all instances share the handler that existed before any ExceptionHandler. The
     * constructor only records a handler that is not itself an ExceptionHandler, so a new screen's
     * instance never chains to an older one and loops.
     */
    private static Thread.UncaughtExceptionHandler first_handler;
    private final Activity activity;

    public ExceptionHandler(Activity activity) {
        this.activity = activity;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (!(current instanceof ExceptionHandler)) {
            first_handler = current;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("ExceptionHandler", activity.getClass().getSimpleName() + " : " + throwable, throwable);
        // Null when no handler was installed before. In that case the exception is only logged.
        if (first_handler != null) {
            first_handler.uncaughtException(thread, throwable);
        }
    }
}
