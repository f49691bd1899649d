package com.valbelix.mqa.network;

import com.valbelix.mqa.models.User;

public class RestApi {

    public static QualityAuditService service() {
        QualityAuditService service = ServiceGenerator.createService(QualityAuditService.class, QualityAuditService.API_URL, null, null);
        return service;
    }

    public static QualityAuditService service(User user) {
        QualityAuditService service = ServiceGenerator.createService(QualityAuditService.class, QualityAuditService.API_URL, user.getUserName(), user.getPassword());
        return service;
    }

    public static QualityAuditService service(String userName, String password) {
        QualityAuditService service = ServiceGenerator.createService(QualityAuditService.class, QualityAuditService.API_URL, userName, password);
        return service;
    }
}
