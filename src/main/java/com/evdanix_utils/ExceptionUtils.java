package com.evdanix_utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/** The stack trace of a throwable as text, for logs and error uploads. */
public class ExceptionUtils {

    public static StringBuffer getStackTrace(Throwable t) {
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.getBuffer();
    }

    public static StringBuffer getStackTraceBuffer(Throwable t) {
        return getStackTrace(t);
    }
}
