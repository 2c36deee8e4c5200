/*
 * Shows a QR code image and a scan button. onViewCreated starts loadQrCode in the view lifecycle
 * scope. loadQrCode asks AuthRepository for the image path and has Glide draw it into ivQrCode.
 * onViewCreated also binds the scan button to a QrCodeClickListener for this fragment.
 * authRepository is injected into a field and must be set before onViewCreated runs, or the
 * lateinit read throws.
 */
package com.melretia.sensa.ui.profile.qrcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.melretia.sensa.tma.R
import databinding.QrCodeBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import listeners.QrCodeClickListener
import logging.AppLogger
import base.BaseFragment
import app.repository.AuthRepository

class QrCodeFragment : BaseFragment() {

    companion object {
        const val CODE_NONE = 0
    }

    /**
     * Set only between onCreateView and onDestroyView.
     */
    private var binding: QrCodeBinding? = null

    @Inject
    lateinit var authRepository: AuthRepository


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppLogger.log("onCreateView")
        binding = QrCodeBinding.bind(inflater.inflate(R.layout.fragment_qrcode, container, false))
        return binding!!.root
    }

    override fun onDestroyView() {
        AppLogger.log("onDestroyView")
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.log("onViewCreated")

        // Runs in a coroutine because getQrCodePath suspends; it ends with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            loadQrCode()
        }

        binding!!.btScanQrCode.setOnClickListener(QrCodeClickListener(this))
    }

    private suspend fun loadQrCode() {

        val path = authRepository.getQrCodePath()

        // Both Glide caches are skipped, so every load reads the path again and an image changed
        // under the same path is not shown stale.
        Glide.with(requireContext())
            .load(path)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(binding!!.ivQrCode)
    }

}
