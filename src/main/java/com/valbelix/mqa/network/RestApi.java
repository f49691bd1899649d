/*
 * Builds QualityAuditService proxies through ServiceGenerator, either with both credentials null
 * or with a user name and password given directly or taken from a User.
 */
package com.valbelix.mqa.network;

import com.valbelix.mqa.models.User;

public class RestApi {

    public static QualityAuditService service() {
        return ServiceGenerator.createService(QualityAuditService.class, QualityAuditService.API_URL, null, null);
    }

    /**
     * user must not be null, since it is dereferenced at once.
     */
    public static QualityAuditService service(User user) {
        return ServiceGenerator.createService(QualityAuditService.class, QualityAuditService.API_URL, user.getUserName(), user.getPassword());
    }

    public static QualityAuditService service(String userName, String password) {
        return ServiceGenerator.createService(QualityAuditService.class, QualityAuditService.API_URL, userName, password);
    }
}
