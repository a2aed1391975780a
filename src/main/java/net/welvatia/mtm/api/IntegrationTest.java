/*
 * Integration test that builds an API client from connection settings supplied by LoginRule, then
 * calls IdmApi to authenticate a user with fixed credentials. The client is rebuilt before each
 * test method, so a missing setting fails setup before any call is made.
 */
package net.welvatia.mtm.api;

import net.welvatia.dropkit.api.ApiException;
import net.welvatia.dropkit.api.Client;
import net.welvatia.dropkit.api.ClientFactory;
import net.welvatia.mtm.api.models.Credentials;

import org.fest.assertions.api.Assertions;
import org.junit.Before;
import org.junit.Ignore;
import org.junit.Rule;
import org.junit.Test;

public class IntegrationTest {
    @Rule
    public LoginRule loginRule = new LoginRule();

    private Client mtmClient;

    @Before
    public void setup() throws Exception {
        // Builds a fresh client instead of using LoginRule.getApiClient(), so no instance is
        // cached across tests.
        mtmClient = ClientFactory.create(
            loginRule.getApiBaseUrl(),
            loginRule.getApiTokenUrl(),
            loginRule.getApiVerifyUrl(),
            loginRule.getApiClientId(),
            loginRule.getApiClientSecret());
    }

    @Ignore("We have to find a solution, because the client secrets have changed.")
    @Test
    public void authenticateAtIdm() {
        IdmApi api = new IdmApi(mtmClient);

        Credentials credentials = new Credentials();
        credentials.setUserName("isNo");
        credentials.setPassword("user");

        try {
            api.authenticate(credentials);
        } catch (ApiException ex) {
            // Runs only when authenticate throws ApiException; the message must then contain
            // "exist".
            Assertions.assertThat(ex.getMessage()).contains("exist");
        }
    }

}
