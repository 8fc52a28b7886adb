package com.renronix.oss.net.encrypt;

/**
 * 加密 接口
 * 随机盐+昵称 得到密钥
 */
interface EncryptImpl {
    /**
     * @param salt 随机盐
     * @param nick 昵称
     * @return 拼接得到密钥
     */
    String getSecretKeyFromSalt(String salt, String nick);
}
