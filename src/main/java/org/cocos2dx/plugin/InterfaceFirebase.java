/*
 * Declares an error-reporting plugin with PluginType 11: initialize it, then send errors.
 */
package org.cocos2dx.plugin;

import java.util.ArrayList;

public interface InterfaceFirebase {
    public int PluginType = 11;

    public void sendError(String message, String stack_trace, String tag, ArrayList<String> extras);

    public void initialize();
}
