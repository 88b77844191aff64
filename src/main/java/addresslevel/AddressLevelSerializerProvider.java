package addresslevel;

import com.lanretix.naviwalkplus.domainmodel.poi.address.AddressLevelType;

import kotlin.jvm.functions.Function0;

/**
 * Builds an enum serializer on demand for the lazy serializer delegates; kind 0 is
 * AddressLevelType's.
 */
public final class AddressLevelSerializerProvider implements Function0 {
    public final int kind;

    public AddressLevelSerializerProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return AddressLevelType.createSerializer();
    }
}
