// Stand-in for the maker's com.calnolio.base library, written from how com.calnolio.fi_api calls it.
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.collection.list.IByteList;
import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.listset.IListSet;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.map.IMapBuilder;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.map.WLinkedMap;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.collection.set.WSet;
import com.calnolio.base.collection.solo.IOptional;
import com.calnolio.base.misc.Uuid;
import com.calnolio.base.numeric.Percentage5;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.BeamableObject;
import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.string.Name;
import com.calnolio.base.time.CalendarMonth;
import com.calnolio.base.time.MonthOfYear;
import com.calnolio.base.time.MonthOfYearInterval;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Agent of the base module's own beamables. Collections beam their size and elements (maps:
 * keys and values) through the element writers/readers given, or as beamables if none is given.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
final class BaseAgent implements ScottysAgent {
  private final Map<Long, BeamableDef<?>> defs = new HashMap<>();

  BaseAgent() {
    for (BeamInfo<?> root : new BeamInfo<?>[] {BeamableObject.BEAM_INFO, FacelessBeamableValue.BEAM_INFO,
        PersistentBeamableObject.BEAM_INFO, PersistentBeamableValue.BEAM_INFO}) {
      add(ScottysAgent.register(root, root.cls.getSimpleName()));
    }
    add(ScottysAgent.register(PersistentDeeplyImmutableBeamableObject.BEAM_INFO, "PersistentDeeplyImmutableBeamableObject")
        .superClass(PersistentBeamableObject.BEAM_INFO.beamId()));
    add(elements(IList.BEAM_INFO).readTyped((r, rs) -> IList.ofAll(readAll(r, rs))));
    add(elements(ISet.BEAM_INFO).readTyped((r, rs) -> ISet.ofAll(readAll(r, rs))));
    add(elements(IListSet.BEAM_INFO).readTyped((r, rs) -> IListSet.ofAll(readAll(r, rs))));
    add(elements(WList.BEAM_INFO).readTyped((r, rs) -> WList.ofAll(readAll(r, rs))));
    add(elements(WSet.BEAM_INFO).readTyped((r, rs) -> WSet.of().injectAll(readAll(r, rs))));
    add(elements(IOptional.BEAM_INFO).readTyped((r, rs) -> {
      List<Object> all = readAll(r, rs);
      return all.isEmpty() ? IOptional.empty() : IOptional.of(all.get(0));
    }));
    add(entries(IMap.BEAM_INFO).readTyped((r, rs) -> {
      IMapBuilder b = IMapBuilder.of();
      readEntries(r, rs, b::inject);
      return b.build();
    }));
    add(entries(WMap.BEAM_INFO).readTyped((r, rs) -> {
      WMap m = WMap.of();
      readEntries(r, rs, m::inject);
      return m;
    }));
    add(entries(WLinkedMap.BEAM_INFO).readTyped((r, rs) -> {
      WLinkedMap m = WLinkedMap.of();
      readEntries(r, rs, m::inject);
      return m;
    }));
    add(ScottysAgent.register(IIntList.BEAM_INFO, "IIntList").field(0, "values", Types.INT)
        .write((v, w) -> {
          w.writeInt(v.size());
          for (int i : v.toArray()) {
            w.writeInt(i);
          }
        })
        .read(r -> {
          ValueReader in = r.position("values");
          int[] values = new int[in.readInt()];
          for (int i = 0; i < values.length; i++) {
            values[i] = in.readInt();
          }
          return IIntList.of(values);
        }));
    add(ScottysAgent.register(IByteList.BEAM_INFO, "IByteList").field(0, "values", Types.INT)
        .write((v, w) -> {
          w.writeInt(v.size());
          for (byte b : v.toArray()) {
            w.writeInt(b);
          }
        })
        .read(r -> {
          ValueReader in = r.position("values");
          byte[] values = new byte[in.readInt()];
          for (int i = 0; i < values.length; i++) {
            values[i] = (byte) in.readInt();
          }
          return IByteList.of(values);
        }));
    add(ScottysAgent.register(MonthOfYear.BEAM_INFO, "MonthOfYear").field(0, "year", Types.INT).field(0, "month", Types.INT)
        .write((v, w) -> w.writeInt(v.year).writeInt(v.month))
        .read(r -> {
          ValueReader in = r.position("year");
          return MonthOfYear.of(in.readInt(), in.readInt());
        }));
    add(ScottysAgent.register(MonthOfYearInterval.BEAM_INFO, "MonthOfYearInterval")
        .field(0, "from", MonthOfYear.BEAM_INFO.type).field(0, "toInclusive", MonthOfYear.BEAM_INFO.type)
        .write((v, w) -> w.writeBeamableParticle(v.from).writeBeamableParticle(v.toInclusive))
        .read(r -> {
          ValueReader in = r.position("from");
          return MonthOfYearInterval.of(in.readBeamableParticle(MonthOfYear.BEAM_INFO), in.readBeamableParticle(MonthOfYear.BEAM_INFO));
        }));
    add(ScottysAgent.register(CalendarMonth.BEAM_INFO, "CalendarMonth").field(0, "year", Types.INT).field(0, "month", Types.INT)
        .write((v, w) -> w.writeInt(v.year).writeInt(v.month))
        .read(r -> {
          ValueReader in = r.position("year");
          return CalendarMonth.of(in.readInt(), in.readInt());
        }));
    add(ScottysAgent.register(Percentage5.BEAM_INFO, "Percentage5").field(0, "value", Types.LONG)
        .write((v, w) -> w.writeLong(v.value))
        .read(r -> Percentage5.of(r.position("value").readLong())));
    add(ScottysAgent.register(Uuid.BEAM_INFO, "Uuid")
        .field(0, "mostSignificantBits", Types.LONG).field(0, "leastSignificantBits", Types.LONG)
        .write((v, w) -> w.writeLong(v.mostSignificantBits).writeLong(v.leastSignificantBits))
        .read(r -> {
          ValueReader in = r.position("mostSignificantBits");
          return new Uuid(in.readLong(), in.readLong());
        }));
    add(ScottysAgent.register(Name.BEAM_INFO, "Name").field(0, "value", Types.STRING)
        .write((v, w) -> w.writeString(v.value()))
        .read(r -> Name.of(r.position("value").readString())));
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

  private static GenericWriter writer(GenericWriter[] ws, int i) {
    return i < ws.length ? ws[i] : (w, v) -> w.writeBeamable((Beamable) v);
  }

  private static GenericReader reader(GenericReader[] rs, int i) {
    return i < rs.length ? rs[i] : in -> in.readBeamable(Object.class);
  }

  /** A collection: its size, then its elements (written by the first element writer). */
  private static BeamableDef elements(BeamInfo info) {
    return ScottysAgent.register(info, info.cls.getSimpleName())
        .field(0, "elements", Types.generified(info.type, Types.ofTypeParameter("E")))
        .writeTyped((v, w, ws) -> {
          List<Object> all = new ArrayList<>();
          ((Iterable<Object>) v).forEach(all::add);
          w.writeInt(all.size());
          for (Object e : all) {
            writer(ws, 0).write(w, e);
          }
        });
  }

  private static List<Object> readAll(BeamableObjectReader r, GenericReader[] rs) throws IOException {
    ValueReader in = r.position("elements");
    int size = in.readInt();
    List<Object> all = new ArrayList<>(size);
    for (int i = 0; i < size; i++) {
      all.add(reader(rs, 0).read(in));
    }
    return all;
  }

  /** A map: its size, then key and value of each entry (by the first and second writers). */
  private static BeamableDef entries(BeamInfo info) {
    return ScottysAgent.register(info, info.cls.getSimpleName())
        .field(0, "entries", Types.generified(info.type, Types.ofTypeParameter("K"), Types.ofTypeParameter("V")))
        .writeTyped((v, w, ws) -> {
          List<RMap.Entry<Object, Object>> all = new ArrayList<>();
          ((RMap<Object, Object>) v).forEach(all::add);
          w.writeInt(all.size());
          for (RMap.Entry<Object, Object> e : all) {
            writer(ws, 0).write(w, e.key());
            writer(ws, 1).write(w, e.value());
          }
        });
  }

  private interface Put {
    void put(Object key, Object value);
  }

  private static void readEntries(BeamableObjectReader r, GenericReader[] rs, Put put) throws IOException {
    ValueReader in = r.position("entries");
    int size = in.readInt();
    for (int i = 0; i < size; i++) {
      Object key = reader(rs, 0).read(in);
      put.put(key, reader(rs, 1).read(in));
    }
  }
}
