/*
 * Holds one posting line: a Key made of category, accounting unit, partner item and transaction
 * type refs plus issue and description strings, per-month amounts in PeriodValues, and per-month
 * comments and historical currency rates. Callers build a line from a Key and then feed it through
 * the addValue overloads. The three shorter overloads call the four-argument form, which sums
 * amounts, joins comments and merges rates by month. The protected reader constructors and the
 * $write methods handle the same fields in the same order, and _ScottysAgent registers both
 * PostingLine and Key with that layout.
 */
package com.calnolio.fi_api.values.posting;

import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.BeamableObject;
import com.calnolio.base.scotty.BeamableParticle;
import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.superjava.NoSuperJava;
import com.calnolio.base.superjava.NoSuperJavaEnhancement;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.fi_api._internal.SweetStringBuilder;
import com.calnolio.fi_api.accounting_unit.AccountingUnitRef;
import com.calnolio.fi_api.category.CategoryRef;
import com.calnolio.fi_api.common.NameRegistry;
import com.calnolio.fi_api.currency.ReportingCurrencyRef;
import com.calnolio.fi_api.partner.PartnerItemRef;
import com.calnolio.fi_api.period.PeriodValues;
import com.calnolio.fi_api.transaction_type.TransactionTypeRef;

import java.io.IOException;
import java.util.Comparator;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
@NoSuperJavaEnhancement(componentIds = {"objectbase"})
public final class PostingLine
        extends BeamableObject
        implements Comparable<PostingLine> {

    // Component 779 and entity 3950 must match the case in _ScottysAgent.load that registers this
    // class.
    public static final BeamInfo<PostingLine> BEAM_INFO = BeamInfo.of(PostingLine.class, 779, 3950);

    // Members

    public final Key key;

    // Per-month amounts; addValue adds into it, and isEmpty looks at nothing else.
    public final PeriodValues values;

    // Holds at most one comment string per month; addValue joins repeated comments for a month
    // with newlines.
    private final WMap<MonthOfYear, String> comments;

    // Per month, a map from reporting currency to rate; a later addValue for the same month and
    // currency overwrites the earlier rate.
    private final WMap<MonthOfYear, WMap<@NotNull ReportingCurrencyRef, @NotNull Double>> historicalRates;

    // Constructors

    @EnhancedBySuperJava
    public PostingLine(Key key) {
        // Starts with empty values and maps so addValue can add to them without null checks.
        this.values = new PeriodValues();
        this.comments = WMap.of();
        this.historicalRates = WMap.of();
        this.key = key;

        // Runs after every field is assigned, so it sees the fully built line.
        BEAM_INFO.validate(this);
    }

    // Utils

    public RMap<MonthOfYear, String> getComments() {
        // Returns the field itself under its read-only type, so later addValue calls show through
        // to callers holding the result.
        return this.comments;
    }

    @NotNull
    public RMap<MonthOfYear, RMap<ReportingCurrencyRef, Double>> getHistoricalRates() {

        // Collects the outer map into a WMap keyed by month; the raw RMap cast is needed because a
        // WMap of WMaps does not type-check as an RMap of RMaps under Java generics.
        return (RMap) this.historicalRates.collect(WMap.collector(RMap.Entry::key, RMap.Entry::value));
    }

    public void addValue(MonthOfYear monthOfYear, long value) {

        addValue(monthOfYear, value, null, null);
    }

    public void addValue(MonthOfYear monthOfYear, long value,
                         String comment) {

        addValue(monthOfYear, value, comment, null);
    }

    // historicalRates is annotated non-null here, but the four-argument form also accepts null and
    // then skips the rate merge.
    public void addValue(MonthOfYear monthOfYear, long value,
                         @NotNull RMap<ReportingCurrencyRef, Double> historicalRates) {

        addValue(monthOfYear, value, null, historicalRates);
    }

    // Adds absoluteValue to the month's total in values, then folds in the comment and rates for
    // that month; a null comment or a null rate map leaves that part untouched.
    public void addValue(MonthOfYear monthOfYear, long absoluteValue,
                         String comment,
                         RMap<ReportingCurrencyRef, Double> historicalRates) {

        this.values.add(monthOfYear, absoluteValue);

        if (comment != null) {

            // A second comment for the same month is appended after a newline, so "late" then
            // "fixed" yields "late", newline, "fixed". An empty string is not null, so it still
            // adds a trailing newline.
            if (this.comments.containsKey(monthOfYear)) {
                this.comments.replace(monthOfYear, this.comments.get(monthOfYear) + "\n" + comment);
            } else {
                this.comments.inject(monthOfYear, comment);
            }
        }

        if (historicalRates != null) {

            // Merges rate by rate: with stored {A: 1.1} and new {A: 1.2, B: 0.9} the month ends as
            // {A: 1.2, B: 0.9}, and currencies missing from the new map keep their old rates.
            if (this.historicalRates.containsKey(monthOfYear)) {
                historicalRates.forEach(e -> {
                    if (this.historicalRates.get(monthOfYear).containsKey(e.key())) {
                        this.historicalRates.get(monthOfYear).replace(e.key(), e.value());
                    } else {
                        this.historicalRates.get(monthOfYear).inject(e.key(), e.value());
                    }
                });
            } else {
                // The first rates for a month are stored as a WMap built by WMap.ofAll, because
                // later merges call inject and replace on that inner map.
                this.historicalRates.inject(monthOfYear, WMap.ofAll(historicalRates));
            }
        }
    }

    // Overrides

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        PostingLine postingLine = (PostingLine) other;

        // Compares all four fields, so lines with equal keys but different amounts, comments or
        // rates are not equal; hashCode hashes the same four fields.
        return Objects.equals(key, postingLine.key)
                && Objects.equals(values, postingLine.values)
                && Objects.equals(comments, postingLine.comments)
                && Objects.equals(historicalRates, postingLine.historicalRates);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, values, comments, historicalRates);
    }

    public boolean isEmpty() {
        // Looks only at the amounts, so a line that holds comments or rates but no transaction
        // figures still counts as empty.
        return !this.values.hasTransactionFigures();
    }

    @Override
    public int compareTo(@NotNull PostingLine other) {

        // Orders by key alone, so two lines with the same key compare as 0 even when equals is
        // false.
        return this.key.compareTo(other.key);
    }

    // Appends a comma-separated one-line summary: the issue; the registry's names for the
    // category, accounting unit, partner item and transaction type refs; the per-period values;
    // and the description if it is not blank. This field order differs from the Key comparator,
    // which sorts by category first.
    void appendSummary(SweetStringBuilder result, NameRegistry names) {

        result.append(this.key.issue).append(", ")
                .append(names.name(this.key.categoryRef)).append(", ")
                .append(names.name(this.key.accountingUnitRef)).append(", ")
                .append(names.name(this.key.partnerItemRef)).append(", ")
                .append(names.name(this.key.transactionTypeRef)).append(", ")
                .append(this.values.toString(year -> {
                    // Formats one period as its value, then the comment in parentheses, then ",
                    // currency : rate" for each rate. Newlines in the comment become a backslash
                    // followed by n so the summary stays on one line. For example, 100 with
                    // comment lines x and y becomes 100 (x\ny).
                    StringBuilder yearText = new StringBuilder();
                    yearText.append(this.values.value(year));
                    @Nullable String comment = this.comments.getOrNull(year);
                    if (comment != null) {
                        yearText.append(" (").append(comment.replace("\n", "\\n")).append(")");
                    }
                    this.historicalRates.getAsOptional(year).ifPresent(rates -> {
                        // Each rate appears as ", currency : rate".
                        rates.forEach(e -> yearText.append(", ").append(e.key()).append(" : ").append(e.value()));
                    });
                    return yearText.toString();
                }));

        if (!this.key.description.isBlank()) {
            result.append(", ").append(this.key.description);
        }
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        // Returns the id that _ScottysAgent.load resolves back to this class.
        return BEAM_INFO.beamId();
    }

    // Reads key, values, comments and historicalRates from the "key" position on, in exactly the
    // order $write emits them, so reordering either side breaks reading. Month keys come in as
    // particles, and rate maps come in as nested WMaps of currency refs to doubles.
    @GeneratedBySuperJava
    protected PostingLine(BeamableObjectReader reader) throws IOException {
        super(reader);
        ValueReader valueReader = reader.position("key");
        this.key = valueReader.readBeamable(Key.class);
        this.values = valueReader.readBeamable(PeriodValues.class);
        this.comments = valueReader.readBeamable(WMap.class,
                new GenericReader[]{r -> (MonthOfYear) r.readBeamableParticle(MonthOfYear.BEAM_INFO),
                        ValueReader::readString});
        this.historicalRates = valueReader.readBeamable(WMap.class,
                new GenericReader[]{r -> (MonthOfYear) r.readBeamableParticle(MonthOfYear.BEAM_INFO),
                        r -> r.readBeamable(WMap.class,
                                new GenericReader[]{inner -> inner.readBeamable(ReportingCurrencyRef.class),
                                        ValueReader::readDouble})});
        // Validation against BEAM_INFO runs only after all four fields are read.
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(PostingLine line, ValueWriter writer) throws IOException {
        // Writes in the order the reader constructor consumes; month keys go out as particles, and
        // each month's inner rate map goes through writeRatesMap.
        writer.writeBeamable(line.key).writeBeamable(line.values)
                .writeBeamable(line.comments,
                        new GenericWriter[]{(w, v) -> w.writeBeamableParticle((BeamableParticle) v),
                                (w, v) -> w.writeString((String) v)})
                .writeBeamable(line.historicalRates,
                        new GenericWriter[]{(w, v) -> w.writeBeamableParticle((BeamableParticle) v),
                                (w, v) -> writeRatesMap(w, (WMap) v)});
    }

    @GeneratedBySuperJava
    private static void writeRatesMap(ValueWriter writer, WMap map) throws IOException {
        // Writes one month's rate map, with currency refs as beamables and rates as Double
        // objects, paired with the inner reader that reads currency refs and doubles.
        writer.writeBeamable(map,
                new GenericWriter[]{(w, v) -> w.writeBeamable((Beamable) v),
                        (w, v) -> w.writeDoubleObject((Double) v)});
    }

    // Nested classes

    @EnhancedBySuperJava
    public static final class Key
            extends FacelessBeamableValue
            implements Comparable<Key> {

        public static final BeamInfo<Key> BEAM_INFO = BeamInfo.of(Key.class, 779, 3948);

        /**
         * Sorts by category oid first, then issue, then the accounting unit, partner item and
         * transaction type oids, then description. For example, two keys with the same category
         * and issues "A" and "B" are ordered by issue before any other ref is consulted.
         */
        private static final Comparator<Key> comparator =
                Comparator.comparing((Key k) -> k.categoryRef.oid)
                        .thenComparing(k -> k.issue)
                        .thenComparing(k -> k.accountingUnitRef.oid)
                        .thenComparing(k -> k.partnerItemRef.oid)
                        .thenComparing(k -> k.transactionTypeRef.oid)
                        .thenComparing(k -> k.description);

        // Members

        @NotNull
        public final String issue;

        @NotNull
        public final CategoryRef categoryRef;

        @NotNull
        public final AccountingUnitRef accountingUnitRef;

        @NotNull
        public final PartnerItemRef partnerItemRef;

        @NotNull
        public final TransactionTypeRef transactionTypeRef;

        @NotNull
        public final String description;

        // Constructors

        @EnhancedBySuperJava
        public Key(@Nullable String issue,
                   @NotNull CategoryRef categoryRef,
                   @NotNull AccountingUnitRef accountingUnitRef,
                   @NotNull PartnerItemRef partnerItemRef,
                   @NotNull TransactionTypeRef transactionTypeRef,
                   @Nullable String description) {
            // default values for optionals
            this.issue = issue != null ? issue : "";
            // A null issue or description becomes "", so strings set through this constructor are
            // non-null for the comparator, equals, hashCode and the isBlank check in
            // appendSummary.
            this.description = description != null ? description : "";

            // The four refs are stored without null checks, and the comparator dereferences each
            // one's oid.
            this.categoryRef = categoryRef;
            this.accountingUnitRef = accountingUnitRef;
            this.partnerItemRef = partnerItemRef;
            this.transactionTypeRef = transactionTypeRef;

            BEAM_INFO.validate(this);
        }

        // Overrides

        @Override
        public int compareTo(@NotNull PostingLine.Key key) {
            return comparator.compare(this, key);
        }

        @NoSuperJava
        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (other == null || getClass() != other.getClass()) return false;

            Key key = (Key) other;

            // Compares all six fields with equals, whereas the comparator orders refs by their oid
            // values.
            return issue.equals(key.issue)
                    && categoryRef.equals(key.categoryRef)
                    && accountingUnitRef.equals(key.accountingUnitRef)
                    && partnerItemRef.equals(key.partnerItemRef)
                    && transactionTypeRef.equals(key.transactionTypeRef)
                    && description.equals(key.description);
        }

        @NoSuperJava
        @Override
        public int hashCode() {
            return Objects.hash(issue, categoryRef, accountingUnitRef, partnerItemRef, transactionTypeRef, description);
        }

        @Override
        @GeneratedBySuperJava
        public BeamId beamId() {
            return BEAM_INFO.beamId();
        }

        @GeneratedBySuperJava
        protected Key(BeamableObjectReader reader) throws IOException {
            super(reader);
            // Field order here, in $write and in the field list _ScottysAgent registers for Key
            // must stay the same: issue, the four refs, then description.
            ValueReader valueReader = reader.position("issue");
            this.issue = valueReader.readString();
            this.categoryRef = valueReader.readBeamable(CategoryRef.class);
            this.accountingUnitRef = valueReader.readBeamable(AccountingUnitRef.class);
            this.partnerItemRef = valueReader.readBeamable(PartnerItemRef.class);
            this.transactionTypeRef = valueReader.readBeamable(TransactionTypeRef.class);
            this.description = valueReader.readString();
            reader.validate(this, BEAM_INFO);
        }

        @GeneratedBySuperJava
        protected static void $write(Key key, ValueWriter writer) throws IOException {
            writer.writeString(key.issue).writeBeamable(key.categoryRef).writeBeamable(key.accountingUnitRef)
                    .writeBeamable(key.partnerItemRef).writeBeamable(key.transactionTypeRef)
                    .writeString(key.description);
        }
    }
}
