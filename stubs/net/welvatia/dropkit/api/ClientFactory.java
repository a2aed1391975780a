// The project's stand-in for the maker's dropkit library.
package net.welvatia.dropkit.api;

/**
 * Builds API clients.
 */
public class ClientFactory {
    /**
     * Returns a client of the API at baseUrl; nothing goes over the network yet.
     */
    public static Client create(String baseUrl, String tokenUrl, String verifyUrl, String clientId,
            String clientSecret) {
        return new Client(baseUrl, tokenUrl, verifyUrl, clientId, clientSecret);
    }
}
