/*
 * Empty abstract base type with no members, so subclasses inherit only the type itself.
 */
package base;

public abstract class BaseModel {
}
