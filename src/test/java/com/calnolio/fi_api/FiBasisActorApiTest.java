package com.calnolio.fi_api;

import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class FiBasisActorApiTest {

	@Test
	void ofGivesOneProxyPerAddressWithItsSubApis() {
		FiBasisActorApi api = FiBasisActorApi.of(FiBasisActorApi.ADDRESS);
		assertSame(api, FiBasisActorApi.of(FiBasisActorApi.ADDRESS));
		assertSame(api.currencyApi(), api.currencyApi());
	}
}
