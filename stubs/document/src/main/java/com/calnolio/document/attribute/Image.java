// Stand-in for the maker's com.calnolio.document library, written from how com.calnolio.fi_api calls it.
package com.calnolio.document.attribute;

import com.calnolio.base.io.Uri;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;

import java.util.Objects;

/** An image: where it is found and, for an icon, its size. Equal when both are. */
public final class Image implements Beamable {
  public static final BeamInfo<Image> BEAM_INFO = BeamInfo.of(Image.class, 2, 1);
  private final Uri uri;
  private final IconSize size;

  private Image(Uri uri, IconSize size) {
    this.uri = Objects.requireNonNull(uri);
    this.size = Objects.requireNonNull(size);
  }

  public static Image ofIcon(Uri uri, IconSize size) {
    return new Image(uri, size);
  }

  public Uri uri() {
    return uri;
  }

  public IconSize size() {
    return size;
  }

  @Override
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Image && ((Image) o).uri.equals(uri) && ((Image) o).size == size;
  }

  @Override
  public int hashCode() {
    return uri.hashCode() * 31 + size.hashCode();
  }

  @Override
  public String toString() {
    return "Image(" + uri + ", " + size + ")";
  }
}
