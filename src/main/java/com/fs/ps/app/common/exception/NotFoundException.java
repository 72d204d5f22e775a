/*
 * Unchecked exception the duplicate services throw when no source row matches an id.
 */
package com.fs.ps.app.common.exception;

public class NotFoundException extends RuntimeException {
    public NotFoundException(String message) {
        super(message);
    }
}
