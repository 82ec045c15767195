package camerax;

import java.util.ArrayList;

import messaging.Endpoint;
import result.ListResult;

/** Kind 0: the reply list of one call, sent through the endpoint. */
public final class ReplyCallback extends ListResult {
    public ReplyCallback(ArrayList<Object> list, Endpoint reply, int kind) {
        super(list, reply::send, kind);
    }
}
