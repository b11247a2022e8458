// Stand-in for the hyphenate chat SDK's EMGroupManager (not served by any registry). No chat server
// exists here, so there are no groups to load.
package com.hyphenate.chat;

public class EMGroupManager {

    public void loadAllGroups() {
    }
}
