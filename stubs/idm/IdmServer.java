// A plain stand-in for the IDM sign-in service, not the real server: one OAuth2 client and the
// users given at its start, all in memory.
package idm;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class IdmServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Starts the stand-in on localhost; port 0 takes a free port.
     */
    public static HttpServer start(int port, String clientId, String clientSecret, Map<String, String> users)
            throws IOException {
        String basicAuth = "Basic " + Base64.getEncoder()
            .encodeToString((clientId + ":" + clientSecret).getBytes(StandardCharsets.UTF_8));
        Set<String> tokens = ConcurrentHashMap.newKeySet();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/token", ex -> {
            if (!basicAuth.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                answer(ex, 401, "Unknown client");
                return;
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            answer(ex, 200, MAPPER.writeValueAsString(Map.of("access_token", token)));
        });
        server.createContext("/verify", ex -> {
            boolean known = known(ex, tokens);
            answer(ex, known ? 200 : 401, known ? "OK" : "Unknown token");
        });
        server.createContext("/idm/authenticate", ex -> {
            if (!known(ex, tokens)) {
                answer(ex, 401, "Unknown token");
                return;
            }
            JsonNode credentials = MAPPER.readTree(ex.getRequestBody());
            String name = credentials.path("userName").asText();
            if (!users.containsKey(name)) {
                answer(ex, 404, "User " + name + " does not exist");
            } else if (!users.get(name).equals(credentials.path("password").asText())) {
                answer(ex, 401, "Wrong password for " + name);
            } else {
                answer(ex, 200, UUID.randomUUID().toString());
            }
        });
        server.start();
        return server;
    }

    /**
     * Whether the request carries a bearer token that /token gave out.
     */
    private static boolean known(HttpExchange ex, Set<String> tokens) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") && tokens.contains(auth.substring(7));
    }

    private static void answer(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /**
     * Args: port clientId clientSecret userName:password...
     */
    public static void main(String[] args) throws IOException {
        Map<String, String> users = new HashMap<>();
        for (int i = 3; i < args.length; i++) {
            String[] user = args[i].split(":", 2);
            users.put(user[0], user[1]);
        }
        HttpServer server = start(Integer.parseInt(args[0]), args[1], args[2], users);
        System.out.println("IDM stand-in listening on http://localhost:" + server.getAddress().getPort());
    }
}
