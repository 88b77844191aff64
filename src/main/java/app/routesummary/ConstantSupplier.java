/*
 * Zero-argument function whose result depends on the int given at construction: 0 yields Unit, and
 * any other value yields SearchPriorityTypeWalk.createSerializer().
 */
package app.routesummary;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.lanretix.naviwalkplus.domainmodel.route.routeresult.SearchPriorityTypeWalk;

public final class ConstantSupplier implements Function0 {
    public final int dpToPxHelper;

    public ConstantSupplier(int i) {
        this.dpToPxHelper = i;
    }

    @Override
    public final Object invoke() {
        // Example: new ConstantSupplier(3).invoke() takes the default branch.
        switch (this.dpToPxHelper) {
            case 0: {
                return Unit.INSTANCE;
            }
            default: {
                return SearchPriorityTypeWalk.createSerializer();
            }
        }
    }
}
