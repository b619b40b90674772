/*
 * Holds one named block of posting lines indexed two ways: by issue, through issueNames and
 * linesByIssue, and by PostingLine.Key in linesByKey. Apart from deserialization, presentLine is
 * the only method that adds lines, and it puts each new line into both indexes as the same object.
 * removeAllEmptyPostingLines takes empty lines out of both indexes. After reading, the key index
 * is re-linked to the objects held in the issue lists. appendTo renders the block for
 * Posting.toString.
 */
package com.calnolio.fi_api.values.posting;

import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.map.WMap;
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
import com.calnolio.fi_api.accounting_unit.AccountingUnitRef;
import com.calnolio.fi_api.category.CategoryRef;
import com.calnolio.fi_api.common.NameRegistry;
import com.calnolio.fi_api.partner.PartnerItemRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;

import java.io.IOException;
import java.util.Comparator;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

@NoSuperJavaEnhancement(componentIds = "objectbase")
@EnhancedBySuperJava
public final class PostingBlock extends BeamableObject {

    public static final BeamInfo<PostingBlock> BEAM_INFO = BeamInfo.of(PostingBlock.class, 779, 3951);

    public final String name;
    /**
     * Each issue appears once, in the order presentLine first saw it, and appendTo prints issues
     * in this order.
     */
    private final WList<String> issueNames;
    private final WMap<String, WList<PostingLine>> linesByIssue;
    /**
     * Must hold the same PostingLine objects as linesByIssue, so a line fetched by key and then
     * edited is also seen through its issue list.
     */
    private final WMap<PostingLine.Key, PostingLine> linesByKey;

    /**
     * Package-private, so only code in this package, such as Posting, can create blocks.
     */
    @EnhancedBySuperJava
    PostingBlock(
            final String name
    ) {
        this.name = name;
        issueNames = WList.of();
        linesByIssue = WMap.of();
        linesByKey = WMap.of();
        BEAM_INFO.validate(this);
    }

    /**
     * Empty lines are gathered before any removal, so no issue list changes while it is being
     * iterated; an issue's list and its issueNames entry remain even when all its lines go, so
     * appendTo still prints that issue's header.
     */
    public void removeAllEmptyPostingLines() {
        for (final WList<PostingLine> postingLines : linesByIssue.values()) {
            final WList<PostingLine> emptyLines = WList.of();
            for (final PostingLine postingLine : postingLines) {
                if (postingLine.isEmpty()) {
                    emptyLines.inject(postingLine);
                }
            }
            postingLines.extractAll(emptyLines);
            for (final PostingLine postingLine : emptyLines) {
                linesByKey.extract(postingLine.key);
            }
        }
    }

    @NotNull
    public PostingLine presentLine(
            @NotNull final String issueName,
            @NotNull final CategoryRef categoryRef,
            @NotNull final AccountingUnitRef accountingUnitRef,
            @NotNull final PartnerItemRef partnerItemRef,
            @NotNull final TransactionTypeRef transactionTypeRef
    ) {
        // Delegates with an empty log token, so these lines share a key only with other calls that
        // also pass an empty token.
        return presentLine(issueName, categoryRef, accountingUnitRef, partnerItemRef, transactionTypeRef, "");
    }

    @NotNull
    public PostingLine presentLine(
            @NotNull final String issueName,
            @NotNull final CategoryRef categoryRef,
            @NotNull final AccountingUnitRef accountingUnitRef,
            @NotNull final PartnerItemRef partnerItemRef,
            @NotNull final TransactionTypeRef transactionTypeRef,
            @NotNull final String logToken
    ) {
        // The key includes the issue name and log token; the same category, unit, partner and
        // transaction type under two issues gives two separate lines.
        final PostingLine.Key key = new PostingLine.Key(issueName, categoryRef, accountingUnitRef, partnerItemRef,
                transactionTypeRef, logToken);
        // A repeated call returns the existing line without touching issueNames or linesByIssue,
        // so no line is added twice.
        if (linesByKey.containsKey(key)) {
            return linesByKey.get(key);
        }

        // Checked before linesByIssue gains the issue below, so the name is recorded only with the
        // issue's first line.
        if (!linesByIssue.containsKey(issueName)) {
            issueNames.inject(issueName);
        }

        final PostingLine line = new PostingLine(key);
        linesByIssue.presentReturningValue(issueName, WList::<PostingLine> of).inject(line);
        linesByKey.inject(key, line);
        return line;
    }

    /**
     * Compares name, issueNames and linesByKey but not linesByIssue, so the order of lines within
     * an issue list does not affect equality.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final PostingBlock block = (PostingBlock) o;
        return Objects.equals(name, block.name) &&
                Objects.equals(issueNames, block.issueNames) &&
                Objects.equals(linesByKey, block.linesByKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, issueNames, linesByKey);
    }

    /**
     * True when the block has no lines or only empty ones.
     */
    public boolean isEmpty() {
        for (final PostingLine postingLine : linesByIssue.flatMap(e -> e.value())) {
            if (!postingLine.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public RMap<PostingLine.Key, PostingLine> lineLookup() {
        return linesByKey;
    }

    /**
     * Issue headers print one level deeper than the block name; each issue's lines print sorted by
     * key, which requires PostingLine.Key to be comparable.
     */
    void appendTo(SweetStringBuilder sb, final NameRegistry names) {
        sb.append("Block: " + name);
        for (final String issueName : issueNames) {
            sb.incLevel();
            sb.append("--- " + (issueName.isEmpty() ? "unnamed issue" : issueName) + " ---");
            sb.decLevel();
            for (final PostingLine line : linesByIssue.get(issueName).sorted(Comparator.comparing(l -> l.key))) {
                sb.incLevel();
                line.appendSummary(sb, names);
                sb.decLevel();
            }
        }
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected PostingBlock(BeamableObjectReader reader) throws IOException {
        super(reader);
        // Fields are read in the order $write writes them, starting at name.
        ValueReader valueReader = reader.position("name");
        name = valueReader.readString();
        issueNames = valueReader.readBeamable(WList.class, new GenericReader[]{ValueReader::readString});
        linesByIssue = valueReader.readBeamable(WMap.class,
                new GenericReader[]{ValueReader::readString,
                        r -> r.readBeamable(WList.class,
                                new GenericReader[]{inner -> inner.readBeamable(PostingLine.class)})});
        // Without the re-linking below, presentLine could return a line whose edits are not seen
        // through the issue lists, isEmpty or appendTo.
        linesByKey = valueReader.readBeamable(WMap.class,
                new GenericReader[]{r -> r.readBeamable(PostingLine.Key.class),
                        r -> r.readBeamable(PostingLine.class)});
        // The lookup is pointed at the issue lists' lines, so both hold the same objects again.
        linesByIssue.values().forEach(lines -> lines.forEach(line -> linesByKey.replace(line.key, line)));
        reader.validate(this, BEAM_INFO);
    }

    /**
     * Every line is written twice, once in its issue list and once in the key index; the reader
     * constructor must read the same sequence.
     */
    @GeneratedBySuperJava
    protected static void $write(PostingBlock block, ValueWriter writer) throws IOException {
        writer.writeString(block.name)
                .writeBeamable(block.issueNames, new GenericWriter[]{(w, v) -> w.writeString((String) v)})
                .writeBeamable(block.linesByIssue,
                        new GenericWriter[]{(w, v) -> w.writeString((String) v),
                                (w, v) -> w.writeBeamable((WList) v,
                                        new GenericWriter[]{(inner, line) -> inner.writeBeamable((Beamable) line)})})
                .writeBeamable(block.linesByKey,
                        new GenericWriter[]{(w, v) -> w.writeBeamable((Beamable) v),
                                (w, v) -> w.writeBeamable((Beamable) v)});
    }

}
