package com.calnolio.fi_api.transaction_type;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.fi_api.common.Ref;

@EnhancedBySuperJava
public final class TransactionTypeCategoryRef extends Ref {

	public static final BeamInfo<TransactionTypeCategoryRef> BEAM_INFO = BeamInfo.of(TransactionTypeCategoryRef.class, 779, 3664);

	/**
	 * No range check on id here.
	 */
	public static TransactionTypeCategoryRef of(long id) {
		return new TransactionTypeCategoryRef(id);
	}

	@EnhancedBySuperJava
	private TransactionTypeCategoryRef(final long id) {
		super(id);
		// Validates only after the superclass has stored the id.
		BEAM_INFO.validate(this);
	}
}
