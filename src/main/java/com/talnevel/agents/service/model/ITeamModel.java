/*
 * Declares the team report as a paged list query and a totals query that share the same six String
 * filters. Java callers pass a Function1 that returns Unit.INSTANCE.
 */
package com.talnevel.agents.service.model;

import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.TeamDetails;
import com.talnevel.agents.entity.response.TeamDetailsResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Team report: the paged detail list and its totals.
 */
public interface ITeamModel {

    void getTeamDetails(String relationType, String orgId, String timeType, String begin, String end,
            String orderType, int pageNum, int pageSize,
            Function1<? super CallbackHolder<CommonResponse<List<TeamDetails>>>, Unit> response);

    /**
     * Takes the same filters as getTeamDetails, without paging. Pass identical values when a
     * screen shows both the list and its totals.
     */
    void getTeamDetailsTotal(String relationType, String orgId, String timeType, String begin, String end,
            String orderType, Function1<? super CallbackHolder<CommonResponse<TeamDetailsResponse>>, Unit> response);
}
