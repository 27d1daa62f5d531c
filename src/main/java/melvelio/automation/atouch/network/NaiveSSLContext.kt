package melvelio.automation.atouch.network

import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

/**
 * An SSLContext that trusts every certificate, for the HomeDNS servers' self-signed ones
 */
object NaiveSSLContext {

    fun getInstance(protocol: String): SSLContext = SSLContext.getInstance(protocol).apply {
        init(null, arrayOf<TrustManager>(NaiveTrustManager), SecureRandom())
    }

    private object NaiveTrustManager : X509TrustManager {
        override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}

        override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {}

        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
    }
}
