// Stand-in for the hyphenate chat SDK's EMConversation (not served by any registry): the messages
// exchanged with one user, in memory only.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    public List<EMMessage> getAllMessages() {
        return messages;
    }

    void add(EMMessage message) {
        messages.add(message);
    }
}
