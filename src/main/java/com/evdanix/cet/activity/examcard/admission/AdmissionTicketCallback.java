/*
 * Callback contract for the admission ticket request: on top of RequestListener, it adds a success
 * method that receives the wrapped ticket entity.
 */
package com.evdanix.cet.activity.examcard.admission;

import com.evdanix.cet.RequestListener;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.admissionticket.AdimissionTickteEntity;

public interface AdmissionTicketCallback extends RequestListener {

    /**
     * 请求接口回调
     * @param entity 应答实体
     */
    void onSuccess(BaseModle<AdimissionTickteEntity> entity);
}
