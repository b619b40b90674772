/*
 * Holds the consolidation history of a group and makes it persistable and transferable through the
 * beam serialization framework. It has per-scope and per-dimension history maps plus three lookup
 * maps that connect scopes, consolidation units and dimension elements. The public constructor
 * takes the three lookup maps separately and bundles them into a nested, deeply immutable
 * ConsolidationMappings object, which is what gets stored, compared and written. Lookups such as
 * getDefaultConsolidationUnit go through that nested object. Deserialization reads fields in the
 * same order $write emits them, and the indexed field accessors expose every field for reading
 * while refusing writes to own fields.
 */
package com.calnolio.fi_api.group;

import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.PersistentBeamableObject;
import com.calnolio.base.scotty.underthehood.PersistentDeeplyImmutableBeamableObject;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class GroupHistory extends PersistentBeamableObject {

  /**
   * Type descriptor returned through beamId and used to validate each newly built or read
   * instance.
   */
  public static final BeamInfo<GroupHistory> BEAM_INFO = BeamInfo.of(GroupHistory.class, 779, 3935);

  /**
   * Consolidation history per scope; GroupHistoryFilter rebuilds this map and passes the other
   * maps through unchanged.
   */
  public final IMap<ConsolidationScopeRef, ConsolidationScopeHistory> consolidationScopeHistories;

  public final IMap<ConsolidationDimensionRef, ConsolidationDimensionHistory> consolidationDimensionHistories;

  /**
   * Package-private so GroupHistoryFilter can pass its three lookup maps back into the public
   * constructor when it builds a filtered copy.
   */
  final ConsolidationMappings mappings;

  /** Number of persistent fields declared by the superclasses; own field indices start here. */
  @GeneratedBySuperJava
  private static final int superFieldCount = PersistentBeamableObject._txn_staticFieldCount();

  /**
   * Bundles the three lookup maps into one deeply immutable persistent value, so GroupHistory
   * stores, writes and compares them as a single field.
   */
  @EnhancedBySuperJava
  static final class ConsolidationMappings extends PersistentDeeplyImmutableBeamableObject {

    /**
     * Own type descriptor, separate from the outer BEAM_INFO, because this class is read and
     * written as its own beamable value.
     */
    static final BeamInfo<ConsolidationMappings> beamInfo = BeamInfo.of(ConsolidationMappings.class, 779, 6200);

    /**
     * Default consolidation unit per scope, read by getDefaultConsolidationUnit.
     */
    final IMap<ConsolidationScopeRef, ConsolidationUnitRef> scopeToDefaultConsolidationUnit;

    /**
     * Direction from a unit to its dimension element, the reverse of the per-scope map below; read
     * by getDimensionElementRef.
     */
    final IMap<ConsolidationUnitRef, ConsolidationDimensionElementRef> consolidationUnitToConsolidationDimensionElementMap;

    /**
     * All ConsolidationDimensionElements of all scopes.
     * <p>{@link ConsolidationScopeRef} -> {@link ConsolidationDimensionElementRef} -> {@link ConsolidationUnitRef}
     */
    final IMap<ConsolidationScopeRef, IMap<ConsolidationDimensionElementRef, ConsolidationUnitRef>> consolidationDimensionElementToConsolidationUnitMap;

    /** Number of persistent fields declared by the superclasses; own field indices start here. */
    @GeneratedBySuperJava
    private static final int superFieldCount = PersistentDeeplyImmutableBeamableObject._txn_staticFieldCount();

    /**
     * Stores the maps as given and only then lets the type descriptor validate the instance, so
     * validation sees all three fields set.
     */
    @EnhancedBySuperJava
    public ConsolidationMappings(
        IMap<ConsolidationScopeRef, ConsolidationUnitRef> scopeToDefaultConsolidationUnit,
        IMap<ConsolidationUnitRef, ConsolidationDimensionElementRef> consolidationUnitToConsolidationDimensionElementMap,
        IMap<ConsolidationScopeRef, IMap<ConsolidationDimensionElementRef, ConsolidationUnitRef>> consolidationDimensionElementToConsolidationUnitMap
    ) {
      this.scopeToDefaultConsolidationUnit = scopeToDefaultConsolidationUnit;
      this.consolidationUnitToConsolidationDimensionElementMap = consolidationUnitToConsolidationDimensionElementMap;
      this.consolidationDimensionElementToConsolidationUnitMap = consolidationDimensionElementToConsolidationUnitMap;

      beamInfo.validate(this);
    }

    /**
     * Value equality over all three maps; Objects.equals keeps the comparison working when a map
     * field is null.
     */
    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }

      if (o == null || getClass() != o.getClass()) {
        return false;
      }

      ConsolidationMappings that = (ConsolidationMappings) o;

      return Objects.equals(scopeToDefaultConsolidationUnit, that.scopeToDefaultConsolidationUnit)
          && Objects.equals(consolidationUnitToConsolidationDimensionElementMap,
          that.consolidationUnitToConsolidationDimensionElementMap)
          && Objects.equals(consolidationDimensionElementToConsolidationUnitMap,
          that.consolidationDimensionElementToConsolidationUnitMap);
    }

    /**
     * Hashes the same three maps that equals compares, so equal instances get equal hashes.
     */
    @Override
    public int hashCode() {
      return Objects.hash(scopeToDefaultConsolidationUnit,
          consolidationUnitToConsolidationDimensionElementMap, consolidationDimensionElementToConsolidationUnitMap);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
      return beamInfo.beamId();
    }

    /**
     * Rebuilds an instance from a stream: reading starts at the named first field and the
     * following reads take the remaining fields one after another, so this order must match the
     * write order in $write.
     */
    @GeneratedBySuperJava
    protected ConsolidationMappings(BeamableObjectReader reader) throws IOException {
      super(reader);
      ValueReader valueReader = reader.position("scopeToDefaultConsolidationUnit");
      // Each IMap read gets two element readers, the first for keys and the second for values.
      scopeToDefaultConsolidationUnit = valueReader.readBeamable(IMap.class,
          new GenericReader[]{
              elementReader -> elementReader.readBeamable(ConsolidationScopeRef.class),
              elementReader -> elementReader.readBeamable(ConsolidationUnitRef.class)});
      consolidationUnitToConsolidationDimensionElementMap = valueReader.readBeamable(IMap.class,
          new GenericReader[]{
              elementReader -> elementReader.readBeamable(ConsolidationUnitRef.class),
              elementReader -> (ConsolidationDimensionElementRef) elementReader.readBeamable(
                  ConsolidationDimensionElementRef.class)});
      // The value reader of this map reads a whole inner IMap with its own key and value readers,
      // following the nesting of the field type.
      consolidationDimensionElementToConsolidationUnitMap = valueReader.readBeamable(IMap.class,
          new GenericReader[]{
              elementReader -> elementReader.readBeamable(ConsolidationScopeRef.class),
              elementReader -> elementReader.readBeamable(IMap.class,
                  new GenericReader[]{
                      innerReader -> (ConsolidationDimensionElementRef) innerReader.readBeamable(
                          ConsolidationDimensionElementRef.class),
                      innerReader -> innerReader.readBeamable(ConsolidationUnitRef.class)})});
      // Validation runs only after all three fields are assigned.
      reader.validate(this, beamInfo);
    }

    /**
     * Emits the three maps in the same order the reader constructor reads them; values of the
     * nested map are written through writeElementToUnitMap.
     */
    @GeneratedBySuperJava
    protected static void $write(ConsolidationMappings mappings, ValueWriter writer) throws IOException {
      writer.writeBeamable(mappings.scopeToDefaultConsolidationUnit,
              new GenericWriter[]{(elementWriter, value) -> elementWriter.writeBeamable((Beamable) value),
                  (elementWriter, value) -> elementWriter.writeBeamable((Beamable) value)})
          .writeBeamable(mappings.consolidationUnitToConsolidationDimensionElementMap,
              new GenericWriter[]{(elementWriter, value) -> elementWriter.writeBeamable((Beamable) value),
                  (elementWriter, value) -> elementWriter.writeBeamable((Beamable) value)})
          .writeBeamable(mappings.consolidationDimensionElementToConsolidationUnitMap,
              new GenericWriter[]{(elementWriter, value) -> elementWriter.writeBeamable((Beamable) value),
                  (elementWriter, value) -> writeElementToUnitMap(elementWriter, (IMap) value)});
    }

    /**
     * Writes one inner dimension-element-to-unit map, with keys and values each written as
     * beamables.
     */
    @GeneratedBySuperJava
    private static void writeElementToUnitMap(ValueWriter writer, IMap map) throws IOException {
      writer.writeBeamable(map,
          new GenericWriter[]{(elementWriter, value) -> elementWriter.writeBeamable((Beamable) value),
              (elementWriter, value) -> elementWriter.writeBeamable((Beamable) value)});
    }

    /**
     * Maps a flat field index onto the class hierarchy: indices below superFieldCount belong to
     * the superclasses, the rest are offsets into this class's three fields. For example, with a
     * superFieldCount of 2, index 3 gives offset 1 and returns
     * consolidationUnitToConsolidationDimensionElementMap.
     */
    @Override
    @GeneratedBySuperJava
    public Object _getFieldValue(int i) {
      if (i < superFieldCount) {
        return super._getFieldValue(i);
      }
      switch (i - superFieldCount) {
        case 0:
          return scopeToDefaultConsolidationUnit;
        case 1:
          return consolidationUnitToConsolidationDimensionElementMap;
        case 2:
          return consolidationDimensionElementToConsolidationUnitMap;
        default:
          // Only offsets 0 to 2 exist, so any larger index is treated as an internal error.
          throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
      }
    }

    /**
     * Superclass indices are delegated; each own field is final, so any own index throws instead
     * of assigning.
     */
    @Override
    @GeneratedBySuperJava
    public void _setFieldValue(int i, Object o) {
      if (i < superFieldCount) {
        super._setFieldValue(i, o);
        return;
      }
      switch (i - superFieldCount) {
        case 0:
          throw new IllegalStateException("can't change final field 'scopeToDefaultConsolidationUnit'");
        case 1:
          throw new IllegalStateException(
              "can't change final field 'consolidationUnitToConsolidationDimensionElementMap'");
        case 2:
          throw new IllegalStateException(
              "can't change final field 'consolidationDimensionElementToConsolidationUnitMap'");
        default:
          throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
      }
    }
  }

  /**
   * Takes the three lookup maps separately and wraps them in a new ConsolidationMappings, so only
   * three fields are stored although five maps are passed in.
   */
  @EnhancedBySuperJava
  public GroupHistory(
      IMap<ConsolidationScopeRef, ConsolidationScopeHistory> consolidationScopeHistories,
      IMap<ConsolidationDimensionRef, ConsolidationDimensionHistory> consolidationDimensionHistories,
      IMap<ConsolidationScopeRef, ConsolidationUnitRef> scopeToDefaultConsolidationUnit,
      IMap<ConsolidationUnitRef, ConsolidationDimensionElementRef> consolidationUnitToConsolidationDimensionElementMap,
      IMap<ConsolidationScopeRef, IMap<ConsolidationDimensionElementRef, ConsolidationUnitRef>> consolidationDimensionElementToConsolidationUnitMap
  ) {
    this.consolidationScopeHistories = consolidationScopeHistories;
    this.consolidationDimensionHistories = consolidationDimensionHistories;
    this.mappings = new ConsolidationMappings(scopeToDefaultConsolidationUnit,
        consolidationUnitToConsolidationDimensionElementMap, consolidationDimensionElementToConsolidationUnitMap);

    // Runs after mappings is built, so validation sees the complete object.
    BEAM_INFO.validate(this);
  }

  /**
   * Looks up the dimension element of a consolidation unit in the unit-to-element map.
   */
  public ConsolidationDimensionElementRef getDimensionElementRef(ConsolidationUnitRef consolidationUnitRef) {
    return mappings.consolidationUnitToConsolidationDimensionElementMap.get(consolidationUnitRef);
  }

  /**
   * Resolves in two steps: the scope ref selects that scope's inner element-to-unit map, then
   * getOrNull looks up the element in it; only this second lookup uses getOrNull, which matches
   * the nullable result.
   */
  @Nullable
  public ConsolidationUnitRef getConsolidationUnitRef(
      ConsolidationScopeRef consolidationScopeRef,
      ConsolidationDimensionElementRef consolidationDimensionElementRef
  ) {
    return mappings.consolidationDimensionElementToConsolidationUnitMap
        .get(consolidationScopeRef)
        .getOrNull(consolidationDimensionElementRef);
  }

  /**
   * Reads the scope's default unit from the scope-to-default map.
   */
  @NotNull
  public ConsolidationUnitRef getDefaultConsolidationUnit(@NotNull ConsolidationScopeRef consolidationScopeRef) {
    return mappings.scopeToDefaultConsolidationUnit.get(consolidationScopeRef);
  }

  /**
   * Compares the two history maps and then the nested mappings object, which in turn compares its
   * three maps.
   */
  @SuppressWarnings("SimplifiableIfStatement")
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    GroupHistory that = (GroupHistory) o;

    if (!Objects.equals(consolidationScopeHistories, that.consolidationScopeHistories)) {
      return false;
    }
    if (!Objects.equals(consolidationDimensionHistories, that.consolidationDimensionHistories)) {
      return false;
    }
    return Objects.equals(mappings, that.mappings);
  }

  /**
   * Hashes the same three fields that equals compares.
   */
  @Override
  public int hashCode() {
    return Objects.hash(consolidationScopeHistories, consolidationDimensionHistories, mappings);
  }

  @GeneratedBySuperJava
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  /**
   * Reads the two history maps and then the mappings object in the order $write emits them; a
   * change to the field order has to be made in both places.
   */
  @GeneratedBySuperJava
  protected GroupHistory(BeamableObjectReader reader) throws IOException {
    super(reader);
    ValueReader valueReader = reader.position("consolidationScopeHistories");
    consolidationScopeHistories = valueReader.readBeamable(IMap.class,
        new GenericReader[]{
            elementReader -> elementReader.readBeamable(ConsolidationScopeRef.class),
            elementReader -> elementReader.readBeamable(ConsolidationScopeHistory.class)});
    consolidationDimensionHistories = valueReader.readBeamable(IMap.class,
        new GenericReader[]{
            elementReader -> elementReader.readBeamable(ConsolidationDimensionRef.class),
            elementReader -> (ConsolidationDimensionHistory) elementReader.readBeamable(
                ConsolidationDimensionHistory.class)});
    // Read as a single beamable value of type ConsolidationMappings, without element readers,
    // unlike the two maps above.
    mappings = valueReader.readBeamable(ConsolidationMappings.class);
    reader.validate(this, BEAM_INFO);
  }

  /**
   * Writes the fields in the order the reader constructor reads them; mappings is written as one
   * beamable object rather than as three separate maps.
   */
  @GeneratedBySuperJava
  protected static void $write(GroupHistory history, ValueWriter writer) throws IOException {
    writer.writeBeamable(history.consolidationScopeHistories,
            new GenericWriter[]{(elementWriter, value) -> elementWriter.writeBeamable((Beamable) value),
                (elementWriter, value) -> elementWriter.writeBeamable((Beamable) value)})
        .writeBeamable(history.consolidationDimensionHistories,
            new GenericWriter[]{(elementWriter, value) -> elementWriter.writeBeamable((Beamable) value),
                (elementWriter, value) -> elementWriter.writeBeamable((Beamable) value)})
        .writeBeamable(history.mappings);
  }

  /**
   * Same index scheme as in ConsolidationMappings: indices below superFieldCount go to the
   * superclass, and offsets 0 to 2 are the two history maps and the mappings object.
   */
  @Override
  @GeneratedBySuperJava
  public Object _getFieldValue(int i) {
    if (i < superFieldCount) {
      return super._getFieldValue(i);
    }
    switch (i - superFieldCount) {
      case 0:
        return consolidationScopeHistories;
      case 1:
        return consolidationDimensionHistories;
      case 2:
        return mappings;
      default:
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }
  }

  /**
   * Every own field is final, so writes to own indices throw; only superclass indices are passed
   * on.
   */
  @Override
  @GeneratedBySuperJava
  public void _setFieldValue(int i, Object o) {
    if (i < superFieldCount) {
      super._setFieldValue(i, o);
      return;
    }
    switch (i - superFieldCount) {
      case 0:
        throw new IllegalStateException("can't change final field 'consolidationScopeHistories'");
      case 1:
        throw new IllegalStateException("can't change final field 'consolidationDimensionHistories'");
      case 2:
        throw new IllegalStateException("can't change final field 'groupHistoryMetaInformation'");
      default:
        throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
    }
  }
}
