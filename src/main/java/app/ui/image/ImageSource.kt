/*
 * Pairs a drawable with an optional content description. The constructor accepts only resource
 * text, but the property exposes the wider TextValue type.
 */
package app.ui.image

import app.style.TextValue

public class ImageSource public constructor(
    public val drawableValue: DrawableValue,
    contentDescription: TextValue.ResourceText?,
) {
    public val contentDescription: TextValue? = contentDescription

    override fun toString(): String =
        "ImageSource(" +
            "drawableValue=$drawableValue, " +
            "contentDescription=$contentDescription" +
            ")"

    override fun hashCode(): Int {
        var result = drawableValue.hashCode()
        // A null contentDescription hashes to 0 through Kotlin's nullable hashCode extension, so
        // no null check is needed.
        result = 31 * result + contentDescription.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageSource) return false

        if (drawableValue != other.drawableValue) return false
        if (contentDescription != other.contentDescription) return false

        return true
    }
}
