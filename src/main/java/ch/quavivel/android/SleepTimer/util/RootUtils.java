/*
 * Helpers for running shell commands as superuser. hasRoot needs both the app's root preference
 * and access granted through RootTools. runRootShell runs a command through su on a worker thread
 * and waits up to three seconds. It returns the standard output with a newline after each line, or
 * null when nothing was printed or the wait was interrupted.
 */
package ch.quavivel.android.SleepTimer.util;

import android.content.Context;
import android.util.Log;

import ch.quavivel.android.SleepTimer.SleepTimerPreferences;

import com.crashlytics.android.Crashlytics;
import com.stericson.RootTools.RootTools;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.atomic.AtomicReference;

public class RootUtils {
    public static boolean hasRoot(Context context) {
        // The preference is checked first, so RootTools is not asked when root is turned off.
        return (new SleepTimerPreferences(context)).isRootEnabled() && RootTools.isAccessGiven();
    }

    public static String runRootShell(final String command) {
        try {
            final StringBuilder result = new StringBuilder();
            // Hands the started process from the worker to the caller so it can be destroyed on
            // timeout; it stays null if exec failed or has not returned yet.
            final AtomicReference<Process> started = new AtomicReference<>();
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // Only standard output is read. Exceptions here are logged and sent to
                        // Crashlytics, and whatever output was read so far is kept.
                        Process process = Runtime.getRuntime().exec(new String[]{"su", "-c", command});
                        started.set(process);
                        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                            String line;
                            while ((line = reader.readLine()) != null) {
                                // Locked because the caller may read the buffer after a timeout
                                // while this thread is still appending.
                                synchronized (result) {
                                    result.append(line + "\n");
                                }
                            }
                        }

                        process.waitFor();
                    } catch (Exception e) {
                        Log.e("Root", "Running root command had exception", e);
                        Crashlytics.logException(e);
                    }
                }
            };

            thread.start();
            // Waits at most 3000 ms; after that the caller carries on even if the command is still
            // running.
            thread.join(3000);
            if (thread.isAlive() && !thread.isInterrupted()) {
                thread.interrupt();
                // The command is ended too, so its reader stops and the thread finishes.
                Process process = started.get();
                if (process != null) {
                    process.destroy();
                }
            }

            synchronized (result) {
                // Empty output, such as from a command that prints nothing or fails, returns null
                // rather than an empty string.
                if (result.length() > 0) {
                    return result.toString();
                }
            }
        } catch (InterruptedException e) {
            Crashlytics.logException(e);
        }
        return null;
    }
}
