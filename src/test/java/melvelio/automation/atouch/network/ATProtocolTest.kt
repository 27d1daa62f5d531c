/*
 * Tests both directions of ATProtocol without a socket. encryptMessage turns a command into the
 * line sent for this phone, and resolveMessage turns a received line into an ATSocketEvent whose
 * getResult holds the parsed response. setUp fixes the static gatewayUId, gatewayIdDb and
 * phoneUUID that both directions read. The other tests cover confirmations, indications and a list
 * marked as having more to follow.
 */
package melvelio.automation.atouch.network

import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.network.protocol.DeviceStatusResponse
import melvelio.automation.atouch.network.protocol.HouseResponse
import melvelio.automation.atouch.network.protocol.ListDeviceResponse
import melvelio.automation.atouch.network.protocol.ListRoomsResponse
import melvelio.automation.atouch.network.protocol.OutdatedVersionResponse
import melvelio.automation.atouch.network.protocol.StatusResponse
import melvelio.automation.atouch.network.protocol.VersionResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ATProtocolTest {

    @Before
    fun setUp() {
        // encryptMessage reads these statics, so the expected encrypted lines depend on them.
        ATProtocol.gatewayUId = 1
        ATProtocol.gatewayIdDb = 4
        ATProtocol.phoneUUID = "0123456789abcdef0123456789abcdef01234567"
    }

    @Test
    fun encryptsWithThePhoneUuidAndDecryptsWhatTheGatewaySends() {
        assertEquals("1,F,v,f", ATProtocol.encryptMessage("E,s,a"))
        assertEquals("1,J,v,T,A,A,o", ATProtocol.encryptMessage("I,s,O,3,1,0"))

        // A round trip: the line encryptMessage produced for I,s,O,3,1,0 is resolved back into a
        // device status.
        val event = ATProtocol.resolveMessage("1,J,v,T,A,A,o", false)

        assertSame(ATSocketEvent.DEVICE_STATUS, event)
        val status = event.getResult() as DeviceStatusResponse
        // The fields O, 3, 1 and 0 come back as type ON_OFF, id 3, status 1 and mode 0.
        assertEquals(ATDevice.Type.ON_OFF, status.type)
        assertEquals(3, status.id)
        assertEquals(1, status.status)
        assertEquals(0, status.mode)
        // The line holds no gateway row id; 4 comes from the static set in setUp.
        assertEquals(4, status.gatewayIdDb)
    }

    @Test
    fun plainConfirmationsCarryTheirResult() {
        // The U confirmation with the fields 3,1 yields the result "3", while 0,0 and 9,0 yield
        // their own events and no result.
        assertEquals("3", ATProtocol.resolveMessage("0,C,U,3,1", false).getResult())
        assertSame(ATSocketEvent.PASSWORD_MISSING, ATProtocol.resolveMessage("0,C,U,0,0", false))
        assertSame(ATSocketEvent.MEMORY_FULL, ATProtocol.resolveMessage("0,C,U,9,0", false))

        // The confirmation for dimmer 2 ends in 0. It is still a DEVICE_STATUS_CHANGED event, but
        // its result has isSuccess false.
        val refused = ATProtocol.resolveMessage("0,C,O,D,2,0", false)
        assertSame(ATSocketEvent.DEVICE_STATUS_CHANGED, refused)
        val status = refused.getResult() as StatusResponse
        assertEquals(ATDevice.Type.DIMMER, status.type)
        assertEquals(2, status.id)
        assertFalse(status.isSuccess)
    }

    @Test
    fun plainIndicationsAreParsedIntoTheirResponses() {
        val house = ATProtocol.resolveMessage("0,I,H,home.example,8080,Beach house", false).getResult() as HouseResponse
        assertEquals("home.example", house.ddns)
        // The port arrives as text and is parsed into the number 8080.
        assertEquals(8080, house.ddnsPort)
        assertEquals("Beach house", house.houseName)

        val version = ATProtocol.resolveMessage("0,I,V,12,3,A1B2,4.1", false).getResult()
        assertTrue(version is VersionResponse && version !is OutdatedVersionResponse)
        // Without the last field (4.1 above), the same indication gives an
        // OutdatedVersionResponse.
        assertTrue(ATProtocol.resolveMessage("0,I,V,12,3,A1B2", false).getResult() is OutdatedVersionResponse)
    }

    @Test
    fun aSingleIdMarkedWithMoreToFollowIsRead() {
        // The trailing + marks more to follow: it is taken off so that the single id 5 still
        // parses, and hasMore is set.
        val rooms = ATProtocol.resolveMessage("0,I,g,5+", false).getResult() as ListRoomsResponse
        assertTrue(rooms.hasMore)
        assertEquals(listOf(5), rooms.listRooms.map { it.id })
        val devices = ATProtocol.resolveMessage("0,I,L,O,3+", false).getResult() as ListDeviceResponse
        assertTrue(devices.hasMore)
        assertEquals(listOf(3), devices.listDevices.map { it.id })
    }
}
