package cn.welmefen.control.network;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * The https socket factory of the backend requests. It trusts the certificates in the given key
 * store; an empty key store means the platform's trusted certificates.
 */
public class KeyStoreSslSocketFactory extends SSLSocketFactory {

    public KeyStoreSslSocketFactory(KeyStore trustStore) throws NoSuchAlgorithmException,
            KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        // A key store with no entries would trust no server. Passed as null instead, it makes the
        // factory use the default trust managers. size() throws KeyStoreException on a store that
        // was never loaded.
        super(trustStore.size() == 0 ? null : trustStore);
    }
}
