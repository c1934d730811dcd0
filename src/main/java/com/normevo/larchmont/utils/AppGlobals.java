/*
 * Gives out one process-wide AppGlobals and builds the program form from the member of the current
 * session.
 */
package com.normevo.larchmont.utils;

import android.content.Context;

import com.normevo.larchmont.dao.Configuration;

/**
 * App-wide values the screens read. The program form is the signed-in member's entry in the club's
 * programs: what the assistant shares, it shares for him, so its id is his member id.
 */
public class AppGlobals {
    private static AppGlobals instance;

    public static synchronized AppGlobals getInstance(Context context) {
        // Created on the first call under the class lock, so concurrent first calls share one
        // instance.
        if (instance == null) {
            instance = new AppGlobals();
        }
        return instance;
    }

    public ProgramForm getProgramForm() {
        // Built fresh on each call from Configuration's member, so it follows whoever is signed
        // in; with no member, the call throws.
        return new ProgramForm(Configuration.getInstance().getMember().getMemberId());
    }

    public static class ProgramForm {
        private final int id;

        ProgramForm(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
