/*
 * Supplies the lazily built statistics service: when invoked it builds a new OrgReportServiceImpl
 * bound to the stored fragment, which is cast to LifecycleProvider.
 */
package com.talnevel.agents.ui.main.partner;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.OrgReportServiceImpl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PartnerServiceInitializer extends Lambda<OrgReportServiceImpl> implements Function0<OrgReportServiceImpl> {

	final PartnerFragment fragment;

	@Override
	public final OrgReportServiceImpl invoke() {
		return new OrgReportServiceImpl((LifecycleProvider) this.fragment);
	}

	PartnerServiceInitializer(PartnerFragment fragment) {
		// Arity 0, as this is a function with no arguments.
		super(0);
		this.fragment = fragment;
	}
}
