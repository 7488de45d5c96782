/*
 * Runs runnables on the main thread after a delay and counts, per key, how many keyed posts are
 * still waiting. A non-empty key makes post attach a shared Token as the message object. The
 * overridden dispatchMessage runs the callback, then releases that token, and the token leaves the
 * map once its count drops to zero. An empty key posts plainly, with no token.
 */
package com.zenlerel.audio.gifmagic.tasks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Allows you to post runnables to the main UI thread with a delay
 *
 */
public final class DelayedRunner {
    private static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            // Only keyed posts carry a Token in obj; all other messages take the default path.
            Runnable r = msg.getCallback();
            if (r != null && msg.obj != null) {
                r.run();
                releaseToken((Token) msg.obj);
            } else {
                super.dispatchMessage(msg);
            }
        }
    };
    private static final Map<String, Token> tokens = new HashMap<String, Token>();

    private static Token acquireToken(String key) {
        synchronized (tokens) {
            Token token = tokens.get(key);
            if (token == null) {
                token = new Token(key);
                tokens.put(key, token);
            }
            // The count is the number of keyed posts for this key that have not yet run.
            ++token.count;
            return token;
        }
    }

    public static void post(String key, Runnable r, long delay) {
        if ("".equals(key)) {
            handler.postDelayed(r, delay);
        } else {
            long when = SystemClock.uptimeMillis() + delay;
            Token token = acquireToken(key);
            handler.postAtTime(r, token, when);
        }
    }

    private static void releaseToken(Token token) {
        synchronized (tokens) {
            if (--token.count == 0) {
                String key = token.key;
                Token removed = tokens.remove(key);
                // Another token may have replaced this one under the same key; put it back
                if (removed != token)
                    tokens.put(key, removed);
            }
        }
    }

    private static final class Token {
        final String key;
        int count;

        private Token(String key) {
            this.count = 0;
            this.key = key;
        }
    }
}
