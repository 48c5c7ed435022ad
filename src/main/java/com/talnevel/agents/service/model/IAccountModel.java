package com.talnevel.agents.service.model;

import com.talnevel.agents.service.finance.MerchantAccountService;

/**
 * Login, registration, password and shop-profile requests.
 */
public interface IAccountModel extends MerchantAccountService {
}
