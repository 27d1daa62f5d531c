/*
 * Defines the socket events as a sealed class whose cases are singleton objects, each typed by the
 * payload it carries. setValue writes a payload into the object itself and returns that object,
 * and getResult reads the payload back. Because each case is one shared object, there is a single
 * payload slot per event kind. A later setValue replaces the value for every holder of that event,
 * and the value stays until it is overwritten.
 */
package melvelio.automation.atouch.network

import melvelio.automation.atouch.models.Telephone
import melvelio.automation.atouch.network.protocol.ButtonResponse
import melvelio.automation.atouch.network.protocol.DataResponse
import melvelio.automation.atouch.network.protocol.DeviceConfigResponse
import melvelio.automation.atouch.network.protocol.DeviceDetailResponse
import melvelio.automation.atouch.network.protocol.DeviceStatusResponse
import melvelio.automation.atouch.network.protocol.EventLogResponse
import melvelio.automation.atouch.network.protocol.GlowResponse
import melvelio.automation.atouch.network.protocol.HouseResponse
import melvelio.automation.atouch.network.protocol.ListDeviceResponse
import melvelio.automation.atouch.network.protocol.ListRoomsResponse
import melvelio.automation.atouch.network.protocol.ModuleResponse
import melvelio.automation.atouch.network.protocol.NewParameterResponse
import melvelio.automation.atouch.network.protocol.ProgDataResponse
import melvelio.automation.atouch.network.protocol.ProgModeResponse
import melvelio.automation.atouch.network.protocol.RoomDetailResponse
import melvelio.automation.atouch.network.protocol.StatusResponse
import melvelio.automation.atouch.network.protocol.TelephoneResponse
import melvelio.automation.atouch.network.protocol.VersionResponse

import java.util.Locale

sealed class ATSocketEvent<out T: Any?> {

    /**
     * Null until setValue is first called on this object, and never cleared afterwards.
     */
    private var value: T? = null

    /**
     * Returns the same object, so setting the payload and passing the event on can be written as
     * one expression.
     */
    fun setValue(value: @UnsafeVariance T): ATSocketEvent<T>{
        this.value = value
        return this
    }

    /**
     * Reading does not reset the slot, so a second call returns the same payload unless setValue
     * ran in between.
     */
    fun getResult(): T? {
        return value
    }

    /**
     * Uses the case's class name, so HOUSE_SUCCESS prints as house_success; lowercasing follows
     * the default locale.
     */
    override fun toString(): String {
        return this.javaClass.simpleName.lowercase(Locale.getDefault())
    }

    object CONNECTED: ATSocketEvent<Unit>()
    /**
     * Cases typed with Exception can carry a thrown cause, while those typed with Unit carry no
     * meaningful payload.
     */
    object DISCONNECT: ATSocketEvent<Exception>()
    object UNKNOWN_EVENT: ATSocketEvent<Any>()
    object MEMORY_FULL: ATSocketEvent<Unit>()
    object PASSWORD_MISSING: ATSocketEvent<Unit>()

    object REACH_HOST_ERROR: ATSocketEvent<Exception>()
    object CONNECT_FAIL: ATSocketEvent<Exception>()
    object REGISTER_SUCCESS: ATSocketEvent<String>()

    object HOUSE: ATSocketEvent<HouseResponse>()
    object HOUSE_SUCCESS: ATSocketEvent<Boolean>()

    object VERSION: ATSocketEvent<VersionResponse>()
    object EVENT: ATSocketEvent<EventLogResponse>()
    object TELEPHONE: ATSocketEvent<Telephone>()
    object TELEPHONE_CHANGED: ATSocketEvent<Boolean>()
    object TELEPHONE_REMOVED: ATSocketEvent<TelephoneResponse>()

    object LIST_DEVICES: ATSocketEvent<ListDeviceResponse>()
    object LIST_ROOMS: ATSocketEvent<ListRoomsResponse>()
    object ROOM_DETAIL: ATSocketEvent<RoomDetailResponse>()
    object DEVICE_DETAIL: ATSocketEvent<DeviceDetailResponse>()
    object DEVICE_STATUS: ATSocketEvent<DeviceStatusResponse>()
    object DEVICE_CONFIG: ATSocketEvent<DeviceConfigResponse>()
    object ROOM_EDIT_SUCCESS: ATSocketEvent<StatusResponse>()

    object DEVICE_STATUS_CHANGED: ATSocketEvent<StatusResponse>()
    object UPDATE_CONFIRMATION: ATSocketEvent<StatusResponse>()
    object UPDATE_PARAMETER: ATSocketEvent<StatusResponse>()
    object AUTO_CONFIRMATION: ATSocketEvent<StatusResponse>()
    object CONFIG_CHANGE_SUCCESS: ATSocketEvent<StatusResponse>()
    object DEVICE_PARAMETERS: ATSocketEvent<NewParameterResponse>()
    object NEW_VALUE_PARAMETER: ATSocketEvent<NewParameterResponse>()
    object PROG_DATA: ATSocketEvent<ProgDataResponse>()
    object PROG_DATA_SUCCESS: ATSocketEvent<DataResponse>()
    object PROG_MODE_SET: ATSocketEvent<ProgModeResponse>()
    object MODULE_ADDRESS: ATSocketEvent<ModuleResponse>()

    object GLOW_STATUS: ATSocketEvent<GlowResponse>()
    object GLOW_CHANGE_SUCCESS: ATSocketEvent<StatusResponse>()
    object BUTTON_SUCCESS: ATSocketEvent<ButtonResponse>()
}
