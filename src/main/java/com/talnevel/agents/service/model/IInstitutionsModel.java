package com.talnevel.agents.service.model;

import com.talnevel.agents.service.finance.InstitutionService;

/**
 * Linked institutions: list, link, update and unlink.
 */
public interface IInstitutionsModel extends InstitutionService {
}
