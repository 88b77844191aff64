/*
 * Builds a TrainRouteFareViewModel from a TrainFareSelection alone, with no component
 * dependencies; FactoryProvider returns it for index 35, which TrainRouteFareFragment receives.
 */
package app.di3;

import androidx.lifecycle.ViewModel;

import com.lanretix.naviwalkplus.route.routedetail.fare.train.TrainRouteFareViewModel;
import com.lanretix.naviwalkplus.uicommon.parameter.route.TrainFareSelection;

public final class TrainFareViewModelFactory implements TrainRouteFareViewModel.AssistedFactory {
    @Override // com.lanretix.naviwalkplus.route.routedetail.fare.train.TrainRouteFareViewModel.AssistedFactory
    public final TrainRouteFareViewModel create(TrainFareSelection obj) {
        return new TrainRouteFareViewModel(obj);
    }
}
