package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

/**
 * Stand-in for the Fabric SDK, which no registry here serves: with() keeps the context and kits it
 * was given and reports locally; nothing is sent anywhere.
 */
public class Fabric {

    private static Fabric singleton;
    private final Context context;
    private final Crashlytics[] kits;

    private Fabric(Context context, Crashlytics[] kits) {
        this.context = context;
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Crashlytics... kits) {
        if (singleton == null) {
            singleton = new Fabric(context.getApplicationContext() != null ? context.getApplicationContext() : context, kits);
            Log.i("Fabric", "Initialized with " + kits.length + " kit(s), reporting locally");
        }
        return singleton;
    }
}
