/*
 * Opens a socket connection to a gateway, preferring its remote address and falling back to its
 * local one. connect first probes reachability with a short blocking test, then start picks an
 * address and hands it to the inherited atSocket, whose connection runs on a background thread.
 * The localConnection flag is shared by start, the socket starters and the fallback, so a failed
 * local attempt is not retried and failures end as atSocket events rather than exceptions.
 */
package melvelio.automation.atouch.network.request

import android.content.Context
import android.util.Log
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.models.ATGateway
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.protocol.VersionResponse
import java.io.IOException
import java.net.ConnectException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.NoRouteToHostException
import java.net.Socket
import java.net.SocketException
import java.net.SocketTimeoutException

class ATConnection : ATouchService.Request(){

    /**
     * The gateway last passed to connect; while it is null, start tries to restore one from
     * preferences and the database.
     */
    var gateway: ATGateway? = null
        private set
    /**
     * True while an attempt on the local address is in progress; it lets tryStartLocalConnection
     * fall back only once, and is reset after a successful connect or a final failure.
     */
    private var localConnection = false

    fun connect(gateway: ATGateway){
        this.gateway = gateway
        // Blocks the calling thread for up to 3000 ms per address, with at most two addresses
        // tried.
        val exception = testSocketConnection(gateway)
        if(exception == null){
            start()
        }else{
            // Other exception types, such as an unresolved host, produce only the DISCONNECT event
            // below.
            when(exception){
                is NoRouteToHostException, is SocketTimeoutException  ->{
                    atSocket.emit(ATSocketEvent.REACH_HOST_ERROR, exception)
                }
                is ConnectException -> {
                    atSocket.emit(ATSocketEvent.CONNECT_FAIL, exception)
                }
            }
            atSocket.emit(ATSocketEvent.DISCONNECT,exception )
        }
    }

    fun start(context: Context? = null){
        try {
            // restartConnection works asynchronously and does nothing when context is null.
            gateway?: return restartConnection(context)
            if(gateway!!.hasRemoteAccess()) startRemoteSocket() else startLocalSocket()

        }catch (ex: Exception){
            Log.e(TAG,ex.toString())
            // Catches failures raised on this thread, such as the host lookup in the socket
            // starters; connection failures are handled inside startConnection's thread.
            if(tryStartLocalConnection() == false){
                Log.e(TAG, "Local connection fail, closing socket")
                localConnection = false
                atSocket.emit(ATSocketEvent.DISCONNECT,ex)
                atSocket.close()
            }
        }
    }

    private fun restartConnection(context: Context?) {
        context ?: return
        val gatewayId = PreferencesHelper.readGatewayId(context)
        // Zero is treated as no saved gateway.
        if(gatewayId != 0){
            startThread{
                ATouchApp.getDatabase(context)?.gatewaysTable()?.getById(gatewayId)?.let {
                    ATouchApp.initConnection(context, it)
                }
            }
        }
    }

    fun updateVersionGateway(versionResponse: VersionResponse): ATGateway? {
        gateway?.softwareVersion = versionResponse.softwareVersion
        gateway?.hardwareVersion = versionResponse.hardwareVersion
        gateway?.serialNumber = versionResponse.serialNumber
        // The stored version is compared before the next line overwrites it, so the order matters:
        // stored 3 and reply version 3 with isUpdated true gives true, while reply version 4 gives
        // false.
        gateway?.isUpdated = if(versionResponse.isUpdated) gateway?.version == versionResponse.version else false
        gateway?.version = versionResponse.version
        return gateway
    }

    private fun startRemoteSocket(){
        gateway?.let { gw ->
            localConnection = false
            val address = InetAddress.getByName(gw.ipAddress)
            atSocket.setSocket(address,gw.ipPort)
            startConnection()
        }
    }

    private fun startLocalSocket(){
        gateway?.let { gw ->
            localConnection = true
            val address = InetAddress.getByName(gw.ipLocalAddress)
            atSocket.setSocket(address,gw.ipLocalPort)
            startConnection()
        }
    }

    private fun startConnection(){
        // Runs asynchronously, so start returns before the connection result is known.
        startThread {
            try{
                atSocket.startConnection()
                localConnection = false
            }catch (ex: Exception){
                Log.e(TAG, ex.message ?: ex.toString())
                Log.e(TAG,"Cannot start connection")
                if(tryStartLocalConnection() == false){
                    // NoRouteToHostException and ConnectException are SocketExceptions, which are
                    // IOExceptions, so they must come first or their specific events would never
                    // be emitted.
                    when(ex){
                        is NoRouteToHostException       -> atSocket.emit(ATSocketEvent.REACH_HOST_ERROR, ex)
                        is ConnectException             -> atSocket.emit(ATSocketEvent.CONNECT_FAIL, ex)
                        is SocketException, is IOException ->  atSocket.emit(ATSocketEvent.DISCONNECT, ex)
                        else                            -> atSocket.emit(ATSocketEvent.UNKNOWN_EVENT, ex)
                    }
                }
            }
        }
    }

    private fun tryStartLocalConnection(): Boolean{
        // Example: the remote attempt fails and local access exists, so the flag is false and the
        // code switches to local and returns true; if that local attempt also fails, the flag is
        // true and the failure is reported.
        if(localConnection == false && gateway?.hasLocalAccess() == true){
            Log.e(TAG,"Remote connection fail\nTrying with local ip")
            startLocalSocket()
            return true
        }else{
            return false
        }
    }

    companion object{
        val TAG = ATConnection::class.java.simpleName

        // Probes the gateway; if the remote address fails and local access exists, the local address is tried
        fun testSocketConnection(gateway: ATGateway): Exception?{
            val socket = Socket()
            var host: String
            var port = 0
            var hasRemoteConnection = true
            try {
                if(gateway.hasRemoteAccess()){
                    host = gateway.ipAddress
                    port = gateway.ipPort
                }else{
                    hasRemoteConnection = false
                    host = gateway.ipLocalAddress
                    port = gateway.ipLocalPort
                }
                val socketAddress = InetSocketAddress(InetAddress.getByName(host),port)
                // Only the exception from the last failing attempt is returned, and both sockets
                // are closed in finally blocks whatever the outcome.
                socket.connect(socketAddress, 3000)
                return null
            }catch (ex: Exception){
                if (hasRemoteConnection && gateway.hasLocalAccess()){
                    val localSocket = Socket()
                    try {
                        host = gateway.ipLocalAddress
                        port = gateway.ipLocalPort
                        val localSocketAddress = InetSocketAddress(InetAddress.getByName(host), port)
                        localSocket.connect(localSocketAddress, 3000)
                        return null
                    }catch (ex1: Exception){
                        ex1.printStackTrace()
                        return ex1
                    }finally {
                        localSocket.close()
                    }
                }else{
                    ex.printStackTrace()
                    return ex
                }
            }finally {
                socket.close()
            }
        }
    }
}
