package com.norberex.massage.core.location

import android.location.Location

import com.google.android.gms.tasks.OnSuccessListener

/** Adapts a Kotlin function to the Play Services [OnSuccessListener] interface. */
internal class LocationProviderSamComGoogleAndroidGmsTasksOnSuccessListenerClosure0(
    private val onSuccess: (Location?) -> Unit,
) : OnSuccessListener<Location?> {
    override fun onSuccess(result: Location?) = onSuccess.invoke(result)
}
