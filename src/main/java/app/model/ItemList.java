/*
 * Holds an immutable list of Item values, built through the nested Builder or read from input by
 * the parsing constructor, and computes and writes its serialized form. PARSER.c runs that
 * constructor, and Builder.z calls PARSER and merges the result into the builder. The Builder
 * keeps its list copy-on-write: bit 0x1 of bitField0 marks a list the builder owns, and
 * buildPartial freezes that list and clears the bit before sharing it with the new message. Size
 * and initialization results are cached in fields, which works because items is not reassigned
 * once a message is returned.
 */
package app.model;

import java.io.IOException;
import java.util.List;

public final class ItemList extends La.i_2
        implements La.q_2 {
    public static La.r_2 PARSER = new
            La.b_2<ItemList>() {
                @Override
                public ItemList c(
                        La.e_2 input,
                        La.g_2 extensionRegistry)
                        throws La.k_2 {
                    return new ItemList(input, extensionRegistry);
                }
            };

    private static final ItemList defaultInstance;

    static {
        defaultInstance = new ItemList(true);
        // initFields has to run after construction because the noInit constructor leaves items
        // null; without it, getItemsCount on the default instance would throw
        // NullPointerException.
        defaultInstance.initFields();
    }

    private final La.d_2 unknownFields;
    private int memoizedSerializedSize = -1;
    private byte memoizedIsInitialized = -1;
    /**
     * Unmodifiable in every message made here: the empty list, an unmodifiable wrapper, or a list
     * a builder adopted from another message.
     */
    private List<Item> items;

    private ItemList(La.i_2.b_2 builder) {
        super(builder);
        this.unknownFields = builder.m();
    }

    private ItemList(boolean noInit) {
        this.unknownFields = La.d_2.a;
    }

    public static Builder newBuilder(ItemList prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public static ItemList getDefaultInstance() {
        return defaultInstance;
    }

    private void initFields() {
        items = java.util.Collections.emptyList();
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    @Override
    public Builder e() {
        return newBuilder();
    }

    @Override
    public Builder j() {
        return newBuilder(this);
    }

    /**
     * Returns the serialized size of this message in bytes, computed once and then cached.
     */
    @Override
    public int d() {
        // -1 is the only "not computed" marker, so a computed size of 0 is cached like any other.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < items.size(); i++) {
            size += La.f_2
                    .r(1, items.get(i));
        }
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    public static final class Builder extends
            La
                    .i_2.b_2
            implements La.q_2 {
        /**
         * Starts as the shared immutable empty list; bit 0x1 is set only while items is an
         * ArrayList this builder owns and may change.
         */
        private List<Item> items = java.util.Collections.emptyList();
        private int bitField0;

        private Builder() {
            maybeForceBuilderInitialization();
        }

        /**
         * Construct a new builder.
         */
        private static Builder create() {
            return new Builder();
        }

        private void maybeForceBuilderInitialization() {
        }

        @Override
        public Builder clone() {
            // buildPartial freezes and shares the list, and mergeFrom into the empty new builder
            // adopts it without copying, so both builders copy before their next change.
            return create().mergeFrom(buildPartial());
        }

        private void ensureItemsIsMutable() {
            if ((bitField0 & 0x00000001) != 0x00000001) {
                items = new java.util.ArrayList<Item>(items);
                bitField0 |= 0x00000001;
            }
        }

        @Override
        public La.i_2.b_2 n(La.i_2 message) {
            return mergeFrom((ItemList) message);
        }

        @Override
        public ItemList a() {
            ItemList result = buildPartial();
            if (!result.f()) {
                throw La.a_2.a_3.l(result);
            }
            return result;
        }

        public ItemList buildPartial() {
            ItemList result = new ItemList(this);
            // Clearing the bit after wrapping makes this builder copy before its next change, so
            // later adds never reach result.items.
            if ((bitField0 & 0x00000001) == 0x00000001) {
                items = java.util.Collections.unmodifiableList(items);
                bitField0 = (bitField0 & ~0x00000001);
            }
            result.items = items;
            return result;
        }

        public Builder mergeFrom(ItemList other) {
            if (other == getDefaultInstance()) return this;
            if (!other.items.isEmpty()) {
                // Example: an empty builder merging [b, c] just points at the other message's
                // frozen list; a builder holding [a] copies [a] first and appends, giving [a, b,
                // c].
                if (items.isEmpty()) {
                    items = other.items;
                    bitField0 = (bitField0 & ~0x00000001);
                } else {
                    ensureItemsIsMutable();
                    items.addAll(other.items);
                }

            }
            this.o(this.m().g(other.unknownFields));
            return this;
        }

        @Override
        public Builder z(
                La.e_2 input,
                La.g_2 extensionRegistry)
                throws La.k_2 {
            ItemList parsedMessage = null;
            // parsedMessage stays null if PARSER throws; the catch sets it from e.a(), and the
            // finally merges any non-null value before the exception propagates.
            try {
                parsedMessage = (ItemList) PARSER.c(input, extensionRegistry);
            } catch (La.k_2 e) {
                parsedMessage = (ItemList) e.a();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

    }

    public int getItemsCount() {
        return items.size();
    }

    public List<Item> getItemsList() {
        return items;
    }

    @Override
    public final boolean f() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void k(La.f_2 output)
            throws IOException {
        // Called for its effect of filling memoizedSerializedSize before any item is written.
        d();
        for (int i = 0; i < items.size(); i++) {
            output.c0(1, items.get(i));
        }
        output.h0(unknownFields);
    }

    private ItemList(
            La.e_2 input,
            La.g_2 extensionRegistry)
            throws La.k_2 {
        initFields();
        int mutable_bitField0_ = 0;
        La.d_2.b_2 unknownFields =
                La.d_2.y();
        La.f_2 output =
                La.f_2.I(unknownFields, 1);
        try {
            boolean done = false;
            while (!done) {
                int tag = input.J();
                // Case order does not matter: 0 ends the loop, 10 adds an Item, and every other
                // tag goes to p(...), whose false result also ends the loop.
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        if (!p(input, output,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        if ((mutable_bitField0_ & 0x00000001) != 0x00000001) {
                            items = new java.util.ArrayList<Item>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        items.add((Item) input.t(Item.PARSER, extensionRegistry));
                        break;
                    }
                }
            }
        } catch (La.k_2 e) {
            throw e.i(this);
        } catch (IOException e) {
            throw new La.k_2(
                    e.getMessage()).i(this);
        } finally {
            // Runs whether parsing finishes or fails, and wraps the list only if this constructor
            // created it.
            if ((mutable_bitField0_ & 0x00000001) == 0x00000001) {
                items = java.util.Collections.unmodifiableList(items);
            }
            try {
                output.H();
            } catch (IOException e) {
            } finally {
                // The nested finally sets the field even when output.H() throws, because that
                // IOException is caught and dropped; until here the local of the same name shadows
                // the field.
                this.unknownFields = unknownFields.i();
            }
            m();
        }
    }

}
