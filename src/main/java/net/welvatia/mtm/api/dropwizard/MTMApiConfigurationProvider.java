package net.welvatia.mtm.api.dropwizard;

import net.welvatia.dropkit.oauth.OAuth2ClientConfig;

/**
 * Provides an access to the configurations.
 */
public interface MTMApiConfigurationProvider {

  /**
   * Returns the OAuth2 client settings for the MTM client, not a factory despite the method name.
   */
  OAuth2ClientConfig getMTMClientFactory();
}
