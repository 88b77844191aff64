/*
 * Base kotlinx.serialization decoder in which one object serves as both the Decoder and the
 * CompositeDecoder. Subclasses supply the byte, short, int and long reads plus raw byte reading
 * and the abstract lookup methods. Entering a structure returns this same object, so nested values
 * keep reading from the same position. Each element read ignores its descriptor and index and
 * calls the matching value read. The other primitive types, strings and enums throw unless a
 * subclass overrides them. The on-hooks do nothing by default.
 */
package app.pool

import core.CoreSerializer
import diagram.DiagramBindingBase
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import msgpack.MsgPackObject
import shared.SharedState
import java.io.IOException
import kotlin.reflect.KClass

@OptIn(ExperimentalSerializationApi::class)
abstract class AbstractDecoder : Decoder, CompositeDecoder {

    constructor()

    // The argument is ignored.
    constructor(i: Int)

    public abstract fun decodeTaggedList(tag: String, list: List<String>): List<String>

    public abstract fun setDecodeContext(av: DiagramBindingBase)

    @Throws(IOException::class)
    public abstract fun msgPackObjectToObjectTester(aMsgPackObject: MsgPackObject, values: Map<*, *>): DecodedObject

    public abstract fun serializerFor(classifier: KClass<*>, superClasses: List<*>): KSerializer<*>

    public abstract fun findClassSerializer(cls: KClass<*>, value: String): DeserializationStrategy<*>?

    public abstract fun findPolyClass(cls: KClass<*>, value: Any?): SerializationStrategy<*>

    /**
     * The hook methods in this group default to no-ops, so subclasses override only the ones they
     * use.
     */
    open fun onIndex(d: Int) {}

    open fun onLongElement(index: Int, value: Long) {}
    open fun onLongValue(v: Long) {}
    open fun onLongRead(data3: Long) {}

    abstract override fun decodeByte(): Byte

    open fun onIntRead(data3: Int) {}

    open fun onLongRange(anInt: Int, pos: Long, len: Long) {}

    open fun onLongMark(mark: Long) {}
    open fun onLongSkip(pos: Long) {}
    open fun onCoreSerializer(ser: CoreSerializer) {}

    @Throws(IOException::class)
    public abstract fun readBytes(buffer: ByteArray, offset: Int, length: Int)

    abstract override fun decodeInt(): Int

    abstract override fun decodeLong(): Long

    abstract override fun decodeShort(): Short

    /**
     * Because this always reports a non-null mark, nullable values are always decoded and never
     * read as null unless a subclass overrides this.
     */
    override fun decodeNotNullMark(): Boolean = true

    /**
     * Returns the same object, so a nested structure continues from the current read position and
     * shares its state, which is why endStructure has nothing to close.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder = this

    override fun endStructure(descriptor: SerialDescriptor) {}

    /**
     * Enum, float, double, boolean, char and string reads all go through throwUntypedValue and
     * fail unless a subclass overrides them.
     */
    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int {
        throwUntypedValue()
    }

    /**
     * Element reads ignore the descriptor and index and read the next value in sequence, so
     * elements must be requested in the order they were stored.
     */
    override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte =
        decodeByte()

    override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char =
        decodeChar()

    override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short =
        decodeShort()

    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int =
        decodeInt()

    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long =
        decodeLong()

    override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float =
        decodeFloat()

    override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double =
        decodeDouble()

    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean =
        decodeBoolean()

    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String =
        decodeString()

    /**
     * An inline element is decoded by this same decoder using the element's own descriptor.
     */
    override fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder =
        decodeInline(descriptor.getElementDescriptor(index))

    override fun decodeInline(descriptor: SerialDescriptor): Decoder = this

    override fun decodeFloat(): Float {
        throwUntypedValue()
    }

    override fun decodeDouble(): Double {
        throwUntypedValue()
    }

    override fun decodeBoolean(): Boolean {
        throwUntypedValue()
    }

    override fun decodeChar(): Char {
        throwUntypedValue()
    }

    override fun decodeString(): String {
        throwUntypedValue()
    }

    /**
     * previousValue is ignored, so each element is deserialized fresh and never merged into an
     * earlier value.
     */
    override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?,
    ): T = decodeSerializableValue(deserializer)

    override fun <T> decodeSerializableValue(
        deserializer: DeserializationStrategy<T>,
    ): T = deserializer.deserialize(this)

    /**
     * With the default not-null mark this always decodes. Null is returned only when the
     * deserializer is non-nullable and a subclass's decodeNotNullMark returns false.
     */
    @ExperimentalSerializationApi
    override fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T?>,
        previousValue: T?,
    ): T? = if (deserializer.descriptor.isNullable || decodeNotNullMark())
        decodeSerializableValue(deserializer) else null

    /**
     * The Nothing return type lets the throwing overrides compile without producing a value, and
     * the message names the runtime class of the decoder.
     */
    open fun throwUntypedValue(): Nothing = throw SerializationException(
        "${this::class} can't retrieve untyped values"
    )

    companion object {
        // A single holder is shared by all decoders. Volatile makes a write on one thread visible
        // to reads on others, but it does not make a read followed by a write atomic.
        @JvmField
        @Volatile
        var companion: SharedState.Holder? = null
    }
}
