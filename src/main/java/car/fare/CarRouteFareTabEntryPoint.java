/*
 * Empty marker type; the tab fragment base casts its component to it on attach.
 */
package car.fare;

public interface CarRouteFareTabEntryPoint {
}
