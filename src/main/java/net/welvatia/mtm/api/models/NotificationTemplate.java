/*
 * Plain mutable holder that pairs a channel name, such as email, with that channel's template
 * text; both stay null until set.
 */
package net.welvatia.mtm.api.models;

/**
 * A notification template's text for one channel.
 */
public class NotificationTemplate {
    private String channel;
    private String content;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
