/*
 * Checks that MTMApiConfiguration binds the mtmClient block of a YAML source into an OAuth2 client
 * config and that validation rejects an incomplete block.
 */
package net.welvatia.mtm.api.dropwizard;

import static org.fest.assertions.api.Assertions.assertThat;
import static org.junit.Assert.assertThrows;

import io.dropwizard.configuration.ConfigurationValidationException;
import io.dropwizard.configuration.YamlConfigurationFactory;
import io.dropwizard.jackson.Jackson;
import io.dropwizard.jersey.validation.Validators;

import java.io.ByteArrayInputStream;
import java.io.File;

import net.welvatia.dropkit.oauth.OAuth2ClientConfig;

import org.junit.Test;

public class MTMApiConfigurationTest {
  private final YamlConfigurationFactory<MTMApiConfiguration> factory = new YamlConfigurationFactory<>(
      MTMApiConfiguration.class, Validators.newValidator(), Jackson.newObjectMapper(), "dw");

  @Test
  public void readsMtmClientBlock() throws Exception {
    // Reads config.yml relative to the working directory, so the test must run from the project
    // root; the expected values below must match that file.
    OAuth2ClientConfig mtm = factory.build(new File("config.yml")).getMTMClientFactory();
    assertThat(mtm.getBaseUrl()).isEqualTo("http://localhost:8089");
    assertThat(mtm.getTokenUrl()).isEqualTo("http://localhost:8089/token");
    assertThat(mtm.getVerifyUrl()).isEqualTo("http://localhost:8089/verify");
    assertThat(mtm.getClientId()).isEqualTo("mtm");
    assertThat(mtm.getClientSecret()).isEqualTo("secret");
  }

  @Test
  public void missingSettingFails() {
    // clientSecret is left out, so building fails validation. The lambda serves this inline text
    // in place of a file, and "inline" only names the source.
    String yaml = "mtmClient: {baseUrl: b, tokenUrl: t, verifyUrl: v, clientId: c}";
    assertThrows(ConfigurationValidationException.class,
        () -> factory.build(path -> new ByteArrayInputStream(yaml.getBytes()), "inline"));
  }
}
