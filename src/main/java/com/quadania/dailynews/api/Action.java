/*
 * Base for request classes; keeps the construction Context for subclasses.
 */
package com.quadania.dailynews.api;

import android.content.Context;

public class Action {

    protected Context mContext;

    public Action(Context context) {
        mContext = context;
    }

}
