/*
 * Runs ATConnection against plain local sockets instead of a gateway. peer() accepts every
 * connection, stores the non-blank lines it reads in received and keeps the sockets in peers, so a
 * test can check what the app sent and write replies back. Each test registers its atSocket
 * callbacks first, starts the blocking connect on its own thread, and then waits for the events
 * those callbacks collect. The tests cover a line exchange, a refused port, an encrypted command,
 * the connection probes and a drop after a reconnect.
 */
package melvelio.automation.atouch.network

import melvelio.automation.atouch.TestSupport
import melvelio.automation.atouch.TestSupport.waitUntil
import melvelio.automation.atouch.models.ATGateway
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.network.protocol.HouseResponse
import melvelio.automation.atouch.network.request.ATConnection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.PrintWriter
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class ATConnectionTest {

    @Before
    fun setUp() = TestSupport.resetApp()

    /**
     * Both lists are written by the accept and reader threads while the test reads them, so they
     * are copy-on-write.
     */
    private val received = CopyOnWriteArrayList<String>()
    private val peers = CopyOnWriteArrayList<Socket>()

    /** A peer that takes every connection (the app probes before it connects) and keeps the lines it reads */
    private fun peer() = ServerSocket(0, 5, InetAddress.getByName("127.0.0.1")).also { server ->
        Thread {
            while (!server.isClosed) {
                // accept throws once the server is closed; mapping that to null ends the loop.
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                peers.add(socket)
                // Each accepted socket gets its own reader thread, because the probe connections
                // and the real one arrive as separate accepts.
                Thread { socket.getInputStream().bufferedReader().forEachLine { if (it.isNotBlank()) received.add(it.trim()) } }.start()
            }
        }.start()
    }

    @Test
    fun talksToItsPeerLineByLine() {
        val server = peer()

        val connection = ATConnection()
        val events = CopyOnWriteArrayList<Any>()
        // The callbacks are registered before connect starts, so the CONNECTED event cannot fire
        // before anyone listens.
        connection.atSocket.on(ATSocketEvent.CONNECTED) { events.add(ATSocketEvent.CONNECTED) }
        connection.atSocket.on(ATSocketEvent.HOUSE) { events.add(it) }
        Thread { connection.connect(ATGateway("House", "127.0.0.1", server.localPort)) }.start()
        waitUntil { ATSocketEvent.CONNECTED in events }

        connection.getVersion()
        waitUntil { "0,E,V" in received }

        // The reply goes to every open socket, since the test cannot tell a probe from the real
        // connection.
        peers.filterNot { it.isClosed }.forEach { PrintWriter(it.getOutputStream(), true).println("0,I,H,dns.example,8080,Home") }
        waitUntil { events.any { it is HouseResponse } }
        assertEquals("Home", events.filterIsInstance<HouseResponse>().single().houseName)

        connection.atSocket.close(forcedClose = true)
        server.close()
    }

    @Test
    fun aRefusedPortFailsToConnect() {
        // Binding port 0 and closing at once leaves a port that nothing listens on, so the connect
        // is refused.
        val port = ServerSocket(0).use { it.localPort }
        val connection = ATConnection()
        val events = CopyOnWriteArrayList<Any>()
        connection.atSocket.on(ATSocketEvent.CONNECT_FAIL) { events.add(ATSocketEvent.CONNECT_FAIL) }
        Thread { connection.connect(ATGateway("House", "127.0.0.1", port)) }.start()

        waitUntil { ATSocketEvent.CONNECT_FAIL in events }
    }

    @Test
    fun encryptedCommandsCarryThePhoneSlot() {
        val server = peer()
        // These are the gatewayUId and phone UUID of ATProtocolTest's setUp, where encryptMessage
        // of E,s,a is fixed to 1,F,v,f, the line awaited below.
        ATProtocol.gatewayUId = 1
        ATProtocol.phoneUUID = TestSupport.PHONE_UUID

        val connection = ATConnection()
        var connected = false
        connection.atSocket.on(ATSocketEvent.CONNECTED) { connected = true }
        Thread { connection.connect(ATGateway("House", "127.0.0.1", server.localPort)) }.start()
        waitUntil { connected }

        connection.getAllDeviceStatus()
        waitUntil { "1,F,v,f" in received }
        connection.atSocket.close(forcedClose = true)
        server.close()
    }

    @Test
    fun theProbesCloseTheirConnections() {
        // A port that nothing listens on, obtained by binding port 0 and closing at once.
        val refused = ServerSocket(0).use { it.localPort }
        ServerSocket(0, 5, InetAddress.getByName("127.0.0.1")).use { server ->
            assertNull(ATConnection.testSocketConnection(ATGateway("House", "127.0.0.1", server.localPort)))
            assertNull(ATConnection.testSocketConnection(ATGateway("House", "127.0.0.1", refused, "127.0.0.1", server.localPort)))
            // Each probe must leave one accepted connection that reads end of stream (-1) within
            // three seconds, meaning it closed without sending; a timeout would throw and fail the
            // test.
            repeat(2) { server.accept().use { probe -> probe.soTimeout = 3000; assertEquals(-1, probe.getInputStream().read()) } }
        }
    }

    @Test
    fun aDropAfterAForcedCloseAndAReconnectIsADisconnect() {
        val server = peer()
        val gateway = ATGateway("House", "127.0.0.1", server.localPort)
        val connection = ATConnection()
        val events = CopyOnWriteArrayList<Any>()
        connection.atSocket.on(ATSocketEvent.CONNECTED) { events.add(ATSocketEvent.CONNECTED) }
        Thread { connection.connect(gateway) }.start()
        waitUntil { events.size == 1 }
        // The DISCONNECT callback is registered only after the reconnect, so a report caused by
        // this forced close cannot satisfy the final wait.
        connection.atSocket.close(forcedClose = true)
        Thread.sleep(300) // the closed connection's reader ends

        Thread { connection.connect(gateway) }.start()
        waitUntil { events.size == 2 }
        connection.atSocket.on(ATSocketEvent.DISCONNECT) { events.add(ATSocketEvent.DISCONNECT) }
        // Closing every accepted socket drops the reconnected link from the peer's side.
        peers.forEach { it.close() }
        // A shorter limit of three seconds, so the drop has to be reported promptly.
        waitUntil(3000) { ATSocketEvent.DISCONNECT in events }
        server.close()
    }
}
