/*
 * Builds a notification template for a channel by deriving a file path under a configurable base
 * directory and filling a NotificationTemplate with that channel and the text loaded from the
 * path.
 */
package net.welvatia.mtm.util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.welvatia.mtm.api.models.NotificationTemplate;

public class TemplateFactory {
    private final Map<String, String> loadedTemplates = new HashMap<>();
    /**
     * Joined straight to the channel with no separator added, so a replacement base path needs its
     * own trailing slash.
     */
    private String basePath = "views/notifications/";

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public NotificationTemplate getTemplate(String channel, String eventType, String recipientType) {
        // Event type "ORDER_SHIPPED" and recipient "Customer" become the name
        // "order_shipped.customer".
        return getTemplate(channel, eventType.toLowerCase() + "." + recipientType.toLowerCase());
    }

    public NotificationTemplate getTemplate(String channel, String name) {
        // Channel "email" gives "views/notifications/email/order_shipped.customer.mustache"; only
        // the name is lowercased, not the channel.
        String path = basePath + channel + "/" + name.toLowerCase() + ".mustache";
        return createTemplate(channel, path);
    }

    private NotificationTemplate createTemplate(String channel, String path) {
        try {
            NotificationTemplate template = new NotificationTemplate();
            template.setChannel(channel);
            template.setContent(getTemplateString(path));
            return template;
        } catch (IOException ex) {
            // An IOException is logged here rather than thrown, so callers get null and must check
            // for it.
            Logger.getLogger(TemplateFactory.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    private String getTemplateString(String path) throws IOException {
        throw new UnsupportedOperationException("before using this please ponder caching, "
                + "basePath, multi-threading, dependencies pollution, then correct this class.");
    }
}
