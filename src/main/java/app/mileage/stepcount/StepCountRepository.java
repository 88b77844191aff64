/*
 * Turns two months of step counts into form fields and sends them through StepCountApi.
 * buildSummary formats each month as a year-month key and encodes that month's step-count list as
 * JSON, giving four string entries. loadItems and saveItems hold no logic of their own. Each hands
 * this repository, both months and the caller's continuation to a suspending helper, and that
 * helper completes the ApiResult. The only state is the api reference fixed at construction, plus
 * the shared month formatter.
 */
package app.mileage.stepcount;

import app.data.DataGateway;
import app.activity.ApiResult;
import kotlin.coroutines.Continuation;
import com.lanretix.naviwalkplus.domainmodel.mileage.StepCount;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.json.Json;
import mileage.MonthlyStepCounts;

import java.time.format.DateTimeFormatter;
import java.util.HashMap;

public final class StepCountRepository implements DataGateway {


    public static final Companion Companion = new Companion();

    /**
     * The pattern is four-digit year then two-digit month with no separator, so every month key is
     * exactly six digits and sorts correctly as text.
     */
    public static final DateTimeFormatter monthFormatter = DateTimeFormatter.ofPattern("yyyyMM");

    /**
     * Set once in the constructor and never replaced, so every request made for this repository
     * goes through the same StepCountApi.
     */
    public final StepCountApi api;

    public static final class Companion {
    }

    public StepCountRepository(StepCountApi stepCountApi) {
        this.api = stepCountApi;
    }

    /**
     * The result always has exactly four keys: thisMonth, thisMonthSteps, lastMonth and
     * lastMonthSteps. Each month is read once for its key and once for its list.
     */
    public static final HashMap<String, String> buildSummary(StepCountRepository repository, MonthlyStepCounts thisMonth, MonthlyStepCounts lastMonth) {
        // The list serializer is wrapped as nullable. A month whose step-count list is null
        // therefore encodes as the JSON literal null and does not fail the encode.
        KSerializer nullable = BuiltinSerializersKt.getNullable(new ArrayListSerializer(StepCount.Companion.serializer()));
        Json json = Json.Default;
        String thisMonthKey = thisMonth.getMonth().format(monthFormatter);
        String encodeToString = json.encodeToString(nullable, thisMonth.getStepCounts());
        String lastMonthKey = lastMonth.getMonth().format(monthFormatter);
        // A second, equal serializer is built for the previous month. The two encodings do not
        // depend on each other, so their order does not matter.
        KSerializer nullable2 = BuiltinSerializersKt.getNullable(new ArrayListSerializer(StepCount.Companion.serializer()));
        String encodeToString2 = json.encodeToString(nullable2, lastMonth.getStepCounts());
        return MapsKt.hashMapOf(new Pair<String, String>("thisMonth", thisMonthKey), new Pair<String, String>("thisMonthSteps", encodeToString), new Pair<String, String>("lastMonth", lastMonthKey), new Pair<String, String>("lastMonthSteps", encodeToString2));
    }

    @Override
    public final Object loadItems(MonthlyStepCounts thisMonth, MonthlyStepCounts lastMonth, Continuation<? super ApiResult<String>> continuation) {
        // The request runs as the suspending exchangeStepCount, and its result is handed back
        // through the given continuation.
        return ExchangeStepCountContinuationKt.exchangeStepCount(this, thisMonth, lastMonth, continuation);
    }

    @Override
    public final Object saveItems(MonthlyStepCounts thisMonth, MonthlyStepCounts lastMonth, boolean z, Continuation<? super ApiResult<String>> continuation) {
        // The flag z is not read here. It is passed unchanged to fetchStepCountTop, together with
        // both months.
        return FetchStepCountTopContinuationKt.fetchStepCountTop(this, thisMonth, lastMonth, z, continuation);
    }
}
