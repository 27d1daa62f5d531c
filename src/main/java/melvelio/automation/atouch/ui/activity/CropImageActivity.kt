package melvelio.automation.atouch.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import melvelio.automation.atouch.databinding.ActivityCropImageBinding

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Shows the picture given in the extra [IMAGE_URI], lets the user turn it left or right
 * and returns it (RESULT_OK) as the Uri of a JPEG in the cache dir, in the same extra.
 * Cancel returns RESULT_CANCELED.
 */
class CropImageActivity : AppCompatActivity() {

    companion object {
        const val IMAGE_URI = "image_uri"
        private const val CROPPED_FILE_NAME = "cropped_image.jpg"
        private const val JPEG_QUALITY = 90
        private const val TAG = "CropImageActivity"
    }

    private lateinit var binding: ActivityCropImageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCropImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val imageUri = intent?.getParcelableExtra<Uri>(IMAGE_URI)
        if (imageUri == null) {
            cancel()
            return
        }
        binding.imageCropped.setImageUriAsync(imageUri)

        binding.buttonRotateLeft.setOnClickListener { binding.imageCropped.rotateImage(-90) }
        binding.buttonRotateRight.setOnClickListener { binding.imageCropped.rotateImage(90) }
        binding.buttonCancel.setOnClickListener { cancel() }
        binding.buttonCheck.setOnClickListener { returnCroppedImage() }
    }

    private fun returnCroppedImage() {
        // Nothing to return until the picture has loaded
        val bitmap = binding.imageCropped.croppedImage ?: return
        val file = File(cacheDir, CROPPED_FILE_NAME)
        try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
        } catch (e: IOException) {
            Log.e(TAG, "Can't write the cropped image", e)
            cancel()
            return
        }
        setResult(Activity.RESULT_OK, Intent().putExtra(IMAGE_URI, Uri.fromFile(file)))
        finish()
    }

    private fun cancel() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
