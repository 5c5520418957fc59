package com.lanrifen.besoccer.futbol.model;

/**
 * The backend's error body; message is what the splash screen shows.
 */
public class ErrorResponse {
    public String code;
    public String message;

    /**
     * Neither argument is checked, so either field may be null.
     */
    public ErrorResponse(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
