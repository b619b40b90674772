/*
 * Models one posting as a serializable value. It holds four fixed references for data level,
 * financial area, adjustment level and transaction currency, an optional master reference and
 * journal path, a name and an import-bookings flag. It also holds a mutable map of named
 * PostingBlocks. Callers get blocks through injectBlock or presentBlock, add lines to them, and
 * may then call strip to drop empty lines and blocks. The reader constructor and $write move the
 * object into and out of a stream and must keep one field order; toString renders it through the
 * current NameRegistry.
 */
package com.calnolio.fi_api.values.posting;

import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.map.RLinkedMap;
import com.calnolio.base.collection.map.WLinkedMap;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.BeamableObject;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.superjava.NoSuperJavaEnhancement;
import com.calnolio.fi_api._internal.SweetStringBuilder;
import com.calnolio.fi_api.accounting_unit.FinancialAreaRef;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelRef;
import com.calnolio.fi_api.common.MasterCapableRef;
import com.calnolio.fi_api.common.NameRegistry;
import com.calnolio.fi_api.currency.TransactionCurrencyRef;
import com.calnolio.fi_api.datalevel.DataLevelRef;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;

@NoSuperJavaEnhancement(componentIds = "objectbase")
@EnhancedBySuperJava
public final class Posting extends BeamableObject {

    /**
     * Type descriptor that both constructors validate against and that beamId reports as this
     * class's identity.
     */
    public static final BeamInfo<Posting> BEAM_INFO = BeamInfo.of(Posting.class, 779, 3952);

    public final DataLevelRef dataLevelRef;
    public final FinancialAreaRef financialAreaRef;
    public final AdjustmentLevelRef adjustmentLevelRef;
    public final TransactionCurrencyRef transactionCurrencyRef;

    @Nullable
    public final MasterCapableRef masterCapableRef;

    /**
     * May be null; toString then prints it as the text null.
     */
    @Nullable
    public final String pathInJournal;
    public final String name;
    /**
     * Carried through serialization but left out of equals, hashCode and toString.
     */
    public final boolean createImportBookings;

    /**
     * Keyed by block name; it is not final because the reader constructor replaces this empty
     * initial map with the one read from the stream.
     */
    private WLinkedMap<String, PostingBlock> blockMap = WLinkedMap.of();

    @EnhancedBySuperJava
    public Posting(
      final String name,
      @Nullable final String pathInJournal,
      final DataLevelRef dataLevelRef,
      final FinancialAreaRef financialAreaRef,
      final AdjustmentLevelRef adjustmentLevelRef,
      final TransactionCurrencyRef transactionCurrencyRef,
      @Nullable final MasterCapableRef masterCapableRef,
      final boolean createImportBookings
    ) {
        this.adjustmentLevelRef = adjustmentLevelRef;
        this.dataLevelRef = dataLevelRef;
        this.financialAreaRef = financialAreaRef;
        this.transactionCurrencyRef = transactionCurrencyRef;
        this.masterCapableRef = masterCapableRef;
        this.pathInJournal = pathInJournal;
        this.name = name;
        this.createImportBookings = createImportBookings;

        // Validation runs only after every final field is set, so it sees a complete object whose
        // block map is still empty.
        BEAM_INFO.validate(this);
    }

    /**
     * Always builds a fresh block and passes it to blockMap.inject under the given name, then
     * returns that new block.
     */
    public PostingBlock injectBlock(final String name) {
        final PostingBlock block = new PostingBlock(name);
        blockMap.inject(name, block);
        return block;
    }

    /**
     * Returns the stored map itself, so blocks taken from it are the objects this posting holds
     * and edits to their lines show up here.
     */
    public RLinkedMap<String, PostingBlock> blocks() {
        return blockMap;
    }

    /**
     * Passes a supplier that builds a block named after the key, which presentReturningValue calls
     * when it needs a value, and returns what that call yields.
     */
    public PostingBlock presentBlock(final String name) {
        return blockMap.presentReturningValue(name, () -> new PostingBlock(name));
    }

    /**
     * Mutates in place and returns this for chaining; e.g. a block holding only empty lines loses
     * them and is then removed, while a block with one non-empty line keeps just that line.
     */
    public Posting strip() {
        // Remove empty posting lines from all posting blocks.
        // Afterwards all blocks that are empty are removed from this posting.
        blockMap
          .map(e -> {
              e.value().removeAllEmptyPostingLines();
              // The keys are gathered into a WList before any extract, so blockMap is not changed
              // while its entries are still being walked.
              return e;
          })
          .filter(e -> e.value().isEmpty())
          .map(e -> e.key())
          .collect(WList.collector())
          .forEach(blockMap::extract);

        return this;
    }

    /**
     * A posting with no blocks is empty, and so is one whose blocks hold only empty lines, so this
     * can be true before strip has removed anything.
     */
    public boolean isEmpty() {
        for (final PostingBlock postingBlock : blockMap.values()) {
            if (!postingBlock.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the four references, pathInJournal, name and the block map; masterCapableRef and
     * createImportBookings are left out, so two postings that differ only there are equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final Posting posting = (Posting) o;
        return Objects.equals(dataLevelRef, posting.dataLevelRef) &&
                 Objects.equals(financialAreaRef, posting.financialAreaRef) &&
                 Objects.equals(adjustmentLevelRef, posting.adjustmentLevelRef) &&
                 Objects.equals(transactionCurrencyRef, posting.transactionCurrencyRef) &&
                 Objects.equals(pathInJournal, posting.pathInJournal) &&
                 Objects.equals(name, posting.name) &&
                 Objects.equals(blockMap, posting.blockMap);
    }

    /**
     * Hashes exactly the fields equals compares, which keeps the two consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(dataLevelRef, financialAreaRef, adjustmentLevelRef, transactionCurrencyRef, pathInJournal,
                            name, blockMap);
    }

    @Override
    public String toString() {
        // Reference names come from whichever registry is current when toString runs.
        final NameRegistry names = NameRegistry.CURRENT.get();
        final SweetStringBuilder sb = SweetStringBuilder.of();
        sb.append("Posting: " + name).newLine();
        sb.append("dataLevel: " + names.name(this.dataLevelRef)).newLine();
        sb.append("financialArea: " + names.name(this.financialAreaRef)).newLine();
        sb.append("adjustmentLevel: " + names.name(this.adjustmentLevelRef)).newLine();
        sb.append("transactionCurrency: " + names.name(this.transactionCurrencyRef)).newLine();
        sb.append("pathInJournal: " + this.pathInJournal);
        // Blocks print one level deeper than the header, each on a new line.
        sb.incLevel();
        for ( final PostingBlock block : blockMap.values()) {
            sb.newLine();
            block.appendTo(sb, names);
        }
        sb.decLevel();
        return sb.toString();
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    /**
     * Reads fields in exactly the order $write writes them, starting from the position of
     * dataLevelRef.
     */
    @GeneratedBySuperJava
    protected Posting(BeamableObjectReader reader) throws IOException {
        super(reader);
        ValueReader valueReader = reader.position("dataLevelRef");
        dataLevelRef = valueReader.readBeamable(DataLevelRef.class);
        financialAreaRef = valueReader.readBeamable(FinancialAreaRef.class);
        adjustmentLevelRef = valueReader.readBeamable(AdjustmentLevelRef.class);
        transactionCurrencyRef = valueReader.readBeamable(TransactionCurrencyRef.class);
        // Read through readNullable, so this reference can come back as null.
        masterCapableRef = (MasterCapableRef) valueReader.readNullable(r -> r.readBeamable(MasterCapableRef.class));
        pathInJournal = valueReader.readString();
        name = valueReader.readString();
        createImportBookings = valueReader.readBoolean();
        // Block names are read as strings and blocks as PostingBlock, whose own reader re-links
        // its line lookup.
        blockMap = valueReader.readBeamable(WLinkedMap.class,
                new GenericReader[]{ValueReader::readString, r -> r.readBeamable(PostingBlock.class)});
        reader.validate(this, BEAM_INFO);
    }

    /**
     * Must match the reader constructor field by field; a change of order on one side alone makes
     * every later value be misread.
     */
    @GeneratedBySuperJava
    protected static void $write(Posting posting, ValueWriter writer) throws IOException {
        writer.writeBeamable(posting.dataLevelRef).writeBeamable(posting.financialAreaRef)
                .writeBeamable(posting.adjustmentLevelRef).writeBeamable(posting.transactionCurrencyRef)
                .writeBeamable(posting.masterCapableRef).writeString(posting.pathInJournal)
                .writeString(posting.name).writeBoolean(posting.createImportBookings)
                .writeBeamable(posting.blockMap,
                        new GenericWriter[]{(w, v) -> w.writeString((String) v), (w, v) -> w.writeBeamable((Beamable) v)});
    }

}
