/*
 * Orders figures by ascending getPriority(), returning -1, 0 or 1, so FigureLayer draws
 * lower-priority figures first; both arguments must be MapFigure or the cast throws
 * ClassCastException.
 */
package com.sysazo.components.map3.render.layer.figure;

import java.util.Comparator;

/** 優先度の昇順に並べるコンパレータ */
public final class PriorityComparator implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
        int ret = 0;
        MapFigure figure1 = (MapFigure) obj1;
        MapFigure figure2= (MapFigure) obj2;

        if (figure1.getPriority() > figure2.getPriority()) {
            ret = 1;
        } else if (figure1.getPriority() < figure2.getPriority()) {
            ret = -1;
        } else {
            ret = 0;
        }
        return ret;
    }
}
