/*
 * Binds the "mtmClient" section of the Dropwizard configuration to an OAuth2 client config and
 * exposes it through the provider interface.
 */
package net.welvatia.mtm.api.dropwizard;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.dropwizard.Configuration;

import javax.validation.Valid;

import net.welvatia.dropkit.oauth.OAuth2ClientConfig;

/**
 * Configuration file for MTMApi.
 */
public class MTMApiConfiguration extends Configuration implements MTMApiConfigurationProvider {

  @Valid
  @JsonProperty("mtmClient")
  private final OAuth2ClientConfig mtmClient = new OAuth2ClientConfig();

  @Override
  public OAuth2ClientConfig getMTMClientFactory() {
    // Returns the shared field instance on each call.
    return mtmClient;
  }
}
