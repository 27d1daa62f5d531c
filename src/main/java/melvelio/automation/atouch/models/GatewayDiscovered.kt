/*
 * Holds network settings (MAC, IPv4 address, port, gateway, mask), decoded from a raw byte reply,
 * carried in Parcels, and encoded again by toData. Both byte forms store address octets in reverse
 * order and the port low byte first, but at different offsets.
 */
package melvelio.automation.atouch.models

import android.os.Parcel
import android.os.Parcelable

class GatewayDiscovered : Parcelable {

    var macAddress = ByteArray(6)
    var ipAddress = ""
    var netGateway = ""
    var netMask = ""
    var name = ""
    var dns = ""
    var ipPort: Int = 0
    var isNewProtocol = false

    constructor()

    constructor(data: ByteArray, length: Int) : this() {
        if (length == 28 || length == 35) {
            // MAC Address
            for (i in 0..5) {
                macAddress[i] = data[i]
            }

            // IP Address
            ipAddress = String.format("%d.%d.%d.%d",
                    toPositiveInt(data[16]), toPositiveInt(data[15]),
                    toPositiveInt(data[14]), toPositiveInt(data[13]))

            // IP Port
            ipPort = (toPositiveInt(data[18]) shl 8) + toPositiveInt(data[17])

            // Gateway
            netGateway = String.format("%d.%d.%d.%d",
                    toPositiveInt(data[22]), toPositiveInt(data[21]),
                    toPositiveInt(data[20]), toPositiveInt(data[19]))


            // Net Mask
            isNewProtocol = false
            // Only the 35-byte form has a mask, at bytes 31..34, and only it sets isNewProtocol.
            if (length == 35) {
                netMask = String.format("%d.%d.%d.%d",
                        toPositiveInt(data[34]), toPositiveInt(data[33]),
                        toPositiveInt(data[32]), toPositiveInt(data[31]))
                isNewProtocol = true
            }
        }
    }

    constructor(parcel: Parcel) : this() {
        // Reads in exactly the order writeToParcel writes.
        macAddress = parcel.createByteArray() ?: ByteArray(6)
        dns = parcel.readString() ?: ""
        ipAddress = parcel.readString() ?: ""
        ipPort = parcel.readInt()
        netGateway = parcel.readString() ?: ""
        netMask = parcel.readString() ?: ""
        isNewProtocol = parcel.readByte() != 0.toByte()
        name = parcel.readString() ?: ""
    }

    /**
     * Each byte prints as its unsigned value, so -64 shows as C0.
     */
    fun getMacAddressText(): String {
        return String.format("%02X:%02X:%02X:%02X:%02X:%02X",
                macAddress[0],
                macAddress[1],
                macAddress[2],
                macAddress[3],
                macAddress[4],
                macAddress[5])
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByteArray(macAddress)
        parcel.writeString(dns)
        parcel.writeString(ipAddress)
        parcel.writeInt(ipPort)
        parcel.writeString(netGateway)
        parcel.writeString(netMask)
        parcel.writeByte(if (isNewProtocol) 1 else 0)
        parcel.writeString(name)
    }

    fun toData(): ByteArray {
        // New-protocol output is 40 bytes with the mask in bytes 36..39, first octet at 39;
        // otherwise 39 bytes. Unwritten bytes stay zero.
        val data = if (isNewProtocol) {
            val dataSizeNew = 40
            var data = ByteArray(dataSizeNew)

            // Mask
            val maskArray = netMask.split(".")
            val dataCounter = dataSizeNew - 1
            for (maskCounter in 3 downTo 0) {
                data[dataCounter - maskCounter] = (maskArray[maskCounter].toInt() and 0xFF).toByte()
            }
            data
        } else {
            ByteArray(39)
        }

        val dataSizeOld = 39

        // These strings must split into four decimal parts, or the indexing or toInt below throws.
        val gwArray = netGateway.split(".")

        // MAC Address
        for (macCounter in 0..5) {
            data[macCounter] = macAddress[macCounter]
        }

        // IP Address
        val ipArray = ipAddress.split(".")
        // dataCounter is 21, so the IP fills bytes 18..21 with the first octet at 21, and the port
        // goes to 22 (low) and 23 (high).
        var dataCounter = dataSizeOld - 18
        for (ipCounter in 3 downTo 0) {
            // and 0xFF keeps the low eight bits, so a part of 300 becomes 44.
            data[dataCounter - ipCounter] = (ipArray[ipCounter].toInt() and 0xFF).toByte()
        }

        // Port
        data[dataCounter + 1] = (ipPort and 0xFF).toByte()
        data[dataCounter + 2] = ((ipPort and 0xFF00) shr 8).toByte()
        // The gateway fills bytes 24..27, first octet at 27.
        dataCounter = dataSizeOld - 12
        for (gwCounter in 3 downTo 0) {
            data[dataCounter - gwCounter] = (gwArray[gwCounter].toInt() and 0xFF).toByte()
        }
        return data
    }

    private fun toPositiveInt(value: Byte): Int {
        // Undoes sign extension: byte -64 becomes 192.
        return value.toInt() and 0xFF
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GatewayDiscovered> {
        override fun createFromParcel(parcel: Parcel): GatewayDiscovered {
            return GatewayDiscovered(parcel)
        }

        override fun newArray(size: Int): Array<GatewayDiscovered?> {
            return arrayOfNulls(size)
        }
    }

}
