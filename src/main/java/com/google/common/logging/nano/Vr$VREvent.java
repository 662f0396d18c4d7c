/*
 * Holds one event record as a nano protocol buffer message with up to 32 numbered fields, each
 * kept as null until set, and converts it to and from the protobuf wire format. readFieldsFrom
 * decodes tags from a CodedInputByteBufferNano into the fields, merging nested messages into any
 * already present. writeTo and computeSerializedSize walk the same fields in ascending
 * field-number order and must agree byte for byte. Numbers the reader cannot place, including enum
 * values outside the accepted sets, go to the inherited unknown-field store and are written back
 * after the known fields; deepCopy backs all three clone entry points.
 */
package com.google.common.logging.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.NanoEnumValue;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A null field, or an empty array for the repeated one, means absent, and writeTo,
 * computeSerializedSize and deepCopy skip it. Adding a field means changing all four of
 * readFieldsFrom, writeTo, computeSerializedSize and deepCopy, with the same field number in each.
 */
public final class Vr$VREvent extends ExtendableMessageNano implements Cloneable {
    /**
     * Field 30, a varint written with tag 240. readFieldsFrom accepts only 0 through 4 here and
     * keeps any other value as an unknown field.
     */
    @NanoEnumValue(legacy = false, value = Vr$VREvent$EventSource.class)
    private Integer eventSource = null;
    /**
     * Field 32 (tag 258). It is declared first but written and sized last, after eventSource and
     * eva, because output follows field numbers.
     */
    private Field32Message field32Message = null;
    /**
     * Field 1 (tag 10), the first field written.
     */
    private Field1Message field1Message = null;
    /**
     * Field 2 (tag 18), of the same type as the entries of repeatedMessages.
     */
    private Field2Message field2Message = null;
    /**
     * Field 3 (tag 24), an int64 varint, boxed so that null can mean the field was never set.
     */
    private Long timestampUsec = null;
    /**
     * Field 4 (tag 34), repeated. It starts as an empty array rather than null. Null entries are
     * skipped on write, size and copy, and parsing appends to the array rather than replacing it.
     */
    private Field2Message[] repeatedMessages = Field2Message.emptyArray();
    /**
     * From here through eva come nested messages at field numbers 5, 6 and 9 to 31. The exceptions
     * are the scalars eventId (7), bucket (8) and eventSource (30); each field stays null until
     * set or parsed.
     */
    private Vr$VREvent$Cyclops cyclops = null;
    private Vr$VREvent$QrCodeScan qrCodeScan = null;
    /**
     * Field 7 (tag 58), a length-delimited string; a later occurrence on the wire replaces an
     * earlier one.
     */
    private String eventId = null;
    /**
     * Field 8 (tag 64). Parsing accepts only 0 to 6, 11 and 21.
     */
    @NanoEnumValue(legacy = false, value = Vr$VREvent$Bucket.class)
    private Integer bucket = null;
    private Field9Message field9Message = null;
    private Field10Message field10Message = null;
    private Vr$VREvent$AudioStats audioStats = null;
    private Vr$VREvent$EmbedVrWidget embedVrWidget = null;
    private Vr$VREvent$VrCore vrCore = null;
    private Vr$VREvent$EarthVr earthVr = null;
    private Vr$VREvent$Launcher launcher = null;
    private Vr$VREvent$Keyboard keyboard = null;
    private Field17Message field17Message = null;
    private Vr$VREvent$Lullaby lullaby = null;
    private Vr$VREvent$StreetView streetView = null;
    private Vr$VREvent$Photos photos = null;
    private Vr$VREvent$VrHome vrHome = null;
    private Vr$VREvent$SdkConfigurationParams sdkConfigurationParams = null;
    /**
     * Field 23 (tag 186), whose type VrHomePanel breaks the FieldNMessage naming of its
     * neighbours.
     */
    private VrHomePanel field23Message = null;
    private Vr$VREvent$JumpInspector jumpInspector = null;
    /**
     * Public, unlike every other field here, so other classes can read or set field 25 (tag 202)
     * directly. The serializers still treat null as absent.
     */
    public Field25Message field25Message = null;
    private Field26Message field26Message = null;
    private Field27Message field27Message = null;
    private Vr$VREvent$HeadTracking headTracking = null;
    private Vr$VREvent$StandaloneHeadset standaloneHeadset = null;
    private Vr$VREvent$Eva eva = null;

    /**
     * Starts with no unknown fields and cachedSize -1, the nano marker for a size not yet
     * computed, so the first size request runs computeSerializedSize.
     */
    public Vr$VREvent() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    /**
     * Copies through super.clone_3, then replaces each non-null nested message with its own
     * clone_3 copy, so editing a nested message of the copy leaves the original's alone. Integer,
     * Long and String fields stay shared, which does no harm because those types are immutable.
     */
    private Vr$VREvent deepCopy() {
        Vr$VREvent event;
        try {
            event = ((Vr$VREvent) super.clone_3());
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this case is treated as an impossible state
            // rather than passed on, and deepCopy declares no checked exception.
            throw new AssertionError(e);
        }
        if (this.field32Message != null) {
            event.field32Message = this.field32Message.clone_3();
        }
        if (this.field1Message != null) {
            event.field1Message = this.field1Message.clone_3();
        }
        if (this.field2Message != null) {
            event.field2Message = this.field2Message.clone_3();
        }
        // An empty array is left shared, since a zero-length array holds nothing to change.
        // Otherwise a fresh array is built in which a null slot stays null and each other slot
        // gets its own copy. Example: three entries with the middle one null give a new three-slot
        // array with copies at 0 and 2.
        if (this.repeatedMessages != null && this.repeatedMessages.length > 0) {
            event.repeatedMessages = new Field2Message[this.repeatedMessages.length];
            for (int i = 0; i < this.repeatedMessages.length; i++) {
                if (this.repeatedMessages[i] != null) {
                    event.repeatedMessages[i] = this.repeatedMessages[i].clone_3();
                }
            }
        }
        if (this.cyclops != null) {
            event.cyclops = this.cyclops.clone_3();
        }
        if (this.qrCodeScan != null) {
            event.qrCodeScan = this.qrCodeScan.clone_3();
        }
        if (this.field9Message != null) {
            event.field9Message = this.field9Message.clone_3();
        }
        if (this.field10Message != null) {
            event.field10Message = this.field10Message.clone_3();
        }
        if (this.audioStats != null) {
            event.audioStats = this.audioStats.clone_3();
        }
        if (this.embedVrWidget != null) {
            event.embedVrWidget = this.embedVrWidget.clone_3();
        }
        if (vrCore != null) {
            event.vrCore = this.vrCore.clone_3();
        }
        if (earthVr != null) {
            event.earthVr = this.earthVr.clone_3();
        }
        if (this.launcher != null) {
            event.launcher = this.launcher.clone_3();
        }
        if (this.keyboard != null) {
            event.keyboard = this.keyboard.clone_3();
        }
        if (this.field17Message != null) {
            event.field17Message = this.field17Message.clone_3();
        }
        if (this.lullaby != null) {
            event.lullaby = this.lullaby.clone_3();
        }
        if (this.streetView != null) {
            event.streetView = this.streetView.clone_3();
        }
        if (this.photos != null) {
            event.photos = this.photos.clone_3();
        }
        if (this.vrHome != null) {
            event.vrHome = this.vrHome.clone_3();
        }
        if (this.sdkConfigurationParams != null) {
            event.sdkConfigurationParams = this.sdkConfigurationParams.clone_3();
        }
        if (this.field23Message != null) {
            event.field23Message = this.field23Message.clone_3();
        }
        if (jumpInspector != null) {
            event.jumpInspector = this.jumpInspector.clone_3();
        }
        if (field25Message != null) {
            event.field25Message = this.field25Message.clone_3();
        }
        if (field26Message != null) {
            event.field26Message = this.field26Message.clone_3();
        }
        if (field27Message != null) {
            event.field27Message = this.field27Message.clone_3();
        }
        if (headTracking != null) {
            event.headTracking = this.headTracking.clone_3();
        }
        if (standaloneHeadset != null) {
            event.standaloneHeadset = this.standaloneHeadset.clone_3();
        }
        if (eva != null) {
            event.eva = this.eva.clone_3();
        }
        return event;
    }

    /**
     * Emits fields in ascending field number, 1 through 32, skipping nulls. Every branch has a
     * twin in computeSerializedSize; if the two differ, a buffer sized from that method will not
     * match what is written.
     */
    @Override
    public final void writeTo(CodedOutputByteBufferNano nano) throws IOException {
        if (this.field1Message != null) {
            nano.writeMessage(1, this.field1Message);
        }
        if (this.field2Message != null) {
            nano.writeMessage(2, this.field2Message);
        }
        if (this.timestampUsec != null) {
            // Written as a plain int64 varint, so a negative timestamp takes ten bytes on the
            // wire.
            nano.writeInt64(3, this.timestampUsec.longValue());
        }
        // Each non-null entry is written as its own field 4 record with tag 34, one after another;
        // messages have no packed form.
        if (this.repeatedMessages != null && this.repeatedMessages.length > 0) {
            for (int i = 0; i < this.repeatedMessages.length; i++) {
                Field2Message message = this.repeatedMessages[i];
                if (message != null) {
                    nano.writeMessage(4, message);
                }
            }
        }
        if (this.cyclops != null) {
            nano.writeMessage(5, this.cyclops);
        }
        if (this.qrCodeScan != null) {
            nano.writeMessage(6, this.qrCodeScan);
        }
        if (this.eventId != null) {
            // writeString puts a length prefix before the UTF-8 bytes of the string.
            nano.writeString(7, this.eventId);
        }
        if (this.bucket != null) {
            // The value is not checked here against the Bucket numbers that parsing accepts, so
            // whatever was set goes out as is.
            nano.writeInt32(8, this.bucket.intValue());
        }
        if (this.field9Message != null) {
            nano.writeMessage(9, this.field9Message);
        }
        if (this.field10Message != null) {
            nano.writeMessage(10, this.field10Message);
        }
        if (this.audioStats != null) {
            nano.writeMessage(11, this.audioStats);
        }
        if (this.embedVrWidget != null) {
            nano.writeMessage(12, this.embedVrWidget);
        }
        if (vrCore != null) {
            nano.writeMessage(13, this.vrCore);
        }
        if (earthVr != null) {
            nano.writeMessage(14, this.earthVr);
        }
        if (this.launcher != null) {
            nano.writeMessage(15, this.launcher);
        }
        if (this.keyboard != null) {
            nano.writeMessage(16, this.keyboard);
        }
        if (this.field17Message != null) {
            nano.writeMessage(17, this.field17Message);
        }
        if (this.lullaby != null) {
            nano.writeMessage(18, this.lullaby);
        }
        if (this.streetView != null) {
            nano.writeMessage(19, this.streetView);
        }
        if (this.photos != null) {
            nano.writeMessage(20, this.photos);
        }
        if (this.vrHome != null) {
            nano.writeMessage(21, this.vrHome);
        }
        if (this.sdkConfigurationParams != null) {
            nano.writeMessage(22, this.sdkConfigurationParams);
        }
        if (this.field23Message != null) {
            nano.writeMessage(23, this.field23Message);
        }
        if (jumpInspector != null) {
            nano.writeMessage(24, this.jumpInspector);
        }
        if (field25Message != null) {
            nano.writeMessage(25, this.field25Message);
        }
        if (field26Message != null) {
            nano.writeMessage(26, this.field26Message);
        }
        if (field27Message != null) {
            nano.writeMessage(27, this.field27Message);
        }
        if (headTracking != null) {
            nano.writeMessage(28, this.headTracking);
        }
        if (standaloneHeadset != null) {
            nano.writeMessage(29, this.standaloneHeadset);
        }
        if (this.eventSource != null) {
            // eventSource goes out between fields 29 and 31 even though it is declared first,
            // which keeps the output in field-number order.
            nano.writeInt32(30, this.eventSource.intValue());
        }
        if (eva != null) {
            nano.writeMessage(31, this.eva);
        }
        if (this.field32Message != null) {
            nano.writeMessage(32, this.field32Message);
        }
        // Anything held by the base class, such as unknown fields stored during parsing, goes
        // after all known fields.
        super.writeTo(nano);
    }

    /**
     * Adds up tag, length prefix and payload for each non-null field exactly as writeTo emits it,
     * starting from the base class's size for its stored unknown fields. Example: field 3 set to 1
     * costs one tag byte for 24 plus one varint byte, so 2 bytes.
     */
    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.field1Message != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.field1Message);
        }
        if (this.field2Message != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.field2Message);
        }
        if (this.timestampUsec != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.timestampUsec.longValue());
        }
        // Every non-null entry pays its own tag and length, matching the one-record-per-entry loop
        // in writeTo.
        if (this.repeatedMessages != null && this.repeatedMessages.length > 0) {
            for (int i = 0; i < this.repeatedMessages.length; i++) {
                Field2Message message = this.repeatedMessages[i];
                if (message != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, message);
                }
            }
        }
        if (this.cyclops != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.cyclops);
        }
        if (this.qrCodeScan != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.qrCodeScan);
        }
        if (this.eventId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.eventId);
        }
        if (this.bucket != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.bucket.intValue());
        }
        if (this.field9Message != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, this.field9Message);
        }
        if (this.field10Message != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, this.field10Message);
        }
        if (this.audioStats != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, this.audioStats);
        }
        if (this.embedVrWidget != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, this.embedVrWidget);
        }
        if (vrCore != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(13, this.vrCore);
        }
        if (earthVr != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(14, this.earthVr);
        }
        if (this.launcher != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(15, this.launcher);
        }
        if (this.keyboard != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(16, this.keyboard);
        }
        if (this.field17Message != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(17, this.field17Message);
        }
        if (this.lullaby != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(18, this.lullaby);
        }
        if (this.streetView != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(19, this.streetView);
        }
        if (this.photos != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(20, this.photos);
        }
        if (this.vrHome != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(21, this.vrHome);
        }
        if (this.sdkConfigurationParams != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(22, this.sdkConfigurationParams);
        }
        if (this.field23Message != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(23, this.field23Message);
        }
        if (jumpInspector != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(24, this.jumpInspector);
        }
        if (field25Message != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(25, this.field25Message);
        }
        if (field26Message != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(26, this.field26Message);
        }
        if (field27Message != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(27, this.field27Message);
        }
        if (headTracking != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(28, this.headTracking);
        }
        if (standaloneHeadset != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(29, this.standaloneHeadset);
        }
        if (this.eventSource != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(30, this.eventSource.intValue());
        }
        if (eva != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(31, this.eva);
        }
        if (this.field32Message != null) {
            // Returning here gives the same total as falling through. Field 32's tag 258 needs two
            // bytes, while the tags of fields 1 to 15 fit in one.
            return size + CodedOutputByteBufferNano.computeMessageSize(32, this.field32Message);
        }
        return size;
    }

    /**
     * Fills fields in place, so it merges into whatever this already holds, and returns this so
     * mergeFrom can hand it back. Each case label is a wire tag: the field number shifted left
     * three bits plus the wire type. So 10 is field 1 with type 2 (length-delimited), 24 is field
     * 3 with type 0 (varint), and 240 is field 30 with type 0.
     */
    private Vr$VREvent readFieldsFrom(CodedInputByteBufferNano nano) throws IOException {
        while (true) {
            int tag = nano.readTag();
            switch (tag) {
                // Tag 0 is what readTag gives at the end of the input, so this is the normal exit.
                case 0:
                    return this;
                case 10:
                    // An existing nested message is reused, so readMessage merges the new bytes
                    // into it rather than replacing it. Every message field below follows the same
                    // pattern.
                    if (this.field1Message == null) {
                        this.field1Message = new Field1Message();
                    }
                    nano.readMessage(this.field1Message);
                    continue;
                case 18:
                    if (this.field2Message == null) {
                        this.field2Message = new Field2Message();
                    }
                    nano.readMessage(this.field2Message);
                    continue;
                case 24:
                    // Scalar fields are overwritten, so the last occurrence on the wire wins.
                    this.timestampUsec = Long.valueOf(nano.readInt64());
                    continue;
                case 34:
                    // Appends all consecutive entries of this repeated field to the existing array.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(nano, 34);
                    // A null array counts as zero existing entries, so the copy below is skipped.
                    int length = this.repeatedMessages == null ? 0 : this.repeatedMessages.length;
                    Field2Message[] messages = new Field2Message[(arrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(this.repeatedMessages, 0, messages, 0, length);
                    }
                    // Every entry but the last is followed by reading the next tag, already
                    // counted as 34, to reach its payload. The last entry is read without that
                    // step, so the outer readTag sees whatever field comes next. Example: two
                    // stored entries and three incoming records give a five-slot array; slots 2
                    // and 3 are read in the loop and slot 4 after it.
                    while (length < messages.length - 1) {
                        messages[length] = new Field2Message();
                        nano.readMessage(messages[length]);
                        nano.readTag();
                        length++;
                    }
                    messages[length] = new Field2Message();
                    nano.readMessage(messages[length]);
                    // Only the new combined array is stored; the previous array object is left as
                    // it was.
                    this.repeatedMessages = messages;
                    continue;
                case 42:
                    if (this.cyclops == null) {
                        this.cyclops = new Vr$VREvent$Cyclops();
                    }
                    nano.readMessage(this.cyclops);
                    continue;
                case 50:
                    if (this.qrCodeScan == null) {
                        this.qrCodeScan = new Vr$VREvent$QrCodeScan();
                    }
                    nano.readMessage(this.qrCodeScan);
                    continue;
                case 58:
                    this.eventId = nano.readString();
                    continue;
                case 64:
                    // Values outside the enum are kept as unknown fields.
                    int position = nano.getPosition();
                    try {
                        int readInt32 = nano.readInt32();
                        // Accepts 0 to 6, 11 and 21; the two later tests reduce to not 11 and not
                        // 21. Example: 7 fails all three tests and is thrown, while 11 passes.
                        if ((readInt32 < 0 || readInt32 > 6) && ((readInt32 < 11 || readInt32 > 11) && (readInt32 < 21 || readInt32 > 21))) {
                            throw new IllegalArgumentException(new StringBuilder(38).append(readInt32).append(" is not a valid enum Bucket").toString());
                        }
                        this.bucket = Integer.valueOf(readInt32);
                        // break leaves only the switch; the while loop then reads the next tag,
                        // which has the same effect as continue.
                        break;
                    } catch (IllegalArgumentException e) {
                        // Rewinding lets storeUnknownField take the whole varint together with its
                        // tag into the unknown-field store, so writeTo emits it again through the
                        // base class. bucket keeps whatever value it had before.
                        nano.rewindToPosition(position);
                        storeUnknownField(nano, tag);
                        break;
                    }
                case 74:
                    if (this.field9Message == null) {
                        this.field9Message = new Field9Message();
                    }
                    nano.readMessage(this.field9Message);
                    continue;
                case 82:
                    if (this.field10Message == null) {
                        this.field10Message = new Field10Message();
                    }
                    nano.readMessage(this.field10Message);
                    continue;
                case 90:
                    if (this.audioStats == null) {
                        this.audioStats = new Vr$VREvent$AudioStats();
                    }
                    nano.readMessage(this.audioStats);
                    continue;
                case 98:
                    if (this.embedVrWidget == null) {
                        this.embedVrWidget = new Vr$VREvent$EmbedVrWidget();
                    }
                    nano.readMessage(this.embedVrWidget);
                    continue;
                case 106:
                    if (this.vrCore == null) {
                        this.vrCore = new Vr$VREvent$VrCore();
                    }
                    nano.readMessage(this.vrCore);
                    continue;
                case 114:
                    if (this.earthVr == null) {
                        this.earthVr = new Vr$VREvent$EarthVr();
                    }
                    nano.readMessage(this.earthVr);
                    continue;
                case 122:
                    if (this.launcher == null) {
                        this.launcher = new Vr$VREvent$Launcher();
                    }
                    nano.readMessage(this.launcher);
                    continue;
                case 130:
                    if (this.keyboard == null) {
                        this.keyboard = new Vr$VREvent$Keyboard();
                    }
                    nano.readMessage(this.keyboard);
                    continue;
                case 138:
                    if (this.field17Message == null) {
                        this.field17Message = new Field17Message();
                    }
                    nano.readMessage(this.field17Message);
                    continue;
                case 146:
                    if (this.lullaby == null) {
                        this.lullaby = new Vr$VREvent$Lullaby();
                    }
                    nano.readMessage(this.lullaby);
                    continue;
                case 154:
                    if (this.streetView == null) {
                        this.streetView = new Vr$VREvent$StreetView();
                    }
                    nano.readMessage(this.streetView);
                    continue;
                case 162:
                    if (this.photos == null) {
                        this.photos = new Vr$VREvent$Photos();
                    }
                    nano.readMessage(this.photos);
                    continue;
                case 170:
                    if (this.vrHome == null) {
                        this.vrHome = new Vr$VREvent$VrHome();
                    }
                    nano.readMessage(this.vrHome);
                    continue;
                case 178:
                    if (this.sdkConfigurationParams == null) {
                        this.sdkConfigurationParams = new Vr$VREvent$SdkConfigurationParams();
                    }
                    nano.readMessage(this.sdkConfigurationParams);
                    continue;
                case 186:
                    if (this.field23Message == null) {
                        this.field23Message = new VrHomePanel();
                    }
                    nano.readMessage(this.field23Message);
                    continue;
                case 194:
                    if (this.jumpInspector == null) {
                        this.jumpInspector = new Vr$VREvent$JumpInspector();
                    }
                    nano.readMessage(this.jumpInspector);
                    continue;
                case 202:
                    if (this.field25Message == null) {
                        this.field25Message = new Field25Message();
                    }
                    nano.readMessage(this.field25Message);
                    continue;
                case 210:
                    if (this.field26Message == null) {
                        this.field26Message = new Field26Message();
                    }
                    nano.readMessage(this.field26Message);
                    continue;
                case 218:
                    if (this.field27Message == null) {
                        this.field27Message = new Field27Message();
                    }
                    nano.readMessage(this.field27Message);
                    continue;
                case 226:
                    if (this.headTracking == null) {
                        this.headTracking = new Vr$VREvent$HeadTracking();
                    }
                    nano.readMessage(this.headTracking);
                    continue;
                case 234:
                    if (this.standaloneHeadset == null) {
                        this.standaloneHeadset = new Vr$VREvent$StandaloneHeadset();
                    }
                    nano.readMessage(this.standaloneHeadset);
                    continue;
                case 240:
                    int position2 = nano.getPosition();
                    try {
                        int sourceValue = nano.readInt32();
                        // EventSource accepts only 0 to 4. Any other number, such as 5 or -1,
                        // takes the catch path, and eventSource keeps its earlier value.
                        if (sourceValue < 0 || sourceValue > 4) {
                            throw new IllegalArgumentException(new StringBuilder(43).append(sourceValue).append(" is not a valid enum EventSource").toString());
                        }
                        this.eventSource = Integer.valueOf(sourceValue);
                        break;
                    } catch (IllegalArgumentException e2) {
                        nano.rewindToPosition(position2);
                        storeUnknownField(nano, tag);
                        break;
                    }
                case 250:
                    if (this.eva == null) {
                        this.eva = new Vr$VREvent$Eva();
                    }
                    nano.readMessage(this.eva);
                    continue;
                case 258:
                    if (this.field32Message == null) {
                        this.field32Message = new Field32Message();
                    }
                    nano.readMessage(this.field32Message);
                    continue;
                default:
                    // Fields this class does not know are kept by the base class. A false result
                    // ends parsing here and returns what was read so far.
                    if (!super.storeUnknownField(nano, tag)) {
                        return this;
                    } else {
                        continue;
                    }
            }
        }
    }

    /**
     * Parses a whole byte array into a new event through the library's mergeFrom, which reports
     * malformed input as InvalidProtocolBufferNanoException.
     */
    public static Vr$VREvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Vr$VREvent(), data);
    }

    /**
     * Merges into this instance rather than clearing it first; parseFrom gets a plain parse by
     * calling it on a new object.
     */
    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano nano) throws IOException {
        return readFieldsFrom(nano);
    }

    /**
     * clone_3, clone_2 and clone all return a fresh deepCopy, so the three entry points give
     * equivalent copies.
     */
    @Override
    public final ExtendableMessageNano clone_3() throws CloneNotSupportedException {
        return deepCopy();
    }

    @Override
    public final MessageNano clone_2() throws CloneNotSupportedException {
        return deepCopy();
    }

    /**
     * Same deep copy as clone_3 and clone_2, returned as Object as the standard clone signature
     * requires.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return deepCopy();
    }
}
