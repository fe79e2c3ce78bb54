/*
 * Unchecked exception that carries a checked cause, such as a JSONException.
 */
package com.renralia.exception;

/**
 * 実行時例外
 */
public class VLRuntimeException extends RuntimeException {

    public VLRuntimeException(Throwable cause) {
        super(cause);
    }
}
