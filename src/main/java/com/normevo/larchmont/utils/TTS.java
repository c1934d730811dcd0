/*
 * Keeps one TextToSpeech engine and its state in static fields shared by every screen. init starts
 * the engine once. speak stores the text and either tells the listener at once or parks it until
 * onInit reports success. play then speaks the stored text, cutting off anything still being said.
 * If the engine fails to start, ready stays false and play does nothing.
 */
package com.normevo.larchmont.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Speaks the AI assistant's replies with the device's text-to-speech engine: init once per screen,
 * speak(text, listener) readies the text and tells the listener when the engine can say it, play()
 * says the text readied last.
 */
public class TTS {

    /** Told when the readied text can be played. */
    public interface TTSLinstener {
        void SpeechReady();
    }

    private static TextToSpeech textToSpeech;
    private static boolean ready;
    private static String pendingText;
    private static TTSLinstener pendingListener;

    public static void init(Context context) {
        // A second init is ignored while the engine exists, so later screens reuse it.
        if (textToSpeech != null) {
            return;
        }
        textToSpeech = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                ready = status == TextToSpeech.SUCCESS;
                if (ready) {
                    textToSpeech.setLanguage(Locale.US);
                    if (pendingListener != null) {
                        TTSLinstener listener = pendingListener;
                        pendingListener = null;
                        listener.SpeechReady();
                    }
                }
            }
        });
    }

    public static void speak(String text, TTSLinstener listener) {
        pendingText = text;
        if (ready) {
            listener.SpeechReady();
        } else {
            // Only one listener is parked: a second speak before the engine is ready replaces the
            // first.
            pendingListener = listener;
        }
    }

    public static void play() {
        if (textToSpeech != null && ready && pendingText != null) {
            textToSpeech.speak(pendingText, TextToSpeech.QUEUE_FLUSH, null, "ai-reply");
        }
    }
}
