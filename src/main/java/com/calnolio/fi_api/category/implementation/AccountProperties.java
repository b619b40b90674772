/*
 * Holds the immutable properties of an account category: an account reference and a currency
 * difference account flag, on top of what AccountCreationProperties carries. Instances are created
 * in two ways. The nested Builder's build() validates its values and then calls the private
 * constructor. The reader constructor rebuilds an object from a BeamableObjectReader. The reader
 * constructor and $write must handle ref and the flag in the same order, and
 * _getFieldValue/_setFieldValue reach the same two fields by index after the parent's fields.
 */
package com.calnolio.fi_api.category.implementation;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.container.AccountCreationProperties;
import com.calnolio.fi_api.category.container.CategoryProperties;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class AccountProperties extends AccountCreationProperties implements CategoryProperties {
  /**
   * Class group 779 and class id 5311 are the numbers _ScottysAgent.load switches on to find this
   * class, so changing either here needs the same change there.
   */
  public static final BeamInfo<AccountProperties> BEAM_INFO = BeamInfo.of(AccountProperties.class, 779, 5311);

  @NotNull
  private final AccountRef ref;

  private final boolean hasCurrencyDifferenceAccount;

  @EnhancedBySuperJava
  private AccountProperties(Builder builder) {
    super(builder);
    ref = builder.ref;
    hasCurrencyDifferenceAccount = builder.hasCurrencyDifferenceAccount;
    // Runs only after every field is assigned, so validation sees the finished object; the
    // builder's own checks have already passed in build() by this point.
    BEAM_INFO.validate(this);
  }

  @NotNull
  @Override
  public AccountRef getRef() {
    return ref;
  }

  public boolean hasCurrencyDifferenceAccount() {
    return hasCurrencyDifferenceAccount;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;
    AccountProperties that = (AccountProperties)o;
    // The getClass() check above keeps objects of any other CategoryProperties class unequal even
    // when they share the same ref.
    if (hasCurrencyDifferenceAccount != that.hasCurrencyDifferenceAccount) return false;
    return ref.equals(that.ref);
  }

  @Override
  public int hashCode() {
    // Uses exactly the two fields that equals compares, so equal objects always produce equal hash
    // codes.
    return Objects.hash(ref, hasCurrencyDifferenceAccount);
  }

  @GeneratedBySuperJava
  @Override
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @GeneratedBySuperJava
  protected AccountProperties(BeamableObjectReader $reader) throws IOException {
    super($reader);
    // The parent constructor has already read its own part, so reading continues with this class's
    // fields; the order ref then flag must match $write, or the boolean would be read from the
    // wrong place.
    ValueReader $valueReader = $reader.position("ref");
    this.ref = $valueReader.readBeamable(AccountRef.class);
    this.hasCurrencyDifferenceAccount = $valueReader.readBoolean();
    // Validates the read-back object the same way the builder path does in its constructor.
    $reader.validate(this, BEAM_INFO);
  }

  @GeneratedBySuperJava
  protected static void $write(AccountProperties $beamable, ValueWriter $writer) throws IOException {
    // Writes the parent's fields first, because the reader constructor calls super($reader) before
    // reading ref and the flag.
    AccountCreationProperties.$write($beamable, $writer);
    $writer.writeBeamable($beamable.ref).writeBoolean($beamable.hasCurrencyDifferenceAccount);
  }

  @GeneratedBySuperJava
  private static final int $staticFieldCount = AccountCreationProperties._txn_staticFieldCount();

  @GeneratedBySuperJava
  @Override
  public Object _getFieldValue(int index) {
    // Example: if the parent reports 3 fields, indexes 0 to 2 go to super, 3 returns ref, 4
    // returns the flag, and 5 or more leaves the switch and throws.
    if (index < $staticFieldCount) return super._getFieldValue(index);
    switch (index - $staticFieldCount) {
      case 0:
        return this.ref;
      case 1:
        return this.hasCurrencyDifferenceAccount;
    }
    throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
  }

  @GeneratedBySuperJava
  @Override
  public void _setFieldValue(int index, Object value) {
    // Parent indexes are delegated. Both own fields are final, so an index for either of them
    // throws instead of changing the object.
    if (index < $staticFieldCount) {
      super._setFieldValue(index, value);
      return;
    }
    switch (index - $staticFieldCount) {
      case 0:
        throw new IllegalStateException("can't change final field 'ref'");
      case 1:
        throw new IllegalStateException("can't change final field 'hasCurrencyDifferenceAccount'");
    }
    throw new IllegalStateException("Error in SuperJava Objectbase component. Unreachable code");
  }

  @EnhancedBySuperJava
  public final static class Builder extends AccountCreationProperties.Builder<Builder> {
    public static Builder of(AccountProperties properties) {
      return new Builder(properties);
    }

    public static Builder of() {
      return new Builder();
    }

    public Builder() {
    }

    /**
     * Copies an existing instance so a caller can change a few values and build a new object; the
     * parent constructor and initialize take the inherited values before ref and the flag are set.
     */
    public Builder(AccountProperties properties) {
      super(properties);
      initialize(properties);
      ref(properties.ref);
      hasCurrencyDifferenceAccount(properties.hasCurrencyDifferenceAccount);
    }

    private AccountRef ref;

    /**
     * Stays false unless a caller sets it.
     */
    private boolean hasCurrencyDifferenceAccount;

    public Builder ref(AccountRef ref) {
      this.ref = ref;
      return this;
    }

    public Builder hasCurrencyDifferenceAccount(boolean hasCurrencyDifferenceAccount) {
      this.hasCurrencyDifferenceAccount = hasCurrencyDifferenceAccount;
      return this;
    }

    @Override
    protected void validateParameters() {
      super.validateParameters();
      // The parent's checks run first, so a failure there is reported before a missing ref or
      // ledgerRef.
      if (ref == null)
        throw new IllegalArgumentException("AccountRef must not be null for an account");
      if (ledgerRef == null)
        throw new IllegalArgumentException("LedgerRef must not be null for an account");
    }

    @Override
    public AccountProperties build() {
      // Validation runs before construction, so a failing check throws IllegalArgumentException
      // and no object is created.
      validateParameters();
      return new AccountProperties(this);
    }

  }
}
