// Stand-in for the ad SDK's web view bridge: keeps the messages handed to it.
package com.unity3d.services.core.webview.bridge;

import android.net.Uri;
import android.webkit.WebView;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import web.PostedMessage;
import web.ReplyProxy;

/**
 * Messages are only recorded here, whereas the Unity Ads bridge parses and dispatches them.
 */
public class WebViewBridgeInterface {
    public final List<PostedMessage> callbacks = new ArrayList<>();
    public final List<PostedMessage> invocations = new ArrayList<>();

    public void onHandleCallback(WebView view, PostedMessage message, Uri uri, boolean isMainFrame, ReplyProxy reply) throws JSONException {
        callbacks.add(message);
    }

    public void onHandleInvocation(WebView view, PostedMessage message, Uri uri, boolean isMainFrame, ReplyProxy reply) throws JSONException {
        invocations.add(message);
    }
}
