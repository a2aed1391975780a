/*
 * JUnit rule that reads API connection settings from JVM system properties and builds a dropkit
 * Client from them. before() does nothing, so properties are read only when a getter is first
 * called. Every getter here requires its property, because none passes a default.
 */
package net.welvatia.mtm.api;

import net.welvatia.dropkit.api.Client;
import net.welvatia.dropkit.api.ClientFactory;

import org.junit.rules.ExternalResource;

public class LoginRule extends ExternalResource {
    protected Client apiClient = null;

    @Override
    protected void before() throws Throwable {}

    /**
     * Returns the system property if it is set, else defaultStr; throws only when both are null,
     * e.g. an unset key with default "x" yields "x".
     */
    protected String getProperty(String key, String defaultStr) throws Exception {
        String p = System.getProperty(key);
        if (p == null && defaultStr == null) {
            throw new Exception("Property " + key + " not set and no default given");
        }
        if (p == null)
            p = defaultStr;
        return p;
    }

    /**
     * A null default makes the property mandatory.
     */
    protected String getProperty(String key) throws Exception {
        return getProperty(key, null);
    }

    protected String getApiClientId() throws Exception {
        return getProperty("api.clientId");
    }

    protected String getApiClientSecret() throws Exception {
        return getProperty("api.clientSecret");
    }


    protected String getApiBaseUrl() throws Exception {
        return getProperty("api.baseurl");
    }

    protected String getApiTokenUrl() throws Exception {
        return getProperty("api.tokenurl");
    }

    protected String getApiVerifyUrl() throws Exception {
        return getProperty("api.verifyurl");
    }

    /**
     * Reads all five properties on each call; a missing one throws before ClientFactory.create
     * runs.
     */
    protected Client createApiClient() throws Exception {
        return ClientFactory.create(
            getApiBaseUrl(),
            getApiTokenUrl(),
            getApiVerifyUrl(),
            getApiClientId(),
            getApiClientSecret());
    }

    /**
     * Creates the client on first call and returns the cached instance afterwards.
     */
    public Client getApiClient() throws Exception {
        if (apiClient == null) {
            apiClient = createApiClient();
        }

        return apiClient;
    }
}
