package com.talnevel.agents.service.model;

import com.talnevel.agents.service.finance.PersonalInfoService;

/**
 * The user's personal information.
 */
public interface IPersonalInfoModel extends PersonalInfoService {
}
