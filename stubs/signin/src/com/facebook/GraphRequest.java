/*
 * Stand-in for the Facebook SDK's com.facebook.GraphRequest. There is no Graph API here, and
 * without a signed-in user no request is ever made: executeAsync refuses.
 */
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private Bundle parameters;

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest();
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        throw new UnsupportedOperationException("No Graph API here");
    }
}
