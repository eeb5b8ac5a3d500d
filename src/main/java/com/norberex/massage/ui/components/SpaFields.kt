package com.norberex.massage.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalAutofillTree
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.rememberHaptics
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.core.theme.SystemColors

// Text field de la app: fondo de tarjeta, borde sutil, esquinas 14, focus en dorado suave y error
// en rojo del sistema. Layout fijo (sin placeholder flotante animado).
// Enter ejecuta `onDone` si existe; si no, Done limpia foco + teclado y Next pasa al siguiente campo.
// Modo contraseña con botón del ojo. `autofill` opcional enlaza el campo con el tipo de
// autocompletado de Android.
// `isError`/`errorText`: opcionales.
@Composable
fun SpaTextField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    keyboardType: KeyboardType = KeyboardType.Text,
    isPassword: Boolean = false,
    singleLine: Boolean = true,
    bottomPadding: Dp = 0.dp,
    imeAction: ImeAction = ImeAction.Default,
    onDone: (() -> Unit)? = null,
    autofill: SpaAutofill? = null,
    isError: Boolean = false,
    errorText: String? = null,
    trailing: (@Composable () -> Unit)? = null,
    minHeight: Dp = 0.dp,
) {
    val spa = LocalSpa.current
    val focus = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    var focused by remember { mutableStateOf(false) }
    var reveal by remember { mutableStateOf(false) }
    // The text is masked only in password mode while reveal is off; the eye button toggles reveal.
    val masked = isPassword && !reveal

    // Done del teclado: ejecuta `onDone` o baja el teclado y suelta el foco.
    val act = { onDone?.invoke() ?: run { focus.clearFocus(); keyboard?.hide() } }

    // Error takes priority over focus, so a focused field with an error still gets the red border.
    val border: Color = when {
        isError -> SystemColors.red
        focused -> spa.gold.copy(alpha = 0.55f)
        else -> spa.beige
    }
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(spa.card)
                .border(if (isError) 1.6.dp else 1.dp, animateSelectionColor(border, "fieldBorder"), RoundedCornerShape(14.dp))
                .padding(horizontal = 14.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(modifier = Modifier.weight(1f)) {
                // The placeholder is drawn under the BasicTextField in the same Box and only while
                // value is empty, so it disappears with the first character typed.
                if (value.isEmpty()) {
                    Text(placeholder, color = spa.textSecondary, fontSize = 15.sp)
                }
                BasicTextField(
                    value = value,
                    onValueChange = onValueChange,
                    singleLine = singleLine,
                    textStyle = TextStyle(color = spa.text, fontSize = 15.sp),
                    cursorBrush = SolidColor(spa.gold),
                    visualTransformation = if (masked) PasswordVisualTransformation() else VisualTransformation.None,
                    keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
                    // Enter → onDone si la pantalla lo define; si no, Done baja el teclado y suelta
                    // el foco, Next mueve el foco al siguiente campo y el resto no hace nada.
                    keyboardActions = KeyboardActions(
                        onDone = { act() },
                        onGo = { onDone?.invoke() },
                        onNext = { if (onDone != null) onDone() else focus.moveFocus(FocusDirection.Next) },
                        onSearch = { onDone?.invoke() },
                        onSend = { onDone?.invoke() },
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = minHeight)
                        .onFocusChanged { focused = it.isFocused }
                        .autofillField(autofill, onValueChange)
                        .then(bottomPadding.takeIf { it > 0.dp }?.let { Modifier.padding(bottom = it) } ?: Modifier),
                )
            }
            when {
                // Contenido a la derecha del campo; tiene prioridad y se excluye del modo contraseña.
                trailing != null -> trailing()
                // The eye button appears only when there is no trailing content, since trailing is
                // checked first in this when.
                isPassword -> {
                    // The haptics are remembered only while this branch is shown, that is, in
                    // password mode with no trailing content.
                    val haptics = rememberHaptics()
                    Box(
                        // Área de toque: 11dp de padding alrededor del icono de 18dp.
                        modifier = Modifier.clip(CircleShape).clickable { reveal = !reveal; haptics.tick() }.padding(11.dp),
                    ) {
                        // The icon and its content description follow reveal: with the text
                        // visible it offers to hide it, and with the text hidden it offers to show
                        // it.
                        SpaIcon(if (reveal) "eye.slash" else "eye", null, spa.textSecondary, 18.dp, contentDescription = if (reveal) L10n.fieldHidePassword.t else L10n.fieldShowPassword.t)
                    }
                }
            }
        }
        // A null or empty errorText adds no line below the field, even when isError is true, so
        // the red border can be shown on its own.
        if (!errorText.isNullOrEmpty()) {
            Text(errorText, color = SystemColors.red, fontSize = 12.sp, modifier = Modifier.padding(start = 4.dp))
        }
    }
}

// Botón primario de la app: pill dorado sólido + texto blanco. `loading` muestra un
// spinner; `disabled` atenúa y desactiva el tap.
@Composable
fun SpaPrimaryButton(
    title: String,
    modifier: Modifier = Modifier,
    disabled: Boolean = false,
    loading: Boolean = false,
    onClick: () -> Unit,
) {
    val spa = LocalSpa.current
    val haptics = rememberHaptics()
    // The alpha is applied before the clip and background, so a disabled button dims the gold pill
    // and the text together to 45%.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .alpha(if (disabled) 0.45f else 1f)
            .pressScale(!disabled)
            .clip(CircleShape)
            .background(spa.gold)
            .then(if (disabled) Modifier else Modifier.clickable { haptics.tick(); onClick() })
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // loading only adds the spinner next to the title and does not block taps; callers must
        // pass disabled to prevent repeated submits.
        if (loading) {
            CircularProgressIndicator(modifier = Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
        }
        Text(title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    }
}

// Autofill nativo de Android: convierte un SpaAutofill en un AutofillNode registrado en el
// AutofillTree y pide o cancela el autocompletado según el foco del campo.
// onFill propaga al campo el valor sugerido por el sistema.
@Composable
private fun Modifier.autofillField(autofill: SpaAutofill?, onValueChange: (String) -> Unit): Modifier {
    // Without an autofill type the modifier chain is returned unchanged, so no node is created or
    // registered in the autofill tree.
    if (autofill == null) return this
    val autofillHost = LocalAutofill.current
    // The node is remembered only per autofill value, so onFill reads the latest onValueChange
    // through this state instead of capturing the first lambda passed in.
    val currentOnValueChange = rememberUpdatedState(onValueChange)
    // Keyed on autofill, so a different autofill type builds a new node; the same type reuses the
    // node across recompositions.
    val node = remember(autofill) {
        AutofillNode(
            autofillTypes = listOf(autofill.composeType),
            onFill = { currentOnValueChange.value(it) },
        )
    }
    // Se registra en el `AutofillTree`; sin esto el proveedor nunca consulta los autofillTypes del nodo.
    LocalAutofillTree.current += node
    // The node's bounding box is refreshed on every layout pass in window coordinates, so the
    // autofill popup is anchored to the field's current position.
    return this
        .onGloballyPositioned { node.boundingBox = it.boundsInWindow() }
        .onFocusChanged { state ->
            if (autofillHost == null) return@onFocusChanged
            // Autofill is requested when the field gains focus and cancelled when it loses it, so
            // a suggestion is only pending for the focused field.
            if (state.isFocused) autofillHost.requestAutofillForNode(node) else autofillHost.cancelAutofillForNode(node)
        }
}
