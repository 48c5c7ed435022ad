/*
 * Declares message calls: paged lists of timely, official and push messages, details for one
 * message by msgRecvId, read tracking, unread lookup, headlines and the latest message time. Every
 * method returns void, so its outcome reaches the caller only through a callback receiving a
 * CommonResponse. Most calls take a token; the two detail lookups take only msgRecvId.
 */
package com.talnevel.agents.service.finance;

import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.HeadlinesResponse;
import com.talnevel.agents.entity.response.InsertReadLogResponse;
import com.talnevel.agents.entity.response.LatestMessageTimeResponse;
import com.talnevel.agents.entity.response.OfficialMessageDetailsResponse;
import com.talnevel.agents.entity.response.OfficialMessageResponse;
import com.talnevel.agents.entity.response.PushQueryResponse;
import com.talnevel.agents.entity.response.TimelyMessageDetailsResponse;
import com.talnevel.agents.entity.response.TimelyMessageResponse;
import com.talnevel.agents.entity.response.UnreadMessageResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 消息相关服务接口
 */
public interface MessageService {
    /**
     * Paged by pageNum and pageSize, which are ints and so never null, unlike token.
     */
    void getTimelyMessages(String token, int pageNum, int pageSize,
            Function1<? super CallbackHolder<CommonResponse<List<TimelyMessageResponse>>>, Unit> callback);
    
    /**
     * Adds a msgRecvId filter before the paging arguments, unlike the timely and push lists.
     */
    void getOfficialMessages(String token, String msgRecvId,
            int pageNum, int pageSize,
            Function1<? super CallbackHolder<CommonResponse<List<OfficialMessageResponse>>>, Unit> callback);
    
    void getPushMessages(String token, int pageNum, int pageSize,
            Function1<? super CallbackHolder<CommonResponse<List<PushQueryResponse>>>, Unit> callback);
    
    /**
     * Takes recvId and yields InsertReadLogResponse. markMessageRead below takes msgRecvId and
     * returns no typed payload, and this interface sets no order between the two calls.
     */
    void insertReadLog(String token, String recvId,
            Function1<? super CallbackHolder<CommonResponse<InsertReadLogResponse>>, Unit> callback);
    
    void markMessageRead(String token, String msgRecvId,
            Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> callback);
    
    /**
     * Keyed by recvNum, a parameter no other method here uses.
     */
    void getUnreadMessage(String token, String recvNum,
            Function1<? super CallbackHolder<CommonResponse<UnreadMessageResponse>>, Unit> callback);
    
    void getHeadlines(String token,
            Function1<? super CallbackHolder<CommonResponse<List<HeadlinesResponse>>>, Unit> callback);
    
    /**
     * Takes only msgRecvId, with no token; getOfficialMessageDetails has the same shape.
     */
    void getTimelyMessageDetails(String msgRecvId,
            Function1<? super CallbackHolder<CommonResponse<TimelyMessageDetailsResponse>>, Unit> callback);
    
    void getOfficialMessageDetails(String msgRecvId,
            Function1<? super CallbackHolder<CommonResponse<OfficialMessageDetailsResponse>>, Unit> callback);
    
    void getLatestMessageTime(String token,
            Function1<? super CallbackHolder<CommonResponse<LatestMessageTimeResponse>>, Unit> callback);
}
