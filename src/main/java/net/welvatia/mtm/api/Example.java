/*
 * Command-line demo that reads OAuth2 client settings from the YAML file named in the first
 * argument and builds an IDM client from them. It tries to sign in the given user, then prints the
 * email template for the given event type addressed to USER.
 */
package net.welvatia.mtm.api;

import io.dropwizard.configuration.YamlConfigurationFactory;
import io.dropwizard.jackson.Jackson;
import io.dropwizard.jersey.validation.Validators;
import io.dropwizard.logging.BootstrapLogging;

import java.io.File;

import net.welvatia.dropkit.api.ApiException;
import net.welvatia.dropkit.api.ClientFactory;
import net.welvatia.dropkit.oauth.OAuth2ClientConfig;
import net.welvatia.mtm.api.dropwizard.MTMApiConfiguration;
import net.welvatia.mtm.api.dropwizard.TemplateFactory;
import net.welvatia.mtm.api.models.Credentials;

/**
 * Args: config.yml userName password eventType. Authenticates the user and prints the event's email template.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        BootstrapLogging.bootstrap();
        // With the "dw" prefix, system properties starting with "dw." override values in the file.
        // A missing or empty setting fails validation here, before any network call.
        OAuth2ClientConfig mtm = new YamlConfigurationFactory<>(MTMApiConfiguration.class,
            Validators.newValidator(), Jackson.newObjectMapper(), "dw").build(new File(args[0])).getMTMClientFactory();
        IdmApi api = new IdmApi(ClientFactory.create(mtm.getBaseUrl(), mtm.getTokenUrl(), mtm.getVerifyUrl(),
            mtm.getClientId(), mtm.getClientSecret()));
        Credentials credentials = new Credentials();
        credentials.setUserName(args[1]);
        credentials.setPassword(args[2]);
        // A refused sign-in is only reported, so the template below is printed whether or not
        // authentication succeeds.
        try {
            System.out.println("Authenticated, token " + api.authenticate(credentials));
        } catch (ApiException ex) {
            System.out.println("Not authenticated: " + ex.getMessage());
        }
        System.out.println(new TemplateFactory().getTemplate("email", args[3], "USER").getContent());
    }
}
