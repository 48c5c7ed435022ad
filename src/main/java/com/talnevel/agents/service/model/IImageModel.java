package com.talnevel.agents.service.model;

import com.talnevel.agents.service.finance.LogisticsBannerService;

/**
 * Banners and the logistics track.
 */
public interface IImageModel extends LogisticsBannerService {
}
