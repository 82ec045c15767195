package messaging;

/** The same messenger as channel.Messenger. */
public interface Messenger extends channel.Messenger {
}
