// Stand-in for the hyphenate chat SDK's EMMessage (not served by any registry): a text message to one
// user, kept in memory by the stand-in chat manager.
package com.hyphenate.chat;

public class EMMessage {

    private final String to;
    private final EMTextMessageBody body;

    private EMMessage(String to, EMTextMessageBody body) {
        this.to = to;
        this.body = body;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(username, new EMTextMessageBody(content));
    }

    public String getTo() {
        return to;
    }

    public EMMessageBody getBody() {
        return body;
    }
}
