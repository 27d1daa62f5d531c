package melvelio.automation.atouch.network

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.TestSupport
import melvelio.automation.atouch.TestSupport.waitUntil
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.models.ATGateway
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.network.protocol.HouseResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.GatewayStandIn

@RunWith(RobolectricTestRunner::class)
class GatewayStandInConnectionTest {

    private lateinit var gw: GatewayStandIn

    @Before
    fun setUp() {
        TestSupport.resetApp()
        gw = TestSupport.startGateway()
    }

    @After
    fun tearDown() = gw.stop()

    @Test
    fun registersThePhoneAndReadsTheHouse() {
        PreferencesHelper.storePhoneUUID(TestSupport.context, TestSupport.PHONE_UUID)
        val conn = ATouchApp.connection
        var connected = false
        var slot: String? = null
        var house: HouseResponse? = null
        conn.atSocket.on(ATSocketEvent.CONNECTED) { connected = true }
        conn.atSocket.on(ATSocketEvent.REGISTER_SUCCESS) { slot = it }
        // All three callbacks are registered before the connection starts, so no event is missed.
        conn.atSocket.on(ATSocketEvent.HOUSE) { house = it }

        TestSupport.inBackground {
            ATouchApp.initConnection(TestSupport.context, ATGateway("Demo", "127.0.0.1", gw.port(), "127.0.0.1", gw.port()))
        }
        waitUntil { connected }
        conn.registerUnitID(TestSupport.PHONE_UUID)
        waitUntil { slot != null }
        val free = synchronized(gw) { gw.phones.indexOfFirst { it?.uuid == TestSupport.PHONE_UUID } }
        assertEquals(free.toString(), slot)

        // getHouse is sent for this slot, so gatewayUId is set first.
        ATProtocol.gatewayUId = slot!!.toInt()
        conn.getHouse()
        waitUntil { house != null }
        assertEquals(gw.house.ddns, house!!.ddns)
        assertEquals(gw.house.port, house!!.ddnsPort)
        assertEquals(gw.house.name, house!!.houseName)
    }
}
