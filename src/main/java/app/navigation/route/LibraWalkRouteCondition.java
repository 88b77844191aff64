/*
 * Immutable walking-route settings: a WalkPriority, four int usage or avoidance settings, a speed
 * as a double, and an indoor flag that the constructor always sets to true. equals, hashCode and
 * toString all cover these seven fields in the same order. The nested WhenMappings class builds
 * tables that turn WalkingPriorityType and RoutePriorityType ordinals into int case numbers.
 */
package app.navigation.route;

import app.di.DrawableResolver;
import app.icon.VectorIconBuilders;

import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RoutePriorityType;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingPriorityType;
import com.lanretix.naviwalkplus.domainmodel.unit.Speed;
import com.sysazo.components.routesearch.search.WalkPriority;

public final class LibraWalkRouteCondition
{
    public static final WalkConditionCompanion Companion = new WalkConditionCompanion();

    /**
    * ルート種別
    */
    public final WalkPriority priority;

    /**
    * エスカレータの利用設定
    */
    public final int usingEscalator;

    /**
    * エレベータの利用設定
    */
    public final int usingElevator;

    /**
    * 階段の利用設定
    */
    public final int usingStairs;

    /**
    * 雨を避けるかどうかの設定
    */
    public final int avoidingRain;

    /**
    * 徒歩移動速度
    */
    public final double speed;

    /**
    * 屋内ルートを有効にするかどうか（常に有効）
    */
    public final boolean indoorRouteEnabled;

    /**
     * priority is not checked for null. equals still works with a null priority, but hashCode
     * dereferences it and would throw.
     */
    public LibraWalkRouteCondition(final WalkPriority priority, final int usingEscalator, final int usingElevator, final int usingStairs, final int avoidingRain, final double speed)
    {
    this.priority = priority;
    this.usingEscalator = usingEscalator;
    this.usingElevator = usingElevator;
    this.usingStairs = usingStairs;
    this.avoidingRain = avoidingRain;
    this.speed = speed;
    this.indoorRouteEnabled = true;
    }
    
    @Override
    public final boolean equals(final Object another)
    {
    if(this==another) return true;
    if(!(another instanceof LibraWalkRouteCondition)) return false;
    final LibraWalkRouteCondition o = (LibraWalkRouteCondition) another;
    // Reference comparison, so equal priorities must be the very same object, as enum constants
    // are.
    if(this.priority!=o.priority) return false;
    if(this.usingEscalator!=o.usingEscalator) return false;
    if(this.usingElevator!=o.usingElevator) return false;
    if(this.usingStairs!=o.usingStairs) return false;
    if(this.avoidingRain!=o.avoidingRain) return false;
    // speed is a raw double (a Speed's km/h value), compared and hashed as a double so the two
    // stay consistent with each other.
    if(Double.compare(this.speed, o.speed) != 0) return false;
    return this.indoorRouteEnabled==o.indoorRouteEnabled;
    }
    
    @Override
    public final int hashCode()
    {
    // Each field's hash is added and the sum multiplied by 31, and the last field is added without
    // a multiply; int overflow simply wraps. With a priority hash h and usingEscalator 1, the step
    // below gives (1 + 31h) * 31, since Integer.hashCode returns the value itself.
    int result = priority.hashCode() * 31;
    result = (Integer.hashCode(usingEscalator) + result) * 31;
    result = (Integer.hashCode(usingElevator) + result) * 31;
    result = (Integer.hashCode(usingStairs) + result) * 31;
    result = (Integer.hashCode(avoidingRain) + result) * 31;
    result = (Double.hashCode(this.speed) + result) * 31;
    return Boolean.hashCode(indoorRouteEnabled) + result;
    }
    
    @Override
    public final String toString()
    {
    // speed is rendered as Speed renders itself, and the closing ')' is appended after the indoor
    // flag.
    return VectorIconBuilders.buildString(new StringBuilder("LibraWalkRouteCondition(priority=").append(this.priority).append(", usingEscalator=").append(this.usingEscalator).append(", usingElevator=").append(this.usingElevator).append(", usingStairs=").append(this.usingStairs).append(", avoidingRain=").append(this.avoidingRain).append(", speed=").append("Speed(kmPerHourValue=").append(this.speed).append(')').append(", indoorRouteEnabled="), indoorRouteEnabled, ')');
    }

    public static final class WalkConditionCompanion {
        /**
         * Each table is indexed by ordinal and holds case numbers from 1 upward; 0 means a
         * constant has no case.
         */
        public static final class WhenMappings {
            public static final int[] $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$searchcondition$WalkingPriorityType;
            public static final int[] $SwitchMap$P7$i;

            static {
                // NORMAL maps to 1, LESS_STAIRS to 2, MORE_INDOOR to 3 and SHORT_DISTANCE to 4,
                // and constants missing at run time are skipped.
                int[] walkingMapping = new int[WalkingPriorityType.values().length];
                try {
                    walkingMapping[WalkingPriorityType.NORMAL.ordinal()] = 1;
                } catch (NoSuchFieldError ignored) {}
                try {
                    walkingMapping[WalkingPriorityType.LESS_STAIRS.ordinal()] = 2;
                } catch (NoSuchFieldError ignored) {}
                try {
                    walkingMapping[WalkingPriorityType.MORE_INDOOR.ordinal()] = 3;
                } catch (NoSuchFieldError ignored) {}
                try {
                    walkingMapping[WalkingPriorityType.SHORT_DISTANCE.ordinal()] = 4;
                } catch (NoSuchFieldError ignored) {}
                $SwitchMap$com$kddi$naviwalkplus$domainmodel$route$searchcondition$WalkingPriorityType = walkingMapping;
                int[] searchMapping = new int[WalkSearchPriority.values().length];
                try {
                    searchMapping[0] = 1;
                } catch (NoSuchFieldError ignored) {}
                try {
                    searchMapping[1] = 2;
                } catch (NoSuchFieldError ignored) {}
                try {
                    searchMapping[2] = 3;
                } catch (NoSuchFieldError ignored) {}
                try {
                    searchMapping[3] = 4;
                } catch (NoSuchFieldError ignored) {}
                try {
                    searchMapping[4] = 5;
                } catch (NoSuchFieldError ignored) {}
                try {
                    searchMapping[5] = 6;
                } catch (NoSuchFieldError ignored) {}
                try {
                    searchMapping[6] = 7;
                } catch (NoSuchFieldError ignored) {}
                // ACTIVELY_USE_ELEVATORS maps to 1 and AVOIDING_STAIRS to 2, and the table is
                // stored in $SwitchMap$P7$i.
                int[] routeMapping = new int[RoutePriorityType.values().length];
                try {
                    routeMapping[RoutePriorityType.ACTIVELY_USE_ELEVATORS.ordinal()] = 1;
                } catch (NoSuchFieldError ignored) {}
                try {
                    routeMapping[RoutePriorityType.AVOIDING_STAIRS.ordinal()] = 2;
                } catch (NoSuchFieldError ignored) {}
                $SwitchMap$P7$i = routeMapping;
            }
        }
    }
}
