/*
 * Derives a key from salt and nickname by delegating to a new JniEncrypt on each call.
 */
package com.renronix.oss.net.encrypt;

/**
 * 密钥实现类
 * 底层用的JNI加密
 */
class EncryptHandle implements EncryptImpl {
    @Override
    public String getSecretKeyFromSalt(String salt, String nick) {
        return new JniEncrypt().getSecretKeyFromSalt(salt, nick);
    }
}
