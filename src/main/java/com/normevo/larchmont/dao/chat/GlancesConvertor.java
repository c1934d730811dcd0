/*
 * Turns an AppGlanceType into a JSON string, creating a new Gson on each call and routing
 * serialization through GsonInstrumentation instead of calling Gson directly.
 */
package com.normevo.larchmont.dao.chat;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.model.newdesign.home.AppGlanceType;

@Instrumented
public class GlancesConvertor {

    public static String toString(AppGlanceType glanceType) {
        Gson gson = new Gson();
        String json = GsonInstrumentation.toJson(gson, glanceType);
        return json;
    }
}
