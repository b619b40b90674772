// Stand-in for the maker's com.calnolio.document library, written from how com.calnolio.fi_api calls it.
package com.calnolio.document.underthehood;

import com.calnolio.base.io.Uri;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.document.attribute.IconSize;
import com.calnolio.document.attribute.Image;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.locale.LanguageTag;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Agent of the document module's beamables (Image, LanguageTag, Component). */
public final class DocumentAgent implements ScottysAgent {
  private final Map<Long, BeamableDef<?>> defs = new HashMap<>();

  public DocumentAgent() {
    add(ScottysAgent.register(Image.BEAM_INFO, "Image")
        .field(0, "module", Types.STRING).field(0, "name", Types.STRING).field(0, "size", Types.STRING)
        .write((v, w) -> w.writeString(v.uri().module).writeString(v.uri().name).writeString(v.size().name()))
        .read(r -> {
          ValueReader in = r.position("module");
          Uri uri = Uri.ofResource(in.readString(), in.readString());
          String size = in.readString();
          try {
            return Image.ofIcon(uri, IconSize.valueOf(size));
          } catch (IllegalArgumentException e) {
            throw new IOException("no icon size " + size, e);
          }
        }));
    add(ScottysAgent.register(LanguageTag.BEAM_INFO, "LanguageTag").field(0, "tag", Types.STRING)
        .write((v, w) -> w.writeString(v.tag()))
        .read(r -> LanguageTag.of(r.position("tag").readString())));
    add(ScottysAgent.register(Component.BEAM_INFO, "Component").field(0, "text", Types.STRING)
        .write((v, w) -> w.writeString(v.text()))
        .read(r -> Component.of(r.position("text").readString())));
  }

  private void add(BeamableDef<?> def) {
    defs.put(def.info.beamId().value(), def);
  }

  @Override
  public long[] getManagedBeamIds() {
    return defs.keySet().stream().mapToLong(Long::longValue).toArray();
  }

  @Override
  public BeamableDef<?> load(long beamId) {
    return defs.get(beamId);
  }
}
