/*
 * Supplies the kotlinx.serialization sealed-class serializer for DiagramDetail as a no-argument
 * function object, registering the Normal and SpecifiedDate subtypes with their generated
 * serializers.
 */
package diagram.filter

import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDetail
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

// Builds the polymorphic serializer for the sealed DiagramDetail hierarchy.
@OptIn(InternalSerializationApi::class)
class DiagramDetailSerializerFactory : () -> SealedClassSerializer<DiagramDetail> {
    /**
     * Each call builds a new serializer. The two arrays are paired by index, so a new subtype must
     * be added to both at the same position.
     */
    override operator fun invoke(): SealedClassSerializer<DiagramDetail> = SealedClassSerializer(
        serialName = "com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDetail",
        baseClass = DiagramDetail::class,
        subclasses = arrayOf(
            DiagramDetail.Normal::class,
            DiagramDetail.SpecifiedDate::class
        ),
        subclassSerializers = arrayOf<KSerializer<out DiagramDetail>>(
            DiagramDetail.Normal.serializer(),
            DiagramDetail.SpecifiedDate.serializer()
        )
    )
}
