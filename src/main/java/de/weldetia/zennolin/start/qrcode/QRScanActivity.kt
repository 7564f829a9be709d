package de.weldetia.zennolin.start.qrcode

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.databinding.ActivityQrcodeScannerBinding
import de.weldetia.zennolin.extensions.showLongToastRes
import de.zennolin.messenger.ui_models.AppBarModel
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Base of the QR code screens: shows the camera preview of activity_qrcode_scanner and hands each
 * code that [QRCodeAnalyzer] reads to [onCodeScanned]. After a code is handed on, further codes
 * are ignored until the subclass calls [resumeScanning].
 */
abstract class QRScanActivity : BaseActivity() {

    protected lateinit var binding: ActivityQrcodeScannerBinding

    protected var actionHandler: QRScanActionHandlerInterface? = null

    private val scanPaused = AtomicBoolean(false)

    private val analysisExecutor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            // Without the camera there is nothing to scan, so the screen closes.
            if (granted) {
                startCamera()
            } else {
                showLongToastRes(R.string.permission_string_camera)
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_qrcode_scanner)
        binding.lifecycleOwner = this
        binding.model = AppBarModel().apply { setTitleRes(this@QRScanActivity, getTitleResId()) }
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (allowExit()) finish()
            }
        })
        setupScanner(binding)
        loadLoginMethods()
    }

    override fun onDestroy() {
        super.onDestroy()
        analysisExecutor.shutdown()
    }

    /**
     * Called once the layout is bound, before scanning starts; sets the screen's texts and buttons.
     */
    open fun setupScanner(binding: ActivityQrcodeScannerBinding) {
    }

    /**
     * Checks whether scanning may start and starts it. Subclasses that must load something first
     * override this and call super once scanning is allowed.
     *
     * @return true when the check was started
     */
    open fun loadLoginMethods(): Boolean {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
        return true
    }

    /**
     * Called on the analysis thread with the text of a read QR code.
     */
    abstract fun onCodeScanned(code: String)

    /**
     * Hands the next read code to [onCodeScanned] again.
     */
    fun resumeScanning() {
        scanPaused.set(false)
    }

    /**
     * Whether back or the toolbar's navigation icon may close the screen.
     */
    open fun allowExit(): Boolean = true

    @StringRes
    open fun getTitleResId(): Int = R.string.qr_code_scan_confirm_title

    private fun startCamera() {
        val providerFuture = ProcessCameraProvider.getInstance(this)
        providerFuture.addListener({
            val cameraProvider = providerFuture.get()
            val preview = Preview.Builder().build().also {
                it.setSurfaceProvider(binding.previewBinding.preview.surfaceProvider)
            }
            val analysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
                .also {
                    it.setAnalyzer(analysisExecutor, QRCodeAnalyzer { _, result ->
                        if (scanPaused.compareAndSet(false, true)) {
                            onCodeScanned(result.text)
                        }
                    })
                }
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
        }, ContextCompat.getMainExecutor(this))
    }
}
