/*
 * Keeps values in one private SharedPreferences file named by FILE_NAME. Plain values are read
 * back through the type of the default value.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences 工具类. put/get(ctx, key, default) keep plain values; saveObject and
 * get(ctx, key) keep a Serializable object as Base64 text of its Java serialization.
 */
public class PreferenceUtil {

    private static final String FILE_NAME = "bill_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Only Boolean keeps its type; everything else is stored as its toString. For example,
        // put(ctx, k, 5) is read back by get(ctx, k, 0) as the String "5", and a null value is
        // stored as null.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply makes the value visible in memory at once and writes it to disk in the background.
        editor.apply();
    }

    /** Reads a value of the type of defaultValue; defaultValue when the key is absent. */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        // The type of the default picks the getter. Reading a key stored as Boolean with a String
        // default throws ClassCastException from SharedPreferences.
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else {
            return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
        }
    }

    /** Stores a Serializable object; read it back with {@link #get(Context, String)}. */
    public static void saveObject(Context context, String key, Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // The object and everything it references must be Serializable. Otherwise the
            // exception is caught and printed, and nothing is stored.
            out.writeObject(object);
            out.close();
            // NO_WRAP keeps the Base64 on a single line, and get(Context, String) decodes it with
            // the same flag.
            prefs(context).edit()
                    .putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP))
                    .apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The object stored by {@link #saveObject}, or null when absent or unreadable. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key) {
        String text = prefs(context).getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                // The cast is unchecked, so a wrong T throws ClassCastException at the caller's
                // assignment, not here.
                return (T) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
