// Stand-in for the maker's com.calnolio.document library, written from how com.calnolio.fi_api calls it.
package com.calnolio.document.element.component;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;

import java.util.Objects;

/** A piece of a document shown to the user; here a text. Equal when the texts are. */
public final class Component implements Beamable {
  public static final BeamInfo<Component> BEAM_INFO = BeamInfo.of(Component.class, 2, 3);
  private final String text;

  private Component(String text) {
    this.text = Objects.requireNonNull(text);
  }

  public static Component of(String text) {
    return new Component(text);
  }

  public String text() {
    return text;
  }

  @Override
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Component && ((Component) o).text.equals(text);
  }

  @Override
  public int hashCode() {
    return text.hashCode();
  }

  @Override
  public String toString() {
    return text;
  }
}
