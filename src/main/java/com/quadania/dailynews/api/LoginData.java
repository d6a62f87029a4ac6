/*
 * Data payload of the login endpoints, populated by Gson.
 */
package com.quadania.dailynews.api;

public class LoginData {

    public int code;
    public Info info;

}
