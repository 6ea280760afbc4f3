package com.peldero.dev.operationalforcesalerting;

import android.content.Context;

/**
 * Object the portal page reaches as "AndroidApi"; it offers no methods yet.
 */
public class JavaScriptApi {
    private Context context;
    private MainActivity activity;

    /**
     * Takes the context and the owning activity; neither is checked for null.
     */
    public JavaScriptApi(Context context, MainActivity activity) {
        this.context = context;
        this.activity = activity;
    }
}
