/*
 * Supplies the team data model lazily. As a zero-argument Kotlin function, invoke builds a new
 * TeamReportServiceImpl bound to the held activity, so a Lazy can put off creating it until first
 * use.
 */
package com.talnevel.agents.ui.business.service.team;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.finance.TeamReportServiceImpl;
import com.talnevel.agents.ui.base.UenBaseActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * <p>Title:TeamModelFactory </p>
 */
final class TeamModelFactory extends Lambda<TeamReportServiceImpl> implements Function0<TeamReportServiceImpl> {

    private final UenBaseActivity activity;

    TeamModelFactory(UenBaseActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public TeamReportServiceImpl invoke() {
        return createModel();
    }

    public final TeamReportServiceImpl createModel() {
        // The cast needs the activity to be a LifecycleProvider at runtime.
        return new TeamReportServiceImpl((LifecycleProvider) activity);
    }
}
