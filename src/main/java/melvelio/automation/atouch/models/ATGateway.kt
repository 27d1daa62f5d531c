/*
 * Holds one gateway's identity, addresses and firmware details, and passes them between Android
 * components as a Parcelable. An instance starts from defaults, from a name with remote and local
 * endpoints, from a GatewayDiscovered result, or from a Parcel. updateGateway then merges a
 * VersionResponse into it. hasRemoteAccess and hasLocalAccess tell callers which endpoint can be
 * used. The Parcel constructor and writeToParcel must keep the same field order.
 */
package melvelio.automation.atouch.models

import android.os.Parcel
import android.os.Parcelable

import melvelio.automation.atouch.network.protocol.VersionResponse

class ATGateway()
    : Parcelable
{

    // Seconds since the epoch, narrowed to Int. The init block sets it again, and only the Parcel
    // constructor overwrites it.
    var idDb: Int = (System.currentTimeMillis() / 1000).toInt()
    var gatewayName: String = ""
    // Six zero bytes until a discovery result or a Parcel supplies the real address.
    var macAddress: ByteArray = byteArrayOf(0,0,0,0,0,0)
    var ipAddress: String = ""
    var ipLocalAddress: String = ""
    var serialNumber: String = ""
    var version: String = ""
    var netGateway: String = ""
    var netMask: String = ""
    var gatewayId: Int = 0
    var ipPort: Int = 0
    var ipLocalPort: Int = 0
    var softwareVersion: Int = 0
    var hardwareVersion: Int = 0
    var isUpdated: Boolean = false
    var isNewProtocol: Boolean = false

    companion object CREATOR : Parcelable.Creator<ATGateway> {
        override fun createFromParcel(parcel: Parcel): ATGateway {
            return ATGateway(parcel)
        }

        override fun newArray(size: Int): Array<ATGateway?> {
            return arrayOfNulls(size)
        }
    }

    constructor(gatewayName: String = "",
                ipAddress: String = "0.0.0.0",
                ipPort: Int = 0,
                ipLocalAddress: String = "0.0.0.0",
                ipLocalPort: Int = 0)
    : this()
    {
        this.gatewayName = gatewayName
        this.ipAddress = ipAddress
        this.ipPort = ipPort
        this.ipLocalAddress = ipLocalAddress
        this.ipLocalPort = ipLocalPort
    }

    constructor(gatewayDiscovered: GatewayDiscovered)
    : this()
    {
        this.macAddress = gatewayDiscovered.macAddress
        // The discovered dns becomes the remote address and the discovered ipAddress the local
        // one. ipPort stays 0, so hasRemoteAccess is false until a port is set.
        this.ipAddress = gatewayDiscovered.dns
        this.ipLocalAddress = gatewayDiscovered.ipAddress
        this.ipLocalPort = gatewayDiscovered.ipPort
        this.netGateway = gatewayDiscovered.netGateway
        this.netMask = gatewayDiscovered.netMask
        this.isNewProtocol = gatewayDiscovered.isNewProtocol
    }

    fun updateGateway(version: VersionResponse): ATGateway {
        this.softwareVersion = version.softwareVersion
        this.hardwareVersion = version.hardwareVersion
        this.serialNumber = version.serialNumber
        // This must run before version is replaced. isUpdated stays true only if it was already
        // true and the version string is unchanged. For example, true with "1.2" and a response of
        // "1.2" stays true, while a response of "1.3" gives false.
        this.isUpdated = this.isUpdated && this.version == version.version
        this.version = version.version
        return this
    }

    fun hasRemoteAccess(): Boolean {
        return this.ipAddress.isNotEmpty() && this.ipPort != 0
    }

    fun hasLocalAccess(): Boolean {
        return this.ipLocalAddress.isNotEmpty() && this.ipLocalPort != 0
    }

    /** Constructor with Parcel as entry attributes */
    constructor(parcel: Parcel)
    : this()
    {
        // Reads fields in exactly the order writeToParcel writes them. Null strings fall back to
        // "" and a null MAC to six zero bytes.
        this.idDb = parcel.readInt()
        this.gatewayName = parcel.readString() ?: ""
        this.gatewayId = parcel.readInt()
        this.macAddress = parcel.createByteArray() ?: byteArrayOf(0,0,0,0,0,0)
        this.ipAddress = parcel.readString() ?: ""
        this.ipPort = parcel.readInt()
        this.ipLocalAddress = parcel.readString() ?: ""
        this.ipLocalPort = parcel.readInt()
        this.softwareVersion = parcel.readInt()
        this.hardwareVersion = parcel.readInt()
        this.serialNumber = parcel.readString() ?: ""
        this.version = parcel.readString() ?: ""
        this.isUpdated = parcel.readByte().toInt() != 0
        this.netGateway = parcel.readString() ?: ""
        this.netMask = parcel.readString() ?: ""
        this.isNewProtocol = parcel.readByte().toInt() != 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.idDb)
        parcel.writeString(this.gatewayName)
        parcel.writeInt(this.gatewayId)
        parcel.writeByteArray(this.macAddress)
        parcel.writeString(this.ipAddress)
        parcel.writeInt(this.ipPort)
        parcel.writeString(this.ipLocalAddress)
        parcel.writeInt(this.ipLocalPort)
        parcel.writeInt(this.softwareVersion)
        parcel.writeInt(this.hardwareVersion)
        parcel.writeString(this.serialNumber)
        parcel.writeString(this.version)
        // Booleans travel as one byte, 1 or 0, and are read back as true for any non-zero byte.
        parcel.writeByte(if (this.isUpdated) 1 else 0)
        parcel.writeString(this.netGateway)
        parcel.writeString(this.netMask)
        parcel.writeByte(if (this.isNewProtocol) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    init {
        this.idDb = (System.currentTimeMillis() / 1000).toInt()
    }
}
