package com.melretia.sensa.tma.databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.melretia.sensasharedui.customview.ConnectStateView

/** Binding of fragment_profile_setting, built by SettingFragment from the views it looked up. */
class ProfileSettingBinding(
    val root: LinearLayout,
    val downloadMap: ImageView,
    val downloadMapStop: ImageView,
    val downloadProgress: TextView,
    val ivPushToken: ConnectStateView,
    val ivUserRegistered: ConnectStateView,
    val swFakeLocation: SwitchCompat
)
