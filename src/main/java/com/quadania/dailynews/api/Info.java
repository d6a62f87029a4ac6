package com.quadania.dailynews.api;

/**
 * User part of the login answer: app user id, session token, 1 when the account is new.
 */
public class Info {
    /**
     * The user's numeric id on the app's server.
     */
    public int user_id;
    public String token;
    /**
     * Compare with 1; any other value means an existing account.
     */
    public int is_new;
}
