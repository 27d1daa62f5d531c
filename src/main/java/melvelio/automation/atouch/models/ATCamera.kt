/*
 * Models a camera stream tied to a gateway and builds the URL used to open it. Identity, stream
 * path and protocol come from the constructor. Addresses, ports and credentials are set afterwards
 * through setAdditional. getUrl joins the scheme, optional encoded credentials, an address and the
 * path. Path lists preset vendor stream paths with their protocols, and the companion factories
 * give each camera a random UUID id.
 */
package melvelio.automation.atouch.models

import android.net.Uri
import java.util.UUID

class ATCamera(val id: String, var gatewayIdDb: Int, var gatewayUId: Int, var name: String, var path: String, var protocol: Protocol?) {

    var deviceId: Int = 0
    var ipLocalPort: Int = 0
    var ipPort: Int = 0
    var order: Int = 0
    var ipAddress: String = ""
    var ipLocalAddress: String = ""
    var username: String = ""
    var password: String = ""

    /**
     * Generates a random UUID string as the id, so callers outside the class get new cameras only
     * through the companion factories.
     */
    private constructor(gatewayIdDb: Int, gatewayUId: Int, name: String, path: String, protocol: Protocol?): this (UUID.randomUUID().toString(), gatewayIdDb, gatewayUId, name, path, protocol)

    /**
     * Some entries share the same path text and differ only by protocol, for example
     * BRICKCOM_STREAM_1 and BRICKCOM_LIVE_1 both use "channel1".
     */
    enum class Path(val title: String, val path: String, val protocol: Protocol) {
        HIKVISION_MAIN_1("Hikvision Ch.1 Main", "Streaming/Channels/101", Protocol.RTSP),
        HIKVISION_SUB_1("Hikvision Ch.1 Sub", "Streaming/Channels/102", Protocol.RTSP),
        HIKVISION_MAIN_2("Hikvision Ch.2 Main", "Streaming/Channels/201", Protocol.RTSP),
        HIKVISION_SUB_2("Hikvision Ch.2 Sub", "Streaming/Channels/202", Protocol.RTSP),
        AXIS_MAIN("Axis Main", "axis-cgi/mjpg/video.cgi", Protocol.MJPEG),
        AXIS_SUB("Axis Sub", "axis-cgi/mjpg/video.cgi?resolution=320x240&compression=25&camera=1", Protocol.MJPEG),
        VIVOTEK_STREAM_1("Vivotek Stream 1", "video.mjpg", Protocol.MJPEG),
        VIVOTEK_STREAM_2("Vivotek Stream 2", "video2.mjpg", Protocol.MJPEG),
        VIVOTEK_LIVE_1("Vivotek Stream 1", "live.sdp", Protocol.RTSP),
        VIVOTEK_LIVE_2("Vivotek Stream 2", "live2.sdp", Protocol.RTSP),
        BRICKCOM_STREAM_1("Brickcom Stream 1", "channel1", Protocol.MJPEG),
        BRICKCOM_STREAM_2("Brickcom Stream 2", "channel2", Protocol.MJPEG),
        BRICKCOM_LIVE_1("Brickcom Stream 1", "channel1", Protocol.RTSP),
        BRICKCOM_LIVE_2("Brickcom Stream 2", "channel2", Protocol.RTSP),
    }

    enum class Protocol {
        MJPEG, RTSP;

        companion object {
            /**
             * Matches the exact, case-sensitive enum name, so "RTSP" resolves but "rtsp" returns
             * null.
             */
            fun getProtocol(protocol: String): Protocol? {
                return Protocol.values().firstOrNull { protocol == it.name }
            }
        }
    }

    /**
     * Overwrites all six connection fields and returns this same instance so it can be chained
     * after construction.
     */
    fun setAdditional(ipAddress: String, ipPort: Int, ipLocalAddress: String, ipLocalPort: Int, username: String, password: String): ATCamera {
        this.ipAddress = ipAddress
        this.ipPort = ipPort
        this.ipLocalAddress = ipLocalAddress
        this.ipLocalPort = ipLocalPort
        this.username = username
        this.password= password
        return this
    }

    fun getUrl(showNamePassword: Boolean = true): String {
        val sb = StringBuilder()
        when (protocol) {
            Protocol.MJPEG -> sb.append("http://")
            Protocol.RTSP -> sb.append("rtsp://")
            null -> TODO()
        }
        // The remote address wins, and the local one is used only when the remote address is
        // empty.
        if (ipAddress.isNotEmpty()) {
            addUsernamePassword(sb, showNamePassword)
            addAddressAndPort(sb, ipAddress, ipPort)
        } else if (ipLocalAddress.isNotEmpty()) {
            addUsernamePassword(sb, showNamePassword)
            addAddressAndPort(sb, ipLocalAddress, ipLocalPort)
        }
        sb.append(path)

        return sb.toString()
    }

    private fun addUsernamePassword(sb: StringBuilder, showNamePassword: Boolean) {
        // Credentials are added only when both are non-empty, and Uri.encode escapes characters
        // such as ':' and '@' that would otherwise break the authority part.
        if (showNamePassword && username.isNotEmpty() && password.isNotEmpty()) sb.append("${Uri.encode(username)}:${Uri.encode(password)}@")
    }

    private fun addAddressAndPort(sb: StringBuilder, address: String, port: Int) {
        if (address.isNotEmpty()) {
            sb.append(address)
            // A port of 0 omits the port, so the scheme's default port applies.
            if (port != 0) {
                sb.append(":$port")
            }
            // This slash separates the authority from the path, so stored paths carry no leading
            // slash.
            sb.append("/")
        }
    }

    companion object {
        var pathWritten = ""
        var protocolSelected: Protocol? = null

        fun createCamera(gatewayIdDb: Int, gatewayUId: Int, name: String = "", path: String, protocol: Protocol): ATCamera {
            return ATCamera(gatewayIdDb, gatewayUId, name, path, protocol)
        }

        fun createDefaultCamera(gatewayIdDb: Int, gatewayUId: Int, name: String = "", path: String, protocol: Protocol, ipAddress: String, ipPort: Int): ATCamera {
            // Sets only the remote address and port, and leaves the local address, local port and
            // credentials empty or 0.
            return ATCamera(gatewayIdDb, gatewayUId, name, path, protocol).setAdditional(ipAddress = ipAddress, ipPort = ipPort, ipLocalAddress = "", ipLocalPort = 0, username = "", password = "")
        }
    }
}
