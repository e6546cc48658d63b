/*
 * Wraps the platform's default X.509 trust manager and forwards every trust check and the
 * accepted-issuer list to it. The delegate is obtained once per instance, when the field
 * initializer runs. A TrustManagerFactory for the default algorithm is initialized with a null
 * KeyStore, so it uses the platform's default trust store, and the first X509TrustManager it
 * offers is kept. Algorithm or key-store failures, or a factory with no X509TrustManager, become
 * an IllegalStateException during construction.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class AllowAllTrustManager implements X509TrustManager{

	private final X509TrustManager platformTrustManager = defaultTrustManager();

	private static X509TrustManager defaultTrustManager(){
		try{
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for(TrustManager manager : factory.getTrustManagers()){
				if(manager instanceof X509TrustManager){
					return (X509TrustManager) manager;
				}
			}
		} catch(GeneralSecurityException e){
			throw new IllegalStateException(e);
		}
		throw new IllegalStateException("No X509TrustManager available");
	}

	@Override
	public java.security.cert.X509Certificate[] getAcceptedIssuers(){
		return this.platformTrustManager.getAcceptedIssuers();
	}

	@Override
	public void checkClientTrusted( X509Certificate[] certs, String authType) throws CertificateException{
	// Delegate to the platform's default trust manager
		this.platformTrustManager.checkClientTrusted(certs, authType);
	}

	@Override
	
	public void checkServerTrusted( X509Certificate[] certs, String authType) throws CertificateException{
	// Delegate to the platform's default trust manager
		this.platformTrustManager.checkServerTrusted(certs, authType);
	}
}
