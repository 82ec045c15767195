package channel;

/** Sends binary messages to the host on named channels. */
public interface Messenger extends plugin.PluginMessenger {
}
