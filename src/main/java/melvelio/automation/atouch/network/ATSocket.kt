/*
 * Runs a line-based TCP client to a gateway on top of the listener registry it inherits. setSocket
 * must come before startConnection, which blocks its thread. It connects, opens the reader and
 * writer, emits CONNECTED, then turns each accepted line into an event through ATProtocol until
 * the stream ends or fails. The forcedDisconnect flag is shared by close and the read loop: a
 * forced close suppresses the failure events and keeps the listeners, while a normal close removes
 * them.
 */
package melvelio.automation.atouch.network

import android.util.Log
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.network.request.ATConnection
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.NoRouteToHostException
import java.net.Socket
import java.net.SocketException

class ATSocket : ATReceiver() {

    private lateinit var address: InetAddress
    private var port: Int = 0
    private var socket = Socket()
    private var output: PrintWriter? = null
    private var input: BufferedReader? = null
    private var forcedDisconnect = false

    fun setSocket(address: InetAddress, port: Int) {
        this.address = address
        this.port = port
    }

    fun startConnection() {
        forcedDisconnect = false
        // Errors from start land in the catch below. A refused connect is a SocketException and
        // emits CONNECT_FAIL, while a connect timeout is not one and yields only DISCONNECT.
        socket = Socket()
        start()
        try {
            while (socket.isConnected) {
                // A null line means the gateway ended the stream. Turning it into a
                // SocketException sends it down the same path as a dropped connection.
                input!!.readLine()?.let { message ->
                    if (message.isNotEmpty()) {
                        // Only lines starting with 0 or the gateway uid are handled; any other
                        // line is logged and skipped.
                        if (!(message.startsWith("0") || message.startsWith(ATProtocol.gatewayUId.toString()))) {
                            Log.e(ATConnection.TAG, "Received other device message: $message")
                            return@let
                        }
                        val event = ATProtocol.resolveMessage(message, callbacks.isNotEmpty())
                        emit(event, event.getResult())
                    }
                } ?: throw SocketException("Connection closed by the gateway")
            }
        } catch (e: Exception) {
            // When close(true) shuts the socket from another caller, readLine fails here, but the
            // flag was set first and keeps CONNECT_FAIL from being emitted.
            if (e is SocketException && !forcedDisconnect) {
                emit(ATSocketEvent.CONNECT_FAIL, e)
            }
            e.printStackTrace()
        } finally {
            Log.e(ATConnection.TAG, "Closing...")
            if (!forcedDisconnect) {
                emit(ATSocketEvent.DISCONNECT, Exception())
            }
            close(forcedDisconnect)
        }
    }

    fun close(forcedClose: Boolean = false) {
        forcedDisconnect = forcedClose
        output?.flush()
        output?.close()
        input?.close()
        if (!forcedDisconnect) {
            off()
        }
        socket.close()
    }

    fun sendEncryptCommand(vararg stringComposition: Any): Boolean {
        var command = getCommand("", *stringComposition)
        Log.d(ATConnection.TAG, "Encrypt Message to send: $command")
        command = ATProtocol.encryptMessage(command)
        // This call resolves to the private single-String overload, because Kotlin prefers it over
        // the vararg one.
        return sendCommand("$command\r\n")
    }

    fun sendCommand(vararg stringComposition: String): Boolean {
        val command = getCommand("0,", *stringComposition)
        return sendCommand("$command\r\n")
    }

    private fun getCommand(startRequest: String, vararg stringComposition: Any): String {
        var request = startRequest
        // A comma is added only when the text so far does not end in one, and the trailing comma
        // is cut afterwards. For example, the prefix 0, with A and B gives 0,A, then 0,A,B, and
        // finally 0,A,B without the trailing comma.
        stringComposition.indices.forEach { i ->
            request += stringComposition[i]
            if (request.last() != ',') {
                request += ","
            }
        }
        if (request.last() == ',') {
            request =  request.substring(0, request.length - 1)
        }

        return request
    }

    private fun sendCommand(request: String): Boolean {
        if (socket.isConnected) {
            output?.let { writer ->
                if (!writer.checkError()) {
                    writer.println(request)
                    writer.flush()
                    Log.d(ATConnection.TAG, "Sent Message : $request")
                    return true
                }
            }

            Log.e(ATConnection.TAG, "Cannot send message : $request")
            emit(ATSocketEvent.REACH_HOST_ERROR, NoRouteToHostException())
            return false
        } else {
            Log.e(ATConnection.TAG, "Cannot send message : $request")
            emit(ATSocketEvent.REACH_HOST_ERROR, NoRouteToHostException())
            return false
        }
    }


    private fun start() {
        if (socket.isClosed){
            // The new socket replaces the closed one only once it is connected
            val newSocket = Socket()
            newSocket.connect(InetSocketAddress(address, port), 5000)
            socket = newSocket
        } else if(!socket.isConnected){
            socket.connect(InetSocketAddress(address, port), 5000)
        }
        startInputOutput()

        emit(ATSocketEvent.CONNECTED)
    }

    private fun startInputOutput() {
        output = PrintWriter(BufferedWriter(OutputStreamWriter(socket.getOutputStream())), true)
        input = BufferedReader(InputStreamReader(socket.getInputStream()))
    }
}
