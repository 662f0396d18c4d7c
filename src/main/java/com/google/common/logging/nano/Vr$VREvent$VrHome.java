/*
 * A protobuf nano message holding up to four optional nested messages (setup, panel, status,
 * dialog action) under field numbers 1 to 4. writeTo emits each present field in field-number
 * order, then the unknown fields kept by the base class, and computeSerializedSize adds up the
 * same parts. mergeFrom reads tags until it reaches 0, creating each nested message on first sight
 * and merging the data into it. clone_3 deep-copies every non-null nested message.
 */
package com.google.common.logging.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class Vr$VREvent$VrHome extends ExtendableMessageNano<Vr$VREvent$VrHome> implements Cloneable {
    private Vr$VREvent$VrHome$Setup setup = null;
    private VrHomePanel panel = null;
    private VrHomeStatus status = null;
    private Vr$VREvent$VrHome$DialogAction dialogAction = null;

    /**
     * A null unknownFieldData means no unknown fields are retained yet, and a cachedSize of -1
     * means the serialized size has not been computed.
     */
    public Vr$VREvent$VrHome() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final Vr$VREvent$VrHome clone_3() {
        Vr$VREvent$VrHome copy;
        try {
            copy = super.clone_3();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not expected to run and is
            // rethrown unchecked.
            throw new AssertionError(e);
        }
        // Each non-null child is replaced by its own clone_3 result, so the copy does not keep
        // this object's references.
        if (this.setup != null) {
            copy.setup = this.setup.clone_3();
        }
        if (this.panel != null) {
            copy.panel = this.panel.clone_3();
        }
        if (this.status != null) {
            copy.status = this.status.clone_3();
        }
        if (this.dialogAction != null) {
            copy.dialogAction = this.dialogAction.clone_3();
        }
        return copy;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.setup != null) {
            output.writeMessage(1, this.setup);
        }
        if (this.panel != null) {
            output.writeMessage(2, this.panel);
        }
        if (this.status != null) {
            output.writeMessage(3, this.status);
        }
        if (this.dialogAction != null) {
            output.writeMessage(4, this.dialogAction);
        }
        // Unknown fields are written after all known fields.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.setup != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.setup);
        }
        if (this.panel != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.panel);
        }
        if (this.status != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.status);
        }
        // Field 4 is added in the return expression. It is counted only when dialogAction is
        // non-null, just as writeTo writes it.
        return this.dialogAction != null ? size + CodedOutputByteBufferNano.computeMessageSize(4, this.dialogAction) : size;
    }

    @Override
    public final MessageNano clone_2() throws CloneNotSupportedException {
        return clone_3();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return clone_3();
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is (field number << 3) | wire type 2. For example, field 1 gives 8 + 2 =
            // 10, field 2 gives 18, field 3 gives 26 and field 4 gives 34.
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (tag != 34) {
                                // Unrecognized tags are kept as unknown fields. When
                                // storeUnknownField returns false, parsing stops and the message
                                // read so far is returned.
                                if (!super.storeUnknownField(input, tag)) {
                                    return this;
                                }
                            } else {
                                // An existing child is reused, so a repeated field 4 merges into
                                // it instead of replacing it.
                                if (this.dialogAction == null) {
                                    this.dialogAction = new Vr$VREvent$VrHome$DialogAction();
                                }
                                input.readMessage(this.dialogAction);
                            }
                        } else {
                            if (this.status == null) {
                                this.status = new VrHomeStatus();
                            }
                            input.readMessage(this.status);
                        }
                    } else {
                        if (this.panel == null) {
                            this.panel = new VrHomePanel();
                        }
                        input.readMessage(this.panel);
                    }
                } else {
                    if (this.setup == null) {
                        this.setup = new Vr$VREvent$VrHome$Setup();
                    }
                    input.readMessage(this.setup);
                }
            } else {
                // A tag of 0 marks the end of input.
                return this;
            }
        }
    }
}
