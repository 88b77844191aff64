/*
 * Renders the Compose pieces of a screen for editing a list of transfer points: a top bar and body
 * inside a scaffold, and a reusable row for each point. evtaTecItem builds each row from a point's
 * model, using transferIcon for the leading icon, transferTimeRow for the time-range chip and
 * closeButton for removal. A tap on the row body goes to the item callback, while a tap on the
 * close button goes to the delete callback. titledItem is a separate header-style row with an
 * icon, a title, a subtitle and a divider beneath.
 */
package com.lanretix.naviwalkplus.route.evtatec.edit

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccessTime
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lanretix.naviwalkplus.R
import app.ui.components.AppColors
import app.toolbar.ToolbarUiModel
import raltefen.TimeFormat
import app.ui.components.AppTopBar
import route.evtatec.RouteIdentifierCallback
import route.evtatec.RouteIdentifierOptionCallback
import route.evtatec.EvtaTecEditPoiUiModel
import transfer.alarm.DepartureKind
import java.util.Locale

// Departure points show a pin; other points show the line's own icon.
@Composable
fun transferIcon(
	poiUiModel: EvtaTecEditPoiUiModel,
) {
	if (poiUiModel.basis == DepartureKind.DEPARTURE) {
		// The tint is Color.Unspecified so the pin drawable keeps its own colors and is not
		// recolored with the content color.
		Icon(
			painter = painterResource(R.drawable.ic_spot_pin_24),
			contentDescription = null,
			modifier = Modifier.size(36.dp),
			tint = Color.Unspecified,
		)
	} else {
		poiUiModel.lineIconUiModel.drawIcon()
	}
}

@Composable
fun transferTimeRow(
	poiUiModel: EvtaTecEditPoiUiModel,
) {
	Row(
		modifier = Modifier
			.background(
				color = AppColors.timeRangeBackground,
				shape = RoundedCornerShape(16.dp),
			)
			.padding(horizontal = 8.dp, vertical = 2.dp),
		verticalAlignment = Alignment.CenterVertically,
		horizontalArrangement = Arrangement.spacedBy(4.dp)
	) {
		val minutesPart = poiUiModel.timeRange?.inWholeMinutes
		// The checks run in order, so a point with a station always shows the station label, even
		// if it also has a time range. Otherwise a non-null range shows whole minutes: 90 minutes
		// becomes the timerange string filled with 90. A null range falls through to the no-limit
		// label.
		val (imageVector, text) = if (poiUiModel.hasStation) {
			Icons.Outlined.LocationOn to stringResource(R.string.ab_additional_alarm_set_label_station_exists)
		} else if (minutesPart != null) {
			Icons.Outlined.AccessTime to stringResource(R.string.ab_additional_alarm_set_label_timerange, minutesPart)
		} else {
			Icons.Outlined.AccessTime to stringResource(R.string.ab_additional_alarm_set_label_timerange_nolimit)
		}
		// The icon has a null content description, so only the text beside it carries the meaning.
		Icon(imageVector, null, modifier = Modifier.size(16.dp))
		Text(
			text,
			style = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.SemiBold)
		)
	}
}

@Composable
fun titledItem(
	title: String,
	subtitle: String,
) {
	Column(Modifier.background(colorResource(R.color.base_canvas))) {
		Row(
			modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
			verticalAlignment = Alignment.CenterVertically,
			horizontalArrangement = Arrangement.spacedBy(16.dp),
		) {
			Icon(
				painter = painterResource(R.drawable.ic_train_to_walk_28),
				contentDescription = null,
				modifier = Modifier.size(28.dp),
			)
			// weight(1f, false) does not force the column to fill the rest of the row. It takes
			// only the width its text needs, up to the space left after the icon.
			Column(
				modifier = Modifier.weight(1f, false),
				verticalArrangement = Arrangement.spacedBy(4.dp),
			) {
				Text(
					text = title,
					style = MaterialTheme.typography.subtitle1,
					fontWeight = FontWeight.Bold,
				)
				Text(
					text = subtitle,
					style = MaterialTheme.typography.subtitle2,
				)
			}
		}
		// Sits outside the padded row but inside the canvas-colored column, so it spans the full
		// width under the title block.
		Divider(modifier = Modifier.fillMaxWidth())
	}
}

@Composable
fun closeButton(
	onClickDeleteButton: () -> Unit,
) {
	// The canvas color is drawn in a circle behind the close icon so the button stands out from
	// the row background.
	IconButton(
		modifier = Modifier.background(
			colorResource(R.color.base_canvas),
			CircleShape
		),
		onClick = onClickDeleteButton,
	) {
		Icon(Icons.Outlined.Close, contentDescription = null)
	}
}

@Composable
fun EvtaTecEditScreen(
	uiModel: EvtaTecEditState,
	toolbarUiModel: ToolbarUiModel,
	onNavigationIconClick: () -> Unit,
	routeSearchResultHandler: RouteSearchResultHandler,
	routeIdentifierLauncher: RouteIdentifierLauncher,
	errorStateHandler: ErrorStateHandler,
) {
	// The top bar and the body are each built by a call that returns a content block. That block
	// is then invoked with the bar's scope, or with the scaffold's inner padding so the body is
	// laid out below the top bar.
	Scaffold(
		topBar = {
			AppTopBar(toolbarUiModel, onNavigationIconClick) { TopAppBarNavigationContent(uiModel, errorStateHandler)(this) }
		},
		backgroundColor = colorResource(R.color.base_flat),
	) { innerPadding ->
		EvtaTecEditContent2(uiModel, routeSearchResultHandler, routeIdentifierLauncher)(innerPadding)
	}
}

@Composable
fun evtaTecItem(
	modifier: Modifier = Modifier,
	poiUiModel: EvtaTecEditPoiUiModel,
	onClickItem: RouteIdentifierCallback,
	onClickDeleteButton: RouteIdentifierOptionCallback,
) {
	// The whole row is clickable and routes taps to onClickItem. The close button handles its own
	// taps, which call the delete callback instead.
	Row(
		modifier = Modifier
			.fillMaxWidth()
			.padding(start = 16.dp)
			.clickable {
				onClickItem()
			},
		verticalAlignment = Alignment.CenterVertically,
		horizontalArrangement = Arrangement.spacedBy(16.dp),
	) {
		transferIcon(poiUiModel)
		Column {
			Row(
				modifier = Modifier.padding(top = 16.dp, end = 16.dp, bottom = 16.dp),
				verticalAlignment = Alignment.CenterVertically,
			) {
				// weight(1f) makes the text column take all the width left over, which pushes the
				// close button to the row's end.
				Column(
					modifier = Modifier.weight(1f),
				) {
					Row(
						verticalAlignment = Alignment.CenterVertically,
						horizontalArrangement = Arrangement.spacedBy(4.dp),
					) {
						// The when has no else branch, so every DepartureKind value must be listed
						// here or the file will not compile. The label shown is set per case:
						// DEPARTURE takes the departure string and ARRIVAL the arrival string.
						val timeRange = when (poiUiModel.basis) {
							DepartureKind.DEPARTURE -> stringResource(R.string.alarm_setting_list_departure)
							DepartureKind.ARRIVAL -> stringResource(R.string.alarm_setting_list_arrival)
						}
						Text(
							timeRange,
							style = MaterialTheme.typography.overline.copy(color = AppColors.labelText),
							modifier = Modifier
								.background(
									color = colorResource(R.color.secondary_variant_100),
									RoundedCornerShape(2.dp)
								)
								.padding(horizontal = 2.dp, vertical = 1.dp),
						)
						// baseTime is formatted with the HHmm_colon pattern under a fixed Japanese
						// locale, not the device locale.
						Text(
							poiUiModel.baseTime.format(TimeFormat.HHmm_colon.formatter(Locale.JAPANESE)),
							style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.SemiBold)
						)
					}
					// On a line of its own, so a narrow row doesn't squeeze it into a column.
					Spacer(modifier = Modifier.size(4.dp))
					transferTimeRow(poiUiModel)
					Text(
						poiUiModel.poiName,
						style = MaterialTheme.typography.h6.copy(fontWeight = FontWeight.Bold),
						modifier = Modifier.padding(top = 4.dp)
					)
					// The transport name line appears only when the model has one; a null name
					// leaves no empty line.
					poiUiModel.transportName?.let { text ->
						Text(
							text,
							style = MaterialTheme.typography.caption.copy(color = AppColors.subText),
						)
					}
				}
				closeButton {
					onClickDeleteButton()
				}
			}
			// The divider is inside the column to the right of the icon, so it starts after the
			// icon instead of spanning the full row.
			Divider()
		}
	}
}
