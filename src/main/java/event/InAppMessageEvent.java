package event;

import java.util.List;

import message.ChatMessage;

/**
 * The in-app messages one fetch brought; ListenerAdapter looks through them for a test message.
 */
public final class InAppMessageEvent {
    private final List<ChatMessage> chatMessages;

    public InAppMessageEvent(List<ChatMessage> chatMessages) {
        this.chatMessages = chatMessages;
    }

    public List<ChatMessage> getChatMessages() {
        return chatMessages;
    }
}
