package com.braleno.sdk.exceptions;

/**
 * Thrown when the SDK cannot initialize or load an ad.
 */
public class InitException extends Exception {

    public InitException(String message) {
        super(message);
    }

    public InitException(Throwable cause) {
        super(cause);
    }
}
