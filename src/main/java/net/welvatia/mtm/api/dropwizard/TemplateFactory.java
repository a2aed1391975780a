package net.welvatia.mtm.api.dropwizard;

import com.google.common.base.Charsets;
import com.google.common.io.Resources;
import com.google.inject.Singleton;

import java.io.IOException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.welvatia.mtm.api.models.NotificationTemplate;

/**
 * Factory for getting templates for different channels.
 *
 */
@Singleton
public class TemplateFactory {

  /**
   * The loaded templates. Only used for caching purpose.
   */
  private final Map<String, String> loadedTemplates = new ConcurrentHashMap<>();

  /**
   * base path for templates.
   */
  private String basePath = "views/notifications/";

  /**
   * sets the base path for templates.
   *
   * @param basePath the base path.
   */
  public void setBasePath(String basePath) {
    // Entries cached under the old base path stay in the cache after a change.
    this.basePath = basePath;
  }

  /**
   * adds the EventType as prefix to the RecipientType and tries to find the a template with this name.
   * Example: For Event Type DELETE_EVENT and Recipient Type USER Tries to find a notificationTemplate with name
   * delete_event.user and returns this one.
   *
   * @param channel       The channel name.
   * @param eventType     The event type.
   * @param recipientType The recipient type.
   * @return an instantiated notificationTemplate
   */
  public NotificationTemplate getTemplate(String channel, String eventType, String recipientType) {
    // For eventType DELETE_EVENT and recipientType USER, the name becomes delete_event.user.
    return getTemplate(channel, eventType.toLowerCase() + "." + recipientType.toLowerCase());
  }

  /**
   * finds and instantiate a template for a given channel with a given name.
   *
   * @param channel The channel name.
   * @param name    The template name without mustache extension.
   * @return an instantiated notificationTemplate
   */
  public NotificationTemplate getTemplate(String channel, String name) {
    // With the default basePath, channel email and name Foo, this gives
    // views/notifications/email/foo.mustache; basePath must end with a slash.
    String path = basePath + channel + "/" + name.toLowerCase() + ".mustache";
    return createTemplate(channel, path);
  }

  /**
   * loads the template for a given channel and sets it to the result from getTemplateString().
   *
   * @param channel The channel name
   * @param path    the complete path to the template.
   * @return an instantiated notification template
   */
  private NotificationTemplate createTemplate(String channel, String path) {
    try {
      NotificationTemplate template = new NotificationTemplate();
      template.setChannel(channel);
      template.setContent(getTemplateString(path));
      return template;
    } catch (IOException ex) {
      // Only read failures land here; the caller then receives null and must check for it.
      Logger.getLogger(TemplateFactory.class.getName()).log(Level.SEVERE, null, ex);
    }
    return null;
  }

  /**
   * returns the template from given path. It tries first to find it in the cache and if not finds it will load it and
   * cache it.
   *
   * @param path The path from where to load the template
   * @return The template as string.
   * @throws IOException If the template is not accessible.
   */
  private String getTemplateString(String path) throws IOException {
    // The cache is keyed by full path including basePath; a concurrent map, as this singleton serves several threads.
    if (loadedTemplates.containsKey(path)) {
      return loadedTemplates.get(path);
    } else {
      // The lookup uses the system class loader, so templates must be on the application
      // classpath; a missing resource throws IllegalArgumentException, which createTemplate does
      // not catch.
      URL url = ClassLoader.getSystemResource(path);
      if(url == null) {
        throw new IllegalArgumentException("Cannot load template from " + path);
      }
      String template = Resources.toString(url, Charsets.UTF_8);
      loadedTemplates.put(path, template);
      return template;
    }
  }
}
