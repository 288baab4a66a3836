package com.braleno.sdk.exceptions;

/**
 * The AdHub server could not be reached or answered with an error.
 */
public class CommunicationException extends InitException {

    public CommunicationException(String message) {
        super(message);
    }

    public CommunicationException(Throwable cause) {
        super(cause);
    }
}
