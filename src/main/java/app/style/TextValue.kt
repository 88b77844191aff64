/*
 * Models user-visible text as a literal, a string resource, a resource formatted with arguments,
 * or a concatenation, and produces a String only when resolve is called with a Context. Values
 * nest: formatted arguments and composite parts may themselves be TextValues, and they are
 * resolved recursively before formatting. Each variant writes its fields to a Parcel in a fixed
 * order, and its CREATOR reads them back in that same order. Nested parts go through
 * writeParcelable so the right subclass is rebuilt. The companion's invoke overloads and named
 * factories all funnel into these constructors, most of them through formatted.
 */
package app.style

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import java.io.Serializable

/**
 * 文本设定概念
 */
sealed class TextValue : Parcelable, Serializable {
    /**
     * 实际从 Context 获取文本
     */
    abstract fun resolve(context: Context): String

    /**
     * Always wraps both operands in a new ListText, so a + b + c builds ListText([ListText([a,
     * b]), c]), which still resolves to the plain concatenation of all three.
     */
    infix operator fun plus(other: TextValue): ListText {
        return ListText(listOf(this, other))
    }

    /**
     * 纯文本
     */
    data class RawText(val text: String) : TextValue() {

        override fun resolve(context: Context): String = text

        override fun describeContents(): Int = 0

        /**
         * Replaces the data-class default name with Raw(text=…).
         */
        override fun toString(): String = "Raw(text=$text)"

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(text)
        }

        companion object CREATOR : Parcelable.Creator<RawText> {
            override fun createFromParcel(parcel: Parcel): RawText {
                // The writer always stores a non-null String because text is non-null, so the !!
                // holds for parcels written by writeToParcel.
                return RawText(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<RawText?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 从资源文件获取文本
     */
    data class ResourceText(@param:StringRes val resId: Int) : TextValue() {
        override fun resolve(context: Context): String {
            // getString throws Resources.NotFoundException when resId is not a string resource.
            return context.getString(resId)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "Resource(textRes=$resId)"

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(resId)
        }

        companion object CREATOR : Parcelable.Creator<ResourceText> {
            override fun createFromParcel(parcel: Parcel): ResourceText {
                return ResourceText(parcel.readInt())
            }

            override fun newArray(size: Int): Array<ResourceText?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 带格式的文本
     */
    class FormattedText<T : Serializable>(
        @param:StringRes val resId: Int,
        vararg val formatArgs: T
    ) : TextValue() {

        /**
         * Each TextValue argument is replaced by its resolved string, and other arguments pass
         * through unchanged. For example, with a format "%1$d %2$s" and args (5, RawText("km")),
         * the result is "5 km".
         */
        override fun resolve(context: Context): String {
            return context.getString(resId, *formatArgs.map { arg ->
                if (arg is TextValue) arg.resolve(context) else arg
            }.toTypedArray())
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(resId)
            // The count is written before the arguments so that createFromParcel knows how many
            // readSerializable calls to make.
            val argsSize = formatArgs.size
            dest.writeInt(argsSize)
            repeat(argsSize) { index ->
                dest.writeSerializable(formatArgs[index])
            }
        }

        companion object CREATOR : Parcelable.Creator<FormattedText<Serializable>> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): FormattedText<Serializable> {
                // Reads the resource id, then the count, then each argument, matching the write
                // order exactly. Any change to writeToParcel must be mirrored here.
                return FormattedText(
                    resId = parcel.readInt(),
                    formatArgs = *(Array<Serializable?>(parcel.readInt()) { parcel.readSerializable() } as Array<Serializable>)
                )
            }

            override fun newArray(size: Int): Array<FormattedText<Serializable>?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 组合文本
     */
    class ListText(
        val parts: List<TextValue>
    ) : TextValue() {
        override fun resolve(context: Context): String {
            // Parts are joined with no separator, and an empty parts list resolves to an empty
            // string.
            return parts.joinToString(separator = "") { textValue ->
                textValue.resolve(context)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable records each part's class, so createFromParcel can rebuild mixed
            // subclasses, including nested ListTexts.
            dest.writeInt(parts.size)
            parts.forEach { part ->
                dest.writeParcelable(part, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<ListText> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ListText {
                val size = parcel.readInt()
                val parts = Array<TextValue?>(size) {
                    // The class loader is passed explicitly so that TextValue subclasses can be
                    // found when unparcelling.
                    parcel.readParcelable<TextValue>(ListText::class.java.classLoader)
                }.toList()
                return ListText(parts as List<TextValue>)
            }

            override fun newArray(size: Int): Array<ListText?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 复合文本（支持带参数的模板）
     */
    class CompositeText(
        @param:StringRes val resId: Int,
        vararg val parts: TextValue
    ) : TextValue() {
        override fun resolve(context: Context): String {
            // All parts are resolved first and then used as positional format arguments, in the
            // order given.
            val resolvedParts = parts.map { it.resolve(context) }
            return context.getString(resId, *resolvedParts.toTypedArray())
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(resId)
            dest.writeInt(parts.size)
            parts.forEach { part ->
                dest.writeParcelable(part, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<CompositeText> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): CompositeText {
                // Reads the id, the count and the parts in the same order that writeToParcel wrote
                // them.
                val resId = parcel.readInt()
                val partsSize = parcel.readInt()
                val parts = Array<TextValue?>(partsSize) {
                    parcel.readParcelable<TextValue>(CompositeText::class.java.classLoader)
                }
                return CompositeText(resId, *(parts as Array<TextValue>))
            }

            override fun newArray(size: Int): Array<CompositeText?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 构建方法类
     */
    companion object {

        /**
         * Lets callers write TextValue("…") to get a RawText.
         */
        operator fun invoke(text: String): RawText {
            return RawText(text)
        }

        operator fun <T : Serializable> invoke(
            @StringRes textRes: Int,
            vararg formatArguments: T
        ): FormattedText<T> {
            return FormattedText(textRes, *formatArguments)
        }

        operator fun invoke(@StringRes textRes: Int, vararg parts: TextValue): CompositeText {
            return CompositeText(textRes, *parts)
        }

        operator fun invoke(): RawText {
            // Delegates to the String overload, so the result is a RawText whose text is empty.
            return TextValue("")
        }

        /** Plain text, under the names the callers use. */
        fun raw(text: String): TextValue = RawText(text)

        fun of(text: String): TextValue = RawText(text)

        fun fromString(text: String): TextValue = RawText(text)

        /**
         * A string resource, formatted with [args] when there are any; TextValue arguments are
         * resolved first.
         */
        fun formatted(@StringRes resId: Int, vararg args: Any): TextValue = when {
            // The empty check must come first: all returns true on an empty array, so without it a
            // call with no args would build an empty CompositeText.
            args.isEmpty() -> ResourceText(resId)
            // A TextValue argument mixed with any other argument falls through to FormattedText,
            // which still resolves the TextValue at resolve time. For example, formatted(id, 3,
            // RawText("x")) becomes a FormattedText.
            args.all { it is TextValue } -> CompositeText(resId, *args.map { it as TextValue }.toTypedArray())
            else -> FormattedText(resId, *args.map { it as Serializable }.toTypedArray())
        }

        /**
         * This and every following resource-id factory up to formatTexts only forward to formatted
         * with the same arguments, so they all choose the variant by the same rules.
         */
        fun format(@StringRes resId: Int, vararg args: Any): TextValue = formatted(resId, *args)

        fun fromResource(@StringRes resId: Int, vararg args: Any): TextValue = formatted(resId, *args)

        fun resource(@StringRes resId: Int, vararg args: Any): TextValue = formatted(resId, *args)

        fun resourceText(@StringRes resId: Int, vararg args: Any): TextValue = formatted(resId, *args)

        fun ofResource(@StringRes resId: Int, vararg args: Any): TextValue = formatted(resId, *args)

        fun text(@StringRes resId: Int, vararg args: Any): TextValue = formatted(resId, *args)

        fun fromStringRes(@StringRes resId: Int, vararg args: Any): TextValue = formatted(resId, *args)

        fun ofStringRes(@StringRes resId: Int, vararg args: Any): TextValue = formatted(resId, *args)

        fun fromStringResource(@StringRes resId: Int, vararg args: Any): TextValue = formatted(resId, *args)

        fun fromRes(@StringRes resId: Int, vararg args: Any): TextValue = formatted(resId, *args)

        fun stringResource(@StringRes resId: Int, vararg args: Any): TextValue = formatted(resId, *args)

        fun get(@StringRes resId: Int, vararg args: Any): TextValue = formatted(resId, *args)

        fun textResource(@StringRes resId: Int, vararg args: Any): TextValue = formatted(resId, *args)

        fun textOf(@StringRes resId: Int, vararg args: Any): TextValue = formatted(resId, *args)

        fun getText(@StringRes resId: Int, vararg args: Any): TextValue = formatted(resId, *args)

        fun resolveText(@StringRes resId: Int, vararg args: Any): TextValue = formatted(resId, *args)

        fun composite(@StringRes resId: Int, vararg args: Any): TextValue = formatted(resId, *args)

        fun resourceString(@StringRes resId: Int, vararg args: Any): TextValue = formatted(resId, *args)

        fun textRes(@StringRes resId: Int, vararg args: Any): TextValue = formatted(resId, *args)

        fun resources(@StringRes resId: Int, vararg args: Any): TextValue = formatted(resId, *args)

        fun resolveResource(@StringRes resId: Int, vararg args: Any): TextValue = formatted(resId, *args)

        fun stringRes(@StringRes resId: Int, vararg args: Any): TextValue = formatted(resId, *args)

        fun fromResId(@StringRes resId: Int, vararg args: Any): TextValue = formatted(resId, *args)

        fun formatWithTexts(@StringRes resId: Int, vararg args: Any): TextValue = formatted(resId, *args)

        fun formatTexts(@StringRes resId: Int, vararg args: Any): TextValue = formatted(resId, *args)

        /**
         * Like raw, of and fromString, this always builds a RawText and never looks up a resource.
         */
        fun ofString(text: String): TextValue = RawText(text)

        /**
         * Builds a new RawText each time it is called, not a shared instance.
         */
        fun empty(): TextValue = RawText("")
    }
}
