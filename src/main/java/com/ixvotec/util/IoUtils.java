/*
 * Closes a stream and swallows IOException, so cleanup in a finally block can't mask the earlier
 * result or exception.
 */
package com.ixvotec.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    /**
     * Closes quietly; a null stream is skipped.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
