/*
 * Unchecked exception that carries only a message string.
 */
package com.evdanix.video.rxdownload.retry;

/**
 * @ClassName: RetryException
 */

public class RetryException extends RuntimeException {

    public RetryException(String message) {
        super(message);
    }
}
