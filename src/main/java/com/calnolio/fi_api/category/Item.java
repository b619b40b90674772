/*
 * Item is a Category whose properties are ItemProperties. It narrows ref() and getProperties() to
 * item types and exposes the child category refs held in those properties.
 */
package com.calnolio.fi_api.category;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.category.implementation.ItemProperties;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class Item extends Category  {
    @Override
    public ItemRef ref() {
        return (ItemRef) super.ref();
    }

    public @NotNull IList<CategoryRef> categories() {
        return getProperties().getCategories();
    }

    @EnhancedBySuperJava
    public Item(ItemProperties properties) {
        super(properties);
        BEAM_INFO.validate(this);
    }

    @Override
    public ItemProperties getProperties() {
        return (ItemProperties) properties;
    }

    public static final BeamInfo<Item> BEAM_INFO = BeamInfo.of(Item.class, 779, 3910);

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected Item(BeamableObjectReader reader) throws IOException {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(Item item, ValueWriter writer) throws IOException {
        Category.$write(item, writer);
    }
}
