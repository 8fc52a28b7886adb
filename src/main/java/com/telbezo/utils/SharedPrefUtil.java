/*
 * Wraps the SharedPreferences file FILE_NAME, fetched through Utils.getApp() on every call, with
 * typed put and get helpers, key removal, and Base64-encoded Java serialization for storing whole
 * objects as strings. putParam picks the editor method from the value's runtime type and getParam
 * picks the getter from the default value's simple class name, so a key must be read with the same
 * type it was written with. Per-user methods use a separate file named FILE_NAME with the usercode
 * appended. Every write except setStringUser uses apply(), which returns before the disk write;
 * setStringUser uses commit().
 */
package com.telbezo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;

public class SharedPrefUtil {

    private SharedPrefUtil() {

    }

    private static final String FILE_NAME = "share_data";

    /**
     * 保存Preference数据
     *
     * @param key
     * @param object
     */
    public static void putParam(String key, Object object) {

        // A null value is ignored, so putParam cannot clear a key; remove does that.
        if (object == null) {
            return;
        }

        SharedPreferences sp = Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type is stored as its toString(), e.g. Double 1.5 becomes "1.5" and must
            // later be read with getString.
            editor.putString(key, object.toString());
        }

        editor.apply();
    }

    /**
     * 从key中获取String数据
     *
     * @param key
     * @return
     */
    public static String getString(String key) {
        // Each typed getter passes a boxed default whose class selects the branch in getParam; an
        // absent key yields that default.
        return (String) getParam(key, "");
    }

    /**
     * 从key中获取Integer数据
     *
     * @param key
     * @return
     */
    public static int getInt(String key) {
        return (int) getParam(key, 0);
    }

    /**
     * 从key中获取Boolean数据
     *
     * @param key
     * @return
     */
    public static boolean getBoolean(String key) {
        return (boolean) getParam(key, false);
    }

    /**
     * 是否显示用户协议,默认为true
     *
     * @param key
     * @return
     */
    public static boolean isShowAgreement(String key) {
        // Same as getBoolean except that an absent key reads as true.
        return (boolean) getParam(key, true);
    }

    /**
     * 从key中获取Long数据
     *
     * @param key
     * @return
     */
    public static long getLong(String key) {
        // The 0L literal boxes to Long and reaches the "Long" case; a plain 0 would box to Integer
        // and call getInt instead.
        return (long) getParam(key, 0L);
    }

    /**
     * 从key中获取Float数据
     *
     * @param key
     * @return
     */
    public static float getFloat(String key) {
        // The 0f literal boxes to Float so the "Float" case is taken.
        return (float) getParam(key, 0f);
    }


    /**
     * 获取保存的数据
     *
     * @param key
     * @param defaultObject
     */
    public static Object getParam(String key, Object defaultObject) {
        SharedPreferences sp = Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // A null default throws NullPointerException here; any type outside the five cases, such
        // as Double, returns null.
        switch (defaultObject.getClass().getSimpleName()) {
            case "String":
                return sp.getString(key, (String) defaultObject);
            case "Integer":
                return sp.getInt(key, (Integer) defaultObject);
            case "Boolean":
                return sp.getBoolean(key, (Boolean) defaultObject);
            case "Float":
                return sp.getFloat(key, (Float) defaultObject);
            case "Long":
                return sp.getLong(key, (Long) defaultObject);
            default:
                break;

        }
        return null;
    }


    /**
     * 查询某个key是否存在
     */
    public static boolean contains(String key) {
        SharedPreferences sp = Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    public static Map<String, ?> getAll() {
        SharedPreferences sp = Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Only entries of FILE_NAME are returned, not those in the per-user files.
        return sp.getAll();
    }

    public static void remove(String key) {
        SharedPreferences spe = Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spe.edit();
        editor.remove(key);
        editor.apply();
    }

    public static void clear() {
        SharedPreferences spe = Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spe.edit();
        // Empties FILE_NAME only; per-user files keep their keys.
        editor.clear();
        editor.apply();
    }


    /**
     * 保存对象
     */
    public static void putObject(String key, Object obj) {

        if (obj == null) {
            return;
        }

        // 判断是否实现Serializable接口
        if (!(obj instanceof Serializable)) {
            LogUtils.d("the obj must implement Serializable");
            throw new IllegalArgumentException("the obj must implement Serializable");
        }

        String objectStr = "";
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            // A non-serializable field inside obj still throws NotSerializableException, an
            // IOException, which the catch logs; nothing is stored then.
            objectOutputStream.writeObject(obj);

            // Base64.DEFAULT may insert line breaks, and String2Object decodes with the same flag,
            // so the two stay compatible.
            objectStr = new String(Base64.encode(byteArrayOutputStream.toByteArray(),
                    Base64.DEFAULT));
            SharedPreferences spe = Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = spe.edit();
            editor.putString(key, objectStr);
            editor.apply();

        } catch (IOException e) {
            Log.e("Exception", e.getMessage());
            LogUtils.d("putObject失败" + e);
        }
    }

    /**
     * 获取保存的对象
     *
     * @param key
     * @return
     */
    public static Object getObject(String key) {

        // Reads the Base64 text written by putObject and turns it back into an object; callers
        // cast the result to the stored type.
        String wordBase64 = Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
        if (wordBase64 != null) {
            try {
                return String2Object(wordBase64);
            } catch (Exception e) {
                Log.e("Exception", e.getMessage());
            }
        }

        return null;
    }


    /**
     * 保存数据
     */
    public static void setStringUser(String usercode, String key, String data) {
        // The file name is FILE_NAME plus usercode, e.g. usercode "42" gives "share_data42".
        // commit() writes synchronously and blocks until the write finishes.
        SharedPreferences sharedPrefer = Utils.getApp().getSharedPreferences(FILE_NAME + usercode,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefer.edit();
        editor.putString(key, data);
        editor.commit();
    }

    /**
     * 获取获取数据
     *
     * @param key
     * @return
     */
    public static String getStringUser(String usercode, String key) {
        SharedPreferences sharedPrefer = Utils.getApp().getSharedPreferences(FILE_NAME + usercode,
                Context.MODE_PRIVATE);
        // An absent key returns an empty string.
        return sharedPrefer.getString(key, "");

    }

    /**
     * Removes one key from FILE_NAME, the same effect as remove(key).
     */
    public static void clear(String key) {
        SharedPreferences spe = Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spe.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * 清除指定key的值
     *
     * @param key the key
     */
    public static void clearUser(String key) {
        // This overload delegates to clear(key), so it acts on the shared FILE_NAME, not a
        // per-user file.
        clear(key);
    }

    /**
     * 清除指定key的值
     *
     * @param key the key
     */
    public static void clearUser(String usercode, String key) {
        // Targets the per-user file, the same one used by setStringUser and getStringUser for this
        // usercode.
        SharedPreferences sp = Utils.getApp().getSharedPreferences(FILE_NAME + usercode, Context
                .MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }


    /**
     * 是否超时
     *
     * @param createTime createTime
     * @param timeout    以秒为单位
     */
    public static boolean isTimeOut(long createTime, int timeout) {
        // createTime must be in epoch milliseconds, the same base as System.currentTimeMillis(). A
        // timeout of 0 always counts as timed out, because an interval of 0 already satisfies 0 >=
        // 0.
        long nowTime = System.currentTimeMillis();
        // Integer division truncates to whole seconds. Created 2500 ms ago with timeout 3, the
        // interval is 2, and 2 >= 3 returns false: not yet timed out.
        long intervalTime = (nowTime - createTime) / 1000;
        return intervalTime >= timeout;
    }

    /***
     * String转换成Object
     */
    public static Object String2Object(String word) {

        Object object = null;
        try {
            // A failure anywhere, such as invalid Base64 (IllegalArgumentException) or a class
            // that cannot be found, is caught below and leaves object null.
            byte[] wordDecode = Base64.decode(word.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream
                    (wordDecode);
            ObjectInputStream objectInputStream = new ObjectInputStream
                    (byteArrayInputStream);
            object = objectInputStream.readObject();
            objectInputStream.close();

        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }

        return object;
    }


    /**
     * Object转换成String
     *
     * @throws Exception
     */
    public static String Object2String(Object object) throws Exception {
        // Uses the same serialization and Base64 encoding as putObject, so its output can be
        // passed to String2Object. An IOException, including NotSerializableException, yields null
        // instead of a string.
        String objectStr = "";

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(object);
            objectStr = new String(Base64.encode(byteArrayOutputStream.toByteArray(),
                    Base64.DEFAULT));
            objectOutputStream.close();
        } catch (IOException e) {
            Log.e("Exception", e.getMessage());
            return null;
        }

        return objectStr;

    }

}
