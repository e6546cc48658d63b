/*
 * Builds an Apache HttpClient whose https scheme on port 443 uses this SSLSocketFactory subclass,
 * while http on port 80 uses plain sockets. The factory makes its sockets from its own TLS
 * SSLContext, initialised with the platform's default trust managers. Sockets layered over an
 * existing connection are checked with the configured hostname verifier. createHttpClient is the
 * entry point and sets the browser-compatible verifier before registering the factory.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * This is a helper to build an HTTP client that checks SSL
 * certificates against the platform's default trust store
 * 
 */
public final class LenientSslSocketFactory extends SSLSocketFactory {
	/**
	 * Field initialisers run after super(truststore) returns, so this context exists before the
	 * constructor body calls init.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	/**
	 * Creates the socket factory; its TLS context uses the
	 * platform's default trust managers.
	 */
	public LenientSslSocketFactory(KeyStore truststore)
			throws KeyManagementException, KeyStoreException,
		    NoSuchAlgorithmException, UnrecoverableKeyException {
		super(truststore);

		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore selects the platform's default trust store. The truststore argument goes
		// only to the superclass, and the overridden createSocket methods use sslContext instead.
		tmf.init((KeyStore) null);
		TrustManager[] trustManagers = tmf.getTrustManagers();
		sslContext.init(null, trustManagers, null);
	}

	@Override
	public final Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
		// verify throws an IOException when the certificate does not match host, so a mismatched
		// socket is not returned.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

	@Override
	public final Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	public static HttpClient createHttpClient() {
		try {
	        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
	        // Loading with null creates an empty key store, which is only passed to the superclass
	        // constructor.
	        trustStore.load(null, null);

	        SSLSocketFactory sf = new LenientSslSocketFactory(trustStore);
	        sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

	        BasicHttpParams params = new BasicHttpParams();
	        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
	        HttpProtocolParams.setContentCharset(params, "UTF-8");

	        SchemeRegistry registry = new SchemeRegistry();
	        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
	        registry.register(new Scheme("https", sf, 443));

	        ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, registry);

	        return new DefaultHttpClient(ccm, params);
	    } catch (Exception e) {
	        // Any setup failure falls back to a DefaultHttpClient with default schemes and
	        // parameters, and the caller cannot tell which client it received.
	        return new DefaultHttpClient();
	    }
	}
}
