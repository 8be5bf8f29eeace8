/*
 * Builds the setup screen that lists required and optional permission steps, reading everything
 * from a RequiredPermissionState and reporting every user action back through its callbacks.
 * MainScreen walks state.setupItems in list order and turns each one into a RequiredPermissionItem
 * card, deciding per PermissionType whether that card appears at all. The two battery steps are
 * chained: the background-usage card is shown until it is completed, and only then does the
 * unrestricted card appear. A "do not show again" checkbox appears only once the strictly required
 * setup is finished, and a close button below the list is always shown.
 */
package ch.quavivel.android.SleepTimer.features.requiredsetup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Message
import androidx.compose.material.icons.filled.BatteryAlert
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import ch.quavivel.android.SleepTimer.R

/**
 * The screen holds no state of its own. Every value comes from state, and every click calls a
 * lambda on it, so the owner of state must update it for the screen to change. The back arrow, the
 * close icon and the bottom button all call the same state.onClose, so closing has no other effect
 * whichever one is used.
 */
@Composable
internal fun MainScreen(state: RequiredPermissionState) {
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .safeDrawingPadding(),
    ) {
        TopAppBar(
            title = {
                Text(stringResource(R.string.required_setup_app_title))
            },
            navigationIcon = {
                IconButton(onClick = state.onClose) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = stringResource(R.string.icon_content_description_back_home),
                    )
                }
            },
            actions = {
                IconButton(onClick = state.onClose) {
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = stringResource(R.string.icon_content_description_close),
                    )
                }
            },
        )

        // weight(1f) gives this scrolling column only the height left over after the top bar, the
        // checkbox row and the button. That keeps those controls pinned at the bottom while the
        // cards scroll; without the weight, the scroll area could push them off screen.
        Column(
            modifier =
                Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            OutlinedCard(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
            ) {
                Column(
                    modifier = Modifier.padding(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = stringResource(R.string.required_setup_title),
                        modifier = Modifier.align(Alignment.Start),
                        style = MaterialTheme.typography.titleLarge,
                    )
                    Text(
                        text = stringResource(R.string.required_setup_description),
                        modifier = Modifier.align(Alignment.Start),
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            }

            // Each card's click passes that item's own type to onRequestPermissionClick, so one
            // callback serves every step. Cards appear in the order of setupItems, not in the
            // order of the branches below.
            state.setupItems.forEach { setupItem ->
                when (setupItem.type) {
                    // The notification card is always rendered. Once completed it stays visible
                    // and switches to its check-mark state instead of its button.
                    PermissionType.NOTIFICATION ->
                        RequiredPermissionItem(
                            completed = setupItem.isCompleted(),
                            icon = Icons.AutoMirrored.Filled.Message,
                            title = stringResource(R.string.required_setup_notification_title),
                            infoText = stringResource(R.string.required_setup_notification_description),
                            buttonText = stringResource(R.string.required_setup_notification_button),
                            onClick = { state.onRequestPermissionClick(setupItem.type) },
                            optional = setupItem.isOptional(),
                            recommended = setupItem.isRecommended(),
                        )

                    // Unlike the notification card, this card disappears entirely once completed
                    // rather than showing a completed state. The completed value passed inside is
                    // therefore always false here.
                    PermissionType.BATTERY_BACKGROUND_USAGE_ALLOWED ->
                        if (!setupItem.isCompleted()) {
                            RequiredPermissionItem(
                                completed = setupItem.isCompleted(),
                                icon = Icons.Filled.BatteryAlert,
                                title = stringResource(R.string.required_setup_battery_background_usage_title),
                                infoText = stringResource(R.string.required_setup_battery_background_usage_description),
                                buttonText = stringResource(R.string.required_setup_battery_optimization_button),
                                onClick = { state.onRequestPermissionClick(setupItem.type) },
                                optional = setupItem.isOptional(),
                                recommended = setupItem.isRecommended(),
                            )
                        }

                    // This card shows only if the list contains a BATTERY_BACKGROUND_USAGE_ALLOWED
                    // item and that item is completed. If no such item exists, firstOrNull yields
                    // null, null == true is false, and the card stays hidden. For example, with
                    // background usage not yet allowed, the screen shows the background card and
                    // hides this one. After it is allowed, the background card vanishes and this
                    // card takes its place.
                    PermissionType.BATTERY_UNRESTRICTED ->
                        if (state.setupItems.firstOrNull { it.type == PermissionType.BATTERY_BACKGROUND_USAGE_ALLOWED }?.isCompleted() ==
                            true
                        ) {
                            RequiredPermissionItem(
                                completed = setupItem.isCompleted(),
                                icon = Icons.Filled.BatteryAlert,
                                title = stringResource(R.string.required_setup_battery_background_usage_unrestricted_title),
                                infoText = stringResource(R.string.required_setup_battery_background_usage_unrestricted_description),
                                buttonText = stringResource(R.string.required_setup_battery_optimization_button),
                                onClick = { state.onRequestPermissionClick(setupItem.type) },
                                optional = setupItem.isOptional(),
                                recommended = setupItem.isRecommended(),
                            )
                        }
                }
            }
        }

        // The checkbox row is absent until isStrictlyRequiredSetupFinished() returns true, so the
        // user can only opt out of seeing this screen after the required steps are done.
        if (state.isStrictlyRequiredSetupFinished()) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // This is a controlled checkbox: checked comes from state. A tap only reports the
                // new value, and the box changes only after the owner updates
                // isShouldNotShowOnSleepTimerStartChecked and the screen recomposes.
                Checkbox(
                    checked = state.isShouldNotShowOnSleepTimerStartChecked,
                    onCheckedChange = { state.onDoNotShowOnSleepTimerStartChanged(it) },
                )
                Text(stringResource(R.string.required_setup_do_not_show_again_checkbox))
            }
        }

        // Rendered regardless of setup progress, so the user can always leave the screen, even
        // with required steps still open.
        Button(
            onClick = state.onClose,
            modifier =
                Modifier
                    .padding(8.dp)
                    .fillMaxWidth(),
        ) {
            Text(stringResource(R.string.required_setup_close_button))
        }
    }
}

/**
 * Renders one setup step as a card. The header shows an icon, the title and an optional status
 * label. The body is chosen by completed: a green check with a "completed" text, or the
 * explanation text plus an action button. Because the button exists only while completed is false,
 * onClick cannot fire once the step is done. Both flags default to false, in which case no status
 * label is shown.
 */
@Composable
fun RequiredPermissionItem(
    completed: Boolean,
    icon: ImageVector,
    title: String,
    infoText: String,
    buttonText: String,
    onClick: () -> Unit,
    optional: Boolean = false,
    recommended: Boolean = false,
) {
    Card(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Icon(
                    modifier = Modifier.size(32.dp),
                    imageVector = icon,
                    contentDescription = "",
                )
                Column(
                    modifier = Modifier.padding(start = 8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = title,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // Recommended takes precedence over optional. When both are true, only the
                    // recommended label appears; when neither is, the header shows just the title.
                    if (recommended) {
                        Text(
                            text = stringResource(R.string.required_setup_recommended),
                            style = MaterialTheme.typography.labelSmall.copy(fontStyle = FontStyle.Italic),
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                        )
                    } else if (optional) {
                        Text(
                            text = stringResource(R.string.required_setup_optional),
                            style = MaterialTheme.typography.labelSmall.copy(fontStyle = FontStyle.Italic),
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                        )
                    }
                }
            }
            // Once completed, infoText and buttonText are not shown at all, so callers can pass
            // any strings for a finished step.
            if (completed) {
                Row(
                    modifier = Modifier.padding(top = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // The check mark is tinted with the app's green colour resource, and its
                    // description comes from a string resource so screen readers announce it.
                    Icon(
                        Icons.Filled.Check,
                        contentDescription = stringResource(R.string.icon_content_description_check),
                        modifier = Modifier.size(32.dp),
                        tint = colorResource(R.color.icon_green),
                    )
                    Text(
                        text = stringResource(R.string.required_setup_setup_completed),
                        modifier = Modifier.padding(start = 8.dp),
                    )
                }
            } else {
                Text(
                    text = infoText,
                    modifier = Modifier.padding(top = 8.dp),
                )

                // The button invokes the caller's onClick directly. This card takes no action of
                // its own, so granting the permission and then marking the step completed is left
                // to whoever builds the state.
                Button(
                    onClick = onClick,
                    modifier = Modifier.padding(top = 16.dp),
                ) {
                    Text(text = buttonText)
                }
            }
        }
    }
}
