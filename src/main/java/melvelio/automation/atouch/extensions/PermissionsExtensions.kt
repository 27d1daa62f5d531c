/*
 * Reports true only when both WRITE_EXTERNAL_STORAGE and CAMERA are granted; because &&
 * short-circuits, CAMERA is checked only if storage is granted.
 */
package melvelio.automation.atouch.extensions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat

fun Context.hasCameraStoragePermissionsGranted(): Boolean = ActivityCompat.checkSelfPermission(
    this,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
    this,
    Manifest.permission.CAMERA
) == PackageManager.PERMISSION_GRANTED
