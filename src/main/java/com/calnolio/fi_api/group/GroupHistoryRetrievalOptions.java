/*
 * Carries the parameters for retrieving a group history: data level, group, a filter mode and a
 * set of consolidation units that GroupHistoryFilter includes or excludes depending on the mode.
 * Instances come from the nested builder, whose private constructor copies the builder's fields
 * and validates the result, or from the reader constructor during deserialization. $write emits
 * the four fields in the order that reader consumes them.
 */
package com.calnolio.fi_api.group;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.collection.set.WSet;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.scotty.BeamableObject;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.base.superjava.NoSuperJavaEnhancement;
import com.calnolio.document.locale.UIText;
import com.calnolio.fi_api.datalevel.DataLevelRef;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

@NoSuperJavaEnhancement(componentIds = "objectbase")
@EnhancedBySuperJava
public final class GroupHistoryRetrievalOptions extends BeamableObject {

  public static final BeamInfo<GroupHistoryRetrievalOptions> BEAM_INFO = BeamInfo.of(GroupHistoryRetrievalOptions.class,
      779, 5042);

  /**
   * ALL keeps every unit, INDIVIDUAL keeps only the listed units and EXCLUDE keeps all units
   * except the listed ones, as applied by GroupHistoryFilter.
   */
  @EnhancedBySuperJava
  public enum FilterMode implements BeamableEnum {
    ALL("All"),
    INDIVIDUAL("Individual"),
    EXCLUDE("Exclude");

    public static final BeamInfo<FilterMode> BEAM_INFO = BeamInfo.ofEnum(FilterMode.class, 779, 4983);

    /**
     * English display name of the mode, marked as English UI text.
     */
    public final String nameEng;

    FilterMode(@UIText(UIText.Language.EN) String englishName) {
      this.nameEng = englishName;
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
      return BEAM_INFO.beamId();
    }
  }

  @NotNull
  private final DataLevelRef dataLevelRef;

  @NotNull
  private final GroupRef groupRef;

  @NotNull
  private final FilterMode filterMode;

  /**
   * Consulted by GroupHistoryFilter only when the mode is INDIVIDUAL or EXCLUDE.
   */
  @NotNull
  private final ISet<ConsolidationUnitRef> consolidationUnitRefs;

  /**
   * Converts the builder's writable set into an ISet and validates the instance after all four
   * fields are set.
   */
  @EnhancedBySuperJava
  private GroupHistoryRetrievalOptions(GroupHistoryRetrievalOptionsBuilder builder) {
    this.dataLevelRef = builder.dataLevelRef;
    this.groupRef = builder.groupRef;
    this.filterMode = builder.filterMode;
    this.consolidationUnitRefs = ISet.ofAll(builder.consolidationUnitRefs);

    BEAM_INFO.validate(this);
  }

  @NotNull
  public DataLevelRef getDataLevelRef() {
    return dataLevelRef;
  }

  @NotNull
  public GroupRef getGroupRef() {
    return groupRef;
  }

  @NotNull
  public FilterMode getFilterMode() {
    return filterMode;
  }

  @NotNull
  public ISet<ConsolidationUnitRef> getConsolidationUnitRefs() {
    return consolidationUnitRefs;
  }

  /**
   * Compares all four fields; filterMode is compared by identity, which is enough for enum
   * constants.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GroupHistoryRetrievalOptions that = (GroupHistoryRetrievalOptions) o;
    return dataLevelRef.equals(that.dataLevelRef)
        && groupRef.equals(that.groupRef)
        && filterMode == that.filterMode
        && consolidationUnitRefs.equals(that.consolidationUnitRefs);
  }

  @Override
  public int hashCode() {
    return Objects.hash(dataLevelRef, groupRef, filterMode, consolidationUnitRefs);
  }

  @GeneratedBySuperJava
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  /**
   * Reads the four fields in the order $write writes them, starting at dataLevelRef; the set
   * reader gets one element reader for its members.
   */
  @GeneratedBySuperJava
  protected GroupHistoryRetrievalOptions(BeamableObjectReader reader) throws IOException {
    super(reader);
    ValueReader valueReader = reader.position("dataLevelRef");
    dataLevelRef = valueReader.readBeamable(DataLevelRef.class);
    groupRef = valueReader.readBeamable(GroupRef.class);
    filterMode = valueReader.readBeamable(FilterMode.class);
    consolidationUnitRefs = valueReader.readBeamable(ISet.class,
        new GenericReader[]{
            elementReader -> elementReader.readBeamable(ConsolidationUnitRef.class)});
    reader.validate(this, BEAM_INFO);
  }

  @GeneratedBySuperJava
  protected static void $write(GroupHistoryRetrievalOptions options, ValueWriter writer) throws IOException {
    writer.writeBeamable(options.dataLevelRef).writeBeamable(options.groupRef).writeBeamable(options.filterMode)
        .writeBeamable(options.consolidationUnitRefs,
            new GenericWriter[]{(elementWriter, value) -> elementWriter.writeBeamable((Beamable) value)});
  }

  /**
   * Starts with filter mode ALL and an empty unit set; dataLevelRef and groupRef stay null unless
   * they are set.
   */
  @EnhancedBySuperJava
  public static final class GroupHistoryRetrievalOptionsBuilder {

    private DataLevelRef dataLevelRef;

    private GroupRef groupRef;

    private FilterMode filterMode = FilterMode.ALL;

    private final WSet<ConsolidationUnitRef> consolidationUnitRefs = WSet.of();

    @Contract("_ -> this")
    public GroupHistoryRetrievalOptionsBuilder dataLevelRef(DataLevelRef dataLevelRef) {
      this.dataLevelRef = dataLevelRef;
      return this;
    }

    @Contract("_ -> this")
    public GroupHistoryRetrievalOptionsBuilder groupRef(GroupRef groupRef) {
      this.groupRef = groupRef;
      return this;
    }

    @Contract("_ -> this")
    public GroupHistoryRetrievalOptionsBuilder filterMode(FilterMode filterMode) {
      this.filterMode = filterMode;
      return this;
    }

    /**
     * Replaces rather than adds: the set is cleared first, so calling this after
     * consolidationUnitRef(a) leaves only the given refs.
     */
    @Contract("_ -> this")
    public GroupHistoryRetrievalOptionsBuilder consolidationUnitRefs(ObjectIterable<ConsolidationUnitRef> refs) {
      this.consolidationUnitRefs.clear();
      this.consolidationUnitRefs.injectAll(refs);
      return this;
    }

    /**
     * Also replaces the whole set: consolidationUnitRef(a) followed by consolidationUnitRef(b)
     * leaves just {b}.
     */
    @Contract("_ -> this")
    public GroupHistoryRetrievalOptionsBuilder consolidationUnitRef(ConsolidationUnitRef ref) {
      this.consolidationUnitRefs.clear();
      this.consolidationUnitRefs.inject(ref);
      return this;
    }

    /**
     * Each call builds a new options object from the builder's current state.
     */
    public GroupHistoryRetrievalOptions build() {
      return new GroupHistoryRetrievalOptions(this);
    }
  }
}
