package com.braleno.sdk.exceptions;

/**
 * The device has no network connection.
 */
public class NoInternetException extends InitException {

    public NoInternetException() {
        super("No internet connection");
    }
}
