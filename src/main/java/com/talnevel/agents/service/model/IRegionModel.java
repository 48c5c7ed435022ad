package com.talnevel.agents.service.model;

import com.talnevel.agents.service.finance.RegionService;

/**
 * Region lookups for the address pickers.
 */
public interface IRegionModel extends RegionService {
}
