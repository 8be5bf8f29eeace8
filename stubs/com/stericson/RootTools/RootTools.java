// Stand-in for RootTools (not served by a registry): answers from the device's real state, by looking for an su binary
// where a rooted Android device keeps it and running it.
package com.stericson.RootTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public final class RootTools {
    private static final String[] SYSTEM_SU_DIRS = {"/system/xbin", "/system/bin", "/sbin", "/su/bin"};
    private static final long SU_TIMEOUT_MS = 5000;

    private RootTools() {
    }

    /** Whether an executable su exists in the system directories of a rooted device. */
    public static boolean isRootAvailable() {
        return findSu() != null;
    }

    /** Whether "su -c id" runs and reports uid 0 within a few seconds (a refused or pending grant counts as no). */
    public static boolean isAccessGiven() {
        String su = findSu();
        if (su == null) {
            return false;
        }
        try {
            final Process process = new ProcessBuilder(su, "-c", "id").redirectErrorStream(true).start();
            process.getOutputStream().close();
            final StringBuilder output = new StringBuilder();
            Thread reader = new Thread(() -> {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    for (String line; (line = in.readLine()) != null; ) {
                        output.append(line).append('\n');
                    }
                } catch (IOException e) {
                    // The process went away; what was read so far decides.
                }
            });
            reader.start();
            reader.join(SU_TIMEOUT_MS);
            if (reader.isAlive()) {
                process.destroy();
                return false;
            }
            return process.waitFor() == 0 && output.toString().contains("uid=0");
        } catch (IOException e) {
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    private static String findSu() {
        for (String dir : SYSTEM_SU_DIRS) {
            File su = new File(dir, "su");
            if (su.isFile() && su.canExecute()) {
                return su.getAbsolutePath();
            }
        }
        return null;
    }
}
