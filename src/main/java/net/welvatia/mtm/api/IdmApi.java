package net.welvatia.mtm.api;

import net.welvatia.dropkit.api.ApiException;
import net.welvatia.dropkit.api.Client;
import net.welvatia.mtm.api.models.Credentials;

/**
 * Calls the IDM through the API client.
 */
public class IdmApi {
    private final Client client;

    /**
     * There is no null check, so a null client fails only at the first authenticate.
     */
    public IdmApi(Client client) {
        this.client = client;
    }

    /**
     * Authenticates the user at the IDM and returns the token it answers; a refusal throws.
     */
    public String authenticate(Credentials credentials) throws ApiException {
        // The credentials go as the request body, and the answer is returned as it is.
        return client.post("/idm/authenticate", credentials);
    }
}
