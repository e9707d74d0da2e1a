/*
 * Stand-in for the workgroup framework (com.dratetro.workgroup), which is not available to this
 * project: only the members the UMMD library calls, written from its callers.
 */
package com.dratetro.workgroup.prefs;

/**
 * Thrown when the workgroup preferences cannot be read or written.
 */
public class PreferencesException extends Exception {
    static final long serialVersionUID = 1L;

    /**
     * @param message what went wrong
     */
    public PreferencesException(String message) {
        super(message);
    }
}
