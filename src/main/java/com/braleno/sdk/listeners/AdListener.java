package com.braleno.sdk.listeners;

/**
 * The base of every ad listener.
 */
public interface AdListener {
}
