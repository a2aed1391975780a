// The project's stand-in for the maker's dropkit library.
package net.welvatia.dropkit.api;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * A client of a JSON API that signs in by the OAuth2 client-credentials grant.
 */
public class Client {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final HttpClient http = HttpClient.newHttpClient();
    private final String baseUrl;
    private final String tokenUrl;
    private final String verifyUrl;
    private final String basicAuth;

    Client(String baseUrl, String tokenUrl, String verifyUrl, String clientId, String clientSecret) {
        this.baseUrl = baseUrl;
        this.tokenUrl = tokenUrl;
        this.verifyUrl = verifyUrl;
        this.basicAuth = "Basic " + Base64.getEncoder()
            .encodeToString((clientId + ":" + clientSecret).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Takes and checks a token, posts the body as JSON to baseUrl + path and returns the answer's body.
     */
    public String post(String path, Object body) throws ApiException {
        try {
            String token = MAPPER.readTree(send(HttpRequest.newBuilder(URI.create(tokenUrl))
                .header("Authorization", basicAuth)
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(BodyPublishers.ofString("grant_type=client_credentials"))))
                .path("access_token").asText();
            String bearer = "Bearer " + token;
            send(HttpRequest.newBuilder(URI.create(verifyUrl)).header("Authorization", bearer));
            return send(HttpRequest.newBuilder(URI.create(baseUrl + path))
                .header("Authorization", bearer)
                .header("Content-Type", "application/json")
                .POST(BodyPublishers.ofString(MAPPER.writeValueAsString(body))));
        } catch (IOException | InterruptedException ex) {
            throw new ApiException("Cannot call " + baseUrl + path + ": " + ex, ex);
        }
    }

    /**
     * Sends the request; an answer of status 400 or more throws its body.
     */
    private String send(HttpRequest.Builder request) throws IOException, InterruptedException, ApiException {
        HttpResponse<String> response = http.send(request.build(), HttpResponse.BodyHandlers.ofString());
        if (response.statusCode() >= 400) {
            throw new ApiException(response.body());
        }
        return response.body();
    }
}
