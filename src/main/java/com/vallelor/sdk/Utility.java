/*
 * Captures what printStackTrace would print in a StringWriter and returns it as one string; a null
 * t throws NullPointerException.
 */
package com.vallelor.sdk;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class Utility {
    private Utility() {}

    /**
     * The whole printed stack trace of t, causes included.
     */
    public static String getStackTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
