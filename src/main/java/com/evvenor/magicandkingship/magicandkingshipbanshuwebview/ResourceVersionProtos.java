/*
 * Defines two protocol buffer message types for the lite runtime. ResFileList is one entry with
 * name, path, md5, size and version. AllResoureceData carries reszip, v, count, reszipsize and
 * updatecount plus a repeated list of ResFileList entries. Each type is filled through its nested
 * Builder, which owns one mutable result object and hands it over on build, after which that
 * builder cannot be reused. Parsing runs newBuilder, then mergeFrom turning wire tags into setter
 * calls, then buildParsed, which rejects a message lacking a required field; writing runs writeTo
 * and getSerializedSize over the same fields in field-number order.
 */
package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Holds both message classes as nested types; the private constructor keeps it from being
 * instantiated.
 */
public final class ResourceVersionProtos {

    private ResourceVersionProtos() {
    }

    /**
     * Has no body, as neither message declares extensions; callers may still pass a registry to
     * it.
     */
    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * One file entry with five fields, all required by isInitialized. Each field is paired with a
     * has flag, so a field set to its default value is still told apart from one never set.
     */
    public static final class ResFileList extends GeneratedMessageLite {
        static {
            // Calling a static method of the outer class makes the JVM initialize
            // ResourceVersionProtos before this message class is used.
            ResourceVersionProtos.internalForceInit();
        }

        private ResFileList() {
        }

        /**
         * Shared instance with no fields set; it always fails isInitialized and is the identity
         * shortcut in Builder.mergeFrom.
         */
        private static final ResFileList defaultInstance = new ResFileList();

        public static ResFileList getDefaultInstance() {
            return defaultInstance;
        }

        public ResFileList getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * On the wire the tag is (fieldNumber << 3) | wireType, so name, a length-delimited
         * string, travels as tag 10.
         */
        public static final int NAME_FIELD_NUMBER = 1;
        private boolean hasName;
        private java.lang.String name_ = "";

        public boolean hasName() {
            return hasName;
        }

        public java.lang.String getName() {
            return name_;
        }

        public static final int PATH_FIELD_NUMBER = 2;
        private boolean hasPath;
        private java.lang.String path_ = "";

        public boolean hasPath() {
            return hasPath;
        }

        public java.lang.String getPath() {
            return path_;
        }

        /**
         * Md5 is field 5 though declared before size and version, so writeTo and getSerializedSize
         * still emit it last, after field 4.
         */
        public static final int MD5_FIELD_NUMBER = 5;
        private boolean hasMd5;
        private java.lang.String md5_ = "";

        public boolean hasMd5() {
            return hasMd5;
        }

        public java.lang.String getMd5() {
            return md5_;
        }

        public static final int SIZE_FIELD_NUMBER = 3;
        private boolean hasSize;
        /**
         * Read and written as uint64 into a Java long, so wire values above Long.MAX_VALUE come
         * back negative.
         */
        private long size_ = 0L;

        public boolean hasSize() {
            return hasSize;
        }

        public long getSize() {
            return size_;
        }

        public static final int VERSION_FIELD_NUMBER = 4;
        private boolean hasVersion;
        /**
         * Read and written as uint32 into a Java int, so wire values of 2^31 and above come back
         * negative.
         */
        private int version_ = 0;

        public boolean hasVersion() {
            return hasVersion;
        }

        public int getVersion() {
            return version_;
        }

        /**
         * All five flags must be set, so a message missing any one field fails build() and
         * buildParsed().
         */
        public final boolean isInitialized() {
            return hasName && hasPath && hasMd5 && hasSize && hasVersion;
        }

        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Only fields whose has flag is set are written, in ascending field number; with just
            // name and size set the output is tag 10 then tag 24.
            if (hasName()) {
                output.writeString(1, getName());
            }
            if (hasPath()) {
                output.writeString(2, getPath());
            }
            if (hasSize()) {
                output.writeUInt64(3, getSize());
            }
            if (hasVersion()) {
                output.writeUInt32(4, getVersion());
            }
            if (hasMd5()) {
                output.writeString(5, getMd5());
            }
        }

        /**
         * -1 marks a size not yet computed; zero is a valid cached size for a message with no
         * fields set.
         */
        private int memoizedSerializedSize = -1;

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // The cache is never reset, so the fields must not change after the first call; a
            // built message meets this because its builder has already released it.
            if (size != -1) {
                return size;
            }

            size = 0;
            // For a name of "abc", computeStringSize(1, ...) gives 1 tag byte + 1 length byte + 3
            // bytes = 5.
            if (hasName()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(1, getName());
            }
            if (hasPath()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(2, getPath());
            }
            // A size of 300 needs two varint bytes, so this adds 1 tag byte + 2 = 3.
            if (hasSize()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt64Size(3, getSize());
            }
            if (hasVersion()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(4, getVersion());
            }
            if (hasMd5()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(5, getMd5());
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static ResFileList parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Every parseFrom overload takes the same path: a fresh builder reads the input
            // through mergeFrom, then buildParsed turns a missing required field into an
            // InvalidProtocolBufferException.
            return ((ResFileList.Builder) newBuilder().mergeFrom(data)).buildParsed();
        }

        public static ResFileList parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return ((ResFileList.Builder) newBuilder().mergeFrom(data, extensionRegistry))
                    .buildParsed();
        }

        public static ResFileList parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return ((ResFileList.Builder) newBuilder().mergeFrom(data)).buildParsed();
        }

        public static ResFileList parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return ((ResFileList.Builder) newBuilder().mergeFrom(data, extensionRegistry))
                    .buildParsed();
        }

        public static ResFileList parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return ((ResFileList.Builder) newBuilder().mergeFrom(input)).buildParsed();
        }

        public static ResFileList parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return ((ResFileList.Builder) newBuilder().mergeFrom(input, extensionRegistry))
                    .buildParsed();
        }

        public static ResFileList parseDelimitedFrom(
                java.io.InputStream input)
                throws java.io.IOException {
            // Reads a varint length prefix first and then only that many bytes, so several
            // messages can be read one after another from one stream.
            return ((ResFileList.Builder) newBuilder().mergeDelimitedFrom(input))
                    .buildParsed();
        }

        public static ResFileList parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return ((ResFileList.Builder) newBuilder().mergeDelimitedFrom(input, extensionRegistry))
                    .buildParsed();
        }

        public static ResFileList parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return ((ResFileList.Builder) newBuilder().mergeFrom(input)).buildParsed();
        }

        public static ResFileList parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return newBuilder().mergeFrom(input, extensionRegistry)
                    .buildParsed();
        }

        /**
         * Each call makes a new builder with its own empty result object.
         */
        public static ResFileList.Builder newBuilder() {
            return ResFileList.Builder.create();
        }

        public ResFileList.Builder newBuilderForType() {
            return newBuilder();
        }

        public static ResFileList.Builder newBuilder(ResFileList prototype) {
            // Copies only the fields set in prototype into the new builder; the prototype itself
            // is only read.
            return newBuilder().mergeFrom(prototype);
        }

        public ResFileList.Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Builds one ResFileList by writing straight into the result object. The builder is
         * single-use because buildPartial hands result out and sets the field to null.
         */
        public static final class Builder
                extends com.google.protobuf.GeneratedMessageLite.Builder<
                ResFileList, Builder> {
            private ResFileList result;

            private Builder() {
            }

            private static ResFileList.Builder create() {
                ResFileList.Builder builder = new ResFileList.Builder();
                // The result exists from creation, so setters and getters can use it at once
                // without a null check.
                builder.result = new ResFileList();
                return builder;
            }

            protected ResFileList internalGetResult() {
                return result;
            }

            public ResFileList.Builder clear() {
                // result is null only after a build call, so clear cannot bring a spent builder
                // back into use.
                if (result == null) {
                    throw new IllegalStateException(
                            "Cannot call clear() after build().");
                }
                result = new ResFileList();
                return this;
            }

            public ResFileList.Builder clone() {
                // Copies the current fields into a second builder with its own result, so later
                // changes to one builder do not reach the other.
                return ResFileList.Builder.create().mergeFrom(result);
            }

            public ResFileList getDefaultInstanceForType() {
                return ResFileList.getDefaultInstance();
            }

            public boolean isInitialized() {
                return result.isInitialized();
            }

            public ResFileList build() {
                // When result is null the required-field check is skipped, since isInitialized
                // would read result, and buildPartial then reports the repeated build with its
                // IllegalStateException.
                if (result != null && !isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return buildPartial();
            }

            private ResFileList buildParsed()
                    throws com.google.protobuf.InvalidProtocolBufferException {
                // Called only by the parseFrom methods; converting the exception lets parse
                // callers see InvalidProtocolBufferException for a missing required field, as for
                // malformed bytes.
                if (!isInitialized()) {
                    throw newUninitializedMessageException(
                            result).asInvalidProtocolBufferException();
                }
                return buildPartial();
            }

            public ResFileList buildPartial() {
                if (result == null) {
                    throw new IllegalStateException(
                            "build() has already been called on this Builder.");
                }
                // Handing out result and clearing the field means the returned message can no
                // longer be changed through this builder.
                ResFileList returnMe = result;
                result = null;
                return returnMe;
            }

            public ResFileList.Builder mergeFrom(ResFileList other) {
                // Identity check: merging the default instance adds nothing, so it returns at
                // once.
                if (other == ResFileList.getDefaultInstance())
                    return this;
                // Only fields set in other are copied, each overwriting this builder's value;
                // fields unset in other leave existing values alone.
                if (other.hasName()) {
                    setName(other.getName());
                }
                if (other.hasPath()) {
                    setPath(other.getPath());
                }
                if (other.hasMd5()) {
                    setMd5(other.getMd5());
                }
                if (other.hasSize()) {
                    setSize(other.getSize());
                }
                if (other.hasVersion()) {
                    setVersion(other.getVersion());
                }
                return this;
            }

            public ResFileList.Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                // Reads tags until readTag returns 0 at end of input. A field that appears twice
                // keeps its last value, because each occurrence calls the setter again.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            // Tags not listed below go to parseUnknownField; a false return ends
                            // this message early and keeps the fields read so far.
                            if (!parseUnknownField(input, extensionRegistry,
                                    tag)) {
                                return this;
                            }
                            break;
                        }
                        // 10 = (1 << 3) | 2: field 1, length-delimited.
                        case 10: {
                            setName(input.readString());
                            break;
                        }
                        // 18 = (2 << 3) | 2: field 2, length-delimited.
                        case 18: {
                            setPath(input.readString());
                            break;
                        }
                        // 24 = (3 << 3) | 0: field 3, varint.
                        case 24: {
                            setSize(input.readUInt64());
                            break;
                        }
                        // 32 = (4 << 3) | 0: field 4, varint.
                        case 32: {
                            setVersion(input.readUInt32());
                            break;
                        }
                        // 42 = (5 << 3) | 2: md5 arrives as field 5, length-delimited.
                        case 42: {
                            setMd5(input.readString());
                            break;
                        }
                    }
                }
            }


            public boolean hasName() {
                return result.hasName();
            }

            public java.lang.String getName() {
                return result.getName();
            }

            public ResFileList.Builder setName(java.lang.String value) {
                // Null is rejected so the has flag and the value always agree; clearName is the
                // way to unset the field.
                if (value == null) {
                    throw new NullPointerException();
                }
                result.hasName = true;
                result.name_ = value;
                return this;
            }

            public ResFileList.Builder clearName() {
                result.hasName = false;
                // Restores the default instance's value as well as dropping the flag, so getName
                // after clearName matches a field never set.
                result.name_ = getDefaultInstance().getName();
                return this;
            }


            public boolean hasPath() {
                return result.hasPath();
            }

            public java.lang.String getPath() {
                return result.getPath();
            }

            public ResFileList.Builder setPath(java.lang.String value) {
                // Same null rule as setName: a set flag always comes with a non-null value.
                if (value == null) {
                    throw new NullPointerException();
                }
                result.hasPath = true;
                result.path_ = value;
                return this;
            }

            public ResFileList.Builder clearPath() {
                result.hasPath = false;
                result.path_ = getDefaultInstance().getPath();
                return this;
            }


            public boolean hasMd5() {
                return result.hasMd5();
            }

            public java.lang.String getMd5() {
                return result.getMd5();
            }

            public ResFileList.Builder setMd5(java.lang.String value) {
                // Same null rule as setName.
                if (value == null) {
                    throw new NullPointerException();
                }
                result.hasMd5 = true;
                result.md5_ = value;
                return this;
            }

            public ResFileList.Builder clearMd5() {
                result.hasMd5 = false;
                result.md5_ = getDefaultInstance().getMd5();
                return this;
            }


            public boolean hasSize() {
                return result.hasSize();
            }

            public long getSize() {
                return result.getSize();
            }

            public ResFileList.Builder setSize(long value) {
                // A primitive needs no null check; any long, negative ones included, is stored and
                // flagged as set.
                result.hasSize = true;
                result.size_ = value;
                return this;
            }

            public ResFileList.Builder clearSize() {
                result.hasSize = false;
                // Resets to 0L, the value the field starts with, so a cleared size reads like one
                // never set.
                result.size_ = 0L;
                return this;
            }


            public boolean hasVersion() {
                return result.hasVersion();
            }

            public int getVersion() {
                return result.getVersion();
            }

            public ResFileList.Builder setVersion(int value) {
                // Any int is stored, and writeUInt32 sends a negative one as the unsigned value
                // with the same bits.
                result.hasVersion = true;
                result.version_ = value;
                return this;
            }

            public ResFileList.Builder clearVersion() {
                result.hasVersion = false;
                // Resets to 0, the value the field starts with.
                result.version_ = 0;
                return this;
            }
        }
    }

    /**
     * Wraps a list of ResFileList entries with five scalar fields. All five scalars are required,
     * and every list entry must itself pass ResFileList.isInitialized.
     */
    public static final class AllResoureceData extends GeneratedMessageLite {
        static {
            // Same outer-class initialization as in ResFileList.
            ResourceVersionProtos.internalForceInit();
        }

        private AllResoureceData() {
        }

        /**
         * Shared instance with no fields and an empty list; it fails isInitialized and is the
         * shortcut in Builder.mergeFrom.
         */
        private static final AllResoureceData defaultInstance = new AllResoureceData();

        public static AllResoureceData getDefaultInstance() {
            return defaultInstance;
        }

        public AllResoureceData getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final int RESZIP_FIELD_NUMBER = 1;
        private boolean hasReszip;
        private java.lang.String reszip_ = "";

        public boolean hasReszip() {
            return hasReszip;
        }

        public java.lang.String getReszip() {
            return reszip_;
        }

        /**
         * Field 2, carried as a uint32 varint.
         */
        public static final int V_FIELD_NUMBER = 2;
        private boolean hasV;
        private int v_ = 0;

        public boolean hasV() {
            return hasV;
        }

        public int getV() {
            return v_;
        }

        public static final int RESFILELIST_FIELD_NUMBER = 3;
        /**
         * Starts as the shared immutable empty list. Builders swap in an ArrayList on first add,
         * and buildPartial wraps that list read-only.
         */
        private java.util.List<ResFileList> resfilelist_ =
                java.util.Collections.emptyList();

        /**
         * Returns the stored list itself: for a built message this is the read-only wrapper, while
         * a builder's result holds the live list.
         */
        public java.util.List<ResFileList> getResfilelistList() {
            return resfilelist_;
        }

        public int getResfilelistCount() {
            return resfilelist_.size();
        }

        /**
         * An index outside 0..count-1 throws IndexOutOfBoundsException, as List.get does.
         */
        public ResFileList getResfilelist(int index) {
            return resfilelist_.get(index);
        }

        public static final int COUNT_FIELD_NUMBER = 4;
        private boolean hasCount;
        private int count_ = 0;

        public boolean hasCount() {
            return hasCount;
        }

        public int getCount() {
            return count_;
        }

        public static final int RESZIPSIZE_FIELD_NUMBER = 5;
        private boolean hasReszipsize;
        private int reszipsize_ = 0;

        public boolean hasReszipsize() {
            return hasReszipsize;
        }

        public int getReszipsize() {
            return reszipsize_;
        }

        public static final int UPDATECOUNT_FIELD_NUMBER = 6;
        private boolean hasUpdatecount;
        private int updatecount_ = 0;

        public boolean hasUpdatecount() {
            return hasUpdatecount;
        }

        public int getUpdatecount() {
            return updatecount_;
        }

        /**
         * Checks the five scalars first, then every entry. An empty list passes, so a message with
         * no entries is valid once the scalars are set.
         */
        public final boolean isInitialized() {
            if (!hasReszip) return false;
            if (!hasV) return false;
            if (!hasCount) return false;
            if (!hasReszipsize) return false;
            if (!hasUpdatecount) return false;
            for (ResFileList element : getResfilelistList()) {
                if (!element.isInitialized()) return false;
            }
            return true;
        }

        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            if (hasReszip()) {
                output.writeString(1, getReszip());
            }
            if (hasV()) {
                output.writeUInt32(2, getV());
            }
            // Each entry is written as its own length-delimited field 3, one per element in list
            // order, between v and count.
            for (ResFileList element : getResfilelistList()) {
                output.writeMessage(3, element);
            }
            if (hasCount()) {
                output.writeUInt32(4, getCount());
            }
            if (hasReszipsize()) {
                output.writeUInt32(5, getReszipsize());
            }
            if (hasUpdatecount()) {
                output.writeUInt32(6, getUpdatecount());
            }
        }

        /**
         * Same -1 sentinel and no-reset rule as in ResFileList.
         */
        private int memoizedSerializedSize = -1;

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (hasReszip()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(1, getReszip());
            }
            if (hasV()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(2, getV());
            }
            // computeMessageSize adds the tag, a varint length and the entry's own
            // getSerializedSize; an entry of 40 bytes adds 1 + 1 + 40 = 42.
            for (ResFileList element : getResfilelistList()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(3, element);
            }
            if (hasCount()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(4, getCount());
            }
            if (hasReszipsize()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(5, getReszipsize());
            }
            if (hasUpdatecount()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(6, getUpdatecount());
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static AllResoureceData parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Same parse path as ResFileList. An entry missing a required field also fails here,
            // because isInitialized checks each entry.
            return ((AllResoureceData.Builder) newBuilder().mergeFrom(data)).buildParsed();
        }

        public static AllResoureceData parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return ((AllResoureceData.Builder) newBuilder().mergeFrom(data, extensionRegistry))
                    .buildParsed();
        }

        public static AllResoureceData parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return ((AllResoureceData.Builder) newBuilder().mergeFrom(data)).buildParsed();
        }

        public static AllResoureceData parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return ((AllResoureceData.Builder) newBuilder().mergeFrom(data, extensionRegistry))
                    .buildParsed();
        }

        public static AllResoureceData parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return ((AllResoureceData.Builder) newBuilder().mergeFrom(input)).buildParsed();
        }

        public static AllResoureceData parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return ((AllResoureceData.Builder) newBuilder().mergeFrom(input, extensionRegistry))
                    .buildParsed();
        }

        public static AllResoureceData parseDelimitedFrom(
                java.io.InputStream input)
                throws java.io.IOException {
            // Reads one length-prefixed message, so consecutive messages can share a stream.
            return ((AllResoureceData.Builder) newBuilder().mergeDelimitedFrom(input))
                    .buildParsed();
        }

        public static AllResoureceData parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return ((AllResoureceData.Builder) newBuilder().mergeDelimitedFrom(input, extensionRegistry))
                    .buildParsed();
        }

        public static AllResoureceData parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return ((AllResoureceData.Builder) newBuilder().mergeFrom(input)).buildParsed();
        }

        public static AllResoureceData parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return newBuilder().mergeFrom(input, extensionRegistry)
                    .buildParsed();
        }

        public static AllResoureceData.Builder newBuilder() {
            return AllResoureceData.Builder.create();
        }

        public AllResoureceData.Builder newBuilderForType() {
            return newBuilder();
        }

        public static AllResoureceData.Builder newBuilder(AllResoureceData prototype) {
            // Copies the prototype's set fields and appends its entries into the new builder.
            return newBuilder().mergeFrom(prototype);
        }

        public AllResoureceData.Builder toBuilder() {
            return newBuilder(this);
        }

        public static final class Builder
                extends com.google.protobuf.GeneratedMessageLite.Builder<
                AllResoureceData, Builder> {
            /**
             * The one object this builder fills; null once buildPartial has handed it out.
             */
            private AllResoureceData result;

            private Builder() {
            }

            private static AllResoureceData.Builder create() {
                AllResoureceData.Builder builder = new AllResoureceData.Builder();
                builder.result = new AllResoureceData();
                return builder;
            }

            protected AllResoureceData internalGetResult() {
                return result;
            }

            public AllResoureceData.Builder clear() {
                // Same spent-builder rule as in ResFileList.Builder.
                if (result == null) {
                    throw new IllegalStateException(
                            "Cannot call clear() after build().");
                }
                // The new result starts with the shared empty list again, so earlier entries are
                // dropped.
                result = new AllResoureceData();
                return this;
            }

            public AllResoureceData.Builder clone() {
                // The new builder gets its own ArrayList through mergeFrom, so entries added to
                // either builder later stay apart.
                return AllResoureceData.Builder.create().mergeFrom(result);
            }

            public AllResoureceData getDefaultInstanceForType() {
                return AllResoureceData.getDefaultInstance();
            }

            public boolean isInitialized() {
                return result.isInitialized();
            }

            public AllResoureceData build() {
                // Skipping the check on a null result lets buildPartial report the repeated build.
                if (result != null && !isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return buildPartial();
            }

            private AllResoureceData buildParsed()
                    throws com.google.protobuf.InvalidProtocolBufferException {
                // A missing scalar or an incomplete entry both fail here, as one
                // InvalidProtocolBufferException.
                if (!isInitialized()) {
                    throw newUninitializedMessageException(
                            result).asInvalidProtocolBufferException();
                }
                return buildPartial();
            }

            public AllResoureceData buildPartial() {
                if (result == null) {
                    throw new IllegalStateException(
                            "build() has already been called on this Builder.");
                }
                // Collections.emptyList() returns this same EMPTY_LIST instance, so an untouched
                // or cleared list is kept as it is and only a builder-made ArrayList gets the
                // read-only wrapper.
                if (result.resfilelist_ != java.util.Collections.EMPTY_LIST) {
                    result.resfilelist_ =
                            java.util.Collections.unmodifiableList(result.resfilelist_);
                }
                AllResoureceData returnMe = result;
                result = null;
                return returnMe;
            }

            public AllResoureceData.Builder mergeFrom(AllResoureceData other) {
                // Identity check: merging the default instance changes nothing.
                if (other == AllResoureceData.getDefaultInstance())
                    return this;
                if (other.hasReszip()) {
                    setReszip(other.getReszip());
                }
                if (other.hasV()) {
                    setV(other.getV());
                }
                // Entries are appended, never replaced or deduplicated: a builder holding 2
                // entries merged with a message holding 3 ends with 5.
                if (!other.resfilelist_.isEmpty()) {
                    // An empty list may still be the shared immutable one, which rejects add, so a
                    // fresh ArrayList is put in first.
                    if (result.resfilelist_.isEmpty()) {
                        result.resfilelist_ = new java.util.ArrayList<ResFileList>();
                    }
                    result.resfilelist_.addAll(other.resfilelist_);
                }
                // Scalars follow the same rule as in ResFileList: only fields set in other
                // overwrite.
                if (other.hasCount()) {
                    setCount(other.getCount());
                }
                if (other.hasReszipsize()) {
                    setReszipsize(other.getReszipsize());
                }
                if (other.hasUpdatecount()) {
                    setUpdatecount(other.getUpdatecount());
                }
                return this;
            }

            public AllResoureceData.Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                // Reads tags until 0; repeated scalar fields keep their last value, while each
                // field-3 occurrence adds another entry.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!parseUnknownField(input, extensionRegistry,
                                    tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            setReszip(input.readString());
                            break;
                        }
                        // 16 = (2 << 3) | 0: field 2, varint.
                        case 16: {
                            setV(input.readUInt32());
                            break;
                        }
                        // 26 = (3 << 3) | 2: one length-delimited entry.
                        case 26: {
                            // Each occurrence is read into its own sub-builder. buildPartial skips
                            // the entry's required-field check, which is left to this message's
                            // isInitialized through buildParsed.
                            ResFileList.Builder subBuilder = ResFileList.newBuilder();
                            input.readMessage(subBuilder, extensionRegistry);
                            addResfilelist(subBuilder.buildPartial());
                            break;
                        }
                        // 32 = (4 << 3) | 0: field 4, varint.
                        case 32: {
                            setCount(input.readUInt32());
                            break;
                        }
                        // 40 = (5 << 3) | 0: field 5, varint.
                        case 40: {
                            setReszipsize(input.readUInt32());
                            break;
                        }
                        // 48 = (6 << 3) | 0: field 6, varint.
                        case 48: {
                            setUpdatecount(input.readUInt32());
                            break;
                        }
                    }
                }
            }


            public boolean hasReszip() {
                return result.hasReszip();
            }

            public java.lang.String getReszip() {
                return result.getReszip();
            }

            public AllResoureceData.Builder setReszip(java.lang.String value) {
                // Null is rejected so the has flag and the value always agree.
                if (value == null) {
                    throw new NullPointerException();
                }
                result.hasReszip = true;
                result.reszip_ = value;
                return this;
            }

            public AllResoureceData.Builder clearReszip() {
                result.hasReszip = false;
                // Restores the default instance's value along with dropping the flag.
                result.reszip_ = getDefaultInstance().getReszip();
                return this;
            }


            public boolean hasV() {
                return result.hasV();
            }

            public int getV() {
                return result.getV();
            }

            public AllResoureceData.Builder setV(int value) {
                // Any int is stored and flagged as set; negative values go out as their unsigned
                // bit pattern.
                result.hasV = true;
                result.v_ = value;
                return this;
            }

            public AllResoureceData.Builder clearV() {
                result.hasV = false;
                result.v_ = 0;
                return this;
            }


            /**
             * Wrapped so callers can change the builder's list only through the add, set and clear
             * methods.
             */
            public java.util.List<ResFileList> getResfilelistList() {
                return java.util.Collections.unmodifiableList(result.resfilelist_);
            }

            public int getResfilelistCount() {
                return result.getResfilelistCount();
            }

            public ResFileList getResfilelist(int index) {
                return result.getResfilelist(index);
            }

            /**
             * Replaces an existing entry. The index must lie within the current count, so with no
             * entries any index throws IndexOutOfBoundsException.
             */
            public AllResoureceData.Builder setResfilelist(int index, ResFileList value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                result.resfilelist_.set(index, value);
                return this;
            }

            public AllResoureceData.Builder setResfilelist(int index, ResFileList.Builder builderForValue) {
                // build() on the given builder throws if that entry lacks a required field, and it
                // uses up that builder.
                result.resfilelist_.set(index, builderForValue.build());
                return this;
            }

            public AllResoureceData.Builder addResfilelist(ResFileList value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // The list may still be the shared immutable empty list, which rejects add, so an
                // ArrayList is swapped in first.
                if (result.resfilelist_.isEmpty()) {
                    result.resfilelist_ = new java.util.ArrayList<ResFileList>();
                }
                result.resfilelist_.add(value);
                return this;
            }

            public AllResoureceData.Builder addResfilelist(ResFileList.Builder builderForValue) {
                if (result.resfilelist_.isEmpty()) {
                    result.resfilelist_ = new java.util.ArrayList<ResFileList>();
                }
                // Unlike addResfilelist(ResFileList), this path checks the entry's required fields
                // through build() before appending.
                result.resfilelist_.add(builderForValue.build());
                return this;
            }

            public AllResoureceData.Builder addAllResfilelist(
                    java.lang.Iterable<? extends
                            ResFileList> values) {
                if (result.resfilelist_.isEmpty()) {
                    result.resfilelist_ = new java.util.ArrayList<ResFileList>();
                }
                // The base builder helper appends each value to the list in iteration order.
                super.addAll(values, result.resfilelist_);
                return this;
            }

            public AllResoureceData.Builder clearResfilelist() {
                // Back to the shared empty list, so buildPartial leaves it without a wrapper and a
                // later add swaps in a new ArrayList.
                result.resfilelist_ = java.util.Collections.emptyList();
                return this;
            }


            public boolean hasCount() {
                return result.hasCount();
            }

            public int getCount() {
                return result.getCount();
            }

            public AllResoureceData.Builder setCount(int value) {
                // Count is stored as given; nothing here ties it to the number of list entries.
                result.hasCount = true;
                result.count_ = value;
                return this;
            }

            public AllResoureceData.Builder clearCount() {
                result.hasCount = false;
                result.count_ = 0;
                return this;
            }


            public boolean hasReszipsize() {
                return result.hasReszipsize();
            }

            public int getReszipsize() {
                return result.getReszipsize();
            }

            public AllResoureceData.Builder setReszipsize(int value) {
                // Stored as given and sent as uint32.
                result.hasReszipsize = true;
                result.reszipsize_ = value;
                return this;
            }

            public AllResoureceData.Builder clearReszipsize() {
                result.hasReszipsize = false;
                result.reszipsize_ = 0;
                return this;
            }


            public boolean hasUpdatecount() {
                return result.hasUpdatecount();
            }

            public int getUpdatecount() {
                return result.getUpdatecount();
            }

            public AllResoureceData.Builder setUpdatecount(int value) {
                // Stored as given and sent as uint32 field 6.
                result.hasUpdatecount = true;
                result.updatecount_ = value;
                return this;
            }

            public AllResoureceData.Builder clearUpdatecount() {
                // Resets to 0 and drops the flag, so build() fails until it is set again.
                result.hasUpdatecount = false;
                result.updatecount_ = 0;
                return this;
            }
        }
    }

    /**
     * Has no body; the call from each message class's static block still makes the JVM initialize
     * this outer class first.
     */
    public static void internalForceInit() {
    }
}
