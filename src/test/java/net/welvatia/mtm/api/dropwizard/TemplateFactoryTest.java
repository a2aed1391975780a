/*
 * Checks that TemplateFactory finds a template by channel, event type and recipient type, and
 * throws IllegalArgumentException when no template matches.
 */
package net.welvatia.mtm.api.dropwizard;

import static org.fest.assertions.api.Assertions.assertThat;
import static org.junit.Assert.assertThrows;

import net.welvatia.mtm.api.models.NotificationTemplate;

import org.junit.Test;

public class TemplateFactoryTest {
  private final TemplateFactory factory = new TemplateFactory();

  @Test
  public void loadsTemplateByEventAndRecipient() {
    NotificationTemplate template = factory.getTemplate("email", "DELETE_EVENT", "USER");
    assertThat(template.getChannel()).isEqualTo("email");
    // The trailing newline shows the content comes back exactly as stored, line end included.
    assertThat(template.getContent()).isEqualTo("An event was deleted.\n");
  }

  @Test
  public void missingTemplateThrows() {
    assertThrows(IllegalArgumentException.class, () -> factory.getTemplate("email", "NO_EVENT", "USER"));
  }
}
