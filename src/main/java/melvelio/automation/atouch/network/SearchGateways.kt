/*
 * Discovers gateways over UDP port 1500 with a MulticastSocket. Creating an instance binds the
 * socket and starts a background loop that posts each incoming datagram, other than the probes
 * themselves, as a GatewayDiscovered on foundGatewayListener. startGatewaySearch sends two probes
 * to the address from preferences, and closing the socket ends the loop. sendData uses a throwaway
 * instance to send one payload.
 */
package melvelio.automation.atouch.network

import android.util.Log
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.postDelayed
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.models.GatewayDiscovered

import java.io.IOException
import java.net.DatagramPacket
import java.net.InetAddress
import java.net.MulticastSocket
import kotlin.concurrent.thread

class SearchGateways(val foundGatewayListener: SingleLiveEvent<GatewayDiscovered> = SingleLiveEvent()) {

    companion object {
        /**
         * Read from preferences on every call, so a changed setting applies to the next send;
         * getByName throws UnknownHostException if the name cannot be resolved.
         */
        private fun searchAddress() = InetAddress.getByName(PreferencesHelper.getSearchAddress(ATouchApp.getApplicationContext()))

        fun sendData(deviceData: ByteArray): Boolean {
            return try {
                var sent = false
                // join blocks the caller until the send thread finishes, which also makes that
                // thread's write to sent visible when it is read below.
                thread {
                    val sga = SearchGateways()
                    try {
                        Log.d("SearchGateways", "Send Data: ${String(deviceData)}")
                        sga.socket.send(
                            DatagramPacket(
                                deviceData,
                                deviceData.size,
                                searchAddress(),
                                1500
                            )
                        )
                        sent = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    postDelayed(1000L) {
                        Log.d("SearchGateways", "Closing...")
                        sga.socket.close()
                    }
                }.join()
                sent
            } catch(e: Error) {
                false
            }
        }
    }

    /**
     * The port is bound at construction, so each instance, including the temporary ones made by
     * sendData, holds port 1500.
     */
    var socket = MulticastSocket(1500)
    /**
     * Datagrams longer than 512 bytes are truncated, and buf and receivedPacket are reused for
     * every receive.
     */
    private val buf = ByteArray(512)
    private val receivedPacket = DatagramPacket(buf, buf.size)

    init {
        startReceivedPacket()
    }

    fun startGatewaySearch() {
        startThread {
            val sendDataBroadcast = "1234567890123456789012345678901234567890".toByteArray()
            val sendDataPing = "123456789012345678901234567890123456789".toByteArray()
            try {
                val sendPacketBroad = DatagramPacket(
                        sendDataBroadcast,
                        sendDataBroadcast.size,
                        searchAddress(),
                        1500
                )
                val sendPacketPing = DatagramPacket(
                        sendDataPing,
                        sendDataPing.size,
                        searchAddress(),
                        1500
                )
                socket.send(sendPacketBroad)
                socket.send(sendPacketPing)
            } catch (e: Exception) {
                e.printStackTrace()
                // An IOException, which includes an unresolvable search address, is reported as
                // CONNECT_FAIL; other exceptions are only printed.
                if(e is IOException) {
                    ATouchApp.connection.atSocket.emit(ATSocketEvent.CONNECT_FAIL)
                }
            }
        }
    }

    fun stopReceivingPacket() {
        // The close runs on another thread, so isClosed can still return false just after this
        // returns.
        startThread { socket.close() }
    }

    fun isClosed(): Boolean{
        return socket.isClosed
    }

    private fun startReceivedPacket() {
        startThread {
            // Closing the socket from another thread makes the blocked receive throw a
            // SocketException, which is an IOException; continue then rechecks isClosed and leaves
            // the loop.
            synchronized(socket){
                while(!socket.isClosed) {
                    try {
                        //la llamada a socket.receive() es bloqueante
                        socket.receive(receivedPacket)
                        val received = String(receivedPacket.data, 0, receivedPacket.length)
                        // Both probe payloads contain this digit run, so probes that come back to
                        // this socket are not reported as gateways.
                        if (!received.trim { it <= ' ' }.contains("12345678901234567890")) {
                            val gatewayDiscover = GatewayDiscovered(
                                    receivedPacket.data,
                                    receivedPacket.length
                            )
                            foundGatewayListener.postValue(gatewayDiscover)
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        continue
                    }
                }
            }
        }
    }
}
