// Stand-in for the maker's com.calnolio.document library, written from how com.calnolio.fi_api calls it.
package com.calnolio.document.locale;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;

import java.util.Objects;

/** A language tag (BCP 47, e.g. "de-CH"); equal when the tags are. */
public final class LanguageTag implements Beamable {
  public static final BeamInfo<LanguageTag> BEAM_INFO = BeamInfo.of(LanguageTag.class, 2, 2);
  private final String tag;

  private LanguageTag(String tag) {
    this.tag = Objects.requireNonNull(tag);
  }

  public static LanguageTag of(String tag) {
    return new LanguageTag(tag);
  }

  public String tag() {
    return tag;
  }

  @Override
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof LanguageTag && ((LanguageTag) o).tag.equals(tag);
  }

  @Override
  public int hashCode() {
    return tag.hashCode();
  }

  @Override
  public String toString() {
    return tag;
  }
}
