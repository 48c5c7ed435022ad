/*
 * Caches serializable values on disk, one file per key, in a "CacheUtils" folder inside the app
 * cache directory, through one shared instance returned by get. Each put wraps the value and its
 * expiry time in an Entry and serializes it. getObject reads the Entry back, and once the expiry
 * has passed it deletes the file and returns null; getAsString narrows the result to text. Read
 * and write failures are swallowed, so a missing entry and a broken file both read as null.
 */
package com.talnevel.agents.util.common;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Key-value cache on disk under the app's cache folder; each value may carry an expiry time.
 */
public class CacheUtils {

    /**
     * Created on the first get call and reused afterwards. get is synchronized, so two threads
     * cannot create two instances.
     */
    private static CacheUtils instance;
    private final File dir;

    private CacheUtils(File dir) {
        this.dir = dir;
        // Creates the folder if it is missing. The result is not checked, so a failure appears
        // later as entries that are not written or not found.
        dir.mkdirs();
    }

    public static synchronized CacheUtils get(Context context) {
        if (instance == null) {
            // Only the folder File is kept; the context is not stored.
            instance = new CacheUtils(new File(context.getApplicationContext().getCacheDir(), "CacheUtils"));
        }
        return instance;
    }

    /**
     * Stores value; it expires after saveTime seconds.
     */
    public void put(String key, Serializable value, int saveTime) {
        // The 1000L factor makes the product a long, so large saveTime values do not overflow int:
        // 3,000,000 seconds becomes 3,000,000,000 ms. A saveTime of 0 sets expiresAt to the
        // current time rather than 0, so the value expires as soon as the clock moves on.
        write(key, new Entry(value, System.currentTimeMillis() + saveTime * 1000L));
    }

    public void put(String key, String value) {
        // An expiry of 0 marks the entry as never expiring.
        write(key, new Entry(value, 0));
    }

    public Object getObject(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Entry entry = (Entry) in.readObject();
            // Expired entries are removed only when they are read.
            if (entry.expiresAt != 0 && System.currentTimeMillis() > entry.expiresAt) {
                file.delete();
                return null;
            }
            return entry.value;
        } catch (Exception e) {
            return null;
        }
    }

    public String getAsString(String key) {
        Object value = getObject(key);
        // A non-String value stored through the Serializable put reads as null here.
        return value instanceof String ? (String) value : null;
    }

    public boolean remove(String key) {
        // Returns false when no file exists for the key or the file cannot be deleted.
        return fileOf(key).delete();
    }

    private void write(String key, Entry entry) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(key)))) {
            out.writeObject(entry);
        } catch (Exception ignored) {
            // a value that cannot be written is simply not cached
        }
    }

    private File fileOf(String key) {
        // The file name is the key's hash code, so keys with equal hash codes, such as "Aa" and
        // "BB", map to the same file. A null key throws NullPointerException.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private static final class Entry implements Serializable {
        private final Serializable value;
        /**
         * Absolute time in epoch milliseconds, or 0 for no expiry.
         */
        private final long expiresAt;

        Entry(Serializable value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }
}
