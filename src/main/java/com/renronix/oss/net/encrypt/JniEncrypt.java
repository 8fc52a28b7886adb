/*
 * Declares a native method that derives a key from salt and nickname.
 */
package com.renronix.oss.net.encrypt;

/**
 * 密钥生成类
 */
class JniEncrypt {
    static {
        System.loadLibrary("ossEncrypt");
    }

    protected native String getSecretKeyFromSalt(String salt, String nick);
}
