// Stand-in for iFlytek MSC's SpeechError (not served): an error code with its description.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    /** The code every stand-in engine reports: there is no speech engine here. */
    public static final int ERROR_NO_ENGINE = 21001;

    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return description;
    }
}
