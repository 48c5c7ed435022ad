package com.talnevel.agents.service.model;

import com.talnevel.agents.service.finance.IntegralService;

/**
 * Points balance and points history.
 */
public interface IIntegralModel extends IntegralService {
}
