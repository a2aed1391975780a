package net.welvatia.mtm.api;

import static org.fest.assertions.api.Assertions.assertThat;
import static org.junit.Assert.assertThrows;

import com.sun.net.httpserver.HttpServer;

import idm.IdmServer;

import java.util.Map;

import net.welvatia.dropkit.api.ApiException;
import net.welvatia.mtm.api.models.Credentials;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

public class IdmApiTest {
    private static HttpServer server;

    @Rule
    public LoginRule loginRule = new LoginRule();

    @BeforeClass
    public static void startIdm() throws Exception {
        // Port 0 lets the operating system pick a free port, which is read back on the next line
        // to build every URL, so runs don't clash over a fixed port.
        server = IdmServer.start(0, "mtm", "secret", Map.of("alice", "wonderland"));
        String url = "http://localhost:" + server.getAddress().getPort();
        System.setProperty("api.baseurl", url);
        System.setProperty("api.tokenurl", url + "/token");
        System.setProperty("api.verifyurl", url + "/verify");
        System.setProperty("api.clientId", "mtm");
        System.setProperty("api.clientSecret", "secret");
    }

    @AfterClass
    public static void stopIdm() {
        server.stop(0);
    }

    private String authenticate(String userName, String password) throws Exception {
        Credentials credentials = new Credentials();
        credentials.setUserName(userName);
        credentials.setPassword(password);
        return new IdmApi(loginRule.getApiClient()).authenticate(credentials);
    }

    @Test
    public void authenticatesKnownUserAndRefusesOthers() throws Exception {
        assertThat(authenticate("alice", "wonderland")).isNotEmpty();
        assertThat(assertThrows(ApiException.class, () -> authenticate("isNo", "user")).getMessage()).contains("exist");
        assertThat(assertThrows(ApiException.class, () -> authenticate("alice", "wrong")).getMessage())
            .contains("Wrong password");
    }

    @Test
    public void loginRuleNeedsEachProperty() throws Exception {
        // clearProperty returns the previous value, and the finally block restores it, so the
        // other test still finds api.verifyurl whatever order JUnit runs them in.
        String verifyUrl = System.clearProperty("api.verifyurl");
        try {
            assertThat(assertThrows(Exception.class, loginRule::getApiClient).getMessage()).contains("api.verifyurl");
        } finally {
            System.setProperty("api.verifyurl", verifyUrl);
        }
    }
}
