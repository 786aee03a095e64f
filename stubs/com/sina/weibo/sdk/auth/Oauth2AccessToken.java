// Stand-in for the Weibo SDK: an access token with its user id (expiry is not checked by the stand-in).
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private final String token;
    private String uid;

    public Oauth2AccessToken(String token, String expiresIn) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
