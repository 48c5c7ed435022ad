/*
 * Lazy factory for TeamInfoPresenter's service: each invoke builds a new PartnerOrgServiceImpl
 * from the stored fragment. The fragment must implement LifecycleProvider or the cast throws
 * ClassCastException.
 */
package com.talnevel.agents.ui.main.partner;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.PartnerOrgServiceImpl;
import com.talnevel.agents.ui.base.UenBaseFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TeamServiceInitializer extends Lambda implements Function0 {
	final UenBaseFragment fragment;

	@Override
	public Object invoke() {
		return createService();
	}

	public final PartnerOrgServiceImpl createService() {
		return new PartnerOrgServiceImpl((LifecycleProvider) this.fragment);
	}

	TeamServiceInitializer(UenBaseFragment fragment) {
		// Arity 0: the function takes no arguments.
		super(0);
		this.fragment = fragment;
	}
}
