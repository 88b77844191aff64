package com.sysazo.components.map3.options.access.loader.common.value.common.protobuf;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class Geobuf {
    private Geobuf() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static final class Data extends GeneratedMessageLite<Data, Data.Builder> implements DataOrBuilder {
        public static final int DIMENSIONS_FIELD_NUMBER = 2;
        public static final int FEATURE_COLLECTION_FIELD_NUMBER = 4;
        public static final int FEATURE_FIELD_NUMBER = 5;
        public static final int GEOMETRY_FIELD_NUMBER = 6;
        public static final int KEYS_FIELD_NUMBER = 1;
        private static volatile Parser<Data> PARSER;
        public static final int PRECISION_FIELD_NUMBER = 3;
        private static final Data DEFAULT_INSTANCE = new Data();
        private int bitField0_;
        private Object dataType_;
        private int dataTypeCase_ = 0;
        private byte memoizedIsInitialized = 2;
        private Internal.ProtobufList<String> keys_ = emptyProtobufList();
        private int dimensions_ = 2;
        private int precision_ = 6;

        static {
            GeneratedMessageLite.registerDefaultInstance(Data.class, DEFAULT_INSTANCE);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Data parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Data parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
        }

        public static Builder newBuilder(Data prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static Data parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Data parseFrom(ByteBuffer buffer, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, extensionRegistry);
        }

        public static Data parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Data parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Data parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Data parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Data parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Data parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Data parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Data parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        private Data() {
        }

        private void addAllKeys(Iterable<String> values) {
            ensureKeysIsMutable();
            AbstractMessageLite.addAll(values, keys_);
        }

        private void addKeys(String value) {
            value.getClass();
            ensureKeysIsMutable();
            keys_.add(value);
        }

        private void addKeysBytes(ByteString value) {
            ensureKeysIsMutable();
            keys_.add(value.toStringUtf8());
        }

        private void clearDataType() {
            dataTypeCase_ = 0;
            dataType_ = null;
        }

        private void clearDimensions() {
            bitField0_ &= ~1;
            dimensions_ = 2;
        }

        private void clearFeature() {
            if (dataTypeCase_ == 5) {
                dataTypeCase_ = 0;
                dataType_ = null;
            }
        }

        private void clearFeatureCollection() {
            if (dataTypeCase_ == 4) {
                dataTypeCase_ = 0;
                dataType_ = null;
            }
        }

        private void clearGeometry() {
            if (dataTypeCase_ == 6) {
                dataTypeCase_ = 0;
                dataType_ = null;
            }
        }

        private void clearKeys() {
            keys_ = emptyProtobufList();
        }

        private void clearPrecision() {
            bitField0_ &= ~2;
            precision_ = 6;
        }

        private void ensureKeysIsMutable() {
            Internal.ProtobufList<String> tmp = keys_;
            if (!tmp.isModifiable()) {
                keys_ = mutableCopy(tmp);
            }
        }

        public static Data getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private void mergeFeature(Feature value) {
            value.getClass();
            if (dataTypeCase_ == 5 && dataType_ != Feature.getDefaultInstance()) {
                dataType_ = Feature.newBuilder((Feature) dataType_).mergeFrom(value).buildPartial();
            } else {
                dataType_ = value;
            }
            dataTypeCase_ = 5;
        }

        private void mergeFeatureCollection(FeatureCollection value) {
            value.getClass();
            if (dataTypeCase_ == 4 && dataType_ != FeatureCollection.getDefaultInstance()) {
                dataType_ = FeatureCollection.newBuilder((FeatureCollection) dataType_)
                        .mergeFrom(value).buildPartial();
            } else {
                dataType_ = value;
            }
            dataTypeCase_ = 4;
        }

        private void mergeGeometry(Geometry value) {
            value.getClass();
            if (dataTypeCase_ == 6 && dataType_ != Geometry.getDefaultInstance()) {
                dataType_ = Geometry.newBuilder((Geometry) dataType_).mergeFrom(value).buildPartial();
            } else {
                dataType_ = value;
            }
            dataTypeCase_ = 6;
        }

        public static Parser<Data> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setDimensions(int value) {
            bitField0_ |= 1;
            dimensions_ = value;
        }

        private void setFeature(Feature value) {
            value.getClass();
            dataType_ = value;
            dataTypeCase_ = 5;
        }

        private void setFeatureCollection(FeatureCollection value) {
            value.getClass();
            dataType_ = value;
            dataTypeCase_ = 4;
        }

        private void setGeometry(Geometry value) {
            value.getClass();
            dataType_ = value;
            dataTypeCase_ = 6;
        }

        private void setKeys(int index, String value) {
            value.getClass();
            ensureKeysIsMutable();
            keys_.set(index, value);
        }

        private void setPrecision(int value) {
            bitField0_ |= 2;
            precision_ = value;
        }

        // Dispatches on the ordinal of MethodToInvoke.
        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    return memoizedIsInitialized;
                case 1:
                    memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                case 2: {
                    Object[] objects = {"dataType_", "dataTypeCase_", "bitField0_", "keys_", "dimensions_",
                            "precision_", FeatureCollection.class, Feature.class, Geometry.class};
                    return newMessageInfo(DEFAULT_INSTANCE,
                            "\u0001\u0006\u0001\u0001\u0001\u0006\u0006\0\u0001\u0003\u0001\u001a\u0002\u100b\0\u0003\u100b\u0001\u0004\u143c\0\u0005\u143c\0\u0006\u143c\0",
                            objects);
                }
                case 3:
                    return new Data();
                case 4:
                    return new Builder();
                case 5:
                    return DEFAULT_INSTANCE;
                case 6: {
                    Parser<Data> parser = PARSER;
                    if (parser == null) {
                        synchronized (Data.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override
        public DataTypeCase getDataTypeCase() {
            return DataTypeCase.forNumber(dataTypeCase_);
        }

        @Override
        public int getDimensions() {
            return dimensions_;
        }

        @Override
        public Feature getFeature() {
            if (dataTypeCase_ == 5) {
                return (Feature) dataType_;
            }
            return Feature.getDefaultInstance();
        }

        @Override
        public FeatureCollection getFeatureCollection() {
            if (dataTypeCase_ == 4) {
                return (FeatureCollection) dataType_;
            }
            return FeatureCollection.getDefaultInstance();
        }

        @Override
        public Geometry getGeometry() {
            if (dataTypeCase_ == 6) {
                return (Geometry) dataType_;
            }
            return Geometry.getDefaultInstance();
        }

        @Override
        public String getKeys(int index) {
            return keys_.get(index);
        }

        @Override
        public ByteString getKeysBytes(int index) {
            return ByteString.copyFromUtf8(keys_.get(index));
        }

        @Override
        public int getKeysCount() {
            return keys_.size();
        }

        @Override
        public List<String> getKeysList() {
            return keys_;
        }

        @Override
        public int getPrecision() {
            return precision_;
        }

        @Override
        public boolean hasDimensions() {
            return (bitField0_ & 1) != 0;
        }

        @Override
        public boolean hasFeature() {
            return dataTypeCase_ == 5;
        }

        @Override
        public boolean hasFeatureCollection() {
            return dataTypeCase_ == 4;
        }

        @Override
        public boolean hasGeometry() {
            return dataTypeCase_ == 6;
        }

        @Override
        public boolean hasPrecision() {
            return (bitField0_ & 2) != 0;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Data, Builder> implements DataOrBuilder {
            public Builder setFeature(Feature value) {
                copyOnWrite();
                instance.setFeature(value);
                return this;
            }

            public Builder setFeatureCollection(FeatureCollection value) {
                copyOnWrite();
                instance.setFeatureCollection(value);
                return this;
            }

            public Builder setGeometry(Geometry value) {
                copyOnWrite();
                instance.setGeometry(value);
                return this;
            }

            private Builder() {
                super(Data.DEFAULT_INSTANCE);
            }

            public Builder setFeature(Feature.Builder builderForValue) {
                copyOnWrite();
                instance.setFeature(builderForValue.build());
                return this;
            }

            public Builder setFeatureCollection(FeatureCollection.Builder builderForValue) {
                copyOnWrite();
                instance.setFeatureCollection(builderForValue.build());
                return this;
            }

            public Builder setGeometry(Geometry.Builder builderForValue) {
                copyOnWrite();
                instance.setGeometry(builderForValue.build());
                return this;
            }

            public Builder addAllKeys(Iterable<String> values) {
                copyOnWrite();
                instance.addAllKeys(values);
                return this;
            }

            public Builder addKeys(String value) {
                copyOnWrite();
                instance.addKeys(value);
                return this;
            }

            public Builder addKeysBytes(ByteString value) {
                copyOnWrite();
                instance.addKeysBytes(value);
                return this;
            }

            public Builder clearDataType() {
                copyOnWrite();
                instance.clearDataType();
                return this;
            }

            public Builder clearDimensions() {
                copyOnWrite();
                instance.clearDimensions();
                return this;
            }

            public Builder clearFeature() {
                copyOnWrite();
                instance.clearFeature();
                return this;
            }

            public Builder clearFeatureCollection() {
                copyOnWrite();
                instance.clearFeatureCollection();
                return this;
            }

            public Builder clearGeometry() {
                copyOnWrite();
                instance.clearGeometry();
                return this;
            }

            public Builder clearKeys() {
                copyOnWrite();
                instance.clearKeys();
                return this;
            }

            public Builder clearPrecision() {
                copyOnWrite();
                instance.clearPrecision();
                return this;
            }

            @Override
            public DataTypeCase getDataTypeCase() {
                return instance.getDataTypeCase();
            }

            @Override
            public int getDimensions() {
                return instance.getDimensions();
            }

            @Override
            public Feature getFeature() {
                return instance.getFeature();
            }

            @Override
            public FeatureCollection getFeatureCollection() {
                return instance.getFeatureCollection();
            }

            @Override
            public Geometry getGeometry() {
                return instance.getGeometry();
            }

            @Override
            public String getKeys(int index) {
                return instance.getKeys(index);
            }

            @Override
            public ByteString getKeysBytes(int index) {
                return instance.getKeysBytes(index);
            }

            @Override
            public int getKeysCount() {
                return instance.getKeysCount();
            }

            @Override
            public List<String> getKeysList() {
                return Collections.unmodifiableList(instance.getKeysList());
            }

            @Override
            public int getPrecision() {
                return instance.getPrecision();
            }

            @Override
            public boolean hasDimensions() {
                return instance.hasDimensions();
            }

            @Override
            public boolean hasFeature() {
                return instance.hasFeature();
            }

            @Override
            public boolean hasFeatureCollection() {
                return instance.hasFeatureCollection();
            }

            @Override
            public boolean hasGeometry() {
                return instance.hasGeometry();
            }

            @Override
            public boolean hasPrecision() {
                return instance.hasPrecision();
            }

            public Builder mergeFeature(Feature value) {
                copyOnWrite();
                instance.mergeFeature(value);
                return this;
            }

            public Builder mergeFeatureCollection(FeatureCollection value) {
                copyOnWrite();
                instance.mergeFeatureCollection(value);
                return this;
            }

            public Builder mergeGeometry(Geometry value) {
                copyOnWrite();
                instance.mergeGeometry(value);
                return this;
            }

            public Builder setDimensions(int value) {
                copyOnWrite();
                instance.setDimensions(value);
                return this;
            }

            public Builder setKeys(int index, String value) {
                copyOnWrite();
                instance.setKeys(index, value);
                return this;
            }

            public Builder setPrecision(int value) {
                copyOnWrite();
                instance.setPrecision(value);
                return this;
            }
        }

        public enum DataTypeCase {
            FEATURE_COLLECTION(4),
            FEATURE(5),
            GEOMETRY(6),
            DATATYPE_NOT_SET(0);

            private final int value;

            @Deprecated
            public static DataTypeCase valueOf(int value) {
                return forNumber(value);
            }

            DataTypeCase(int value) {
                this.value = value;
            }

            public static DataTypeCase forNumber(int value) {
                if (value != 0) {
                    if (value != 4) {
                        if (value != 5) {
                            if (value != 6) {
                                return null;
                            }
                            return GEOMETRY;
                        }
                        return FEATURE;
                    }
                    return FEATURE_COLLECTION;
                }
                return DATATYPE_NOT_SET;
            }

            public int getNumber() {
                return this.value;
            }
        }

        public static final class Value extends GeneratedMessageLite<Value, Value.Builder> implements ValueOrBuilder {
            public static final int BOOL_VALUE_FIELD_NUMBER = 5;
            public static final int DOUBLE_VALUE_FIELD_NUMBER = 2;
            public static final int JSON_VALUE_FIELD_NUMBER = 6;
            public static final int NEG_INT_VALUE_FIELD_NUMBER = 4;
            private static volatile Parser<Value> PARSER;
            public static final int POS_INT_VALUE_FIELD_NUMBER = 3;
            public static final int STRING_VALUE_FIELD_NUMBER = 1;
            private static final Value DEFAULT_INSTANCE = new Value();
            private int bitField0_;
            private Object valueType_;
            private int valueTypeCase_ = 0;

            static {
                GeneratedMessageLite.registerDefaultInstance(Value.class, DEFAULT_INSTANCE);
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.createBuilder();
            }

            public static Value parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static Value parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
            }

            public static Builder newBuilder(Value prototype) {
                return DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static Value parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Value parseFrom(ByteBuffer buffer, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, extensionRegistry);
            }

            public static Value parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Value parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Value parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Value parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Value parseFrom(InputStream input) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static Value parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Value parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static Value parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            private Value() {
            }

            private void clearBoolValue() {
                if (valueTypeCase_ == 5) {
                    valueTypeCase_ = 0;
                    valueType_ = null;
                }
            }

            private void clearDoubleValue() {
                if (valueTypeCase_ == 2) {
                    valueTypeCase_ = 0;
                    valueType_ = null;
                }
            }

            private void clearJsonValue() {
                if (valueTypeCase_ == 6) {
                    valueTypeCase_ = 0;
                    valueType_ = null;
                }
            }

            private void clearNegIntValue() {
                if (valueTypeCase_ == 4) {
                    valueTypeCase_ = 0;
                    valueType_ = null;
                }
            }

            private void clearPosIntValue() {
                if (valueTypeCase_ == 3) {
                    valueTypeCase_ = 0;
                    valueType_ = null;
                }
            }

            private void clearStringValue() {
                if (valueTypeCase_ == 1) {
                    valueTypeCase_ = 0;
                    valueType_ = null;
                }
            }

            private void clearValueType() {
                valueTypeCase_ = 0;
                valueType_ = null;
            }

            public static Value getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<Value> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            private void setBoolValue(boolean value) {
                valueTypeCase_ = 5;
                valueType_ = value;
            }

            private void setDoubleValue(double value) {
                valueTypeCase_ = 2;
                valueType_ = value;
            }

            private void setJsonValue(String value) {
                value.getClass();
                valueTypeCase_ = 6;
                valueType_ = value;
            }

            private void setJsonValueBytes(ByteString value) {
                valueType_ = value.toStringUtf8();
                valueTypeCase_ = 6;
            }

            private void setNegIntValue(long value) {
                valueTypeCase_ = 4;
                valueType_ = value;
            }

            private void setPosIntValue(long value) {
                valueTypeCase_ = 3;
                valueType_ = value;
            }

            private void setStringValue(String value) {
                value.getClass();
                valueTypeCase_ = 1;
                valueType_ = value;
            }

            private void setStringValueBytes(ByteString value) {
                valueType_ = value.toStringUtf8();
                valueTypeCase_ = 1;
            }

            // Dispatches on the ordinal of MethodToInvoke.
            @Override
            public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
                switch (method.ordinal()) {
                    case 0:
                        return (byte) 1;
                    case 1:
                        return null;
                    case 2: {
                        Object[] objects = {"valueType_", "valueTypeCase_", "bitField0_"};
                        return newMessageInfo(DEFAULT_INSTANCE,
                                "\u0001\u0006\u0001\u0001\u0001\u0006\u0006\0\0\0\u0001\u103b\0\u0002\u1033\0\u0003\u1036\0\u0004\u1036\0\u0005\u103a\0\u0006\u103b\0",
                                objects);
                    }
                    case 3:
                        return new Value();
                    case 4:
                        return new Builder();
                    case 5:
                        return DEFAULT_INSTANCE;
                    case 6: {
                        Parser<Value> parser = PARSER;
                        if (parser == null) {
                            synchronized (Value.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    }
                    default:
                        throw new UnsupportedOperationException();
                }
            }

            @Override
            public boolean getBoolValue() {
                if (valueTypeCase_ == 5) {
                    return (Boolean) valueType_;
                }
                return false;
            }

            @Override
            public double getDoubleValue() {
                if (valueTypeCase_ == 2) {
                    return (Double) valueType_;
                }
                return 0.0;
            }

            @Override
            public String getJsonValue() {
                return valueTypeCase_ == 6 ? (String) valueType_ : "";
            }

            @Override
            public ByteString getJsonValueBytes() {
                return ByteString.copyFromUtf8(valueTypeCase_ == 6 ? (String) valueType_ : "");
            }

            @Override
            public long getNegIntValue() {
                if (valueTypeCase_ == 4) {
                    return (Long) valueType_;
                }
                return 0L;
            }

            @Override
            public long getPosIntValue() {
                if (valueTypeCase_ == 3) {
                    return (Long) valueType_;
                }
                return 0L;
            }

            @Override
            public String getStringValue() {
                return valueTypeCase_ == 1 ? (String) valueType_ : "";
            }

            @Override
            public ByteString getStringValueBytes() {
                return ByteString.copyFromUtf8(valueTypeCase_ == 1 ? (String) valueType_ : "");
            }

            @Override
            public ValueTypeCase getValueTypeCase() {
                return ValueTypeCase.forNumber(valueTypeCase_);
            }

            @Override
            public boolean hasBoolValue() {
                return valueTypeCase_ == 5;
            }

            @Override
            public boolean hasDoubleValue() {
                return valueTypeCase_ == 2;
            }

            @Override
            public boolean hasJsonValue() {
                return valueTypeCase_ == 6;
            }

            @Override
            public boolean hasNegIntValue() {
                return valueTypeCase_ == 4;
            }

            @Override
            public boolean hasPosIntValue() {
                return valueTypeCase_ == 3;
            }

            @Override
            public boolean hasStringValue() {
                return valueTypeCase_ == 1;
            }

            public static final class Builder extends GeneratedMessageLite.Builder<Value, Builder> implements ValueOrBuilder {
                private Builder() {
                    super(Value.DEFAULT_INSTANCE);
                }

                public Builder clearBoolValue() {
                    copyOnWrite();
                    instance.clearBoolValue();
                    return this;
                }

                public Builder clearDoubleValue() {
                    copyOnWrite();
                    instance.clearDoubleValue();
                    return this;
                }

                public Builder clearJsonValue() {
                    copyOnWrite();
                    instance.clearJsonValue();
                    return this;
                }

                public Builder clearNegIntValue() {
                    copyOnWrite();
                    instance.clearNegIntValue();
                    return this;
                }

                public Builder clearPosIntValue() {
                    copyOnWrite();
                    instance.clearPosIntValue();
                    return this;
                }

                public Builder clearStringValue() {
                    copyOnWrite();
                    instance.clearStringValue();
                    return this;
                }

                public Builder clearValueType() {
                    copyOnWrite();
                    instance.clearValueType();
                    return this;
                }

                @Override
                public boolean getBoolValue() {
                    return instance.getBoolValue();
                }

                @Override
                public double getDoubleValue() {
                    return instance.getDoubleValue();
                }

                @Override
                public String getJsonValue() {
                    return instance.getJsonValue();
                }

                @Override
                public ByteString getJsonValueBytes() {
                    return instance.getJsonValueBytes();
                }

                @Override
                public long getNegIntValue() {
                    return instance.getNegIntValue();
                }

                @Override
                public long getPosIntValue() {
                    return instance.getPosIntValue();
                }

                @Override
                public String getStringValue() {
                    return instance.getStringValue();
                }

                @Override
                public ByteString getStringValueBytes() {
                    return instance.getStringValueBytes();
                }

                @Override
                public ValueTypeCase getValueTypeCase() {
                    return instance.getValueTypeCase();
                }

                @Override
                public boolean hasBoolValue() {
                    return instance.hasBoolValue();
                }

                @Override
                public boolean hasDoubleValue() {
                    return instance.hasDoubleValue();
                }

                @Override
                public boolean hasJsonValue() {
                    return instance.hasJsonValue();
                }

                @Override
                public boolean hasNegIntValue() {
                    return instance.hasNegIntValue();
                }

                @Override
                public boolean hasPosIntValue() {
                    return instance.hasPosIntValue();
                }

                @Override
                public boolean hasStringValue() {
                    return instance.hasStringValue();
                }

                public Builder setBoolValue(boolean value) {
                    copyOnWrite();
                    instance.setBoolValue(value);
                    return this;
                }

                public Builder setDoubleValue(double value) {
                    copyOnWrite();
                    instance.setDoubleValue(value);
                    return this;
                }

                public Builder setJsonValue(String value) {
                    copyOnWrite();
                    instance.setJsonValue(value);
                    return this;
                }

                public Builder setJsonValueBytes(ByteString value) {
                    copyOnWrite();
                    instance.setJsonValueBytes(value);
                    return this;
                }

                public Builder setNegIntValue(long value) {
                    copyOnWrite();
                    instance.setNegIntValue(value);
                    return this;
                }

                public Builder setPosIntValue(long value) {
                    copyOnWrite();
                    instance.setPosIntValue(value);
                    return this;
                }

                public Builder setStringValue(String value) {
                    copyOnWrite();
                    instance.setStringValue(value);
                    return this;
                }

                public Builder setStringValueBytes(ByteString value) {
                    copyOnWrite();
                    instance.setStringValueBytes(value);
                    return this;
                }
            }

            public enum ValueTypeCase {
                STRING_VALUE(1),
                DOUBLE_VALUE(2),
                POS_INT_VALUE(3),
                NEG_INT_VALUE(4),
                BOOL_VALUE(5),
                JSON_VALUE(6),
                VALUETYPE_NOT_SET(0);

                private final int value;

                @Deprecated
                public static ValueTypeCase valueOf(int value) {
                    return forNumber(value);
                }

                ValueTypeCase(int value) {
                    this.value = value;
                }

                public static ValueTypeCase forNumber(int value) {
                    switch (value) {
                        case 0:
                            return VALUETYPE_NOT_SET;
                        case 1:
                            return STRING_VALUE;
                        case 2:
                            return DOUBLE_VALUE;
                        case 3:
                            return POS_INT_VALUE;
                        case 4:
                            return NEG_INT_VALUE;
                        case 5:
                            return BOOL_VALUE;
                        case 6:
                            return JSON_VALUE;
                        default:
                            return null;
                    }
                }

                public int getNumber() {
                    return this.value;
                }
            }
        }

        public interface ValueOrBuilder extends MessageLiteOrBuilder {
            boolean getBoolValue();

            @Override
            MessageLite getDefaultInstanceForType();

            double getDoubleValue();

            String getJsonValue();

            ByteString getJsonValueBytes();

            long getNegIntValue();

            long getPosIntValue();

            String getStringValue();

            ByteString getStringValueBytes();

            Value.ValueTypeCase getValueTypeCase();

            boolean hasBoolValue();

            boolean hasDoubleValue();

            boolean hasJsonValue();

            boolean hasNegIntValue();

            boolean hasPosIntValue();

            boolean hasStringValue();

            @Override
            boolean isInitialized();
        }

        public static final class FeatureCollection extends GeneratedMessageLite<FeatureCollection, FeatureCollection.Builder>
                implements FeatureCollectionOrBuilder {
            public static final int CUSTOM_PROPERTIES_FIELD_NUMBER = 15;
            public static final int FEATURES_FIELD_NUMBER = 1;
            private static volatile Parser<FeatureCollection> PARSER;
            public static final int VALUES_FIELD_NUMBER = 13;
            private static final FeatureCollection DEFAULT_INSTANCE = new FeatureCollection();
            private int customPropertiesMemoizedSerializedSize = -1;
            private byte memoizedIsInitialized = 2;
            private Internal.ProtobufList<Feature> features_ = emptyProtobufList();
            private Internal.ProtobufList<Value> values_ = emptyProtobufList();
            private Internal.IntList customProperties_ = emptyIntList();

            static {
                GeneratedMessageLite.registerDefaultInstance(FeatureCollection.class, DEFAULT_INSTANCE);
            }

            private void addFeatures(Feature value) {
                value.getClass();
                ensureFeaturesIsMutable();
                features_.add(value);
            }

            private void addValues(Value value) {
                value.getClass();
                ensureValuesIsMutable();
                values_.add(value);
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.createBuilder();
            }

            public static FeatureCollection parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static FeatureCollection parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
            }

            public static Builder newBuilder(FeatureCollection prototype) {
                return DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static FeatureCollection parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static FeatureCollection parseFrom(ByteBuffer buffer, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, extensionRegistry);
            }

            public static FeatureCollection parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            private void addFeatures(int index, Feature value) {
                value.getClass();
                ensureFeaturesIsMutable();
                features_.add(index, value);
            }

            private void addValues(int index, Value value) {
                value.getClass();
                ensureValuesIsMutable();
                values_.add(index, value);
            }

            public static FeatureCollection parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static FeatureCollection parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static FeatureCollection parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static FeatureCollection parseFrom(InputStream input) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static FeatureCollection parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static FeatureCollection parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static FeatureCollection parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            private FeatureCollection() {
            }

            private void addAllCustomProperties(Iterable<? extends Integer> values) {
                ensureCustomPropertiesIsMutable();
                AbstractMessageLite.addAll(values, customProperties_);
            }

            private void addAllFeatures(Iterable<? extends Feature> values) {
                ensureFeaturesIsMutable();
                AbstractMessageLite.addAll(values, features_);
            }

            private void addAllValues(Iterable<? extends Value> values) {
                ensureValuesIsMutable();
                AbstractMessageLite.addAll(values, values_);
            }

            private void addCustomProperties(int value) {
                ensureCustomPropertiesIsMutable();
                customProperties_.addInt(value);
            }

            private void clearCustomProperties() {
                customProperties_ = emptyIntList();
            }

            private void clearFeatures() {
                features_ = emptyProtobufList();
            }

            private void clearValues() {
                values_ = emptyProtobufList();
            }

            private void ensureCustomPropertiesIsMutable() {
                Internal.IntList tmp = customProperties_;
                if (!tmp.isModifiable()) {
                    customProperties_ = mutableCopy(tmp);
                }
            }

            private void ensureFeaturesIsMutable() {
                Internal.ProtobufList<Feature> tmp = features_;
                if (!tmp.isModifiable()) {
                    features_ = mutableCopy(tmp);
                }
            }

            private void ensureValuesIsMutable() {
                Internal.ProtobufList<Value> tmp = values_;
                if (!tmp.isModifiable()) {
                    values_ = mutableCopy(tmp);
                }
            }

            public static FeatureCollection getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<FeatureCollection> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            private void removeFeatures(int index) {
                ensureFeaturesIsMutable();
                features_.remove(index);
            }

            private void removeValues(int index) {
                ensureValuesIsMutable();
                values_.remove(index);
            }

            private void setCustomProperties(int index, int value) {
                ensureCustomPropertiesIsMutable();
                customProperties_.setInt(index, value);
            }

            private void setFeatures(int index, Feature value) {
                value.getClass();
                ensureFeaturesIsMutable();
                features_.set(index, value);
            }

            private void setValues(int index, Value value) {
                value.getClass();
                ensureValuesIsMutable();
                values_.set(index, value);
            }

            // Dispatches on the ordinal of MethodToInvoke.
            @Override
            public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
                switch (method.ordinal()) {
                    case 0:
                        return memoizedIsInitialized;
                    case 1:
                        memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                        return null;
                    case 2: {
                        Object[] objects = {"features_", Feature.class, "values_", Value.class, "customProperties_"};
                        return newMessageInfo(DEFAULT_INSTANCE,
                                "\u0001\u0003\0\0\u0001\u000f\u0003\0\u0003\u0001\u0001\u041b\r\u001b\u000f+", objects);
                    }
                    case 3:
                        return new FeatureCollection();
                    case 4:
                        return new Builder();
                    case 5:
                        return DEFAULT_INSTANCE;
                    case 6: {
                        Parser<FeatureCollection> parser = PARSER;
                        if (parser == null) {
                            synchronized (FeatureCollection.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    }
                    default:
                        throw new UnsupportedOperationException();
                }
            }

            @Override
            public int getCustomProperties(int index) {
                return customProperties_.getInt(index);
            }

            @Override
            public int getCustomPropertiesCount() {
                return customProperties_.size();
            }

            @Override
            public List<Integer> getCustomPropertiesList() {
                return customProperties_;
            }

            @Override
            public Feature getFeatures(int index) {
                return features_.get(index);
            }

            @Override
            public int getFeaturesCount() {
                return features_.size();
            }

            @Override
            public List<Feature> getFeaturesList() {
                return features_;
            }

            public FeatureOrBuilder getFeaturesOrBuilder(int index) {
                return features_.get(index);
            }

            public List<? extends FeatureOrBuilder> getFeaturesOrBuilderList() {
                return features_;
            }

            @Override
            public Value getValues(int index) {
                return values_.get(index);
            }

            @Override
            public int getValuesCount() {
                return values_.size();
            }

            @Override
            public List<Value> getValuesList() {
                return values_;
            }

            public ValueOrBuilder getValuesOrBuilder(int index) {
                return values_.get(index);
            }

            public List<? extends ValueOrBuilder> getValuesOrBuilderList() {
                return values_;
            }

            public static final class Builder extends GeneratedMessageLite.Builder<FeatureCollection, Builder>
                    implements FeatureCollectionOrBuilder {
                public Builder addFeatures(Feature value) {
                    copyOnWrite();
                    instance.addFeatures(value);
                    return this;
                }

                public Builder addValues(Value value) {
                    copyOnWrite();
                    instance.addValues(value);
                    return this;
                }

                public Builder setFeatures(int index, Feature value) {
                    copyOnWrite();
                    instance.setFeatures(index, value);
                    return this;
                }

                public Builder setValues(int index, Value value) {
                    copyOnWrite();
                    instance.setValues(index, value);
                    return this;
                }

                private Builder() {
                    super(FeatureCollection.DEFAULT_INSTANCE);
                }

                public Builder addFeatures(int index, Feature value) {
                    copyOnWrite();
                    instance.addFeatures(index, value);
                    return this;
                }

                public Builder addValues(int index, Value value) {
                    copyOnWrite();
                    instance.addValues(index, value);
                    return this;
                }

                public Builder setFeatures(int index, Feature.Builder builderForValue) {
                    copyOnWrite();
                    instance.setFeatures(index, builderForValue.build());
                    return this;
                }

                public Builder setValues(int index, Value.Builder builderForValue) {
                    copyOnWrite();
                    instance.setValues(index, builderForValue.build());
                    return this;
                }

                public Builder addFeatures(Feature.Builder builderForValue) {
                    copyOnWrite();
                    instance.addFeatures(builderForValue.build());
                    return this;
                }

                public Builder addValues(Value.Builder builderForValue) {
                    copyOnWrite();
                    instance.addValues(builderForValue.build());
                    return this;
                }

                public Builder addFeatures(int index, Feature.Builder builderForValue) {
                    copyOnWrite();
                    instance.addFeatures(index, builderForValue.build());
                    return this;
                }

                public Builder addValues(int index, Value.Builder builderForValue) {
                    copyOnWrite();
                    instance.addValues(index, builderForValue.build());
                    return this;
                }

                public Builder addAllCustomProperties(Iterable<? extends Integer> values) {
                    copyOnWrite();
                    instance.addAllCustomProperties(values);
                    return this;
                }

                public Builder addAllFeatures(Iterable<? extends Feature> values) {
                    copyOnWrite();
                    instance.addAllFeatures(values);
                    return this;
                }

                public Builder addAllValues(Iterable<? extends Value> values) {
                    copyOnWrite();
                    instance.addAllValues(values);
                    return this;
                }

                public Builder addCustomProperties(int value) {
                    copyOnWrite();
                    instance.addCustomProperties(value);
                    return this;
                }

                public Builder clearCustomProperties() {
                    copyOnWrite();
                    instance.clearCustomProperties();
                    return this;
                }

                public Builder clearFeatures() {
                    copyOnWrite();
                    instance.clearFeatures();
                    return this;
                }

                public Builder clearValues() {
                    copyOnWrite();
                    instance.clearValues();
                    return this;
                }

                @Override
                public int getCustomProperties(int index) {
                    return instance.getCustomProperties(index);
                }

                @Override
                public int getCustomPropertiesCount() {
                    return instance.getCustomPropertiesCount();
                }

                @Override
                public List<Integer> getCustomPropertiesList() {
                    return Collections.unmodifiableList(instance.getCustomPropertiesList());
                }

                @Override
                public Feature getFeatures(int index) {
                    return instance.getFeatures(index);
                }

                @Override
                public int getFeaturesCount() {
                    return instance.getFeaturesCount();
                }

                @Override
                public List<Feature> getFeaturesList() {
                    return Collections.unmodifiableList(instance.getFeaturesList());
                }

                @Override
                public Value getValues(int index) {
                    return instance.getValues(index);
                }

                @Override
                public int getValuesCount() {
                    return instance.getValuesCount();
                }

                @Override
                public List<Value> getValuesList() {
                    return Collections.unmodifiableList(instance.getValuesList());
                }

                public Builder removeFeatures(int index) {
                    copyOnWrite();
                    instance.removeFeatures(index);
                    return this;
                }

                public Builder removeValues(int index) {
                    copyOnWrite();
                    instance.removeValues(index);
                    return this;
                }

                public Builder setCustomProperties(int index, int value) {
                    copyOnWrite();
                    instance.setCustomProperties(index, value);
                    return this;
                }
            }
        }

        public interface FeatureCollectionOrBuilder extends MessageLiteOrBuilder {
            int getCustomProperties(int index);

            int getCustomPropertiesCount();

            List<Integer> getCustomPropertiesList();

            @Override
            MessageLite getDefaultInstanceForType();

            Feature getFeatures(int index);

            int getFeaturesCount();

            List<Feature> getFeaturesList();

            Value getValues(int index);

            int getValuesCount();

            List<Value> getValuesList();

            @Override
            boolean isInitialized();
        }

        public static final class Geometry extends GeneratedMessageLite<Geometry, Geometry.Builder> implements GeometryOrBuilder {
            public static final int COORDS_FIELD_NUMBER = 3;
            public static final int CUSTOM_PROPERTIES_FIELD_NUMBER = 15;
            public static final int GEOMETRIES_FIELD_NUMBER = 4;
            public static final int LENGTHS_FIELD_NUMBER = 2;
            private static volatile Parser<Geometry> PARSER;
            public static final int TYPE_FIELD_NUMBER = 1;
            public static final int VALUES_FIELD_NUMBER = 13;
            private static final Geometry DEFAULT_INSTANCE = new Geometry();
            private int bitField0_;
            private int type_;
            private int lengthsMemoizedSerializedSize = -1;
            private int coordsMemoizedSerializedSize = -1;
            private int customPropertiesMemoizedSerializedSize = -1;
            private byte memoizedIsInitialized = 2;
            private Internal.IntList lengths_ = emptyIntList();
            private Internal.LongList coords_ = emptyLongList();
            private Internal.ProtobufList<Geometry> geometries_ = emptyProtobufList();
            private Internal.ProtobufList<Value> values_ = emptyProtobufList();
            private Internal.IntList customProperties_ = emptyIntList();

            static {
                GeneratedMessageLite.registerDefaultInstance(Geometry.class, DEFAULT_INSTANCE);
            }

            private void addGeometries(Geometry value) {
                value.getClass();
                ensureGeometriesIsMutable();
                geometries_.add(value);
            }

            private void addValues(Value value) {
                value.getClass();
                ensureValuesIsMutable();
                values_.add(value);
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.createBuilder();
            }

            public static Geometry parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static Geometry parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
            }

            public static Builder newBuilder(Geometry prototype) {
                return DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static Geometry parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Geometry parseFrom(ByteBuffer buffer, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, extensionRegistry);
            }

            public static Geometry parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            private void addGeometries(int index, Geometry value) {
                value.getClass();
                ensureGeometriesIsMutable();
                geometries_.add(index, value);
            }

            private void addValues(int index, Value value) {
                value.getClass();
                ensureValuesIsMutable();
                values_.add(index, value);
            }

            public static Geometry parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Geometry parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Geometry parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Geometry parseFrom(InputStream input) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static Geometry parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Geometry parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static Geometry parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            private Geometry() {
            }

            private void addAllCoords(Iterable<? extends Long> values) {
                ensureCoordsIsMutable();
                AbstractMessageLite.addAll(values, coords_);
            }

            private void addAllCustomProperties(Iterable<? extends Integer> values) {
                ensureCustomPropertiesIsMutable();
                AbstractMessageLite.addAll(values, customProperties_);
            }

            private void addAllGeometries(Iterable<? extends Geometry> values) {
                ensureGeometriesIsMutable();
                AbstractMessageLite.addAll(values, geometries_);
            }

            private void addAllLengths(Iterable<? extends Integer> values) {
                ensureLengthsIsMutable();
                AbstractMessageLite.addAll(values, lengths_);
            }

            private void addAllValues(Iterable<? extends Value> values) {
                ensureValuesIsMutable();
                AbstractMessageLite.addAll(values, values_);
            }

            private void addCoords(long value) {
                ensureCoordsIsMutable();
                coords_.addLong(value);
            }

            private void addCustomProperties(int value) {
                ensureCustomPropertiesIsMutable();
                customProperties_.addInt(value);
            }

            private void addLengths(int value) {
                ensureLengthsIsMutable();
                lengths_.addInt(value);
            }

            private void clearCoords() {
                coords_ = emptyLongList();
            }

            private void clearCustomProperties() {
                customProperties_ = emptyIntList();
            }

            private void clearGeometries() {
                geometries_ = emptyProtobufList();
            }

            private void clearLengths() {
                lengths_ = emptyIntList();
            }

            private void clearType() {
                bitField0_ &= ~1;
                type_ = 0;
            }

            private void clearValues() {
                values_ = emptyProtobufList();
            }

            private void ensureCoordsIsMutable() {
                Internal.LongList tmp = coords_;
                if (!tmp.isModifiable()) {
                    coords_ = mutableCopy(tmp);
                }
            }

            private void ensureCustomPropertiesIsMutable() {
                Internal.IntList tmp = customProperties_;
                if (!tmp.isModifiable()) {
                    customProperties_ = mutableCopy(tmp);
                }
            }

            private void ensureGeometriesIsMutable() {
                Internal.ProtobufList<Geometry> tmp = geometries_;
                if (!tmp.isModifiable()) {
                    geometries_ = mutableCopy(tmp);
                }
            }

            private void ensureLengthsIsMutable() {
                Internal.IntList tmp = lengths_;
                if (!tmp.isModifiable()) {
                    lengths_ = mutableCopy(tmp);
                }
            }

            private void ensureValuesIsMutable() {
                Internal.ProtobufList<Value> tmp = values_;
                if (!tmp.isModifiable()) {
                    values_ = mutableCopy(tmp);
                }
            }

            public static Geometry getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<Geometry> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            private void removeGeometries(int index) {
                ensureGeometriesIsMutable();
                geometries_.remove(index);
            }

            private void removeValues(int index) {
                ensureValuesIsMutable();
                values_.remove(index);
            }

            private void setCoords(int index, long value) {
                ensureCoordsIsMutable();
                coords_.setLong(index, value);
            }

            private void setCustomProperties(int index, int value) {
                ensureCustomPropertiesIsMutable();
                customProperties_.setInt(index, value);
            }

            private void setGeometries(int index, Geometry value) {
                value.getClass();
                ensureGeometriesIsMutable();
                geometries_.set(index, value);
            }

            private void setLengths(int index, int value) {
                ensureLengthsIsMutable();
                lengths_.setInt(index, value);
            }

            private void setType(Type value) {
                type_ = value.getNumber();
                bitField0_ |= 1;
            }

            private void setValues(int index, Value value) {
                value.getClass();
                ensureValuesIsMutable();
                values_.set(index, value);
            }

            // Dispatches on the ordinal of MethodToInvoke.
            @Override
            public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
                switch (method.ordinal()) {
                    case 0:
                        return memoizedIsInitialized;
                    case 1:
                        memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                        return null;
                    case 2: {
                        Object[] objects = {"bitField0_", "type_", Type.internalGetVerifier(), "lengths_", "coords_",
                                "geometries_", Geometry.class, "values_", Value.class, "customProperties_"};
                        return newMessageInfo(DEFAULT_INSTANCE,
                                "\u0001\u0006\0\u0001\u0001\u000f\u0006\0\u0005\u0002\u0001\u150c\0\u0002+\u00030\u0004\u041b\r\u001b\u000f+",
                                objects);
                    }
                    case 3:
                        return new Geometry();
                    case 4:
                        return new Builder();
                    case 5:
                        return DEFAULT_INSTANCE;
                    case 6: {
                        Parser<Geometry> parser = PARSER;
                        if (parser == null) {
                            synchronized (Geometry.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    }
                    default:
                        throw new UnsupportedOperationException();
                }
            }

            @Override
            public long getCoords(int index) {
                return coords_.getLong(index);
            }

            @Override
            public int getCoordsCount() {
                return coords_.size();
            }

            @Override
            public List<Long> getCoordsList() {
                return coords_;
            }

            @Override
            public int getCustomProperties(int index) {
                return customProperties_.getInt(index);
            }

            @Override
            public int getCustomPropertiesCount() {
                return customProperties_.size();
            }

            @Override
            public List<Integer> getCustomPropertiesList() {
                return customProperties_;
            }

            @Override
            public Geometry getGeometries(int index) {
                return geometries_.get(index);
            }

            @Override
            public int getGeometriesCount() {
                return geometries_.size();
            }

            @Override
            public List<Geometry> getGeometriesList() {
                return geometries_;
            }

            public GeometryOrBuilder getGeometriesOrBuilder(int index) {
                return geometries_.get(index);
            }

            public List<? extends GeometryOrBuilder> getGeometriesOrBuilderList() {
                return geometries_;
            }

            @Override
            public int getLengths(int index) {
                return lengths_.getInt(index);
            }

            @Override
            public int getLengthsCount() {
                return lengths_.size();
            }

            @Override
            public List<Integer> getLengthsList() {
                return lengths_;
            }

            @Override
            public Type getType() {
                Type result = Type.forNumber(type_);
                return result == null ? Type.POINT : result;
            }

            @Override
            public Value getValues(int index) {
                return values_.get(index);
            }

            @Override
            public int getValuesCount() {
                return values_.size();
            }

            @Override
            public List<Value> getValuesList() {
                return values_;
            }

            public ValueOrBuilder getValuesOrBuilder(int index) {
                return values_.get(index);
            }

            public List<? extends ValueOrBuilder> getValuesOrBuilderList() {
                return values_;
            }

            @Override
            public boolean hasType() {
                return (bitField0_ & 1) != 0;
            }

            public static final class Builder extends GeneratedMessageLite.Builder<Geometry, Builder> implements GeometryOrBuilder {
                public Builder addGeometries(Geometry value) {
                    copyOnWrite();
                    instance.addGeometries(value);
                    return this;
                }

                public Builder addValues(Value value) {
                    copyOnWrite();
                    instance.addValues(value);
                    return this;
                }

                public Builder setGeometries(int index, Geometry value) {
                    copyOnWrite();
                    instance.setGeometries(index, value);
                    return this;
                }

                public Builder setValues(int index, Value value) {
                    copyOnWrite();
                    instance.setValues(index, value);
                    return this;
                }

                private Builder() {
                    super(Geometry.DEFAULT_INSTANCE);
                }

                public Builder addGeometries(int index, Geometry value) {
                    copyOnWrite();
                    instance.addGeometries(index, value);
                    return this;
                }

                public Builder addValues(int index, Value value) {
                    copyOnWrite();
                    instance.addValues(index, value);
                    return this;
                }

                public Builder setGeometries(int index, Builder builderForValue) {
                    copyOnWrite();
                    instance.setGeometries(index, builderForValue.build());
                    return this;
                }

                public Builder setValues(int index, Value.Builder builderForValue) {
                    copyOnWrite();
                    instance.setValues(index, builderForValue.build());
                    return this;
                }

                public Builder addGeometries(Builder builderForValue) {
                    copyOnWrite();
                    instance.addGeometries(builderForValue.build());
                    return this;
                }

                public Builder addValues(Value.Builder builderForValue) {
                    copyOnWrite();
                    instance.addValues(builderForValue.build());
                    return this;
                }

                public Builder addGeometries(int index, Builder builderForValue) {
                    copyOnWrite();
                    instance.addGeometries(index, builderForValue.build());
                    return this;
                }

                public Builder addValues(int index, Value.Builder builderForValue) {
                    copyOnWrite();
                    instance.addValues(index, builderForValue.build());
                    return this;
                }

                public Builder addAllCoords(Iterable<? extends Long> values) {
                    copyOnWrite();
                    instance.addAllCoords(values);
                    return this;
                }

                public Builder addAllCustomProperties(Iterable<? extends Integer> values) {
                    copyOnWrite();
                    instance.addAllCustomProperties(values);
                    return this;
                }

                public Builder addAllGeometries(Iterable<? extends Geometry> values) {
                    copyOnWrite();
                    instance.addAllGeometries(values);
                    return this;
                }

                public Builder addAllLengths(Iterable<? extends Integer> values) {
                    copyOnWrite();
                    instance.addAllLengths(values);
                    return this;
                }

                public Builder addAllValues(Iterable<? extends Value> values) {
                    copyOnWrite();
                    instance.addAllValues(values);
                    return this;
                }

                public Builder addCoords(long value) {
                    copyOnWrite();
                    instance.addCoords(value);
                    return this;
                }

                public Builder addCustomProperties(int value) {
                    copyOnWrite();
                    instance.addCustomProperties(value);
                    return this;
                }

                public Builder addLengths(int value) {
                    copyOnWrite();
                    instance.addLengths(value);
                    return this;
                }

                public Builder clearCoords() {
                    copyOnWrite();
                    instance.clearCoords();
                    return this;
                }

                public Builder clearCustomProperties() {
                    copyOnWrite();
                    instance.clearCustomProperties();
                    return this;
                }

                public Builder clearGeometries() {
                    copyOnWrite();
                    instance.clearGeometries();
                    return this;
                }

                public Builder clearLengths() {
                    copyOnWrite();
                    instance.clearLengths();
                    return this;
                }

                public Builder clearType() {
                    copyOnWrite();
                    instance.clearType();
                    return this;
                }

                public Builder clearValues() {
                    copyOnWrite();
                    instance.clearValues();
                    return this;
                }

                @Override
                public long getCoords(int index) {
                    return instance.getCoords(index);
                }

                @Override
                public int getCoordsCount() {
                    return instance.getCoordsCount();
                }

                @Override
                public List<Long> getCoordsList() {
                    return Collections.unmodifiableList(instance.getCoordsList());
                }

                @Override
                public int getCustomProperties(int index) {
                    return instance.getCustomProperties(index);
                }

                @Override
                public int getCustomPropertiesCount() {
                    return instance.getCustomPropertiesCount();
                }

                @Override
                public List<Integer> getCustomPropertiesList() {
                    return Collections.unmodifiableList(instance.getCustomPropertiesList());
                }

                @Override
                public Geometry getGeometries(int index) {
                    return instance.getGeometries(index);
                }

                @Override
                public int getGeometriesCount() {
                    return instance.getGeometriesCount();
                }

                @Override
                public List<Geometry> getGeometriesList() {
                    return Collections.unmodifiableList(instance.getGeometriesList());
                }

                @Override
                public int getLengths(int index) {
                    return instance.getLengths(index);
                }

                @Override
                public int getLengthsCount() {
                    return instance.getLengthsCount();
                }

                @Override
                public List<Integer> getLengthsList() {
                    return Collections.unmodifiableList(instance.getLengthsList());
                }

                @Override
                public Type getType() {
                    return instance.getType();
                }

                @Override
                public Value getValues(int index) {
                    return instance.getValues(index);
                }

                @Override
                public int getValuesCount() {
                    return instance.getValuesCount();
                }

                @Override
                public List<Value> getValuesList() {
                    return Collections.unmodifiableList(instance.getValuesList());
                }

                @Override
                public boolean hasType() {
                    return instance.hasType();
                }

                public Builder removeGeometries(int index) {
                    copyOnWrite();
                    instance.removeGeometries(index);
                    return this;
                }

                public Builder removeValues(int index) {
                    copyOnWrite();
                    instance.removeValues(index);
                    return this;
                }

                public Builder setCoords(int index, long value) {
                    copyOnWrite();
                    instance.setCoords(index, value);
                    return this;
                }

                public Builder setCustomProperties(int index, int value) {
                    copyOnWrite();
                    instance.setCustomProperties(index, value);
                    return this;
                }

                public Builder setLengths(int index, int value) {
                    copyOnWrite();
                    instance.setLengths(index, value);
                    return this;
                }

                public Builder setType(Type value) {
                    copyOnWrite();
                    instance.setType(value);
                    return this;
                }
            }

            public enum Type implements Internal.EnumLite {
                POINT(0),
                MULTIPOINT(1),
                LINESTRING(2),
                MULTILINESTRING(3),
                POLYGON(4),
                MULTIPOLYGON(5),
                GEOMETRYCOLLECTION(6);

                public static final int GEOMETRYCOLLECTION_VALUE = 6;
                public static final int LINESTRING_VALUE = 2;
                public static final int MULTILINESTRING_VALUE = 3;
                public static final int MULTIPOINT_VALUE = 1;
                public static final int MULTIPOLYGON_VALUE = 5;
                public static final int POINT_VALUE = 0;
                public static final int POLYGON_VALUE = 4;
                private static final Internal.EnumLiteMap<Type> internalValueMap =
                        new Internal.EnumLiteMap<Type>() {
                            @Override
                            public Type findValueByNumber(int number) {
                                return Type.forNumber(number);
                            }
                        };
                private final int value;

                @Deprecated
                public static Type valueOf(int value) {
                    return forNumber(value);
                }

                Type(int value) {
                    this.value = value;
                }

                public static Type forNumber(int value) {
                    switch (value) {
                        case 0:
                            return POINT;
                        case 1:
                            return MULTIPOINT;
                        case 2:
                            return LINESTRING;
                        case 3:
                            return MULTILINESTRING;
                        case 4:
                            return POLYGON;
                        case 5:
                            return MULTIPOLYGON;
                        case 6:
                            return GEOMETRYCOLLECTION;
                        default:
                            return null;
                    }
                }

                public static Internal.EnumLiteMap<Type> internalGetValueMap() {
                    return internalValueMap;
                }

                public static Internal.EnumVerifier internalGetVerifier() {
                    return TypeVerifier.INSTANCE;
                }

                @Override
                public final int getNumber() {
                    return value;
                }

                public static final class TypeVerifier implements Internal.EnumVerifier {
                    static final Internal.EnumVerifier INSTANCE = new TypeVerifier();

                    private TypeVerifier() {
                    }

                    @Override
                    public boolean isInRange(int number) {
                        return Type.forNumber(number) != null;
                    }
                }
            }
        }

        public interface GeometryOrBuilder extends MessageLiteOrBuilder {
            long getCoords(int index);

            int getCoordsCount();

            List<Long> getCoordsList();

            int getCustomProperties(int index);

            int getCustomPropertiesCount();

            List<Integer> getCustomPropertiesList();

            @Override
            MessageLite getDefaultInstanceForType();

            Geometry getGeometries(int index);

            int getGeometriesCount();

            List<Geometry> getGeometriesList();

            int getLengths(int index);

            int getLengthsCount();

            List<Integer> getLengthsList();

            Geometry.Type getType();

            Value getValues(int index);

            int getValuesCount();

            List<Value> getValuesList();

            boolean hasType();

            @Override
            boolean isInitialized();
        }

        public static final class Feature extends GeneratedMessageLite<Feature, Feature.Builder> implements FeatureOrBuilder {
            public static final int CUSTOM_PROPERTIES_FIELD_NUMBER = 15;
            public static final int GEOMETRY_FIELD_NUMBER = 1;
            public static final int ID_FIELD_NUMBER = 11;
            public static final int INT_ID_FIELD_NUMBER = 12;
            private static volatile Parser<Feature> PARSER;
            public static final int PROPERTIES_FIELD_NUMBER = 14;
            public static final int VALUES_FIELD_NUMBER = 13;
            private static final Feature DEFAULT_INSTANCE = new Feature();
            private int bitField0_;
            private Geometry geometry_;
            private Object idType_;
            private int idTypeCase_ = 0;
            private int propertiesMemoizedSerializedSize = -1;
            private int customPropertiesMemoizedSerializedSize = -1;
            private byte memoizedIsInitialized = 2;
            private Internal.ProtobufList<Value> values_ = emptyProtobufList();
            private Internal.IntList properties_ = emptyIntList();
            private Internal.IntList customProperties_ = emptyIntList();

            static {
                GeneratedMessageLite.registerDefaultInstance(Feature.class, DEFAULT_INSTANCE);
            }

            private void addValues(Value value) {
                value.getClass();
                ensureValuesIsMutable();
                values_.add(value);
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.createBuilder();
            }

            public static Feature parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static Feature parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
            }

            public static Builder newBuilder(Feature prototype) {
                return DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static Feature parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Feature parseFrom(ByteBuffer buffer, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, extensionRegistry);
            }

            public static Feature parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            private void addValues(int index, Value value) {
                value.getClass();
                ensureValuesIsMutable();
                values_.add(index, value);
            }

            public static Feature parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Feature parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Feature parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Feature parseFrom(InputStream input) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static Feature parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Feature parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static Feature parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            private Feature() {
            }

            private void addAllCustomProperties(Iterable<? extends Integer> values) {
                ensureCustomPropertiesIsMutable();
                AbstractMessageLite.addAll(values, customProperties_);
            }

            private void addAllProperties(Iterable<? extends Integer> values) {
                ensurePropertiesIsMutable();
                AbstractMessageLite.addAll(values, properties_);
            }

            private void addAllValues(Iterable<? extends Value> values) {
                ensureValuesIsMutable();
                AbstractMessageLite.addAll(values, values_);
            }

            private void addCustomProperties(int value) {
                ensureCustomPropertiesIsMutable();
                customProperties_.addInt(value);
            }

            private void addProperties(int value) {
                ensurePropertiesIsMutable();
                properties_.addInt(value);
            }

            private void clearCustomProperties() {
                customProperties_ = emptyIntList();
            }

            private void clearGeometry() {
                geometry_ = null;
                bitField0_ &= ~1;
            }

            private void clearId() {
                if (idTypeCase_ == 11) {
                    idTypeCase_ = 0;
                    idType_ = null;
                }
            }

            private void clearIdType() {
                idTypeCase_ = 0;
                idType_ = null;
            }

            private void clearIntId() {
                if (idTypeCase_ == 12) {
                    idTypeCase_ = 0;
                    idType_ = null;
                }
            }

            private void clearProperties() {
                properties_ = emptyIntList();
            }

            private void clearValues() {
                values_ = emptyProtobufList();
            }

            private void ensureCustomPropertiesIsMutable() {
                Internal.IntList tmp = customProperties_;
                if (!tmp.isModifiable()) {
                    customProperties_ = mutableCopy(tmp);
                }
            }

            private void ensurePropertiesIsMutable() {
                Internal.IntList tmp = properties_;
                if (!tmp.isModifiable()) {
                    properties_ = mutableCopy(tmp);
                }
            }

            private void ensureValuesIsMutable() {
                Internal.ProtobufList<Value> tmp = values_;
                if (!tmp.isModifiable()) {
                    values_ = mutableCopy(tmp);
                }
            }

            public static Feature getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            private void mergeGeometry(Geometry value) {
                value.getClass();
                Geometry current = geometry_;
                if (current != null && current != Geometry.getDefaultInstance()) {
                    geometry_ = Geometry.newBuilder(geometry_).mergeFrom(value).buildPartial();
                } else {
                    geometry_ = value;
                }
                bitField0_ |= 1;
            }

            public static Parser<Feature> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            private void removeValues(int index) {
                ensureValuesIsMutable();
                values_.remove(index);
            }

            private void setCustomProperties(int index, int value) {
                ensureCustomPropertiesIsMutable();
                customProperties_.setInt(index, value);
            }

            private void setGeometry(Geometry value) {
                value.getClass();
                geometry_ = value;
                bitField0_ |= 1;
            }

            private void setId(String value) {
                value.getClass();
                idTypeCase_ = 11;
                idType_ = value;
            }

            private void setIdBytes(ByteString value) {
                idType_ = value.toStringUtf8();
                idTypeCase_ = 11;
            }

            private void setIntId(long value) {
                idTypeCase_ = 12;
                idType_ = value;
            }

            private void setProperties(int index, int value) {
                ensurePropertiesIsMutable();
                properties_.setInt(index, value);
            }

            private void setValues(int index, Value value) {
                value.getClass();
                ensureValuesIsMutable();
                values_.set(index, value);
            }

            // Dispatches on the ordinal of MethodToInvoke.
            @Override
            public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
                switch (method.ordinal()) {
                    case 0:
                        return memoizedIsInitialized;
                    case 1:
                        memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                        return null;
                    case 2: {
                        Object[] objects = {"idType_", "idTypeCase_", "bitField0_", "geometry_", "values_", Value.class,
                                "properties_", "customProperties_"};
                        return newMessageInfo(DEFAULT_INSTANCE,
                                "\u0001\u0006\u0001\u0001\u0001\u000f\u0006\0\u0003\u0001\u0001\u1509\0\u000b\u103b\0\f\u1043\0\r\u001b\u000e+\u000f+",
                                objects);
                    }
                    case 3:
                        return new Feature();
                    case 4:
                        return new Builder();
                    case 5:
                        return DEFAULT_INSTANCE;
                    case 6: {
                        Parser<Feature> parser = PARSER;
                        if (parser == null) {
                            synchronized (Feature.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    }
                    default:
                        throw new UnsupportedOperationException();
                }
            }

            @Override
            public int getCustomProperties(int index) {
                return customProperties_.getInt(index);
            }

            @Override
            public int getCustomPropertiesCount() {
                return customProperties_.size();
            }

            @Override
            public List<Integer> getCustomPropertiesList() {
                return customProperties_;
            }

            @Override
            public Geometry getGeometry() {
                Geometry current = geometry_;
                return current == null ? Geometry.getDefaultInstance() : current;
            }

            @Override
            public String getId() {
                return idTypeCase_ == 11 ? (String) idType_ : "";
            }

            @Override
            public ByteString getIdBytes() {
                return ByteString.copyFromUtf8(idTypeCase_ == 11 ? (String) idType_ : "");
            }

            @Override
            public IdTypeCase getIdTypeCase() {
                return IdTypeCase.forNumber(idTypeCase_);
            }

            @Override
            public long getIntId() {
                if (idTypeCase_ == 12) {
                    return (Long) idType_;
                }
                return 0L;
            }

            @Override
            public int getProperties(int index) {
                return properties_.getInt(index);
            }

            @Override
            public int getPropertiesCount() {
                return properties_.size();
            }

            @Override
            public List<Integer> getPropertiesList() {
                return properties_;
            }

            @Override
            public Value getValues(int index) {
                return values_.get(index);
            }

            @Override
            public int getValuesCount() {
                return values_.size();
            }

            @Override
            public List<Value> getValuesList() {
                return values_;
            }

            public ValueOrBuilder getValuesOrBuilder(int index) {
                return values_.get(index);
            }

            public List<? extends ValueOrBuilder> getValuesOrBuilderList() {
                return values_;
            }

            @Override
            public boolean hasGeometry() {
                return (bitField0_ & 1) != 0;
            }

            @Override
            public boolean hasId() {
                return idTypeCase_ == 11;
            }

            @Override
            public boolean hasIntId() {
                return idTypeCase_ == 12;
            }

            public static final class Builder extends GeneratedMessageLite.Builder<Feature, Builder> implements FeatureOrBuilder {
                public Builder addValues(Value value) {
                    copyOnWrite();
                    instance.addValues(value);
                    return this;
                }

                public Builder setGeometry(Geometry value) {
                    copyOnWrite();
                    instance.setGeometry(value);
                    return this;
                }

                public Builder setValues(int index, Value value) {
                    copyOnWrite();
                    instance.setValues(index, value);
                    return this;
                }

                private Builder() {
                    super(Feature.DEFAULT_INSTANCE);
                }

                public Builder addValues(int index, Value value) {
                    copyOnWrite();
                    instance.addValues(index, value);
                    return this;
                }

                public Builder setGeometry(Geometry.Builder builderForValue) {
                    copyOnWrite();
                    instance.setGeometry(builderForValue.build());
                    return this;
                }

                public Builder setValues(int index, Value.Builder builderForValue) {
                    copyOnWrite();
                    instance.setValues(index, builderForValue.build());
                    return this;
                }

                public Builder addValues(Value.Builder builderForValue) {
                    copyOnWrite();
                    instance.addValues(builderForValue.build());
                    return this;
                }

                public Builder addValues(int index, Value.Builder builderForValue) {
                    copyOnWrite();
                    instance.addValues(index, builderForValue.build());
                    return this;
                }

                public Builder addAllCustomProperties(Iterable<? extends Integer> values) {
                    copyOnWrite();
                    instance.addAllCustomProperties(values);
                    return this;
                }

                public Builder addAllProperties(Iterable<? extends Integer> values) {
                    copyOnWrite();
                    instance.addAllProperties(values);
                    return this;
                }

                public Builder addAllValues(Iterable<? extends Value> values) {
                    copyOnWrite();
                    instance.addAllValues(values);
                    return this;
                }

                public Builder addCustomProperties(int value) {
                    copyOnWrite();
                    instance.addCustomProperties(value);
                    return this;
                }

                public Builder addProperties(int value) {
                    copyOnWrite();
                    instance.addProperties(value);
                    return this;
                }

                public Builder clearCustomProperties() {
                    copyOnWrite();
                    instance.clearCustomProperties();
                    return this;
                }

                public Builder clearGeometry() {
                    copyOnWrite();
                    instance.clearGeometry();
                    return this;
                }

                public Builder clearId() {
                    copyOnWrite();
                    instance.clearId();
                    return this;
                }

                public Builder clearIdType() {
                    copyOnWrite();
                    instance.clearIdType();
                    return this;
                }

                public Builder clearIntId() {
                    copyOnWrite();
                    instance.clearIntId();
                    return this;
                }

                public Builder clearProperties() {
                    copyOnWrite();
                    instance.clearProperties();
                    return this;
                }

                public Builder clearValues() {
                    copyOnWrite();
                    instance.clearValues();
                    return this;
                }

                @Override
                public int getCustomProperties(int index) {
                    return instance.getCustomProperties(index);
                }

                @Override
                public int getCustomPropertiesCount() {
                    return instance.getCustomPropertiesCount();
                }

                @Override
                public List<Integer> getCustomPropertiesList() {
                    return Collections.unmodifiableList(instance.getCustomPropertiesList());
                }

                @Override
                public Geometry getGeometry() {
                    return instance.getGeometry();
                }

                @Override
                public String getId() {
                    return instance.getId();
                }

                @Override
                public ByteString getIdBytes() {
                    return instance.getIdBytes();
                }

                @Override
                public IdTypeCase getIdTypeCase() {
                    return instance.getIdTypeCase();
                }

                @Override
                public long getIntId() {
                    return instance.getIntId();
                }

                @Override
                public int getProperties(int index) {
                    return instance.getProperties(index);
                }

                @Override
                public int getPropertiesCount() {
                    return instance.getPropertiesCount();
                }

                @Override
                public List<Integer> getPropertiesList() {
                    return Collections.unmodifiableList(instance.getPropertiesList());
                }

                @Override
                public Value getValues(int index) {
                    return instance.getValues(index);
                }

                @Override
                public int getValuesCount() {
                    return instance.getValuesCount();
                }

                @Override
                public List<Value> getValuesList() {
                    return Collections.unmodifiableList(instance.getValuesList());
                }

                @Override
                public boolean hasGeometry() {
                    return instance.hasGeometry();
                }

                @Override
                public boolean hasId() {
                    return instance.hasId();
                }

                @Override
                public boolean hasIntId() {
                    return instance.hasIntId();
                }

                public Builder mergeGeometry(Geometry value) {
                    copyOnWrite();
                    instance.mergeGeometry(value);
                    return this;
                }

                public Builder removeValues(int index) {
                    copyOnWrite();
                    instance.removeValues(index);
                    return this;
                }

                public Builder setCustomProperties(int index, int value) {
                    copyOnWrite();
                    instance.setCustomProperties(index, value);
                    return this;
                }

                public Builder setId(String value) {
                    copyOnWrite();
                    instance.setId(value);
                    return this;
                }

                public Builder setIdBytes(ByteString value) {
                    copyOnWrite();
                    instance.setIdBytes(value);
                    return this;
                }

                public Builder setIntId(long value) {
                    copyOnWrite();
                    instance.setIntId(value);
                    return this;
                }

                public Builder setProperties(int index, int value) {
                    copyOnWrite();
                    instance.setProperties(index, value);
                    return this;
                }
            }

            public enum IdTypeCase {
                ID(11),
                INT_ID(12),
                IDTYPE_NOT_SET(0);

                private final int value;

                @Deprecated
                public static IdTypeCase valueOf(int value) {
                    return forNumber(value);
                }

                IdTypeCase(int value) {
                    this.value = value;
                }

                public static IdTypeCase forNumber(int value) {
                    if (value != 0) {
                        if (value != 11) {
                            if (value != 12) {
                                return null;
                            }
                            return INT_ID;
                        }
                        return ID;
                    }
                    return IDTYPE_NOT_SET;
                }

                public int getNumber() {
                    return this.value;
                }
            }
        }

        public interface FeatureOrBuilder extends MessageLiteOrBuilder {
            int getCustomProperties(int index);

            int getCustomPropertiesCount();

            List<Integer> getCustomPropertiesList();

            @Override
            MessageLite getDefaultInstanceForType();

            Geometry getGeometry();

            String getId();

            ByteString getIdBytes();

            Feature.IdTypeCase getIdTypeCase();

            long getIntId();

            int getProperties(int index);

            int getPropertiesCount();

            List<Integer> getPropertiesList();

            Value getValues(int index);

            int getValuesCount();

            List<Value> getValuesList();

            boolean hasGeometry();

            boolean hasId();

            boolean hasIntId();

            @Override
            boolean isInitialized();
        }
    }

    public interface DataOrBuilder extends MessageLiteOrBuilder {
        Data.DataTypeCase getDataTypeCase();

        @Override
        MessageLite getDefaultInstanceForType();

        int getDimensions();

        Data.Feature getFeature();

        Data.FeatureCollection getFeatureCollection();

        Data.Geometry getGeometry();

        String getKeys(int index);

        ByteString getKeysBytes(int index);

        int getKeysCount();

        List<String> getKeysList();

        int getPrecision();

        boolean hasDimensions();

        boolean hasFeature();

        boolean hasFeatureCollection();

        boolean hasGeometry();

        boolean hasPrecision();

        @Override
        boolean isInitialized();
    }
}
