/*
 * Shows a full-screen dialog that swallows touches and displays a counter that rises once a
 * second. A pointer handler consumes every change of each gesture in the Initial pass until all
 * pointers lift. A LaunchedEffect increments the remembered progress value for as long as the
 * composition lives, and each change recomposes the text that reads it.
 */
package com.fensavik.authorize.dialogs.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.util.fastAny
import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.delay

class ProgressDialogFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // Starts at 0.1. The effect adds 0.1 before its first delay, so the value is about
                // 0.2 at once and about 0.5 after three seconds. Repeated float addition can show
                // extra digits.
                var progress by remember { mutableFloatStateOf(0.1f) }
                var touch by remember { mutableStateOf(false) }
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        // Consume every pointer event while a gesture lasts so nothing underneath reacts.
                        .pointerInput(Unit) {
                            awaitEachGesture {
                                // In the Initial pass, this Column sees events before its
                                // children, so consuming them here keeps the children from acting
                                // on them.
                                awaitFirstDown(pass = PointerEventPass.Initial)

                                // Runs until no pointer is pressed. Then awaitEachGesture waits
                                // for the next first down.
                                do {
                                    val event: PointerEvent =
                                        awaitPointerEvent(pass = PointerEventPass.Initial)
                                    event.changes.forEach { pointerInputChange: PointerInputChange ->
                                        pointerInputChange.consume()
                                    }
                                } while (event.changes.fastAny { it.pressed })
                            }
                        },
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    Text(text = "$progress")
                    Text(text = "Not possible to touch anything: $touch")

                    // The Unit key starts the loop once per composition. It is cancelled when the
                    // composition is disposed, at the suspension in delay.
                    LaunchedEffect(Unit) {
                        while (true) {
                            progress += 0.1f
                            delay(1_000)
                        }
                    }
                }
            }
        }
    }
}
