/*
 * Forms the abstract base of the organization element kinds and holds a name and an
 * OrganizationElementRef through Referenceable. Subclass builders extend the generic Builder, so
 * the name and ref setters return the subclass builder type. The constructor hands the values to
 * Referenceable, then runs the builder's overridable validate, then the beam checks. The reader
 * constructor and $write handle the inherited fields, with the ref as the generic value.
 */
package com.calnolio.fi_api.organizationelement;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.common.Referenceable;

import java.io.IOException;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public abstract class OrganizationElement extends Referenceable<OrganizationElementRef> {
    public static final BeamInfo<OrganizationElement> BEAM_INFO = BeamInfo.ofAbstract(OrganizationElement.class, 779, 5407);

    // Number of fields up to this class; it declares none of its own
    @GeneratedBySuperJava
    private static final int staticFieldCount = Referenceable._txn_staticFieldCount();

    /**
     * Defaults to an empty list; OrganizationGroup overrides it with its stored children.
     */
    @NotNull
    public IList<Ref> getDirectChildren() {
        return IList.of();
    }

    @EnhancedBySuperJava
    public static abstract class Builder<SELF extends Builder<SELF>> {

        private OrganizationElementRef ref;
        private String name;

        @Contract("_ -> this")
        @NotNull
        public final SELF name(@NotNull String name) {
            this.name = name;
            return (SELF) this;
        }

        @Contract("_ -> this")
        @NotNull
        public final SELF ref(@NotNull OrganizationElementRef ref) {
            this.ref = ref;
            return (SELF) this;
        }

        /**
         * A name made only of whitespace counts as unset, because isBlank is true for it.
         */
        protected void validate(){
            if (name == null || name.isBlank()) {
                throw new IllegalArgumentException("The name must be set!");
            }
            if (ref == null) {
                throw new IllegalArgumentException("The ref must be set!");
            }
        }
    }

    @EnhancedBySuperJava
    protected OrganizationElement(@NotNull Builder<?> builder) {
        super(builder.ref, builder.name);
        builder.validate();
        BEAM_INFO.validate(this);
    }

    @GeneratedBySuperJava
    protected OrganizationElement(BeamableObjectReader reader) throws IOException {
        super(reader,
                new GenericReader[]{in -> in.readBeamable(OrganizationElementRef.class)});
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(OrganizationElement element, ValueWriter writer) throws IOException {
        Referenceable.$write(element, writer,
                new GenericWriter[]{(out, value) -> out.writeBeamable((Beamable) value)});
    }

    @GeneratedBySuperJava
    protected static int _txn_staticFieldCount() {
        return staticFieldCount;
    }
}
