/*
 * Empty marker type; the fare fragment base casts its component to it on attach.
 */
package car.fare;

public interface CarRouteFareEntryPoint {
}
