/*
 * Signs text with SHA1WithRSA. The Base64 PKCS#8 private key is decoded with Base64Codec, the
 * content's UTF-8 bytes are signed, and the signature is returned Base64-encoded. Any failure,
 * such as a malformed key, prints the stack trace and returns null.
 */
package cn.welmefen.common.util;

import cn.welmefen.control.util.Base64Codec;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {
    public static String signWithRsa(String content, String privateKey){
        String charset = "utf-8";
        String signatureType = "SHA1WithRSA";
        try{
            PKCS8EncodedKeySpec pkcs8KeySpec =
                    new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyFactory.generatePrivate(pkcs8KeySpec);
            Signature signature = Signature.getInstance(signatureType);
            signature.initSign(priKey);
            signature.update(content.getBytes(charset));
            byte[] signed = signature.sign();
            return Base64Codec.encode(signed);
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
