/*
 * Stores and reads single values in SharedPreferences files in private mode, with a pair of
 * shortcuts that use one fixed default file. The runtime type of the value passed in picks the
 * typed putter or getter. Writes go through EditorCompat, which uses the editor's apply when
 * reflection finds it and falls back to commit otherwise.
 */
package com.talnevel.agents.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * <pre>
 *     desc   : 偏好设置Util封装
 * </pre>
 */
public class PreferenceUtil {

    /**
     * 存储默认文件中的键值对
     *
     * @param context 上下文环境
     * @param key     需要存储的键名
     * @param object  需要存储的值
     */
    public static void putDefault(Context context, String key, Object object) {
        //调用下面的put方法
        put(context, "aishua", key, object);
    }

    /**
     * 存储信息到指定的文件中
     *
     * @param context  上下文环境
     * @param fileName 文件名
     * @param key      键名
     * @param value    值
     */
    public static void put(Context context, String fileName, String key, Object value) {
        //获取一个运用SharedPreferences的编辑器
        SharedPreferences.Editor edit = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        // The branch order follows the runtime type, so a boxed Integer is stored as an int, and
        // so on for Boolean, Float and Long.
        if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            edit.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            edit.putLong(key, (Long) value);
        } else {
            // Any other type, such as a Double, is stored as its toString() text and must be read
            // back with a String default. A null value also lands here, so callers must pass a
            // non-null value.
            edit.putString(key, value.toString());
        }
        //提交修改
        EditorCompat.apply(edit);
    }

    /**
     * 获取默认文件中的信息
     *
     * @param context       上下文环境
     * @param key           键名
     * @param defaultObject 默认值：即为返回值
     */
    public static Object getDefault(Context context, String key, Object defaultObject) {
        //调用四个参数的get方法
        return get(context, "aishua", key, defaultObject);
    }

    /**
     * 获取指定文件中的信息
     *
     * @param context       上下文环境
     * @param fileName      文件名
     * @param key           键名
     * @param defaultObject 默认值：即为返回值
     */
    public static Object get(Context context, String fileName, String key, Object defaultObject) {
        //获取SharedPreferences
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // The default's type picks the getter, and the stored value comes back in that type. If
        // the key holds a different type, the SharedPreferences getter throws ClassCastException.
        // A default of another type, or null, makes the method return null.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            return null;
        }
    }

    /**
     * 通过反射调用apply方法，无法调用时回退到commit方法
     */
    private static class EditorCompat {
        /**
         * Looked up once, when EditorCompat is first used; it stays null if Editor has no public
         * apply().
         */
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }

        /**
         * apply() queues the disk write and returns at once, while commit() writes synchronously.
         * A failed reflective call also ends in commit, so the edit is still saved.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                //如果存在apply方法，则运行apply方法
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException unused) {
                // fall through
            }
            //apply不可用时换成commit提交
            editor.commit();
        }
    }
}
