// The project's stand-in for the maker's dropkit library.
package net.welvatia.dropkit.api;

/**
 * A failed call of the API.
 */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
