/*
 * Lazily supplies the service used for transaction numbers: each invoke builds a new
 * PartnerOrgServiceImpl with the stored fragment cast to LifecycleProvider.
 */
package com.talnevel.agents.ui.main.partner;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.PartnerOrgServiceImpl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PartnerUserServiceInitializer extends Lambda implements Function0 {

	final PartnerFragment fragment;

	@Override
	public Object invoke() {
		// Returns Object to satisfy the raw Function0 interface, while createService keeps the
		// typed result.
		return createService();
	}

	public final PartnerOrgServiceImpl createService() {
		return new PartnerOrgServiceImpl((LifecycleProvider) this.fragment);
	}

	PartnerUserServiceInitializer(PartnerFragment fragment) {
		super(0);
		this.fragment = fragment;
	}
}
