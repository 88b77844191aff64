package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * The step-count mileage page (html/mileage/stepcount/top) and the answer to its exchange link
 * (html/mileage/stepcount/exchange): the app posts this month's and last month's daily steps
 * (thisMonth and lastMonth as yyyyMM, thisMonthSteps and lastMonthSteps as JSON lists of
 * {date, stepCount}, and to the page initialLaunchedStepCount); the page, filled from the template
 * data/html/mileage/stepcount/top.html (or exchange.html), shows each month's total. The app reads
 * the body as a string, so the page goes out as a JSON string.
 */
final class StepCountMileage {
    private final String template;

    StepCountMileage(String template) {
        this.template = template;
    }

    String top(Map<String, String> form) {
        String page = template
                .replace("{{started}}", Boolean.parseBoolean(form.get("initialLaunchedStepCount")) ? "Step count mileage has started." : "")
                .replace("{{thisMonth}}", month(form.get("thisMonth")))
                .replace("{{thisMonthSteps}}", String.format("%,d", total(form.get("thisMonthSteps"))))
                .replace("{{lastMonth}}", month(form.get("lastMonth")))
                .replace("{{lastMonthSteps}}", String.format("%,d", total(form.get("lastMonthSteps"))));
        return new JsonPrimitive(page).toString();
    }

    /** yyyyMM as yyyy/MM. */
    private static String month(String yearMonth) {
        return yearMonth.substring(0, 4) + "/" + yearMonth.substring(4);
    }

    /** The sum of a month's daily steps (none for a null list). */
    private static long total(String steps) {
        JsonElement days = JsonParser.parseString(steps);
        long total = 0;
        if (days.isJsonArray()) {
            for (JsonElement day : days.getAsJsonArray()) {
                total += day.getAsJsonObject().get("stepCount").getAsLong();
            }
        }
        return total;
    }
}
