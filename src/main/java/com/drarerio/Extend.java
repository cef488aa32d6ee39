/*
 * Keeps one process-wide table from plugin numbers to Plugin handlers and sends each call to the
 * handler under its number. A number with no handler is skipped without any error, so a wrong
 * number fails without a trace.
 */
package com.drarerio;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes calls to the plugins the game registers, each under its own number.
 */
public class Extend {
    private static final Extend instance = new Extend();

    public interface Plugin {
        void callPlugin(Activity activity, Object... arguments);
    }

    private final Map<Integer, Plugin> plugins = new HashMap<>();

    public static Extend getInstance() {
        return instance;
    }

    public void registerPlugin(int pluginType, Plugin plugin) {
        // put replaces any plugin already registered under the same number.
        plugins.put(pluginType, plugin);
    }

    public void callPlugin(Activity activity, int pluginType, Object... arguments) {
        Plugin plugin = plugins.get(pluginType);
        if (plugin != null) {
            plugin.callPlugin(activity, arguments);
        }
    }
}
