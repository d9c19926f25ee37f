// Stand-in for com.facebook.GraphRequest (the Facebook sign-in service is not rebuilt here): answers
// from the stand-in Facebook identity in stubs/signin.json, as long as the request's token is that
// identity's token. GET "me" gives id, name, email, gender and verified; "me/friends" the identity's
// friends; "me/permissions" the token's granted permissions. A POST to "me/..." needs the
// publish_actions permission; it is kept with stubs.PostsLog and answered with a new post id.
package com.facebook;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;
import stubs.PostsLog;
import stubs.SignInFile;

public class GraphRequest {
    private static final String[] ME_FIELDS = {"id", "name", "email", "gender", "verified"};
    private static int postCount;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final JSONObject postParameters;
    private final Callback callback;

    private GraphRequest(AccessToken accessToken, String graphPath, JSONObject postParameters, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.postParameters = postParameters;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, final GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, "me/friends", null, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (callback != null) {
                    JSONObject result = response.getJSONObject();
                    callback.onCompleted(result == null ? null : result.optJSONArray("data"), response);
                }
            }
        });
    }

    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
        return new GraphRequest(accessToken, graphPath, null, callback);
    }

    public static GraphRequest newPostRequest(AccessToken accessToken, String graphPath, JSONObject graphObject,
                                              Callback callback) {
        return new GraphRequest(accessToken, graphPath, graphObject == null ? new JSONObject() : graphObject, callback);
    }

    /** Answers on the calling thread and calls the callback there before returning. */
    public GraphResponse executeAndWait() {
        GraphResponse response = answer();
        if (callback != null) {
            callback.onCompleted(response);
        }
        return response;
    }

    /** Answers in the background and calls the callback on the main thread. */
    public void executeAsync() {
        // Returns nothing here, while the SDK's executeAsync returns a GraphRequestAsyncTask that
        // the caller can keep to cancel or wait on the request.
        Task.callInBackground(new Callable<GraphResponse>() {
            @Override
            public GraphResponse call() {
                return answer();
            }
        }).onSuccess(new Continuation<GraphResponse, Void>() {
            @Override
            public Void then(Task<GraphResponse> task) {
                if (callback != null) {
                    callback.onCompleted(task.getResult());
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private GraphResponse answer() {
        if (accessToken == null) {
            return error("An active access token must be used to query information about the current user.");
        }
        JSONObject identity = SignInFile.identity("facebook");
        if (identity == null || !accessToken.getToken().equals(identity.optString("token"))) {
            return error("Error validating access token: The session is invalid.");
        }
        if (accessToken.isExpired()) {
            return error("Error validating access token: Session has expired.");
        }
        String path = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
        try {
            if (postParameters != null) {
                return post(path);
            }
            switch (path) {
                case "me":
                    JSONObject me = new JSONObject();
                    for (String field : ME_FIELDS) {
                        if (identity.has(field)) {
                            me.put(field, identity.get(field));
                        }
                    }
                    return new GraphResponse(me, null);
                case "me/friends":
                    JSONArray friends = identity.optJSONArray("friends");
                    return new GraphResponse(new JSONObject().put("data", friends == null ? new JSONArray() : friends), null);
                case "me/permissions":
                    JSONArray permissions = new JSONArray();
                    for (String permission : accessToken.getPermissions()) {
                        permissions.put(new JSONObject().put("permission", permission).put("status", "granted"));
                    }
                    return new GraphResponse(new JSONObject().put("data", permissions), null);
                // Any GET path other than these three fails here with this error, whereas the real
                // Graph API serves many other paths.
                default:
                    return error("Unknown path components: /" + path);
            }
        } catch (JSONException e) {
            return error(e.getMessage());
        }
    }

    private GraphResponse post(String path) throws JSONException {
        if (!path.startsWith("me/")) {
            return error("Unknown path components: /" + path);
        }
        if (!accessToken.getPermissions().contains("publish_actions")) {
            return error("(#200) The user hasn't authorized the application to perform this action");
        }
        String id;
        synchronized (GraphRequest.class) {
            id = accessToken.getUserId() + "_" + (++postCount);
        }
        PostsLog.record(new JSONObject()
                .put("service", "facebook")
                .put("type", "post")
                .put("id", id)
                .put("user", accessToken.getUserId())
                .put("path", path)
                .put("params", new JSONObject(postParameters.toString())));
        return new GraphResponse(new JSONObject().put("id", id), null);
    }

    private static GraphResponse error(String message) {
        return new GraphResponse(null, new FacebookRequestError(message));
    }
}
