/*
 * Builds the header model for a POI result item from a loaded POI and an optional saved entry.
 * invoke receives the POI, the MyPoi and a continuation, copies the two values into a fresh
 * instance and runs invokeSuspend at once. invokeSuspend never suspends and returns a
 * PoiResultItemDetailHeaderUiModel. Until a POI has been loaded, the header shows the POI from the
 * view model's input argument, marks itself not loaded and uses the inactive tint for the
 * loaded-dependent icons. Distance text appears only when the current location has a
 * non-approximate coordinate.
 */
package app.poi.detail;

import app.display.OpeningHoursTextMapper;
import app.display.PoiUtils;
import app.format.DistanceFormatter;
import app.style.ColorValue;
import app.style.TextValue;
import app.ui.image.DrawableValue;

import com.lanretix.naviwalkplus.domainmodel.Coordinate;
import com.lanretix.naviwalkplus.domainmodel.poi.OpeningHours;
import com.lanretix.naviwalkplus.domainmodel.poi.Poi;
import com.lanretix.naviwalkplus.domainmodel.poi.PoiExtraInformation;
import com.lanretix.naviwalkplus.domainmodel.poi.PoiImage;
import com.lanretix.naviwalkplus.domainmodel.poi.PoiSearchLocation;
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi;
import com.lanretix.naviwalkplus.domainmodel.unit.Distance;
import com.lanretix.naviwalkplus.poi.result.PoiResultItemViewModel;
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultItemInputArg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.lanretix.naviwalkplus.poi.result.PoiResultItemViewModel$headerUiModel$1", f = "PoiResultItemViewModel.kt", l = {}, m = "invokeSuspend")
public final class HeaderUiModelBuilder extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    // Set by invoke on the fresh instance. Null means the detail has not been loaded yet.
    public Poi poi;
    // Non-null when the POI is saved. Only its presence is read, never its contents.
    public MyPoi myPoi;
    // Source of the input argument, which supplies the fallback POI and the current location.
    public final PoiResultItemViewModel viewModel;

    // Arity 3 matches Function3: the POI, the MyPoi and the continuation.
    public HeaderUiModelBuilder(PoiResultItemViewModel poiResultItemViewModel, Continuation<? super HeaderUiModelBuilder> continuation) {
        super(3, (Continuation) continuation);
        this.viewModel = poiResultItemViewModel;
    }

    // A new instance is made on each call because the inputs live in fields, so one call's poi and
    // myPoi cannot leak into another.
    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object poiArg, Object myPoiArg, Object continuationArg) {
        Poi poiValue = (Poi) poiArg;
        MyPoi myPoiValue = (MyPoi) myPoiArg;
        Continuation continuation = (Continuation) continuationArg;
        HeaderUiModelBuilder headerUiModelBuilder = new HeaderUiModelBuilder(this.viewModel, continuation);
        headerUiModelBuilder.poi = poiValue;
        headerUiModelBuilder.myPoi = myPoiValue;
        return headerUiModelBuilder.invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value carries a failure. With no suspension point, this is the
        // only resume check.
        ResultKt.throwOnFailure(obj);
        Poi loadedPoi = this.poi;
        // Any MyPoi counts as registered, whatever its contents.
        boolean isRegistered = this.myPoi != null;
        PoiResultItemDetailHeaderUiModel.Companion companion = PoiResultItemDetailHeaderUiModel.Companion;
        PoiResultItemInputArg poiResultItemInputArg = this.viewModel.getInputArg();
        PoiSearchLocation currentLocation = poiResultItemInputArg.getCurrentLocation();
        companion.getClass();
        // Falls back to the POI passed in the input argument until the detail has been loaded
        Poi targetPoi = loadedPoi == null ? poiResultItemInputArg.getPoi() : loadedPoi;
        // The loaded flag depends only on whether a poi was passed in, not on its kind.
        boolean isDetailLoaded = loadedPoi != null;
        List list = null;
        // Only spots carry images. For other POIs, and for spots without extra information or an
        // image list, the list stays null rather than empty.
        Poi.Spot spot = targetPoi instanceof Poi.Spot ? (Poi.Spot) targetPoi : null;
        PoiExtraInformation extraInformation;
        List<PoiImage> imageList;
        if (spot != null && (extraInformation = spot.getExtraInformation()) != null
                && (imageList = extraInformation.getImageList()) != null) {
            // Sized to the image list. Only each image's path is kept, in the same order.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(imageList, 10));
            Iterator<PoiImage> it = imageList.iterator();
            while (it.hasNext()) {
                arrayList.add(it.next().getPath());
            }
            list = arrayList;
        }
        // A null label also makes the category-shown flag false in the model.
        TextValue.RawText textValuePoiCategoryLabel = PoiUtils.getCategoryLabel(targetPoi);
        boolean isSpot = targetPoi instanceof Poi.Spot;
        // Only spots have opening hours. Without them, the status text and its color are both null
        // and the status-shown flag is false.
        OpeningHours openingHours = isSpot ? ((Poi.Spot) targetPoi).getOpeningHours() : null;
        TextValue.ResourceText textValueResourceText = openingHours == null ? null : new TextValue.ResourceText(OpeningHoursTextMapper.getStatusTextRes(openingHours));
        ColorValue.ResourceColor resourceColor = openingHours == null ? null : new ColorValue.ResourceColor(OpeningHoursTextMapper.getStatusColorRes(openingHours));
        Coordinate coordinateIfNotApproximate;
        TextValue.FormattedText distanceText;
        // Both the location and a non-approximate coordinate are required; if either is missing,
        // distanceText stays null.
        if (currentLocation != null && (coordinateIfNotApproximate = currentLocation.getCoordinateIfNotApproximate()) != null) {
            TextValue.Companion companion2 = TextValue.Companion;
            Distance.Companion companion3 = Distance.Companion;
            String[] formatArgs = new String[1];
            Coordinate coord = targetPoi.getCoord();
            companion3.getClass();
            // Formats the distance from the target POI's coordinate to the current coordinate and
            // passes it as the only format argument of the string resource.
            formatArgs[0] = DistanceFormatter.formatDistanceWithUnit(Distance.Companion.distanceBetween(coord, coordinateIfNotApproximate));
            Serializable[] serializables = formatArgs;
            companion2.getClass();
            distanceText = new TextValue.FormattedText<Serializable>(2131951827, serializables);
        } else {
            distanceText = null;
        }
        String phone = targetPoi.getPhone();
        // Null and an empty string both count as no phone.
        boolean hasPhone = !(phone == null || phone.length() == 0);
        DrawableValue.Companion companion4 = DrawableValue.Companion;
        // Tints: 2131100467 when the action is available, 2131100516 otherwise
        ColorValue.ResourceColor resourceColor3 = new ColorValue.ResourceColor(hasPhone ? 2131100467 : 2131100516);
        companion4.getClass();
        DrawableValue.ResourceWithTint drawableValue = new DrawableValue.ResourceWithTint(2131231455, resourceColor3);
        // Active only for a saved POI whose detail has loaded. For example, a MyPoi with poi still
        // null gets the inactive tint.
        ColorValue.ResourceColor resourceColor4 = new ColorValue.ResourceColor(isRegistered && isDetailLoaded ? 2131100467 : 2131100516);
        DrawableValue.ResourceWithTint drawableValue2 = new DrawableValue.ResourceWithTint(2131231462, resourceColor4);
        // The last tint follows the loaded state alone.
        ColorValue.ResourceColor resourceColor5 = new ColorValue.ResourceColor(isDetailLoaded ? 2131100467 : 2131100516);
        // The order of the arguments matters: loaded flag, name, image paths, has-image flag,
        // category label and its shown flag, status-shown flag, status text and color, distance,
        // phone flag and icon, registered flag and icon, then the last tint.
        return new PoiResultItemDetailHeaderUiModel(isDetailLoaded, targetPoi.getName(), list,
                isSpot ? ((Poi.Spot) targetPoi).hasImage() : false, textValuePoiCategoryLabel,
                textValuePoiCategoryLabel != null, textValueResourceText != null, textValueResourceText, resourceColor,
                distanceText, hasPhone, drawableValue, isRegistered, drawableValue2, resourceColor5);
    }
}
