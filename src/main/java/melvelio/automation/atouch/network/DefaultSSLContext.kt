package melvelio.automation.atouch.network

import java.security.SecureRandom
import javax.net.ssl.SSLContext

/**
 * An SSLContext that checks the server's certificate with the platform's default trust manager
 */
object DefaultSSLContext {

    fun getInstance(protocol: String): SSLContext = SSLContext.getInstance(protocol).apply {
        // Null key and trust managers make init use the platform's default ones.
        init(null, null, SecureRandom())
    }
}
