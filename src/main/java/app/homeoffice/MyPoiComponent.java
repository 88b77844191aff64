/*
 * Component type the MyPoi fragment's base casts to; it has no injection method.
 */
package app.homeoffice;

public interface MyPoiComponent {
}
