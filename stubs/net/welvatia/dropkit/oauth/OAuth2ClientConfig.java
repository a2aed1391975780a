// The project's stand-in for the maker's dropkit library.
package net.welvatia.dropkit.oauth;

import javax.validation.constraints.NotEmpty;

/**
 * The settings of an OAuth2 API client, bound from a YAML block.
 */
public class OAuth2ClientConfig {
    @NotEmpty
    private String baseUrl;

    @NotEmpty
    private String tokenUrl;

    @NotEmpty
    private String verifyUrl;

    @NotEmpty
    private String clientId;

    @NotEmpty
    private String clientSecret;

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getTokenUrl() {
        return tokenUrl;
    }

    public String getVerifyUrl() {
        return verifyUrl;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }
}
