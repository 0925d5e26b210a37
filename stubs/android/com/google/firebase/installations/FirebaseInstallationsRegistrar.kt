// Stand-in for firebase-installations (com.google.firebase:firebase-installations), which no package registry
// here serves: firebase-messaging requires a FirebaseInstallationsApi component. This one keeps a random
// installation id for the process and hands out a local token, with only the members the interface declares.
package com.google.firebase.installations

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.installations.internal.FidListener
import com.google.firebase.installations.internal.FidListenerHandle
import java.util.UUID

class FirebaseInstallationsRegistrar : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> = listOf(
        Component.builder(FirebaseInstallationsApi::class.java)
            .factory { StandInInstallations() }
            .build()
    )
}

private class StandInInstallations : FirebaseInstallationsApi {
    private val id = UUID.randomUUID().toString()

    override fun getId(): Task<String> = Tasks.forResult(id)

    override fun getToken(forceRefresh: Boolean): Task<InstallationTokenResult> {
        val now = System.currentTimeMillis()
        return Tasks.forResult(
            InstallationTokenResult.builder()
                .setToken("installation-$id")
                .setTokenCreationTimestamp(now)
                .setTokenExpirationTimestamp(now + 7 * 24 * 3600 * 1000L)
                .build()
        )
    }

    override fun delete(): Task<Void> = Tasks.forResult(null)

    override fun registerFidListener(listener: FidListener): FidListenerHandle = FidListenerHandle { }
}
