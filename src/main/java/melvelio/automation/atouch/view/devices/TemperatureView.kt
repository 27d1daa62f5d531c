/*
 * Thermostat cell. init inflates its own layout, and setLayout fills in the name, the icon, the
 * measured temperature, the target and the mode, then binds the buttons. Plus and minus change
 * device.targetTemp by one degree, show it at once and send it to the gateway. Auto and the on/off
 * toggles only send a request, and the next setLayout shows the outcome.
 */
package melvelio.automation.atouch.view.devices

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.databinding.DeviceTemperatureCellViewBinding
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.models.ATDevice

/**
 * Thermostat cell: current and target temperature, plus/minus to change the target
 * and a button to give the control back to the automatic mode
 */
class TemperatureView(context: Context) : CellView(context) {

    // Set from init(), which CellView calls while it is being constructed
    private lateinit var temperatureBinding: DeviceTemperatureCellViewBinding

    /**
     * Replaces the base cell's layout with the thermostat layout, attached to this view.
     */
    override fun init() {
        temperatureBinding = DeviceTemperatureCellViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun setLayout(device: ATDevice) {
        // The on and off styles are applied before the texts, so setLayout always leaves the
        // status views matching device.isOn.
        if (device.isOn)
            setLayoutOn()
        else
            setLayoutOff()

        // Holds the temperature reading shown here in the base class field.
        lastStatusOn = device.status

        temperatureBinding.textDeviceName.text = device.name
        temperatureBinding.buttonDeviceToggle.setImageResource(device.iconDevice.iconResId)
        temperatureBinding.textTemperatureValue.text = context.getString(R.string.temperature_format, device.status)
        showTargetTemperature()
        setModeLayout(device.mode)
        // Listeners are bound again on every setLayout and replace the ones from the earlier call.
        setRequests()
    }

    override fun setLayoutOn() {
        temperatureBinding.buttonDeviceToggle.setBackgroundResource(R.drawable.button_on)
        temperatureBinding.textDeviceStatus.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        temperatureBinding.textDeviceStatus.setText(R.string.status_on)
        // The secondary status text is hidden in both states, because this cell shows temperatures
        // in its place.
        temperatureBinding.textDeviceStatusDisplay.visibility = View.GONE
    }

    override fun setLayoutOff() {
        temperatureBinding.buttonDeviceToggle.setBackgroundResource(R.drawable.button_off)
        temperatureBinding.textDeviceStatus.setTextColor(ContextCompat.getColor(context, R.color.colorTextGray))
        temperatureBinding.textDeviceStatus.setText(R.string.status_off)
        temperatureBinding.textDeviceStatusDisplay.visibility = View.GONE
    }

    override fun setRequests() {
        temperatureBinding.buttonPlus.setOnClickListener { changeTargetTemperature(TEMPERATURE_STEP) }

        temperatureBinding.buttonMinus.setOnClickListener { changeTargetTemperature(-TEMPERATURE_STEP) }

        temperatureBinding.buttonAuto.setOnClickListener {
            startThread {
                // The mode request runs on a worker thread. The cell's auto state changes only
                // when a later setLayout brings the new mode.
                ATouchApp.connection.setAutoMode(device.type.id, device.id)
            }
        }

        temperatureBinding.buttonDeviceToggle.setOnClickListener { toggleDevice() }

        temperatureBinding.layoutTitleStatus.setOnClickListener { toggleDevice() }
    }

    private fun toggleDevice() {
        if (device.isOn)
            ATouchApp.connection.switchOffDevice(device.type.id, device.id)
        else
            ATouchApp.connection.switchOnDevice(device.type.id, device.id)
    }

    // The new target is shown at once; the gateway's DEVICE_CONFIG reply refreshes it
    private fun changeTargetTemperature(step: Int) {
        // Changes the local model first. For example, a target of 21 and a press on plus shows 22
        // right away, before the gateway answers.
        device.targetTemp += step
        showTargetTemperature()
        ATouchApp.connection.setTemperatureValue(device.type.id, device.id, device.targetTemp)
    }

    private fun showTargetTemperature() {
        temperatureBinding.textDesiredTemperatureValue.text =
            context.getString(R.string.temperature_format, device.targetTemp)
    }

    private fun setModeLayout(mode: Int) {
        // Only auto mode marks the Auto button as selected and on.
        val isAuto = mode == ATDevice.TEMP_MODE_AUTO
        temperatureBinding.buttonAuto.isSelected = isAuto
        temperatureBinding.buttonAuto.setBackgroundResource(if (isAuto) R.drawable.button_on else R.drawable.button_off)

        when (mode) {
            ATDevice.TEMP_MODE_HEATING -> {
                temperatureBinding.imageTemperatureMode.setImageResource(R.drawable.fire)
                temperatureBinding.imageTemperatureMode.visibility = View.VISIBLE
            }
            ATDevice.TEMP_MODE_COOLING -> {
                temperatureBinding.imageTemperatureMode.setImageResource(R.drawable.cooler)
                temperatureBinding.imageTemperatureMode.visibility = View.VISIBLE
            }
            else -> temperatureBinding.imageTemperatureMode.visibility = View.GONE
        }
    }

    companion object {
        private const val TEMPERATURE_STEP = 1
    }
}
