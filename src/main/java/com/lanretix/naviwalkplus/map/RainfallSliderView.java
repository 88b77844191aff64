/*
 * Slider view that lays out one item per RainfallLevel through its buildItems override of
 * BaseSliderView. Each item carries the level's timeValue as a long value, a position along the
 * track and a kind. A few levels also get a title read from string resources.
 */
package com.lanretix.naviwalkplus.map;

import android.content.Context;
import android.util.AttributeSet;

import app.map3.RainfallLevel;

import java.util.ArrayList;

public final class RainfallSliderView extends BaseSliderView {

    public static final RainfallSliderCompanion Companion = new RainfallSliderCompanion();

    public RainfallSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Places one item per rainfall level at equal intervals from the start position
    @Override
    public final ArrayList buildItems(int startPosition, int totalWidth) {
        // Dividing by the count minus one puts the first item at startPosition and the last near
        // startPosition + totalWidth. With 10 levels and a totalWidth of 905, the interval is 100
        // and the last item lands at start + 900, because integer division drops the remainder. A
        // single level would make the divisor zero and throw ArithmeticException.
        int interval = totalWidth / (RainfallLevel.values().length - 1);
        RainfallLevel[] levels = RainfallLevel.values();
        ArrayList items = new ArrayList(levels.length);
        int itemIndex = 0;
        int index = 0;

        for(int count = levels.length; index < count; ++index) {
            RainfallLevel level = levels[index];
            int nextItemIndex = itemIndex + 1;
            String title = null;
            Integer titleRes;
            // Only ordinals 0, 6 and 12 to 17 get a title resource id. Ordinals 1 to 5, and any
            // other ordinal, fall through to null and stay untitled.
            switch(level.ordinal()) {
                case 0:
                    titleRes = 2131952025;
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                default:
                    titleRes = null;
                    break;
                case 6:
                    titleRes = 2131952026;
                    break;
                case 12:
                    titleRes = 2131952021;
                    break;
                case 13:
                    titleRes = 2131952024;
                    break;
                case 14:
                    titleRes = 2131952023;
                    break;
                case 15:
                    titleRes = 2131952020;
                    break;
                case 16:
                    titleRes = 2131952019;
                    break;
                case 17:
                    titleRes = 2131952022;
                    break;
            }

            if (titleRes != null) {
                title = this.getResources().getString(titleRes);
            }

            SliderItemKind kind;
            // This switch lists the same ordinals as the title switch, so every titled item is a
            // LINE and every untitled item is a POINT. Change both switches together to keep that
            // pairing.
            switch(level.ordinal()) {
                case 0:
                case 6:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                    kind = SliderItemKind.LINE;
                    break;
                default:
                    kind = SliderItemKind.POINT;
            }

            SliderItem.SliderItemValue itemValue = new SliderItem.SliderItemValue.SliderItemLongValue(level.timeValue);
            // Position is itemIndex * interval + startPosition, so item 3 with an interval of 100
            // and a start of 20 sits at 320.
            items.add(new SliderItem(kind,  itemValue, title, itemIndex * interval + startPosition));
            itemIndex = nextItemIndex;
        }

        return items;
    }

    public static final class RainfallSliderCompanion {
    }
}
